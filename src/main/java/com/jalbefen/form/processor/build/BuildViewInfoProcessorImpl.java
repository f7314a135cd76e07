/*
 * Spring service that implements the view-building contract, runs each call in a transaction
 * rolled back on any exception, and has the service value config service injected for its build
 * method.
 */
package com.jalbefen.form.processor.build;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IServiceValueConfigService;
import com.jalbefen.form.processor.IBuildViewProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class BuildViewInfoProcessorImpl implements IBuildViewProcessor {

    @Autowired
    IServiceValueConfigService serviceValueConfigService;

    @Override
    public void build(JSONObject rvcd, JSONObject systemConfig, JSONObject paramJson) {


    }
}

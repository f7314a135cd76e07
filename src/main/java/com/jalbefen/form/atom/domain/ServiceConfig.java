/*
 * Holds just an id beyond the inherited remark and creation time.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 服务配置 service_config
 */
public class ServiceConfig extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

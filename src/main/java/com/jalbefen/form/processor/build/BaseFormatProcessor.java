package com.jalbefen.form.processor.build;

import com.jalbefen.form.processor.IBuildValueDependClassProcessor;

/**
 * @description: 属性值处理基类
 */
public abstract class BaseFormatProcessor implements IBuildValueDependClassProcessor {


}

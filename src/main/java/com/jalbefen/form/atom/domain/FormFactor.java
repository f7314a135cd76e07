/*
 * Plain two-field row, an id and a class name, with no checks; the class name is kept as text, so
 * nothing here verifies that the class exists.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 属性影响因素 form_factor，className 为 AbstractFactor 子类的全名
 */
public class FormFactor extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String className;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}

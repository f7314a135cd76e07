/*
 * Relation row holding its own id, a factor id, a related row id, a type and the factor values,
 * all stored as given without validation.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 属性影响因素关联 form_factor_ref
 */
public class FormFactorRef extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long factorId;

    private Long relId;

    /**
     * factorType is free text; the class imposes no set of allowed types.
     */
    private String factorType;

    private String factorValues;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFactorId() {
        return factorId;
    }

    public void setFactorId(Long factorId) {
        this.factorId = factorId;
    }

    public Long getRelId() {
        return relId;
    }

    public void setRelId(Long relId) {
        this.relId = relId;
    }

    public String getFactorType() {
        return factorType;
    }

    public void setFactorType(String factorType) {
        this.factorType = factorType;
    }

    /**
     * The values are one String; any splitting into parts is left to the reader.
     */
    public String getFactorValues() {
        return factorValues;
    }

    public void setFactorValues(String factorValues) {
        this.factorValues = factorValues;
    }
}

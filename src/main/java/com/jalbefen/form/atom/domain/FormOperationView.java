/*
 * Holds only an id beyond the inherited remark and creation time, with no fields relating it to
 * other rows.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 场景信息-页面信息关联 form_operation_view
 */
public class FormOperationView extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

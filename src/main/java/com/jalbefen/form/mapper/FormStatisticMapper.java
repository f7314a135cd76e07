/*
 * Empty mapper interface that declares no methods and offers no queries.
 */
package com.jalbefen.form.mapper;

public interface FormStatisticMapper {

}

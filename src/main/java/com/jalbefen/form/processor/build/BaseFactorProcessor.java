/*
 * Factor base that returns the comma split as a fixed-size Arrays.asList view, so callers cannot
 * add or remove entries.
 */
package com.jalbefen.form.processor.build;

import java.util.Arrays;
import java.util.List;

/**
 * @description: 因子基类
 */
public abstract class BaseFactorProcessor extends AbstractFactor {
    @Override
    public List<String> getRefValues(String refValues){

        return Arrays.asList(refValues.split(","));
    }

}

/*
 * Keeps the Spring ApplicationContext in a static field once Spring hands it over at startup, so
 * code outside the container can look beans up by name.
 */
package com.jalbefen.core.util.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 在非spring管理环境中获取bean
 */
@Component
public final class SpringUtils implements ApplicationContextAware
{
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException
    {
        SpringUtils.applicationContext = context;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) throws BeansException
    {
        // Works only after Spring has called setApplicationContext; the bean is cast unchecked to
        // the caller's type.
        return (T) applicationContext.getBean(name);
    }
}

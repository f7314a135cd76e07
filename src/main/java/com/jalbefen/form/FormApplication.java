/*
 * Boots the form service with Spring Boot, scanning all com.jalbefen packages for beans and
 * com.jalbefen.form.mapper for MyBatis mappers.
 */
package com.jalbefen.form;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 表单配置服务启动类
 */
@SpringBootApplication(scanBasePackages = "com.jalbefen")
@MapperScan("com.jalbefen.form.mapper")
public class FormApplication {

    public static void main(String[] args) {
        SpringApplication.run(FormApplication.class, args);
    }
}

/*
 * appName is set only by the constructor and is only read after that.
 */
package com.pritania.entity;

/**
 * 已安装应用
 */
public class ApplicationBean {
    private String appName;

    public ApplicationBean(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}

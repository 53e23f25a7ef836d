/*
 * Exposes the fixed platform id string through one shared instance created when the class loads.
 */
package com.pritania.config;

/**
 * 应用配置
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    /** 服务端区分应用的平台 id */
    private static final String PLATFORM_ID = "1";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getPLATFORM_ID() {
        return PLATFORM_ID;
    }
}

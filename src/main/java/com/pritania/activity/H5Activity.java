package com.pritania.activity;

/**
 * H5页面：页面地址通过 KEY_URL 传入
 */
public class H5Activity {
    public static final String KEY_URL = "key_url";
}

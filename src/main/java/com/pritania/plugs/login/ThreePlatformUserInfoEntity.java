package com.pritania.plugs.login;

/**
 * 第三方平台用户信息
 */
public class ThreePlatformUserInfoEntity {
}

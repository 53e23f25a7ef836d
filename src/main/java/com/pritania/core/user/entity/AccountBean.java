/*
 * A read-only holder: nickname has a getter and no setter in this class.
 */
package com.pritania.core.user.entity;

/**
 * 账号信息，绑定弹窗显示其昵称
 */
public class AccountBean {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}

/*
 * An immutable event whose login flag is fixed when the event is created.
 */
package com.pritania.event;

/**
 * 登录状态变化
 */
public class LoginStatusEvent {
    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }
}

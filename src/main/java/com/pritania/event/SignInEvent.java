package com.pritania.event;

/**
 * 签到完成
 */
public class SignInEvent {
}

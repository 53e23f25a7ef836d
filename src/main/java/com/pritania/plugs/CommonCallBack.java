/*
 * Success passes the value, while onError carries no detail about the failure.
 */
package com.pritania.plugs;

/**
 * 成功 / 失败回调
 */
public interface CommonCallBack<T> {
    void onCallBack(T t);

    void onError();
}

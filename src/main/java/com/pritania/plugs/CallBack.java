/*
 * A single-method callback that takes an untyped Object, so receivers must cast it.
 */
package com.pritania.plugs;

/**
 * 通用回调
 */
public interface CallBack {
    void call(Object o);
}

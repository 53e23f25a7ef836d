/*
 * A single generic method, so it can be a lambda; the score models pass new balances through it.
 */
package com.pritania.plugs;

/**
 * 带结果的回调
 */
public interface Callable<T> {
    void call(T result);
}

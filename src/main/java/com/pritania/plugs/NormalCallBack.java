/*
 * A single method with no arguments, so it can be written as a lambda.
 */
package com.pritania.plugs;

/**
 * 无参回调
 */
public interface NormalCallBack {
    void call();
}

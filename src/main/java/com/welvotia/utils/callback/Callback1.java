/*
 * Single-method callback that carries one value.
 */
package com.welvotia.utils.callback;

/**
 * One-value callback, used both typed and raw.
 */
public interface Callback1<T> {
    void onCallBack(T response);
}

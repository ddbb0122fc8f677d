/*
 * Generic callback that hands back either a result of type T or the Throwable that stopped it.
 */
package com.drataro.mis.rhd.Interface;

public interface ResponseCallback<T> {
    void onSuccess(T t);
    void onFail(Throwable throwable);
}

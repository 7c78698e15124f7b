/*
 * Receives a request's outcome: the payload on success, or a message on failure.
 */
package com.android.tianjigu.net;

public interface RxNetCallBack<T> {
    void onSuccess(T response);
    void onFailure(String msg);
}

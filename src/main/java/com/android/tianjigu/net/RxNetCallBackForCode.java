/*
 * Like RxNetCallBack, but a failure also carries a code string beside the message.
 */
package com.android.tianjigu.net;

public interface RxNetCallBackForCode<T> {
    void onSuccess(T response);
    void onFailure(String code,String msg);
}

package com.android.tianjigu.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.tianjigu.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a request off the main thread and hands its reply back on it: code "200" goes to
 * onSuccess, any other code to onFailure with the server's message, and a failure of the call
 * itself to onFailure with ExceptionHandle's text.
 */
public class RxNet {
    /**
     * Compared as SUCCESS.equals(code), so a null or missing code counts as failure and does not
     * throw.
     */
    private static final String SUCCESS = "200";

    public static <T> void request(Observable<BaseResponse<T>> observable, final RxNetCallBack<T> callBack) {
        send(observable, new Consumer<BaseResponse<T>>() {
            @Override
            public void accept(BaseResponse<T> response) {
                if (SUCCESS.equals(response.getCode())) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onFailure(response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // A call that fails before any reply never reaches the code check. Its text comes
                // from ExceptionHandle, not from the server.
                callBack.onFailure(ExceptionHandle.handleException(e));
            }
        });
    }

    /** Like request, with the server's code passed to onFailure; a failed call has the code "-1". */
    public static <T> void requestForCode(Observable<BaseResponse<T>> observable, final RxNetCallBackForCode<T> callBack) {
        send(observable, new Consumer<BaseResponse<T>>() {
            @Override
            public void accept(BaseResponse<T> response) {
                if (SUCCESS.equals(response.getCode())) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onFailure(response.getCode(), response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // A failed call always reports "-1" as its code, next to ExceptionHandle's text.
                callBack.onFailure("-1", ExceptionHandle.handleException(e));
            }
        });
    }

    /** For replies whose data is not read: onSuccess gets the server's message. */
    public static void requestNoBody(Observable<BaseResponse> observable, final RxNetCallBack<String> callBack) {
        send(observable, new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                // On success the server's message is passed on, since data is never read here.
                if (SUCCESS.equals(response.getCode())) {
                    callBack.onSuccess(response.getMsg());
                } else {
                    callBack.onFailure(response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                callBack.onFailure(ExceptionHandle.handleException(e));
            }
        });
    }

    /**
     * Uploads the images at the given paths one after another, each as Base64, and hands back
     * the addresses the server gave them, in the same order. The first failure stops the upload.
     */
    public static void uploadImg(Context context, final String[] paths, final RxNetCallBack<List<String>> callBack) {
        // concatMap subscribes to one upload at a time, so the addresses keep the order of paths.
        // An empty array uploads nothing and gives onSuccess an empty list.
        Observable<List<String>> upload = Observable.fromArray(paths)
                .concatMap(path -> {
                    // decodeFile gives null for a file it cannot decode. The throw ends the whole
                    // upload, and it reaches onFailure through ExceptionHandle.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        throw new IllegalArgumentException("not an image: " + path);
                    }
                    return ApiManager.getClient().uploadImg("uploadImg", ImageUtil.bitmapToBase64(bitmap));
                })
                .map(response -> {
                    // Throwing here ends the stream. Later paths are not uploaded, toList emits
                    // nothing, and no partial list reaches onSuccess.
                    if (!SUCCESS.equals(response.getCode())) {
                        throw new ServerError(response.getMsg());
                    }
                    return response.getData();
                })
                .toList()
                .toObservable();
        send(upload, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> urls) {
                // Handed over as a new ArrayList that the callback may change freely.
                callBack.onSuccess(new ArrayList<>(urls));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // A ServerError already holds the server's message. Any other error, including an
                // unreadable image, goes through ExceptionHandle.
                callBack.onFailure(e instanceof ServerError ? e.getMessage() : ExceptionHandle.handleException(e));
            }
        });
    }

    /**
     * The work is subscribed on the io scheduler and both consumers run on the main thread, so
     * callbacks may touch views.
     */
    private static <R> void send(Observable<R> observable, Consumer<R> onNext, Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /** A reply whose code was not "200", carrying the server's message. */
    private static class ServerError extends RuntimeException {
        ServerError(String msg) {
            super(msg);
        }
    }
}

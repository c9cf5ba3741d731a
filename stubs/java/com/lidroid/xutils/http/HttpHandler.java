/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.Executor;

/**
 * 一个进行中的请求: 在后台线程运行, 把回调送到主线程; cancel() 之后不再有回调。
 */
public class HttpHandler<T> {

    /** 在后台线程执行的请求, 返回交给 onSuccess 的结果。 */
    public interface Task<T> {
        T run(HttpHandler<T> handler) throws Exception;
    }

    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 先把 onStart 排到主线程, 再在 executor 上运行 task; 其结果或异常以 onSuccess 或 onFailure 送回主线程。
     */
    public HttpHandler<T> start(Executor executor, Task<T> task) {
        post(callBack::onStart);
        executor.execute(() -> {
            try {
                T result = task.run(this);
                post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
            } catch (Exception e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                post(() -> callBack.onFailure(error, error.getMessage()));
            }
        });
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** 把下载进度送到主线程。 */
    public void postLoading(long total, long current) {
        post(() -> callBack.onLoading(total, current, false));
    }

    private void post(Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }
}

/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 请求和下载, 用 HttpURLConnection (遵从 JVM 的 http.proxyHost/http.proxyPort)。
 * 回调都在主线程, 见 HttpHandler。
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    /** 请求和图片加载共用的后台线程。 */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "xutils-worker");
        thread.setDaemon(true);
        return thread;
    });

    /** 不做缓存, 无事可配。 */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    /**
     * 发送请求; 成功时 result 是 UTF-8 的响应体。
     */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return new HttpHandler<>(callBack).start(EXECUTOR, handler -> {
            // Each GET here goes to the network. xUtils 2 can serve repeated GETs from its HTTP
            // cache, whose lifetime configCurrentHttpCacheExpiry sets; in this stub that method
            // does nothing.
            HttpURLConnection conn = method == HttpRequest.HttpMethod.POST
                    ? open(url, params.formBody()) : open(params.appendQuery(url), null);
            try (InputStream in = conn.getInputStream()) {
                return (T) new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        });
    }

    /**
     * 把 url 的内容写到 target (先建好上级目录); 成功时 result 是该文件。
     */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return new HttpHandler<>(callBack).start(EXECUTOR, handler -> {
            HttpURLConnection conn = open(url, null);
            File file = new File(target);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long total = conn.getContentLengthLong();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; !handler.isCancelled() && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    handler.postLoading(total > 0 ? total : current, current);
                }
            }
            return file;
        });
    }

    /**
     * 打开连接并检查状态码; formBody 不为 null 时以表单 POST 发送它。
     */
    static HttpURLConnection open(String url, String formBody) throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        if (formBody != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = conn.getResponseCode();
        if (status >= 300) {
            String message = status + " " + conn.getResponseMessage();
            conn.disconnect();
            throw new HttpException(message);
        }
        return conn;
    }
}

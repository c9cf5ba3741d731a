/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.http.client;

/**
 * 请求方法的容器。
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}

/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.exception;

/**
 * 数据库操作失败。
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}

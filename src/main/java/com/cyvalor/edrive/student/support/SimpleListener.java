/*
 * Base callback with empty success, error and cancel hooks, so callers override only what they
 * need.
 */
package com.cyvalor.edrive.student.support;

/**
 * 简易随意写写控件事件的监听器。
 */
public class SimpleListener {

    public void onSuccess(String result) {

    }

    public void onError(String errorMsg) {

    }

    public void onCancel() {

    }
}

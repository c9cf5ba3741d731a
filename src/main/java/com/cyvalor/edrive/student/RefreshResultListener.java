package com.cyvalor.edrive.student;

/**
 * 刷新token操作回调
 */
public interface RefreshResultListener {
    /**
     * 刷新token回调结果
     * @param result true:刷新token成功
     */
    public void onRefreshResult(boolean result);
}

/*
 * Singleton that coordinates push device token registration. start launches a TokenPollThread that
 * polls while running is true, the thread calls uploadToken once a token appears, and
 * DeviceTokenCallback records the server's answer. stop only clears the flag, so the thread ends
 * after its current sleep.
 */
package com.cyvalor.edrive.student.support;

import com.cyvalor.edrive.student.api.ApiParams;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用于管理开启线程轮序获取DeviceToken<br/>
 * 以及从服务器更新DeviceToken<br/>
 */
public class DeviceTokenManager {

    boolean running = false;//轮序获取deviceToken的线程是否启动
    public final String tag = "EDriveStudent";
    TokenPollThread tokenThread; // 轮序获取token线程

    private static DeviceTokenManager instance = null;

    public DeviceTokenManager() {

    }

    public static DeviceTokenManager getInstance() {
        if (null == instance) {
            instance = new DeviceTokenManager();
        }
        return instance;
    }

    public void uploadToken(final String deviceToken) {
        List<NameValuePair> params = ApiParams.getDeviceTokenParams(deviceToken);
        HttpHelper httpHelper = new HttpHelper(params);
        // The session token comes from AppState.token, so the user session must be set before the
        // upload.
        String url = "https://www.app-server.example/api/app_base/deviceToken?token=" + AppState.token;

        httpHelper.getRequest(url, new DeviceTokenCallback(this, deviceToken));
    }

    public void start() {
        // Each call creates a new thread. Calling start twice without waiting leaves two threads
        // polling the same flag.
        tokenThread = new TokenPollThread(this);
        running = true;
        tokenThread.start();
    }

    public void stop() {
        running = false;
    }

}

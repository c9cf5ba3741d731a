/*
 * Polls the Umeng push SDK for its registration id every three seconds while the manager's running
 * flag is set. The first non-empty id clears the flag and triggers uploadToken, so the loop ends
 * after that pass.
 */
package com.cyvalor.edrive.student.support;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengRegistrar;

class TokenPollThread extends Thread {

    final DeviceTokenManager manager;

    TokenPollThread(DeviceTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (manager.running) {
            // Uses AppState.currentActivity as the context, so it must be set before start.
            String deviceToken = UmengRegistrar.getRegistrationId(AppState.currentActivity);
            Log.d(manager.tag, "deviceToken：" + deviceToken);
            if (!TextUtils.isEmpty(deviceToken)) {
                // The flag is cleared before the upload so the next loop check exits whether the
                // upload succeeds or not.
                manager.running = false;
                manager.uploadToken(deviceToken);
            }

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

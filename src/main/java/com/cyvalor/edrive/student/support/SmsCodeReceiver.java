/*
 * Broadcast receiver that reads incoming SMS PDUs and, for each part with a sender address, takes
 * the first standalone four-digit number. It passes that code to the owner's Handler as a message
 * with what 1 and the code in obj. Each PDU is scanned on its own, so a text split across parts is
 * searched piece by piece.
 */
package com.cyvalor.edrive.student.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于拦截短信，并解析出其中的验证码
 */
public class SmsCodeReceiver extends BroadcastReceiver {

    private final String tag = "EDriveStudent";

    private Handler handler;
    /**
     * The lookarounds reject digits inside longer runs. For example, "code 4821 ok" gives "4821",
     * "123456" gives nothing, and "12345 or 6789" gives "6789".
     */
    private String codePattern = "(?<!\\d)\\d{4}(?!\\d)";//正则表达式：查找文字中独立的4位数字

    public SmsCodeReceiver(Handler hl) {
        this.handler = hl;
    }

    private String extractCode(String smsBody) {
        String code = null;
        if (!TextUtils.isEmpty(smsBody)) {
            Pattern pattern = Pattern.compile(codePattern);
            Matcher matcher = pattern.matcher(smsBody);
            // Only the first qualifying match is used.
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The "pdus" extra holds one byte array per SMS part.
        Object[] smses = (Object[]) bundle.get("pdus");
        for (Object sms : smses) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) sms);
            String messageBody = message.getMessageBody();
            Log.d(tag, "拦截短信");

            String messageFrom = message.getOriginatingAddress();
            Log.d(tag, "拦截短信from:" + messageFrom);
            // Parts without an originating address are skipped.
            if (!TextUtils.isEmpty(messageFrom)) {
                String verifiedCode = extractCode(messageBody);
                Log.d(tag, "拦截验证码code");
                if (!TextUtils.isEmpty(verifiedCode)) {
                    // what 1 is the only message kind sent here. The handler receives it on its
                    // own looper thread.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = verifiedCode;
                    handler.sendMessage(msg);
                }

            }
        }
    }


}

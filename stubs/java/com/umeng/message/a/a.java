/*
 * A plain stand-in for the Umeng push service, which cannot be had here: no pushes arrive; it keeps
 * a registration id for this device and, when a notification click is handed to it, starts the
 * activity the message names, else the app.
 */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条推送消息; u 是它的附加键值, activity 是点击后要打开的 activity 类名 (可为空)。
 */
public class a {
    public String activity;
    public Map<String, String> u = new HashMap<>();
}

/*
 * A plain stand-in for the Umeng push service, which cannot be had here: no pushes arrive; it keeps
 * a registration id for this device and starts the app when a notification click is handed to it.
 */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条推送消息; u 是它的附加键值。
 */
public class a {
    public Map<String, String> u = new HashMap<>();
}

/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 按注解填充视图字段、绑定点击方法。只看对象自身类声明的字段和方法。
 */
public class ViewUtils {

    /**
     * 设置 @ContentView 布局, 再在 Activity 的视图中注入字段和点击方法。
     */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * 在 root 中查找视图, 填入 handler 的 @ViewInject 字段并绑定 @OnClick 方法; 找不到的视图保持 null。
     */
    public static void inject(Object handler, View root) {
        Class<?> type = handler.getClass();
        for (Field field : type.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            View view = inject == null ? null : root.findViewById(inject.value());
            if (view != null) {
                field.setAccessible(true);
                try {
                    // In this stub, a view whose type does not fit the field makes field.set throw
                    // IllegalArgumentException out of inject, unlike xUtils 2, which catches any
                    // error for each field, logs it and goes on to the next field.
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            View.OnClickListener listener = v -> invoke(method, handler, v);
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    private static void invoke(Method method, Object handler, View view) {
        try {
            method.invoke(handler, view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

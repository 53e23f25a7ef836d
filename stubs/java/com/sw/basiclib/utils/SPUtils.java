// Stand-in for the maker's basiclib SPUtils: typed access to the app's SharedPreferences.
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static Context appContext;

    /** Called once at app start (MyApplication); the context-less forms use this context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(appContext, key, value);
    }

    /** Returns the stored value, typed like def (Integer, Long, Boolean, Float, else String). */
    public static Object get(String key, Object def) {
        return get(appContext, key, def);
    }

    public static void remove(String key) {
        sp(appContext).edit().remove(key).apply();
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }

    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = sp(context);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, (String) def);
    }
}

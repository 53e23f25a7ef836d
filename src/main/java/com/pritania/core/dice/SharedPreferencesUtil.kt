/*
 * Singleton that reads and writes ints and longs in the private "sp_app" preferences file of the
 * application context.
 */
package com.pritania.core.dice

import android.content.Context
import android.content.SharedPreferences
import com.pritania.MyApplication

/**
 * 应用的SharedPreferences读写
 */
class SharedPreferencesUtil private constructor() {
    /**
     * This is a getter, so every call looks the file up again. Writes use apply, which returns
     * before the disk write finishes.
     */
    private val sp: SharedPreferences
        get() = MyApplication.getAppContext().getSharedPreferences("sp_app", Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun setInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)

    fun setLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private val instance = SharedPreferencesUtil()

        fun getInstance() = instance
    }
}

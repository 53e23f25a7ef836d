/*
 * Holds one shared Gson instance for parsing JSON and serializing objects; Gson's parse errors
 * propagate to the caller.
 */
package com.pritania.core.dice

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    /**
     * 从json转为bean
     */
    fun <T> fromJson(json: String, classOfT: Class<T>): T {
        return gson.fromJson(json, classOfT)
    }

    /**
     * Use this overload for generic targets such as a list type built with a TypeToken.
     */
    fun <T> fromJson(json: String, typeOfT: Type): T {
        return gson.fromJson(json, typeOfT)
    }

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }
}

// Stand-in for the maker's basiclib http.ClassCallBack: a typed callback of an OkHttp request.
package com.sw.basiclib.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class ClassCallBack<T> {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** The actual T of the (anonymous) subclass, e.g. Result<X>, for deserialising the body with Gson. */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

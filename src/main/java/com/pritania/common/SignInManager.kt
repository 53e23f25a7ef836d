/*
 * Reports a sign-in by POSTing app/signIn with the stored token in a coroutine on the activity's
 * lifecycle scope, so the request is cancelled when that activity is destroyed; the outcome and
 * any exception are only logged.
 */
package com.pritania.common

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pritania.cache.token.SpToken
import com.pritania.http.RetrofitUtils
import com.silas.log.KLog
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 签到记录上报服务端（请求随页面生命周期）
 */
class SignInManager {

    interface SignInService {
        @POST("app/signIn")
        suspend fun signIn(@Header("token") token: String): Result<Boolean>
    }

    /**
     * The activity is cast to LifecycleOwner, as an AppCompatActivity is; any other activity
     * throws ClassCastException.
     */
    fun signIn(activity: Activity) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            try {
                val result = RetrofitUtils.getService(SignInService::class.java).signIn(SpToken.getToken())
                KLog.d("signIn ${result.resultCode} ${result.resultMsg}")
            } catch (e: Exception) {
                KLog.e("signIn error ${e.message}")
            }
        }
    }

    companion object {
        private val instance = SignInManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

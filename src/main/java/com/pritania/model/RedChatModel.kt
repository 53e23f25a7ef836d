/*
 * A stateless singleton. getRandomChatListCard launches a coroutine in the activity's
 * lifecycleScope, which runs on the main thread, asks the service for 20 random cards using the
 * stored token, and reports to a CommonCallBack.
 */
package com.pritania.model

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pritania.cache.token.SpToken
import com.pritania.entity.RedChatCardBean
import com.pritania.http.RetrofitUtils
import com.pritania.plugs.CommonCallBack
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Random cards for the wish page's pool strip, fetched while the activity lives.
 */
class RedChatModel {

    interface RedChatService {
        @GET("app/getRandomCardList")
        suspend fun getRandomCardList(@Header("token") token: String, @Query("num") num: Int): Result<RedChatCardBean>
    }

    /** resultCode 1 calls onCallBack with the body; anything else, or a failed request, onError. */
    fun getRandomChatListCard(activity: Activity, callBack: CommonCallBack<RedChatCardBean>) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            // The cast above needs an activity that implements LifecycleOwner. Any exception from
            // the call, such as a network or parse error, becomes null here.
            val result = try {
                RetrofitUtils.getService(RedChatService::class.java).getRandomCardList(SpToken.getToken(), 20)
            } catch (e: Exception) {
                null
            }
            // A null result makes resultCode null, which is not 1, so it takes the onError branch.
            if (result?.resultCode == 1) callBack.onCallBack(result.resultBody) else callBack.onError()
        }
    }

    companion object {
        /**
         * JvmStatic makes getInstance callable from Java as a static method.
         */
        private val instance = RedChatModel()

        @JvmStatic
        fun getInstance() = instance
    }
}

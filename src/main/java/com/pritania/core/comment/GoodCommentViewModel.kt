/*
 * Runs the five-star review reward checks for a screen. Each public call launches a coroutine in
 * viewModelScope, calls one GoodCommentService endpoint and posts the outcome to its own LiveData
 * for observers. The calls are independent of each other, so the screen decides their order. A
 * thrown exception or a resultCode other than 1 becomes false or null.
 */
package com.pritania.core.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.http.Result

import kotlinx.coroutines.launch

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Five-star review reward: is the app listed in the store, has the user had the reward, grant it.
 * Failures post false (or a null record).
 */
class GoodCommentViewModel : ViewModel() {

    val checkStoreResult = MutableLiveData<Boolean>()
    val hasChatPraiseRecordResult = MutableLiveData<PraiseRecordBean?>()
    val addPraiseRecordResult = MutableLiveData<Boolean>()

    /**
     * This is a getter, so getService runs on every access rather than once.
     */
    private val service get() = RetrofitUtils.getService(GoodCommentService::class.java)

    fun checkStore() {
        viewModelScope.launch {
            // The value is set on the main thread because viewModelScope launches on the main
            // dispatcher; a null body also yields false.
            checkStoreResult.value = try {
                val result = service.checkStore(ConfigManager.getInstance().getPLATFORM_ID())
                result.resultCode == 1 && result.resultBody == true
            } catch (e: Exception) {
                false
            }
        }
    }

    fun hasChatPraiseRecord() {
        viewModelScope.launch {
            hasChatPraiseRecordResult.value = try {
                val result = service.getPraiseRecord(SpToken.getToken())
                // The result is also null when the call succeeds but carries no body.
                if (result.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                null
            }
        }
    }

    fun addPraiseRecord() {
        viewModelScope.launch {
            addPraiseRecordResult.value = try {
                val result = service.addPraiseRecord(SpToken.getToken())
                result.resultCode == 1 && result.resultBody == true
            } catch (e: Exception) {
                false
            }
        }
    }
}

/**
 * Retrofit suspend endpoints whose replies are wrapped in Result; the view model treats only
 * resultCode 1 as success.
 */
interface GoodCommentService {

    /**
     * 应用是否已上架商店
     */
    @GET("app/checkStore")
    suspend fun checkStore(@Query("appId") appId: String): Result<Boolean>

    /**
     * 五星好评领取记录
     */
    @GET("app/getPraiseRecord")
    suspend fun getPraiseRecord(@Header("token") token: String): Result<PraiseRecordBean>

    /**
     * 领取五星好评奖励
     */
    @POST("app/addPraiseRecord")
    suspend fun addPraiseRecord(@Header("token") token: String): Result<Boolean>
}

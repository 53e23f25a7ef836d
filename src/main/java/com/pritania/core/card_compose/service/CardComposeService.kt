/*
 * Declares the Retrofit endpoints for card composing and the card collection screens, each a
 * suspend function that returns a Result wrapping the matching bean. Every call except
 * getDrawCardType sends the user token in a token header. The caller passes parameters as a
 * HashMap: the two GET calls send it as query parameters, and the POST calls send it as a request
 * body encoded by the Retrofit converter.
 */
package com.pritania.core.card_compose.service

import com.pritania.core.card_compose.bean.CardComposeAppointCardBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardListBean
import com.pritania.core.card_compose.bean.CardComposeListBean
import com.pritania.core.card_compose.bean.CardComposeRecordListBean
import com.pritania.core.card_compose.bean.CardComposeResultBean
import com.pritania.core.card_compose.bean.CardComposeTypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * composeCard, composeCardNew and cardSprint return only a String payload, while
 * cardConfirmCompose returns a CardComposeResultBean. getDrawCardType keeps style=4 in its fixed
 * path, and Retrofit appends the map entries as further query parameters, so a map key named style
 * would add a second value.
 */
interface CardComposeService {

    /**
     * 获取卡牌合成列表
     */
    @GET("app/getTJList")
    suspend fun queryCardList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<CardComposeListBean>

    /**
     * 合成卡牌
     */

    @POST("app/composeCard")
    suspend fun composeCard(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<String>

    /**
     * 新版合成卡牌
     */
    @POST("app/composeCardNew")
    suspend fun composeCardNew(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<String>

    /**
     * 加速合成
     */
    @POST("app/cardSprint")
    suspend fun cardSprint(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<String>

    /**
     * 确认合成状态
     */
    @POST("app/confirmComposeStatus")
    suspend fun cardConfirmCompose(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<CardComposeResultBean>

    /**
     * 获取合成记录列表
     */
    @POST("app/getComposeCardList")
    suspend fun queryCardComposeRecordList(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<CardComposeRecordListBean>

     /** * 获取卡牌详情  */
     @POST("app/getCardById")
     suspend fun queryCardInfoById(@Header("token") token: String,
                                   @Body map: HashMap<String, Any>
     ): Result<CardComposeAppointCardBean>

    /**
     * 收集-已收录列表
     */
    @POST("app/collectCardNew")
    suspend fun queryDrawCardList(@Header("token") token: String,
                                   @Body map: HashMap<String, Any>
    ): Result<CardComposeDrawCardListBean>

    /**
     * 收集-收录详情
     */
    @POST("app/collectCardById")
    suspend fun queryDrawCardById(@Header("token") token: String,
                                   @Body map: HashMap<String, Any>
    ): Result<CardComposeAppointCardBean>

    /**
     * 获取卡牌分类
     */
    @GET("app/getTJTypeNew?style=4")
    suspend fun getDrawCardType(@QueryMap map: HashMap<String, Any>
    ): Result<CardComposeTypeListBean>
}

/*
 * Declares the Retrofit endpoints for card composing, drawing and listing as suspend functions, so
 * callers invoke them from a coroutine and get the parsed Result wrapper back directly. Most calls
 * send the user token in a token header and the parameter map as the request body. The type query
 * and the card list query differ, as noted on them.
 */
package com.pritania.core.wish

import com.pritania.core.card_compose.bean.CardComposeAppointCardBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardListBean
import com.pritania.core.card_compose.bean.CardComposeListBean
import com.pritania.core.card_compose.bean.CardComposeRecordListBean
import com.pritania.core.card_compose.bean.CardComposeResultBean
import com.pritania.core.card_compose.bean.CardComposeTypeListBean
import com.sw.basiclib.http.Result

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CardComposeService {

    @POST("app/getComposeCardList")
    suspend fun queryCardComposeRecordList(@Header("token") token: String,@Body map: HashMap<String, Any>): Result<CardComposeRecordListBean>

    @POST("app/getCardById")
    suspend fun queryCardInfoById(@Header("token") token: String,@Body map: HashMap<String, Any>): Result<CardComposeAppointCardBean>

    @POST("app/collectCardById")
    suspend fun queryDrawCardById(@Header("token") token: String,@Body map: HashMap<String, Any>): Result<CardComposeAppointCardBean>

    @POST("app/collectCardNew")
    suspend fun queryDrawCardList(@Header("token") token: String,@Body map: HashMap<String, Any>): Result<CardComposeDrawCardListBean>

    @POST("app/confirmComposeStatus")
    suspend fun cardConfirmCompose(@Header("token") token: String,@Body map: HashMap<String, Any>): Result<CardComposeResultBean>

    @POST("app/cardSprint")
    suspend fun cardSprint(@Header("token") token: String,@Body map: HashMap<String, Any>): Result<String>

    @POST("app/composeCardNew")
    suspend fun composeCardNew(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<String>

    @POST("app/composeCard")
    suspend fun composeCard(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<String>

    /**
     * Sends no token, and the fixed style=4 query is joined by the map's entries. The
     * Cache-Control header lets a response up to 86400 seconds (one day) old satisfy the request
     * when a cache is configured.
     */
    @GET("app/getTJTypeNew?style=4")
    @Headers("Cache-Control: public, max-age=86400")
    suspend fun getDrawCardType(@QueryMap map: HashMap<String, Any>): Result<CardComposeTypeListBean>

    @POST("app/getTJList")
    suspend fun queryCardList(@Header("token") token: String,@QueryMap map: HashMap<String, Any>): Result<CardComposeListBean>

}

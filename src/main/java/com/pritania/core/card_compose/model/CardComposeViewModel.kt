/*
 * Wraps the card-compose endpoints behind one request helper: each public method launches a call
 * with the current token and a copy of the map, then turns the reply into a LiveData value or a
 * toast. Results arrive only on LiveData, so callers observe the matching field instead of waiting
 * on the method.
 */
package com.pritania.core.card_compose.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean
import com.pritania.core.card_compose.bean.CardComposeRecordBean
import com.pritania.core.card_compose.bean.CardComposeResultBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.core.wish.CardComposeAppointCardInfoBean
import com.pritania.http.RetrofitUtils
import com.silas.toast.ToastUtil
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch

/**
 * Card-compose server calls. resultCode 1 is success. LiveData whose observers check for null get
 * null on failure; composeResultNew, appointCardBean and drawCardList get nothing (a toast instead,
 * or the null appointCardInfoBean for a failed draw).
 */
class CardComposeViewModel : ViewModel() {

    val cardList = MutableLiveData<List<CardComposeBean>?>()
    val composeResult = MutableLiveData<String>()
    val composeResultNew = MutableLiveData<String?>()
    val sprintCardResult = MutableLiveData<String?>()
    val cardConfirmComposeResult = MutableLiveData<CardComposeResultBean?>()
    val composeRecordList = MutableLiveData<List<CardComposeRecordBean>?>()
    val appointCardBean = MutableLiveData<CardComposeAppointCardInfoBean>()
    val appointCardInfoBean = MutableLiveData<CardComposeAppointCardInfoBean?>()
    val drawCardList = MutableLiveData<List<CardComposeDrawCardBean>>()

    /**
     * Both are getters, so each call fetches the service and the token at that moment and picks up
     * a token saved after this view model was created.
     */
    private val service get() = RetrofitUtils.getService(CardComposeService::class.java)
    private val token get() = SpToken.getToken()

    /** A request that throws counts as a null reply. */
    private fun <T> request(call: suspend () -> Result<T>, onReply: (Result<T>?) -> Unit) {
        viewModelScope.launch {
            // Any exception becomes a null reply, so each handler's it?.resultCode check treats it
            // as a failure; viewModelScope runs on the main thread, which lets handlers assign
            // value directly.
            onReply(try { call() } catch (e: Exception) { null })
        }
    }

    /**
     * HashMap(map) hands the service a copy, so later changes to the caller's map do not reach the
     * request.
     */
    fun queryCardList(map: Map<String, Any>) = request({ service.queryCardList(token, HashMap(map)) }) {
        cardList.value = if (it?.resultCode == 1) it.resultBody?.list else null
    }

    fun composeCard(map: Map<String, Any>) = request({ service.composeCard(token, HashMap(map)) }) {
        // composeResult never gets null: success gives a fixed text, and otherwise the server
        // message or a fallback, so a thrown request yields 合成失败.
        composeResult.value = if (it?.resultCode == 1) "合成成功" else it?.resultMsg ?: "合成失败"
    }

    fun composeCardNew(map: Map<String, Any>) = request({ service.composeCardNew(token, HashMap(map)) }) {
        if (it?.resultCode == 1) composeResultNew.value = it.resultBody
        else ToastUtil.showAtCenter(it?.resultMsg ?: "合成失败")
    }

    fun cardSprint(map: Map<String, Any>) = request({ service.cardSprint(token, HashMap(map)) }) {
        // On success a missing body falls back to the server message; any failure gives null.
        sprintCardResult.value = if (it?.resultCode == 1) it.resultBody ?: it.resultMsg else null
    }

    fun cardConfirmCompose(map: Map<String, Any>) = request({ service.cardConfirmCompose(token, HashMap(map)) }) {
        cardConfirmComposeResult.value = if (it?.resultCode == 1) it.resultBody else null
    }

    fun queryCardComposeRecord(map: Map<String, Any>) = request({ service.queryCardComposeRecordList(token, HashMap(map)) }) {
        composeRecordList.value = if (it?.resultCode == 1) it.resultBody?.list else null
    }

    /** The drawn card's info also refreshes appointCardInfoBean (rate and name). */
    fun queryDrawCardById(map: Map<String, Any>) = request({ service.queryDrawCardById(token, HashMap(map)) }) {
        // A failed reply leaves appointCardBean unchanged but still sets appointCardInfoBean to
        // null.
        val data = if (it?.resultCode == 1) it.resultBody?.data else null
        if (data != null) appointCardBean.value = data
        appointCardInfoBean.value = data
    }

    fun queryDrawCardList(map: Map<String, Any>) = request({ service.queryDrawCardList(token, HashMap(map)) }) {
        // Only a non-null list reaches drawCardList; a failure or a missing list shows the server
        // message, or 抽卡失败, instead.
        val list = if (it?.resultCode == 1) it.resultBody?.list else null
        if (list != null) drawCardList.value = list
        else ToastUtil.showAtCenter(it?.resultMsg ?: "抽卡失败")
    }
}

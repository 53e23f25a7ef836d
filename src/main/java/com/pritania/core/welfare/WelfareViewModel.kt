/*
 * Holds two LiveData lists that are filled by requests launched in viewModelScope, so the work is
 * cancelled when the view model is cleared. Callers pass a parameter map to a query method and
 * then observe the matching field for the outcome.
 */
package com.pritania.core.welfare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.entity.Product
import com.pritania.http.RetrofitUtils

import kotlinx.coroutines.launch

class WelfareViewModel: ViewModel() {

    var welfareList = MutableLiveData<List<Product>>()
    fun queryWelfareList(map:HashMap<String,Any>) {
        viewModelScope.launch {
            queryWelfareListBody(map,this@WelfareViewModel)
        }
    }

    var cardList = MutableLiveData<List<CardComposeBean>>()

    fun queryCardList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(CardComposeService::class.java)
                val result = service.queryCardList(
                    token = SpToken.getToken(),
                    map
                )
                // Any failure leaves observers with null rather than the previous list: a
                // resultCode other than 1, a missing body or list, or a thrown exception.
                if (result != null && result.resultCode == 1 && result.resultBody != null &&
                    result.resultBody.list != null
                ) {
                    cardList.value = result.resultBody.list
                } else {
                    cardList.value = null
                }
            }
            catch (e:Exception){
                cardList.value = null
            }
        }
    }

}

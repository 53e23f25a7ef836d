/*
 * Builds the add-card request parameters inside viewModelScope from the stored user id, the summon
 * type id and the chosen card types.
 */
package com.pritania.core.dice

import androidx.lifecycle.viewModelScope
import com.sw.basiclib.cache.user.SpUser
import kotlinx.coroutines.launch

class AddCardViewModel : BaseViewModel() {

    /**
     * 添加卡牌
     */
    fun addCard(callType: CallType, list: List<AddCardTypeBean>, success: (CardBean) -> Unit = {}) {
        viewModelScope.launch {
            try {
                val params = hashMapOf<String, Any>()
                params["uid"] = SpUser.getUserInfo().userId
                params["type"] = callType.id  // 0普通, 1豪华, 2奖励
                // Sent as an array of AddCardTypeBean, each pairing a card type with a count that
                // defaults to 1.
                params["cards"] = list.toTypedArray()
            } catch (e: Exception) {
            }
        }
    }
}

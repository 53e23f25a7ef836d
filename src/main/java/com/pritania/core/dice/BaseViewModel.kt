/*
 * ViewModel base that exposes LiveData for a loading flag, a text message and an integer message.
 */
package com.pritania.core.dice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val showLoading = MutableLiveData<Boolean>()
    val showMsg = MutableLiveData<String>()
    val showIntMsg = MutableLiveData<Int>()
}

package com.pritania.core.welfare

import com.pritania.core.index.IndexService
import com.pritania.http.RetrofitUtils

/**
 * Fetches one page of products (id, page, pageSize) into vm.welfareList; null means the request failed.
 */
suspend fun queryWelfareListBody(map: HashMap<String, Any>, vm: WelfareViewModel) {
    try {
        val result = RetrofitUtils.getService(IndexService::class.java).getProductList(map)
        vm.welfareList.value = if (result.resultCode == 1) result.resultBody else null
    } catch (e: Exception) {
        vm.welfareList.value = null
    }
}

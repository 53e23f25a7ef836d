/*
 * Retrofit interface with suspend GET calls that return server tab types and product lists wrapped
 * in Result, each sending its map as query parameters. The three tab-type calls carry a
 * Cache-Control header allowing a cached reply for 432000 seconds (five days). The product list
 * call has no cache header.
 */
package com.pritania.core.index

import com.pritania.entity.Product
import com.pritania.entity.TypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface IndexService {

    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getIntegralCacheType")
    suspend fun getEntityWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>


    /**
     * 获取皮肤福利tab
     */
    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getSkinIntegralCacheTypeHasRealName")
    suspend fun getSkinWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>


    /**
     * 可配置icon的皮肤福利tab
     */
    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getSkinIntegralCacheTypeHasIconHasRealName")
    suspend fun getSkinWelfareTypeNew(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>

    /**
     * 选取皮肤的商品列表 (query id, page, pageSize)
     */
    @GET("app/getProductList")
    suspend fun getProductList(@QueryMap map: HashMap<String, Any>): Result<List<Product>>

}

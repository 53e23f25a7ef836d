/*
 * Callback a dice walk uses to report its landing cell or an error.
 */
package com.pritania.core.dice

/**
 * 骰子走完后的回调，成功时传落点格子的下标(0开始)
 */
interface ResponseInterface {
    fun onSuccessResponse(data: Any?)

    fun onErrorResponse(responseBean: ResponseBean)
}

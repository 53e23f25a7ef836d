package com.pritania.core.dice

/**
 * Error passed to ResponseInterface.onErrorResponse.
 */
class ResponseBean(var code: Int = 0, var msg: String = "")

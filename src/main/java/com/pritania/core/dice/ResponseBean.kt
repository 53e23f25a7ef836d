package com.pritania.core.dice

/**
 * Error passed to ResponseInterface.onErrorResponse.
 */
class ResponseBean

/*
 * Open, empty base type that event classes extend; it holds no state.
 */
package com.pritania.core.dice

open class BaseEvent

/*
 * Sealed base for the main-thread coroutine dispatcher, also implementing Delay under the
 * internal-API opt-in.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class HandlerDispatcherBase : MainCoroutineDispatcher(), Delay

@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.mainthread

import kotlinx.coroutines.Delay as DelaySupport
import kotlinx.coroutines.MainCoroutineDispatcher as MainDispatcher

/**
 * Sealed, so only subclasses in this package and module exist.
 */
sealed class HandlerDispatcherBase : MainDispatcher(), DelaySupport

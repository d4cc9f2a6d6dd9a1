package app.mainthread

import app.dispatch.DelaySupport
import app.dispatch.MainDispatcher

/**
 * Sealed, so only subclasses in this package and module exist.
 */
sealed class HandlerDispatcherBase : MainDispatcher(), DelaySupport

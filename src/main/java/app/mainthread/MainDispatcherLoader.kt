/*
 * Builds the main-thread dispatcher once, wrapping a main-looper Handler that is made asynchronous
 * where the platform allows. It exposes the result as a nullable field, and construction failures
 * are swallowed so callers see null rather than an exception.
 */
package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatcherLoader {
    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val dispatcher: HandlerDispatcherBase? = runCatching {
        HandlerContext(handler = createHandler(mainLooper = Looper.getMainLooper(), async = true))
    }.getOrNull()

    /**
     * With async false this returns a plain Handler; otherwise the API level picks the reflective
     * route.
     */
    fun createHandler(mainLooper: Looper, async: Boolean): Handler =
        if (!async)
            Handler(mainLooper)
        else when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, mainLooper) as Handler

            else -> {
                // Older versions: the hidden async constructor is only reachable through reflection
                val asyncConstructor =
                    try {
                        Handler::class.java
                            .getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.java
                            )
                    } catch (e: NoSuchMethodException) {
                        // A missing constructor falls through to the plain Handler below.
                        null
                    }
                asyncConstructor
                    ?.newInstance(mainLooper, null, true) ?: Handler(mainLooper)
            }
        }
}

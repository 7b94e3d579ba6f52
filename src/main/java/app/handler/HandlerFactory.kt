/*
 * Builds Handlers on a given looper, optionally asynchronous so that their messages are not held
 * back by synchronization barriers. It also keeps one async main-looper handler wrapped as a
 * coroutine dispatcher.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // createAsync is static and public from API 28, so it is invoked with a null receiver.
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else if (async) {
        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
            // Null callback; true is the async flag taken by the hidden three-argument
            // constructor.
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Without that constructor, the result is an ordinary synchronous handler.
            Handler(looper)
        }
    }
    return Handler(looper)
}

@Volatile
private var choreographer: Choreographer? = null

// Built on an async handler of the main looper; null when creating it fails
private val mainInstance: HandlerDispatcher? = runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()

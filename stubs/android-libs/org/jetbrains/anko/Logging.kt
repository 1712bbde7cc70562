// Stand-in for Anko commons logging (org.jetbrains.anko): only the members this app calls.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

inline fun AnkoLogger.info(message: () -> Any?) {
    Log.i(loggerTag, message()?.toString() ?: "null")
}

fun AnkoLogger.error(message: Any?) {
    Log.e(loggerTag, message?.toString() ?: "null")
}

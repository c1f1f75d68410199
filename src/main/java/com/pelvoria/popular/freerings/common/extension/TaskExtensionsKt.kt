/*
 * Suspends until a Play services Task completes, then resumes with the task itself, so callers
 * check success.
 */
package com.pelvoria.popular.freerings.common.extension

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("NOTHING_TO_INLINE")
suspend inline fun <T> Task<T>.await(): Task<T> = suspendCoroutine { cont ->
    addOnCompleteListener { task ->
        cont.resume(task)
    }
}

/*
 * Casts the context to an Activity, which throws if it is not one, and overrides its pending
 * transition.
 */
package ui.anim

import android.app.Activity
import android.content.Context

import com.blogspot.atifsoftwares.animatoolib.R

object ActivityTransition {
    fun applyActivityTransition(context: Context)
    {
        (context as Activity).overridePendingTransition(R.anim.a, R.anim.b)
    }
}

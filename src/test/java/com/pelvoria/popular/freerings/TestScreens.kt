package com.pelvoria.popular.freerings

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import billing.BillingPreferences
import org.robolectric.RuntimeEnvironment
import app.util.NetworkStateMonitor
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper until the condition holds, 20 s at most, while background work answers. */
fun awaitOnMain(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
}

/** The device's settings, as a phone has them: an ANDROID_ID, and the billing server set to the stub server. */
fun setUpDevice() {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b7c9e1d3a4b60")
    BillingPreferences.getInstance(app).iAPServer = "http://127.0.0.1:8089/iap/"
}

/** The first list in the view's tree. */
fun firstList(view: View?): RecyclerView? = when (view) {
    is RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
    else -> null
}

/**
 * The phone has a network. NetworkStateMonitor outlives each test while Robolectric may drop the
 * main-thread post of its value, so the value is set as delivered.
 */
fun networkConnected() {
    @Suppress("UNCHECKED_CAST")
    (NetworkStateMonitor::class.java.getDeclaredField("connectivityState")
        .apply { isAccessible = true }.get(NetworkStateMonitor) as MutableLiveData<Boolean>).value = true
}

/** The bindings of the list's rows, laid out on a phone's screen. */
fun rowBindings(list: RecyclerView): List<ViewDataBinding> {
    list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    return (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> DataBindingUtil.getBinding<ViewDataBinding>(v) }
    }
}

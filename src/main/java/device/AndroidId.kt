package device

import android.content.Context
import app.iap.DeviceInfo

/** The device's ANDROID_ID (the billing server's mobile id). */
fun getAndroidId(context: Context): String = DeviceInfo.getAndroidId(context)

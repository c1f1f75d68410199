/*
 * Reads the device's Android ID and a resolved device name from a Context.
 */
package app.iap

import android.content.Context
import android.provider.Settings
import device.DeviceNameResolver

object DeviceInfo {
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun getDeviceName(context: Context): String {
        // The resolver is given the context before every name lookup.
        DeviceNameResolver.init(context)
        return DeviceNameResolver.getDeviceName()
    }
}

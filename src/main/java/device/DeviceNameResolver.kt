package device

import android.content.Context
import android.os.Build

/** Readable device name ("Maker Model"), worked out once from the build properties. */
object DeviceNameResolver {
    private var deviceName: String? = null

    fun init(context: Context) {
        if (deviceName != null) return
        val maker = Build.MANUFACTURER.orEmpty().replaceFirstChar { it.uppercase() }
        val model = Build.MODEL.orEmpty()
        deviceName = if (model.startsWith(maker, ignoreCase = true)) model else "$maker $model".trim()
    }

    fun getDeviceName(): String = deviceName ?: Build.MODEL.orEmpty()
}

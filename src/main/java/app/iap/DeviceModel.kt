package app.iap

/** User group from the remote config's top devices/countries: DT01 both match, DT02 one matches, DT03 neither. */
enum class DeviceModel { DT01, DT02, DT03 }

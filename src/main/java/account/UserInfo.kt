package account

/** The signed-in user as the billing server knows it: Google email, app key and device id. */
data class UserInfo(
    val email: String,
    val appKey: String,
    val deviceId: String
) {
    /** The server calls the device id "mobileid". */
    val mobileId: String get() = deviceId
}

package googlelogin

/** Outcome of a Google sign-in started by GoogleLoginManager. */
interface GoogleLoginCallback {
    fun onError(throwable: Throwable)

    fun onSuccess()
}

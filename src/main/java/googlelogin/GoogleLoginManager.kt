/*
 * Wraps Google Sign-In with an email request for a ComponentActivity. connect() registers a result
 * launcher and silently refreshes a previous sign-in. login() then starts the sign-in screen
 * through that launcher, and the outcome goes to the callback given by setCallback. logout() signs
 * the client out.
 */
package googlelogin

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google Sign-In (email scope) for one activity. The signed-in account is the one
 * GoogleSignIn.getLastSignedInAccount reports afterwards.
 */
class GoogleLoginManager(private val activity: ComponentActivity, private val appKey: String?) {
    /**
     * Optional. Without it, sign-in outcomes are dropped.
     */
    private var callback: GoogleLoginCallback? = null
    private var launcher: ActivityResultLauncher<android.content.Intent>? = null

    /**
     * Built on first use, from the activity and an email-requesting DEFAULT_SIGN_IN setup.
     */
    private val client: GoogleSignInClient by lazy {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        GoogleSignIn.getClient(activity, options)
    }

    fun setCallback(callback: GoogleLoginCallback) {
        this.callback = callback
    }

    /** Registers for the sign-in result and refreshes an account signed in before. */
    fun connect() {
        // Registering only once keeps repeated connect() calls from adding more launchers.
        if (launcher == null) {
            // Registering on the registry directly, under a key made from appKey, allows this
            // outside the activity's creation.
            launcher = activity.activityResultRegistry.register(
                "google_login_${appKey.orEmpty()}", ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult throws ApiException on failed or cancelled sign-in, which is
                    // routed to onError.
                    task.getResult(ApiException::class.java)
                    callback?.onSuccess()
                } catch (e: ApiException) {
                    callback?.onError(e)
                }
            }
        }
        if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
            // Only for a user signed in before; the returned task isn't awaited.
            client.silentSignIn()
        }
    }

    fun login() {
        val starter = launcher
        // login() before connect() reports an IllegalStateException through the callback instead
        // of launching.
        if (starter == null) {
            callback?.onError(IllegalStateException("GoogleLoginManager.connect() was not called"))
            return
        }
        starter.launch(client.signInIntent)
    }

    fun logout() {
        // The sign-out task isn't awaited.
        client.signOut()
    }
}

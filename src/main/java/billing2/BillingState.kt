package billing2

/** Billing events for the screen (BillingManager.eventLiveData); BaseActivity answers each with a dialog or toast. */
sealed class BillingState {
    /** The Google account has no usable email, or the server does not know it. */
    data class EmailError(val email: String) : BillingState()

    /** A paid purchase could not be registered on the billing server. */
    object GetVipError : BillingState()

    /** Signing in to the billing server failed. */
    object LoginError : BillingState()

    /** The purchase flow failed. */
    object Failed : BillingState()

    /** The user was VIP and the subscription has ended. */
    object VipExpired : BillingState()

    /** Play holds a subscription but no account is signed in to link it. */
    object InviteLogin : BillingState()
}

package billing2

import com.android.billingclient.api.e_2

/**
 * Only a b() value of exactly zero counts as success. Every other code is a failure.
 */
fun e_2.isSuccess() = b() == 0

package billing2

import com.android.billingclient.api.BillingResult

/**
 * Only a response code of exactly zero counts as success. Every other code is a failure.
 */
fun BillingResult.isSuccess() = responseCode == 0

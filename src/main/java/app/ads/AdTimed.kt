/*
 * Pairs an optional label and an Ad with a public delaySeconds value.
 */
package app.ads

import app.admodel.Ad

class AdTimed(
    private val label: String?,
    private val ad: Ad,
    val delaySeconds: Int
)

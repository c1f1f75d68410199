/*
 * Pairs an optional label with an Ad; only ad is public.
 */
package app.ads

import app.admodel.Ad

class AdHolder(
    private val label: String?,
    val ad: Ad
)

/*
 * Holds an optional label and an Ad, both kept private.
 */
package app.ads

import app.admodel.Ad

class AdRewarded(private val label: String?, private val ad: Ad)

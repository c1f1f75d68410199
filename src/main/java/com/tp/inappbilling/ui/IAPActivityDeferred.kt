package com.tp.inappbilling.ui

/** Body of the deferred started by IAPActivity.showSubscribePackInfo: applies the pack info. */
internal class IAPActivityDeferred (
    private val activity: IAPActivity,
    private val packInfo: Boolean
) {
    /**
     * Suspends until setPackInfo returns, and its result becomes the value of the deferred.
     */
    suspend operator fun invoke(): Boolean {
        return activity.setPackInfo(packInfo)
    }
}

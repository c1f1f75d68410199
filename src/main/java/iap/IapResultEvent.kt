package iap

/**
 * What happened on one visit of the IAP screen, handed to BillingManager.onRefreshCallback for
 * tracking. Statuses are 1 for yes and 0 for no.
 */
class IapResultEvent(val fromUiValue: String, val rewardId: String? = null) {
    var buyStatus: Int = 0
        private set
    var clickBuyStatus: Int = 0
        private set
    var packTypeValue: String? = null
        private set
    var registerStatus: Int = 0
        internal set
    var saleOffStatus: Int = 0
        private set
    var abTestStatus: Int = 0
        private set

    fun setBuyResult(value: Int) { buyStatus = value }

    fun setClickBuy(value: Int) { clickBuyStatus = value }

    fun setPackType(value: String) { packTypeValue = value }

    fun getPackType(): String? = packTypeValue

    fun setSaleOffShown(value: Int) { saleOffStatus = value }

    fun setAbScreenIap(value: Int) { abTestStatus = value }

    override fun toString(): String =
        "IapResultEvent(from=$fromUiValue, buy=$buyStatus, click=$clickBuyStatus, pack=$packTypeValue, register=$registerStatus)"
}

package com.tp.inappbilling.ui

/** The subscription pack chosen on the IAP screen. */
enum class SkuType {
    WEEKLY,
    MONTHLY,
    YEARLY,
    YEAR_TRIAL,
    YEAR_SALE,
    HALF_YEAR
}

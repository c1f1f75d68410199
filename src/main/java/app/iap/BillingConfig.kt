package app.iap

import com.android.billingclient.api.QueryProductDetailsParams

/** Billing configuration values. */
object BillingConfig {
    /** Google client ID. */
    val googleClientId: String =
        "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"

    /** Subscription products to query. */
    val subscriptionProducts: List<QueryProductDetailsParams.Product> = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.tp.produce.one_week")
            .setProductType("subs")
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.tp.produce.one_month")
            .setProductType("subs")
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.tp.produce.sale.one_month")
            .setProductType("subs")
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.tp.produce.one_year")
            .setProductType("subs")
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.tp.produce.sale.one_year")
            .setProductType("subs")
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.tp.produce.half_year")
            .setProductType("subs")
            .build(),
    )
}

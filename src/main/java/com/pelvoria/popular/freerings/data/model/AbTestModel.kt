package com.pelvoria.popular.freerings.data.model

/** The Remote Config value configs_ab_test: billing A/B flags, each may be absent. */
data class AbTestModel(
    val onAbTestIap: Boolean? = null,
    val onAbScreenIap: Boolean? = null
)

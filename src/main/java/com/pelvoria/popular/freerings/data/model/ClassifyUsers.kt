package com.pelvoria.popular.freerings.data.model

import java.io.Serializable

/** CommonInfo.classifyUsers: comma lists of device-name prefixes and countries of the top group. */
data class ClassifyUsers(
    val topDevices: String? = null,
    val topCountries: String? = null
) : Serializable

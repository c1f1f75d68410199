/*
 * Campaign id and name as mutable fields, defaulting to 0 and an empty name.
 */
package com.pelvoria.popular.freerings.data.model

data class UserCampaignModel(
    var campaign_id: Int = 0,
    var campaign_name: String = ""
)

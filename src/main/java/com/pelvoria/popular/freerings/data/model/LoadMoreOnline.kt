package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/**
 * One page of a category or search list: the ringtones, and the page as the server sent it
 * (null when the request failed).
 */
data class LoadMoreOnline(
    val listRingtone: List<Ringtone>?,
    val objectJson: ObjectJson?
)

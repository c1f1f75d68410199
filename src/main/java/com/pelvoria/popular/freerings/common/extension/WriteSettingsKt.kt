package com.pelvoria.popular.freerings.common.extension

import com.pelvoria.popular.freerings.common.base.BaseFragment

/** The fragment asks for the write-settings permission (its screen in the system settings). */
fun BaseFragment<*, *>.openWriteSettings() = requestWriteSettings(this)

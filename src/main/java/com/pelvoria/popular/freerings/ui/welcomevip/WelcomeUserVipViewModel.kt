package com.pelvoria.popular.freerings.ui.welcomevip

import com.pelvoria.popular.freerings.common.base.BaseViewModel

/**
 * Adds nothing to BaseViewModel; the VIP welcome fragment uses it as-is.
 */
class WelcomeUserVipViewModel : BaseViewModel<Any>() {

}

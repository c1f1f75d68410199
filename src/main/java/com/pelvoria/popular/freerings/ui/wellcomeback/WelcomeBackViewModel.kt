/*
 * Declares a view model with no members, typed on Any.
 */
package com.pelvoria.popular.freerings.ui.wellcomeback

import com.pelvoria.popular.freerings.common.base.BaseViewModel

class WelcomeBackViewModel : BaseViewModel<Any>() {

}

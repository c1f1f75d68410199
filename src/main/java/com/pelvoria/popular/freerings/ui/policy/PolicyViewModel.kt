/*
 * Holds no state of its own and is bound as the policy screen's vm.
 */
package com.pelvoria.popular.freerings.ui.policy

import com.pelvoria.popular.freerings.common.base.BaseViewModel

class PolicyViewModel : BaseViewModel<Any>()

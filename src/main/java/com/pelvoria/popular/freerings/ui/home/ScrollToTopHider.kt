/*
 * Hides the scroll-to-top button after a 300 ms delay.
 */
package com.pelvoria.popular.freerings.ui.home

import kotlinx.coroutines.delay

class ScrollToTopHider(private val fragment: HomeFragment) { suspend operator fun invoke() {
        delay(300)
        fragment.binding.scrollToTop.hide()
    } }

/*
 * Runs view setup, the notification permission check, the home default request and the reopen
 * count, in that order.
 */
package com.pelvoria.popular.freerings.ui.home

class ViewCreatedCoroutine(private val fragment: HomeFragment) { suspend operator fun invoke() {
        fragment.setUpView()
        fragment.processShowPermissionNotify()
        fragment.viewModel.getHomeDefault()
        fragment.countReopenApp()
    } }

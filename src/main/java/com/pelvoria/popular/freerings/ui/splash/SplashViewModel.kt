/*
 * Startup view model that first runs the private-key initialization use case. In the callback
 * passed to it, the code sets Firebase Remote Config to a one-hour minimum fetch interval and then
 * starts the remote-config load. Both use cases run in GlobalScope, so clearing the view model
 * does not cancel them.
 */
package com.pelvoria.popular.freerings.ui.splash

import app.remoteconfig.InitPrivateKeyUseCase
import app.remoteconfig.LoadRemoteConfigUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import kotlinx.coroutines.GlobalScope

class SplashViewModel(
    private val loadRemoteConfigUseCase: LoadRemoteConfigUseCase,
    private val initPrivateKeyUseCase: InitPrivateKeyUseCase,
) : BaseViewModel<Any>() {

    fun loadInitData() {
        initPrivateKeyUseCase.execute(
            InitPrivateKeyUseCase.InitParams(
                null,
            ),
            GlobalScope
        ) {
            // 3600 seconds means cached config counts as fresh for one hour.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()

            FirebaseRemoteConfig.getInstance()
                .setConfigSettingsAsync(configSettings)

            loadRemoteConfigUseCase.execute(LoadRemoteConfigUseCase.Params(false), GlobalScope)
        }
    }
}

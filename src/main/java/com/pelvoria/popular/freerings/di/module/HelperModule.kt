/*
 * Supplies a new InitPrivateKeyUseCase on each call, with no arguments.
 */
package com.pelvoria.popular.freerings.di.module

import app.remoteconfig.InitPrivateKeyUseCase

class HelperModule {

    fun provideHelper(): InitPrivateKeyUseCase {
        return InitPrivateKeyUseCase()
    }
}

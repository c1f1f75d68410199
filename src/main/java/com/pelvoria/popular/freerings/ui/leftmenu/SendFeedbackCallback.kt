package com.pelvoria.popular.freerings.ui.leftmenu

import app.usecase.ext.UseCase
import common.functional.Error as Failure
import common.functional.Result

// The result of sending feedback is ignored.
object SendFeedbackCallback : (Result<Failure, UseCase.None>) -> Unit {
    /**
     * A failed send is neither retried nor shown to the user.
     */
    override fun invoke(result: Result<Failure, UseCase.None>) {
    }
}

package app.usecase.ext

import android.annotation.SuppressLint
import common.functional.Error
import common.functional.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import pe.a1_2

abstract class UseCase<in Params, out Type> {
    var scope: CoroutineScope? = null
        private set

    @SuppressLint("LogNotTimber")
    fun execute(
        params: Params,
        scope: CoroutineScope = GlobalScope,
        onResult: (Result<Error, Type>) -> Unit = {}
    ) {
        // Each call overwrites this with its own scope, so it holds only the scope of the latest
        // execute.
        this.scope = scope
        Logger.log("UseCase ${this::class.java.simpleName} Start")
        scope.launch(a1_2.c()) {
            // The work runs on a separate dispatcher; the result is delivered back here
            val result = async(a1_2.b()) {
                // Any Exception from doWork becomes a Failure, so onResult still gets a result;
                // other Throwables are not caught here.
                try {
                    doWork(params).apply {
                        Logger.log("UseCase ${this@UseCase::class.java.simpleName} Success")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.Failure(Error.ExceptionError(e)).also {
                        Logger.log("UseCase ${this@UseCase::class.java.simpleName} Failure ${e.message}")
                    }
                }
            }
            val u = result.await()
            // Runs on the launch dispatcher, not the one doWork used.
            onResult(u)
        }
    }

    /**
     * Expected errors should come back as Failure; thrown exceptions are wrapped as
     * ExceptionError.
     */
    abstract suspend fun doWork(params: Params): Result<Error, Type>
}

package app.usecase.ext

import android.annotation.SuppressLint
import common.functional.Error
import common.functional.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger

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
        scope.launch(Dispatchers.Main) {
            // The work runs on a separate dispatcher; the result is delivered back here
            val result = async(Dispatchers.IO) {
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
    open suspend fun doWork(params: Params): Result<Error, Type> = run(params)

    /** The same work under its other name: a use case implements doWork or run. */
    open suspend fun run(params: Params): Result<Error, Type> = doWork(params)

    /** Use cases are called as functions: useCase(params, scope) { result -> }. */
    operator fun invoke(
        params: Params,
        scope: CoroutineScope = GlobalScope,
        onResult: (Result<Error, Type>) -> Unit = {}
    ) = execute(params, scope, onResult)

    /** The parameter or result of a use case that takes or gives nothing. */
    class None

    companion object
}

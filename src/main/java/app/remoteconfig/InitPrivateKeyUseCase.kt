package app.remoteconfig

import app.usecase.ext.UseCase
import com.google.firebase.SecurityToken
import common.functional.Error
import common.functional.ExceptionFailure
import common.functional.Result

/**
 * Runs before the config load (SplashViewModel): reads the API token once, so the first requests
 * find it ready.
 */
class InitPrivateKeyUseCase : UseCase<InitPrivateKeyUseCase.InitParams, UseCase.None>() {

    data class InitParams(val key: String?)

    override suspend fun doWork(params: InitParams): Result<Error, UseCase.None> {
        return try {
            SecurityToken.a.d()
            Result.Success(UseCase.None())
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}

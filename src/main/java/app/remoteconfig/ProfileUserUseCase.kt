/*
 * Wraps a profile request as a use case: the params flag picks register or login on the
 * repository, and the response or any exception becomes a Result.
 */
package app.remoteconfig

import app.data.repository.RegisterRepository
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.RegisterResponse
import common.functional.Error
import common.functional.Result

class ProfileUserUseCase (private val profileRepository: RegisterRepository) :
    UseCase<ProfileUserUseCase.ProfileParams, RegisterResponse>() {
    data class ProfileParams(val objectProfile: ObjectProfile, val isRegisterProfile: Boolean)

    /**
     * True calls register, false calls login, with the same profile object.
     */
    override suspend fun doWork(params: ProfileParams): Result<Error, RegisterResponse> {
        return try {
            val response = if (params.isRegisterProfile) {
                profileRepository.register(params.objectProfile)
            } else {
                profileRepository.login(params.objectProfile)
            }
            Result.Success(response)
        } catch (e: Exception) {
            // Every caught Exception maps to the same argument-less ExceptionError, so the caller
            // cannot tell which call failed or why.
            Result.Failure(Error.ExceptionError())
        }
    }
}

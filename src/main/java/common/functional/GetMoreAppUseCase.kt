package common.functional

import app.data.repository.MoreAppRepository
import app.session.SessionManager
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success
import com.pelvoria.popular.freerings.data.model.AppResponse

/**
 * Fetches apps and stores them in SessionManager as a side effect of a successful run.
 */
class GetMoreAppUseCase(
        private val moreAppRepository: MoreAppRepository
) : UseCase<UseCase.None, List<AppResponse.App>>() {

    override suspend fun run(params: UseCase.None): Result<Error, List<AppResponse.App>> {
        return try {
            val apps = moreAppRepository.getMoreApp()

            // This runs only after getMoreApp returns, so a thrown exception leaves the stored
            // session apps unchanged.
            SessionManager.getInstance().setApps(apps)
            Success(apps)
        } catch (e: Exception) {
            Failure(ErrorFailure(e))
        }
    }
}

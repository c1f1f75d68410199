package app.remoteconfig

import app.session.SessionManager
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.tp.tracking.event.HomepageDisplay
import logging.Logger
import common.functional.Error
import common.functional.Result
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

class LoadRemoteConfigUseCase {
    class ResultDispatcher(
        private val useCase: LoadRemoteConfigUseCase,
        private val sessionManager: SessionManager,
        private val scope: CoroutineScope,
    ) : (Result<Error, List<Ringtone>>) -> Unit {

        /**
         * Failures go to ConfigRetryFailureHandler. A success with an empty list is not shown; it
         * triggers another homepage load instead.
         */
        override fun invoke(result: Result<Error, List<Ringtone>>) {
            result.fold(
                ConfigRetryFailureHandler(useCase, sessionManager)
            ) { ringtone ->
                if (ringtone.isNotEmpty()) {
                    Logger.info("OnlineSuccess to getHomeRingtoneByUseCase processAfterSaveConfig")
                    // The session updates run after the optional save inside this coroutine, so
                    // loadingState becomes true only once any seeding has finished.
                    scope.launch(Dispatchers.IO) {
                        // Only seed the local store when nothing has been saved yet
                        if (sessionManager.favorites.isEmpty()) {
                            useCase.ringtoneRepository.saveRingtones(ringtone)
                        }
                        sessionManager.locked = true
                        sessionManager.counter.postValue(4)
                        sessionManager.homePage.setSecondTypeData(HomepageDisplay.DEFAULT)
                        sessionManager.loadingState.postValue(true)
                    }
                } else {
                    Logger.warn("Empty and call Retry to getHomeRingtoneByUseCase processAfterSaveConfig")
                    // Each empty result starts another homepage load and bumps the session
                    // counter.
                    useCase.processHomepageOf()
                    sessionManager.incrementCounter()
                }
            }
        }


    }









}

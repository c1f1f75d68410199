package app.remoteconfig

import app.data.repository.CategoryRepository
import app.data.repository.CollectionRepository
import app.session.SessionManager
import app.settings.AppSettings
import app.util.AppUtils2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import common.functional.Error
import common.functional.Result
import logging.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class LoadRemoteConfigUseCase {

    /**
     * Bridges the fetch task's completion into a suspended caller. Each branch resumes the
     * continuation exactly once, because a second resume would throw IllegalStateException.
     */
    private class RemoteConfigFetchListener<TResult> : OnCompleteListener<TResult> {

        private val continuation: CancellableContinuation<String>
        private val settings: AppSettings
        private val country: String

        constructor(continuation: CancellableContinuation<String>, settings: AppSettings, country: String) {
            this.continuation = continuation
            this.settings = settings
            this.country = country
        }

        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful) {
                // On success, the value comes from the "configs" key built by
                // AppUtils2.baseRemoteKey.
                continuation.resume(
                    FirebaseRemoteConfig.getInstance()
                        .getString(AppUtils2.baseRemoteKey("configs"))
                )
            } else {
                // On fetch failure: empty config for server 2 in SG, otherwise the "default_" key
                if (settings.isActiveServer2 && country == "SG") {
                    continuation.resume("")
                } else {
                    continuation.resume(
                        FirebaseRemoteConfig.getInstance()
                            .getString("default_" + AppUtils2.baseRemoteKey("configs"))
                    )
                }
            }
        }

    }

    private class CategoryTaskHandler(
        private val scope: CoroutineScope,
        private val sessionManager: SessionManager,
        private val useCase: LoadRemoteConfigUseCase
    ) : (Result<Error, List<ObjectCateJson.Category>>) -> Unit {
        override fun invoke(
            task: Result<Error, List<ObjectCateJson.Category>>,
        ) {
            // Both branches return the Job from launch as Any, so they share one result type for
            // fold.
            task.fold(
                CategoryFailureHandler(scope, sessionManager, useCase),
                CategorySuccessHandler(scope, sessionManager, useCase)
            )
        }

        private class CategoryFailureHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (Error) -> Any {
            override fun invoke(it: Error): Any {
                Logger.error("Failed get list Category")
                return scope.launch {
                    // The emptiness check runs inside the launched coroutine, so it sees the
                    // categories as they are when the coroutine starts, not when the result
                    // arrived. Categories that are already loaded are never replaced.
                    if (sessionManager.categories.isEmpty())
                        useCase.categoryRepositoryOf().getLocalRingtones()
                }
            }
        }

        private class CategorySuccessHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (List<ObjectCateJson.Category>) -> Any {
            override fun invoke(result: List<ObjectCateJson.Category>): Any {
                // An empty but successful list is handled like a failure: it falls back to
                // getLocalRingtones. Without this, the category list could stay empty.
                if (result.isNotEmpty()) {
                    Logger.info("Success get list Category: ${result.size}")
                    return scope.launch {
                        if (sessionManager.categories.isEmpty())
                            // The coroutine's own scope is passed in, so any work the repository
                            // starts from it is a child of this Job.
                            useCase.categoryRepositoryOf().setListCategoryData(result, this)
                    }
                } else {
                    Logger.info("makeListCategoriesTop")
                    return scope.launch {
                        if (sessionManager.categories.isEmpty())
                            useCase.categoryRepositoryOf().getLocalRingtones()
                    }
                }
            }
        }
    }

    /**
     * A failure is only logged. The session's apps stay as they were.
     */
    private object MoreAppTaskHandler: (Result<Error, List<AppResponse.App>>) -> Unit {
        override fun invoke(
            it: Result<Error, List<AppResponse.App>>,
        ) {
            it.fold(
                MoreAppFailureHandler,
                MoreAppSuccessHandler
            )
        }

        object MoreAppFailureHandler : (Error) -> Unit {
            override fun invoke(it: Error) {
                Logger.info("Failed to get More App")
            }
        }

        object MoreAppSuccessHandler : (List<AppResponse.App>) -> Unit  {
            override fun invoke(apps: List<AppResponse.App>) {
                // An empty result leaves the previous app list in place instead of clearing it.
                // This handler uses the SessionManager singleton rather than an injected instance.
                if (!apps.isEmpty())
                    SessionManager.getInstance().apps = apps
            }
        }
    }

    private class CollectionTaskHandler(
        private val scope: CoroutineScope,
        private val sessionManager: SessionManager,
        private val useCase: LoadRemoteConfigUseCase
    ) : (Result<Error, List<ObjectCollection.Collection>>) -> Unit {
        override fun invoke(task: Result<Error, List<ObjectCollection.Collection>>) {
            task.fold(
                CollectionFailureHandler(scope, sessionManager, useCase),
                CollectionSuccessHandler(scope, sessionManager, useCase)
            )
        }

        private class CollectionFailureHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (Error) -> Any {
            override fun invoke(it: Error): Any {
                Logger.error("Failed get list Collection")
                return scope.launch {
                    // This follows the same rule as categories: the collection fallback only runs
                    // while the playlist is still empty when the coroutine starts.
                    if (sessionManager.playlist.isEmpty())
                        useCase.collectionRepositoryOf().getCollectionRingtones()
                }
            }
        }

        private class CollectionSuccessHandler(
            private val scope: CoroutineScope,
            private val sessionManager: SessionManager,
            private val useCase: LoadRemoteConfigUseCase
        ) : (List<ObjectCollection.Collection>) -> Any {
            override fun invoke(result: List<ObjectCollection.Collection>): Any {
                // An empty successful result falls back to getCollectionRingtones, just as a
                // failure does.
                if (result.isNotEmpty()) {
                    Logger.info("Success get list Collection: ${result.size}")
                    return scope.launch {
                        if (sessionManager.playlist.isEmpty())
                            useCase.collectionRepositoryOf().saveCollections(result, this)
                    }
                } else {
                    Logger.info("makeListCollectionHome")
                    return scope.launch {
                        if (sessionManager.playlist.isEmpty())
                            useCase.collectionRepositoryOf().getCollectionRingtones()
                    }
                }
            }
        }
    }

    /**
     * Each config failure triggers another homepage pass and also increments the session counter.
     */
    private class ConfigRetryFailureHandler(
        private val useCase: LoadRemoteConfigUseCase,
        private val sessionManager: SessionManager
    ) : (Error) -> Unit {
        override fun invoke(failure: Error) {
            Logger.error("Failed and call Retry to getHomeRingtoneByUseCase processAfterSaveConfig")
            // The homepage pass runs before the counter is incremented, so during this call the
            // counter still holds its value from before this failure.
            useCase.processHomepageOf()
            sessionManager.incrementCounter()
        }
    }

    private fun categoryRepositoryOf(): CategoryRepository {
        TODO()
    }

    private fun collectionRepositoryOf(): CollectionRepository {
        TODO()
    }

    private fun processHomepageOf() {
        TODO()
    }
}

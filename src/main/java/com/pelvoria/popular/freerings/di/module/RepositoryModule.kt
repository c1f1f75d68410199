/*
 * Binds each repository interface to an implementation built over the shared ApiRepository. Three
 * of them also take a DAO, and LocalDataSource takes only the Application. Provider names do not
 * always match what they return, so the return type is the guide. RingtoneRepository is an import
 * alias for app.data.repository.RingtoneDao, a different type from the dao.RingtoneDao taken as a
 * parameter. Nothing here keeps the results, so any sharing depends on the caller.
 */
package com.pelvoria.popular.freerings.di.module

import android.app.Application
import ringtone.api.ApiRepository
import dao.RingtoneDao
import data.db.dao.SuggestionDao
import app.data.repository.CategoryRepository
import app.data.repository.CategoryRepositoryImpl
import app.data.repository.CollectionRepository
import app.data.repository.CollectionRepositoryImpl
import app.data.repository.ProfileRepositoryImpl
import app.data.repository.DownloadRepositoryImpl
import app.data.repository.FeedbackRepository
import app.data.repository.HomeRepository
import app.data.repository.LocalDataSource
import app.data.repository.MoreAppRepository
import app.data.repository.MoreAppRepositoryImpl
import app.data.repository.OriginStorageRepository
import app.data.repository.OriginStorageRepositoryImpl
import app.data.repository.RegisterRepository
import app.data.repository.RingtoneDao as RingtoneRepository
import app.data.repository.RingtoneRepositoryImpl
import app.data.repository.RingtoneSetter
import app.data.repository.RingtoneSetter2
import app.data.repository.SearchRepository
import app.data.repository.SuggestRepositoryImpl
import app.data.repository.SuggestionRepository
import app.data.repository.SearchRepositoryImpl

class RepositoryModule {

    /**
     * Returns the FeedbackRepository binding, built by HomeRepository over the API client.
     */
    fun provideHomeRepository(apiClient: ApiRepository): FeedbackRepository {
        return HomeRepository(apiClient)
    }

    /**
     * Returns RingtoneSetter as DownloadRepositoryImpl, which takes the same dao.RingtoneDao type
     * as the RingtoneRepositoryImpl from provideLocalRingtoneRepository.
     */
    fun provideRingtoneRepository(apiClient: ApiRepository, ringtoneDao: RingtoneDao): RingtoneSetter {
        return DownloadRepositoryImpl(apiClient, ringtoneDao)
    }

    fun provideCategoryRepository(apiClient: ApiRepository): CategoryRepository {
        return CategoryRepositoryImpl(apiClient)
    }

    /**
     * Returns CollectionRepository; the SearchRepository binding comes from provideUserRepository.
     */
    fun provideSearchRepository(apiClient: ApiRepository): CollectionRepository {
        return CollectionRepositoryImpl(apiClient)
    }

    /**
     * Returns MoreAppRepository, built as MoreAppRepositoryImpl over the API client.
     */
    fun provideDetailRepository(apiClient: ApiRepository): MoreAppRepository {
        return MoreAppRepositoryImpl(apiClient)
    }

    /**
     * Returns OriginStorageRepository, built as OriginStorageRepositoryImpl over the API client.
     */
    fun provideFavoriteRepository(apiClient: ApiRepository): OriginStorageRepository {
        return OriginStorageRepositoryImpl(apiClient)
    }

    /**
     * RegisterRepository is served by ProfileRepositoryImpl (register and login), whatever the
     * method name says.
     */
    fun provideDownloadRepository(apiClient: ApiRepository): RegisterRepository {
        return ProfileRepositoryImpl(apiClient)
    }

    /**
     * Returns the aliased app.data.repository.RingtoneDao type, built from the API client and the
     * database DAO.
     */
    fun provideLocalRingtoneRepository(
        apiClient: ApiRepository,
        ringtoneDao: RingtoneDao
    ): RingtoneRepository {
        return RingtoneRepositoryImpl(apiClient, ringtoneDao)
    }
    /**
     * SearchRepository is served by SearchRepositoryImpl.
     */
    fun provideUserRepository(apiClient: ApiRepository): SearchRepository {
        return SearchRepositoryImpl(apiClient)
    }


    /**
     * SuggestRepositoryImpl gets both the API client and the SuggestionDao.
     */
    fun provideSuggestionRepository(apiClient: ApiRepository,suggestionDao: SuggestionDao): SuggestionRepository {
        return SuggestRepositoryImpl(apiClient,suggestionDao)
    }

    /**
     * This is the only binding with no API client: LocalDataSource is built from the Application
     * alone and returned as RingtoneSetter2.
     */
    fun provideLocalDataSource(context: Application): RingtoneSetter2 {
        return LocalDataSource(context)
    }

}

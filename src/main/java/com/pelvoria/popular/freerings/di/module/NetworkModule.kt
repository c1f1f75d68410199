/*
 * Builds the HTTP stack as a chain. The AppDatabase yields the CacheDao, which feeds an
 * interceptor on the OkHttpClient. The client backs Retrofit, Retrofit creates RingtoneApi, and
 * ApiRepository wraps that API, so each step needs the output of the one before.
 */
package com.pelvoria.popular.freerings.di.module

import ringtone.api.ApiRepository
import app.cache.CacheInterceptor
import com.pelvoria.popular.freerings.data.db.AppDatabase
import data.db.dao.CacheDao
import network.ApiCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ringtone.api.RingtoneApi

object NetworkModule {


    fun provideOkHttpClient(cacheDao: CacheDao): OkHttpClient {

        return OkHttpClient.Builder()
            .addInterceptor(CacheInterceptor(cacheDao))
            .build()
    }

    fun provideRetrofit(okHttpClient: OkHttpClient) :Retrofit{
        val retrofit =  Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://api.example/minringtone/rest/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create().asLenient())
            .addCallAdapterFactory(ApiCallAdapterFactory.create())
            .build()

        return retrofit
    }

    fun provideCacheDao(database: AppDatabase): CacheDao {
        return database.cacheDao()
    }

    fun provideApiClient(apiService: RingtoneApi): ApiRepository {
        return ApiRepository(apiService)
    }

    fun provideApiService(retrofit: Retrofit): RingtoneApi {
        return retrofit.create(RingtoneApi::class.java)
    }
}

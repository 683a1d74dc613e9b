package com.calberio.repository.core.api

import com.calberio.repository.core.util.getStoredServerAddress
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The HTTP client and the Retrofit instance of the app's backend. */
val apiModule = module {
    single { OkHttpClient.Builder().build() }
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(getStoredServerAddress(get(), get()))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

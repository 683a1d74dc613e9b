package com.calberio.repository.core.api

import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.repository.core.util.getStoredServerAddress
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The HTTP client and the Retrofit instance of the app's backend. */
val apiModule = module {
    // Requests carry the current token; a 401 gets them a fresh one (the user's, else the app's public one).
    single {
        OkHttpClient.Builder()
            .addInterceptor(get<TokenInterceptor>())
            .authenticator(get<TokenAuthenticator>())
            .build()
    }
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(getStoredServerAddress(get(), get()))
            .client(get())
            // Answers come back on the main thread (Retrofit only finds that itself on Dalvik).
            .callbackExecutor(ContextCompat.getMainExecutor(androidContext()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

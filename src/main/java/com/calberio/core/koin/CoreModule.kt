/*
 * Declares the core Koin singletons: layouts sources and repository, network repository, token
 * repository with its authenticator and interceptor, user session, and the MaaS service and
 * repository. The layouts, network and MaaS services are created from a Retrofit instance taken
 * from Koin, so that instance must be declared in another loaded module. Each single is built on
 * first request and then shared.
 */
package com.calberio.core.koin

import com.calberio.core.R
import com.calberio.core.data.session.UserSession
import com.calberio.core.feature.maas.DefaultMaasRepository
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.maas.MaasService
import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.TokenService
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.data.transport.NetworkService
import com.calberio.repository.core.layouts.data.DefaultLayoutsRepository
import com.calberio.repository.core.layouts.data.LayoutsLocalDataSource
import com.calberio.repository.core.layouts.data.LayoutsRemoteDataSource
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.repository.core.layouts.data.LayoutsService
import com.calberio.repository.core.util.getStoredServerAddress
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The core data layer: layouts, network, tokens, session, and the MaaS backend. */
val coreModule = module {
    single { get<Retrofit>().create(LayoutsService::class.java) }
    single { LayoutsRemoteDataSource(get()) }
    single { LayoutsLocalDataSource(Gson(), androidContext().assets, get()) }
    single<LayoutsRepository> { DefaultLayoutsRepository(get(), get()) }

    single { NetworkRepository(get<Retrofit>().create(NetworkService::class.java), get()) }

    // The token endpoint gets a client of its own: the shared one refreshes tokens through it.
    single {
        // The base URL is read once, from the stored server address, when this single is first
        // created.
        val tokenService = Retrofit.Builder()
            .baseUrl(getStoredServerAddress(get(), get()))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TokenService::class.java)
        // The client id and secret come from this module's string resources.
        TokenRepository(
            tokenService,
            get(),
            androidContext().getString(R.string.api_client_id),
            androidContext().getString(R.string.api_client_secret)
        )
    }
    single { TokenAuthenticator(get(), androidContext()) }
    single { TokenInterceptor(get(), androidContext()) }
    single { UserSession(get()) }

    // Created from the shared Retrofit, so its relative routes resolve against that instance's
    // base URL and go through its client.
    single { get<Retrofit>().create(MaasService::class.java) }
    single<MaasRepository> { DefaultMaasRepository(get()) }
}

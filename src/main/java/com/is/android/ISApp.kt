/*
 * Application class that records itself as the process-wide context holder and starts Koin with
 * every module in appModules. onCreate sets instance before anything else, so getAppContext works
 * only once onCreate has run. Before that, the lateinit field throws. The class also supplies
 * WorkManager's configuration, and appModule registers shared singletons that the other modules
 * resolve.
 */
package com.`is`.android

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.core.koin.coreModule
import com.`is`.android.views.mainActivityModule
import com.`is`.android.views.menu.koin.menuModule
import com.`is`.android.views.rocket.koin.rocketModule
import com.`is`.android.domain.actions.maasActionsModule
import androidx.work.Configuration
import androidx.work.WorkManager
import com.calberio.authentication.koin.documentsModule
import com.calberio.mticket.externalticketing.koin.externalTicketingModule
import com.calberio.route.koin.routeModule
import com.calberio.route.koin.journeySettingsModule
import com.`is`.android.views.settings.general.settingsModule
import com.calberio.route.koin.journeyTargetModule
import com.`is`.android.views.authentication.authenticationModule as authenticationFlowModule
import com.`is`.android.views.launchnews.launchNewsModule
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.homearoundme.di.homeAroundMeModule
import com.calberio.homearoundme.di.locationModule
import com.calberio.repository.core.api.apiModule
import com.calberio.ridesharing.legacy.ads.adsModule
import com.calberio.authentication.koin.authenticationModule
import com.calberio.repository.authentication.authenticationRepositoryModule
import com.calberio.repository.ridesharing.ridesharingRepositoryModule
import com.calberio.ridesharing.koin.rideSharingModule
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The application: keeps its context for the Java callers and starts Koin with the app's modules.
 */
class ISApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set first, so code reached from Koin definitions can already call getAppContext.
        instance = this
        // A test's earlier application may have left Koin running.
        stopKoin()
        startKoin {
            // This makes the application available to androidContext() inside every module
            // definition, such as those of appModule.
            androidContext(this@ISApp)
            modules(appModules)
        }
    }

    /** WorkManager starts on demand with this configuration (no start-up provider in the manifest). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        // Reading this before onCreate throws UninitializedPropertyAccessException. So
        // getAppContext cannot run earlier, for example from a ContentProvider, which starts
        // before Application.onCreate.
        private lateinit var instance: ISApp

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** What the whole app shares: settings, resources, the served network, analytics. */
        val appModule = module {
            // Each single is created once, the first time its type is resolved, and is shared
            // after that.
            single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
            single { androidContext().resources }
            // The network configuration is read from the app's assets the first time
            // AppNetworkManager is resolved. Contents and Parameters reach it through
            // KoinJavaComponent.
            single { AppNetworkManager(AppNetwork.fromAsset(androidContext())) }
            single { SDKTagManager() }
            single { CoroutinesDispatcherProvider() }
            single { WorkManager.getInstance(androidContext()) }
        }

        // This is the list passed to startKoin, so a module left out of it leaves its definitions
        // unresolvable at runtime.
        val appModules = listOf(
            appModule,
            apiModule,
            coreModule,
            maasActionsModule,
            adsModule,
            locationModule,
            homeAroundMeModule,
            authenticationModule,
            authenticationRepositoryModule,
            ridesharingRepositoryModule,
            rideSharingModule,
            routeModule,
            journeyTargetModule,
            documentsModule,
            externalTicketingModule,
            launchNewsModule,
            authenticationFlowModule,
            mainActivityModule,
            menuModule,
            rocketModule,
            settingsModule,
            journeySettingsModule,
        )
    }
}

/*
 * Declares the Koin module that builds the main screen's view model and its collaborators. The two
 * delegates and NotificationCountUpdater are singletons shared by every injection, while the use
 * cases registered here are factories created anew per request. The main view model resolves each
 * dependency first, then passes them positionally, so the argument order must match its
 * constructor. BottomMenuViewModel is registered with no dependencies and is the type
 * BottomMenuViewModelProvider looks up.
 */
package com.`is`.android.views

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.work.WorkManager
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.feature.interop.maaspro.CheckRealmSettingsFreshnessUseCase
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.domain.layout.CheckLayoutFreshnessUseCase
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import com.`is`.android.domain.usecases.CheckDataUseCase
import com.`is`.android.domain.usecases.GetIfLocalNetworkExistUseCase
import com.`is`.android.infrastructure.fcm.UpdatePushTokenUseCase
import com.`is`.android.views.favorites.ClearFavoritesAndMigrateLines
import com.`is`.android.views.menu.domain.GetMenuUseCase
import com.`is`.android.views.bottommenu.BottomMenuViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityModule = module {
    single<StartFlowDelegate> { StartFlowDelegate(get()) }
    single<ResourcesDelegate> { ResourcesDelegate(get()) }
    factory<GetIfLocalNetworkExistUseCase> { GetIfLocalNetworkExistUseCase(get()) }
    // This block runs only when the view model is requested, so each type fetched with get must be
    // registered in a loaded module by then, or resolution throws.
    viewModel {
        val resources = get<Resources>()
        val startFlowDelegate = get<StartFlowDelegate>()
        val resourcesDelegate = get<ResourcesDelegate>()
        val workManager = get<WorkManager>()
        val sdkTagManager = get<SDKTagManager>()
        val notificationCountUpdater = get<NotificationCountUpdater>()
        val getMenuUseCase = get<GetMenuUseCase>()
        val updatePushTokenUseCase = get<UpdatePushTokenUseCase>()
        val clearFavoritesAndMigrateLines = get<ClearFavoritesAndMigrateLines>()
        val checkLayoutFreshnessUseCase = get<CheckLayoutFreshnessUseCase>()
        // may be absent from the graph
        val checkRealmSettingsFreshnessUseCase = getOrNull<CheckRealmSettingsFreshnessUseCase>()
        val fusedLocationClient = get<FusedLocationClient>()
        val sharedPreferences = get<SharedPreferences>()
        // checkRealmSettingsFreshnessUseCase may be null here, so the matching constructor
        // parameter must accept a nullable value.
        MainActivityViewModel(
            resources,
            startFlowDelegate,
            resourcesDelegate,
            notificationCountUpdater,
            getMenuUseCase,
            sdkTagManager,
            fusedLocationClient,
            workManager,
            updatePushTokenUseCase,
            checkLayoutFreshnessUseCase,
            checkRealmSettingsFreshnessUseCase,
            clearFavoritesAndMigrateLines,
            sharedPreferences,
        )
    }
    factory<CheckDataUseCase> { CheckDataUseCase(get()) }
    factory<CheckLayoutFreshnessUseCase> { CheckLayoutFreshnessUseCase(get()) }
    factory<AppShortcutIntentHandler> { AppShortcutIntentHandler(get()) }
    // A single instance means the view model and every other injectee share the same object and
    // its state.
    single { NotificationCountUpdater() }
    factory { UpdatePushTokenUseCase(get()) }
    factory { ClearFavoritesAndMigrateLines(get()) }
    viewModel { BottomMenuViewModel() }
}

/*
 * Holds the main screen's state for the activity: the welcome texts read once from the resources
 * delegate, a disruptions badge state fed by the notification count flow, and a layoutsChanged
 * flag. The activity observes that flag to show its restart alert. checkFreshness runs on each
 * resume and can only raise the flag, never lower it, so once set it stays true for the life of
 * the view model.
 */
package com.`is`.android.views

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.feature.interop.maaspro.CheckRealmSettingsFreshnessUseCase
import com.calberio.log.Timber
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.domain.layout.CheckLayoutFreshnessUseCase
import com.`is`.android.infrastructure.fcm.UpdatePushTokenUseCase
import com.`is`.android.views.favorites.ClearFavoritesAndMigrateLines
import com.`is`.android.views.menu.domain.GetMenuUseCase
import com.ncapdevi.fragnav.NotificationState
import kotlinx.coroutines.launch

/**
 * The main screen's state: the disruptions badge, and whether the layouts the screens were built
 * on changed on the backend (then the app must restart).
 */
class MainActivityViewModel(
    resources: Resources,
    startFlowDelegate: StartFlowDelegate,
    resourcesDelegate: ResourcesDelegate,
    notificationCountUpdater: NotificationCountUpdater,
    getMenuUseCase: GetMenuUseCase,
    val sdkTagManager: SDKTagManager,
    fusedLocationClient: FusedLocationClient,
    workManager: WorkManager,
    updatePushTokenUseCase: UpdatePushTokenUseCase,
    private val checkLayoutFreshnessUseCase: CheckLayoutFreshnessUseCase,
    private val checkRealmSettingsFreshnessUseCase: CheckRealmSettingsFreshnessUseCase?,
    clearFavoritesAndMigrateLines: ClearFavoritesAndMigrateLines,
    sharedPreferences: SharedPreferences
) : ViewModel() {

    val welcomeResources: WelcomeResources = resourcesDelegate.welcomeResources

    /**
     * asLiveData collects the updater's flow only while the LiveData has an active observer, so
     * the badge follows the activity's started state.
     */
    val notificationState: LiveData<NotificationState> = notificationCountUpdater().asLiveData()

    /**
     * Starts false; observers get this initial false and ignore it.
     */
    private val _layoutsChanged = MutableLiveData(false)
    /**
     * Exposed read-only so that only checkFreshness can change it.
     */
    val layoutsChanged: LiveData<Boolean> get() = _layoutsChanged

    /** Called each time the main screen comes back: re-reads the layouts and the realm settings. */
    fun checkFreshness() {
        // viewModelScope cancels a check still running when the view model is cleared.
        viewModelScope.launch {
            try {
                // The layout check runs first, so if it throws, the realm check is skipped for
                // that round. A false result leaves an earlier true in place.
                if (checkLayoutFreshnessUseCase()) _layoutsChanged.value = true
                // The use case is nullable; when none is provided, only the layouts are checked.
                checkRealmSettingsFreshnessUseCase?.invoke()
            } catch (e: Exception) {
                // Failures are only logged; the next resume tries again.
                Timber.w(e)
            }
        }
    }
}

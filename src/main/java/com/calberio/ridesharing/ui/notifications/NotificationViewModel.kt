/*
 * Holds the screen's list of ridesharing notifications in LiveData and rebuilds that list after
 * each read or archive use-case call. The list loads once at construction, then reloads with fetch
 * set to true whenever a local broadcast with the refresh action arrives. The receiver is
 * registered in init and unregistered in onCleared, so it lives exactly as long as the ViewModel.
 * Each read or archive method publishes a newly built list instead of editing the current one, and
 * bulk archive keeps only the notifications whose call failed.
 */
package com.calberio.ridesharing.ui.notifications

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.ridesharing.domain.ArchiveNotificationUseCase
import com.calberio.ridesharing.domain.GetRidesharingNotificationsUseCase
import com.calberio.ridesharing.domain.ReadNotificationUseCase
import com.calberio.ridesharing.domain.ReadNotificationsUseCase
import com.`is`.android.domain.notification.Notification
import com.`is`.android.sharedextensions.replace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NotificationViewModel(
    private val application: Application,
    private val getRidesharingNotifications: GetRidesharingNotificationsUseCase,
    private val readAllNotifications: ReadNotificationsUseCase,
    private val readNotificationById: ReadNotificationUseCase,
    private val archiveRidesharingNotifications: ArchiveNotificationUseCase
) : ViewModel() {

    /**
     * Every broadcast delivered here starts a forced reload; the intent's extras and action are
     * not inspected.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fetchNotification()
        }
    }

    /**
     * Passed to task by getNotifications and readNotifications only; readNotification,
     * archiveNotification and archiveNotifications leave it untouched.
     */
    private var _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _notificationsLiveData = MutableLiveData<List<Notification>>()
    val notificationsLiveData: LiveData<List<Notification>>
        get() = _notificationsLiveData

    /**
     * The first load starts before the receiver is registered, so a refresh broadcast arriving
     * during that load starts a second, forced request.
     */
    init {
        getNotifications()
        LocalBroadcastManager.getInstance(application)
            .registerReceiver(notificationReceiver, IntentFilter("notification-refresh-action"))
    }

    override fun onCleared() {
        LocalBroadcastManager.getInstance(application).unregisterReceiver(notificationReceiver)
    }

    fun fetchNotification() = getNotifications(true)

    /**
     * fetch is false only for the initial load from init; fetchNotification is the one caller
     * passing true.
     */
    private fun getNotifications(fetch: Boolean = false) {
        viewModelScope.task(isLoading = _isLoading) {
            request {
                getRidesharingNotifications(fetch)
            }
            success {
                _notificationsLiveData.value = it
            }
        }
    }

    fun readNotifications() {
        // A null or empty list means no request is made; otherwise the marked copies are built
        // from this snapshot taken before the request, not from the list current at success time.
        notificationsLiveData.value?.let { data ->
            if (data.isEmpty()) return

            viewModelScope.task(isLoading = _isLoading) {
                request {
                    readAllNotifications()
                }
                success {
                    val readNotifications = mutableListOf<Notification>()
                    data.forEach { notification ->
                        readNotifications += notification.copy(notification).apply {
                            read = true
                        }
                    }
                    _notificationsLiveData.value = readNotifications
                }
            }
        }
    }

    fun archiveNotifications() {
        notificationsLiveData.value?.let { notifications ->
            if (notifications.isEmpty()) return

            // For example, with three notifications where only the second archive call fails,
            // calls go out for all three in order and at i = 2 the list becomes just the second
            // one.
            val size = notifications.size
            // Calls run one after another on the IO dispatcher, while each result is handled on
            // Main so the failed list and the LiveData are written from the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                if (size > 0) {
                    val failed = mutableListOf<Notification>()
                    for (i in 0 until size) {
                        archiveRidesharingNotifications(notifications[i].id).also {
                            withContext(Dispatchers.Main) {
                                if (it is Result.Success) {
                                    // An archived notification is left out of the list
                                } else {
                                    // A failure is logged, the notification stays in the list and
                                    // the loop moves on to the next id.
                                    failed += notifications[i]
                                    Timber.d("Deleting notification is failed ${notifications[i].id}")
                                }
                                // Once the last notification has been handled, only the ones that
                                // failed remain in the list
                                if (i == size - 1) _notificationsLiveData.value = failed.toList()
                            }
                        }
                    }
                }
            }
        }
    }

    fun readNotification(notification: Notification) {
        viewModelScope.task {
            request {
                readNotificationById(notification.id)
            }
            success {
                val localNotification = notification.copy(notification).apply {
                    read = true
                }
                // replace is given the marked copy and a predicate on matching id; if the current
                // value is null, it stays null.
                _notificationsLiveData.value = _notificationsLiveData.value?.replace(localNotification) {
                    it.id == localNotification.id
                }
            }
        }
    }

    fun archiveNotification(notification: Notification) {
        // Snapshot taken before the request; on success the new list is this snapshot without the
        // archived id, or empty if the snapshot was null.
        val value = notificationsLiveData.value
        viewModelScope.task {
            request {
                archiveRidesharingNotifications(notification.id)
            }
            success {
                val notifications = mutableListOf<Notification>()
                value?.forEach {
                    if (it.id != notification.id) {
                        notifications += it
                    }
                }
                _notificationsLiveData.value = notifications
            }
        }
    }
}

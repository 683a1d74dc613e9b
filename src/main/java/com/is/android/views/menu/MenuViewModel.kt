/*
 * Builds the menu list that a screen observes and keeps it current. At construction the list is
 * loaded either once (configuration version 1) or from a flow (version 2). Every edit goes through
 * updateMenuItemList, which copies _initialList on the main dispatcher, applies the edit, stores
 * the copy back and publishes it to _list. A notification-count flow patches a disruptions
 * counter. When authentication is on, a user flow swaps the user card and ride-sharing counter,
 * but only after the list is non-empty.
 */
package com.`is`.android.views.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrElse
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.domain.usecases.GetUnreadNotificationCountUseCase
import com.`is`.android.views.accountforwardmenu.GetAccountForwardMenuUseCase
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.menu.data.model.getTarget
import com.`is`.android.views.menu.domain.DisplayContactsPickerUseCase
import com.`is`.android.views.menu.domain.GetMenuUseCase
import com.`is`.android.views.menu.domain.StartPhoneCallUseCase
import com.ncapdevi.fragnav.NotificationState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MenuViewModel(
	getMenuItems: GetMenuUseCase,
	getAccountForwardMenuUseCase: GetAccountForwardMenuUseCase,
	notificationCountUpdater: NotificationCountUpdater,
	val networkManager: AppNetworkManager,
	val sdkTagManager: SDKTagManager,
	val displayContacts: DisplayContactsPickerUseCase,
	val startPhoneCall: StartPhoneCallUseCase,
	internal val context: Context,
	private val getUser: GetUserUseCase,
	private val menuItemHandler: MenuItemHandler,
	private val logout: LogOutUserUseCase?,
	private val getNotificationCount: GetUnreadNotificationCountUseCase,
	private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

	internal var _isUserLoggedIn = false
	/**
	 * True when either login feature is enabled; if the demo-only flag is set, demo mode must also
	 * be on. Computed once on first use.
	 */
	private val hasAuthentication: Boolean by lazy {
		(context.hasFeature(Feature.Authentication, false) || Parameters.hasLoginFeature(context)) &&
			if (context.resources.getBoolean(R.bool.has_login_feature_in_demo_mode_only)) Parameters.isDemoMode(
				context
			) else true
	}

	/**
	 * Working copy of the menu; each update starts from it and writes back to it, so patches such
	 * as counters build on one another.
	 */
	internal var _initialList = listOf<MenuItem>()

	private val menuVersion: Int = context.resources.getInteger(R.integer.menu_configuration_version)

	private val _list = MediatorLiveData<List<MenuItem>>().apply {
		// Dispatched, so the list is published once _list is assigned.
		viewModelScope.launch(dispatcherProvider.main) {
			when (menuVersion) {
				// Inserting the header at index 0 moves the first loaded item to index 1, and a
				// Card there gets the accent. For example, [A, B] becomes [Header, A(accent), B].
				1 -> getMenuItems(menuVersion).toMutableList().apply {
					add(0, MenuItem.Header())
					(getOrNull(1) as? MenuItem.Card)?.copy(showAccent = true)?.also {
						set(1, it)
					}
				}.also {
					_initialList = it
				}.run { updateMenuItemList() }
				// Each distinct emission replaces the whole working list and republishes it, so
				// counters and user cards patched into the previous list are dropped. Any version
				// other than 1 or 2 leaves _list without a value.
				2 -> getAccountForwardMenuUseCase(context, menuVersion)
					.distinctUntilChanged()
					.onEach {
						_initialList = it
						updateMenuItemList()
					}
					.launchIn(this)
			}
		}
	}
	val list: LiveData<List<MenuItem>>
		get() = _list
	val isUserLoggedIn: Boolean get() = _isUserLoggedIn

	init {
		// Each notification state rewrites the counter of the disruptions card for the rest of the
		// ViewModel's life.
		notificationCountUpdater()
			.onEach { updateDisruptionsWithCount(it) }
			.launchIn(viewModelScope)
		listenToUserStatus()
	}

	/**
	 * Hidden maps to 0, Dot to 1 and Number to its value. Only the first Card marked TRAFFIC_INFO
	 * or DISRUPTIONS changes; with none, the list is republished unchanged.
	 */
	private suspend fun updateDisruptionsWithCount(state: NotificationState) {
		updateMenuItemList { list ->
			list.firstOrNull {
				it is MenuItem.Card && listOf(MenuIdentifier.TRAFFIC_INFO, MenuIdentifier.DISRUPTIONS)
					.contains(it.menuIdentifier)
			}?.also { menuItem ->
				(menuItem as MenuItem.Card).target.copy(
					counterCount = when (state) {
						is NotificationState.Hidden -> 0
						is NotificationState.Dot -> 1
						is NotificationState.Number -> state.value
					}
				).also {
					list[list.indexOf(menuItem)] = menuItem.copy(target = it)
				}
			}
		}
	}

	/**
	 * Running on main serializes edits to _initialList and satisfies the main-thread rule for
	 * setting LiveData.value. The default no-op edit just republishes.
	 */
	private suspend fun updateMenuItemList(changes: suspend (MutableList<MenuItem>) -> Unit = {}): List<MenuItem> =
		withContext(dispatcherProvider.main) {
			_initialList.toMutableList().apply {
				changes(this)
			}.also { updatedList ->
				_initialList = updatedList
				_list.value = updatedList
			}
		}

	private fun listenToUserStatus() {
		// Without authentication no user card is swapped and isUserLoggedIn stays false.
		if (!hasAuthentication) {
			return
		}
		viewModelScope.launch(dispatcherProvider.io) {
			// The user's card is replaced in the menu's list: the list is built first (a counter
			// published before it holds an empty list).
			_list.asFlow().first { it.isNotEmpty() }
			// Failures are logged and swallowed so one bad emission doesn't end collection.
			// CancellationException is rethrown so the collection still stops when viewModelScope
			// is cancelled.
			getUser().collect {
				try {
					if (it == null) {
						updateListWhenUserNotLogged()
					} else {
						updateListWhenUserLoggedIn(it.imageUrl, it.fullName)
					}
					// Caught on its own so a failed ride-sharing count doesn't undo the user card
					// already applied.
					try {
						if (context.resources.getBoolean(R.bool.has_ridesharing_features)) {
							updateListWithRideSharingNotificationCount(isUserLoggedIn = it != null)
						}
					} catch (e: Exception) {
						if (e is CancellationException) throw e
						Timber.w(e)
					}
				} catch (cancellationException: Exception) {
					if (cancellationException is CancellationException) throw cancellationException
					Timber.w(cancellationException)
				}
				// Set even when the list updates failed, so it reflects the user flow rather than
				// the menu.
				_isUserLoggedIn = it != null
			}
		}
	}

	internal suspend fun updateListWhenUserLoggedIn(imageUrl: String?, name: String?) {
		updateMenuItemList {
			// For each app flavor, the associated menuIdentifier linked to the target won't be da same.
			// So, replace it by creating a new one and adding on it the actual app flavor name.
			val menuIdentifier = try {
				// Looks up a constant named after the network, such as LOGGED_USER_ followed by
				// the id. valueOf throws when none exists, and the base identifier is used
				// instead.
				MenuIdentifier.valueOf("${MenuIdentifier.LOGGED_USER.name}_${networkManager.id}")
			} catch (e: Exception) {
				MenuIdentifier.LOGGED_USER
			}
			val card = MenuItem.Card(
				id = "menu-user-item-id",
				menuIdentifier = menuIdentifier,
				target = menuIdentifier.getTarget(context, menuVersion, menuItemHandler, null),
				profilePicInfo = Pair(imageUrl, name),
				showAccent = true
			)

			// Only an existing card with this id is replaced; a list without one is left
			// unchanged, with nothing inserted.
			val item = it.firstOrNull { it.id == "menu-user-item-id" }
			if (item != null) {
				it[it.indexOf(item)] = card
			}
		}
	}

	/**
	 * Same replacement as the logged-in case, but the card carries no picture or name.
	 */
	internal suspend fun updateListWhenUserNotLogged() {
		updateMenuItemList {
			// For each app flavor, the associated menuIdentifier linked to the target won't be da same.
			// So, replace it by creating a new one and adding on it the actual app flavor name.
			val menuIdentifier = try {
				MenuIdentifier.valueOf("${MenuIdentifier.NOT_LOGGED_USER.name}_${networkManager.id}")
			} catch (e: Exception) {
				MenuIdentifier.NOT_LOGGED_USER
			}
			val card = MenuItem.Card(
				id = "menu-user-item-id",
				menuIdentifier = menuIdentifier,
				target = menuIdentifier.getTarget(context, menuVersion, menuItemHandler, null),
				showAccent = true
			)

			val item = it.firstOrNull { it.id == "menu-user-item-id" }
			if (item != null) {
				it[it.indexOf(item)] = card
			}
		}
	}

	internal suspend fun updateListWithRideSharingNotificationCount(isUserLoggedIn: Boolean) {
		// A count is fetched only for a logged-in user. An error result falls back to 0, as does a
		// logged-out user.
		val rideSharingCount = if (isUserLoggedIn) {
			getNotificationCount.invoke(false).let { result ->
				when (result) {
					is Result.Error -> result
					is Result.Success -> Result.Success(result.data.count)
				}
			}.getOrElse { 0 }.toInt()
		} else 0
		// The card is taken from the list being updated, on the main dispatcher.
		// It is then found in that list by equality.
		updateMenuItemList { list ->
			val item: MenuItem.Card? = list.filterIsInstance<MenuItem.Card>()
				.firstOrNull { it.menuIdentifier == MenuIdentifier.RIDE_SHARING }
			item?.let {
				// indexOf matches by equality, so the card just found resolves to its first equal
				// entry in the same list.
				list[list.indexOf(item)] = item.copy(
					target = item.target.copy(
						counterCount = rideSharingCount
					)
				)
			}

		}
	}

	fun logoutUser() {
		viewModelScope.launch {
			// When no logout use case is provided, the launched coroutine does nothing.
			logout?.invoke()
		}
	}
}

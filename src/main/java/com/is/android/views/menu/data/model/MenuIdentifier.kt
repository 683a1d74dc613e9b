/*
 * Lists every menu entry the app knows, each with its title string, icon and the class name of its
 * screen. GetMenuUseCase finds a constant by the exact "id" text through valueOf, so renaming a
 * constant makes entries with the old id fail and be skipped. getTarget keeps the destination only
 * when MenuItemHandler can load that class.
 */
package com.`is`.android.views.menu.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.`is`.android.R

/**
 * The entries json/menu.json may name (its "id"s). Each opens [destination], the class name of the
 * screen pushed on the main NavController; a null destination is handled by [com.`is`.android.views.menu.MenuItemHandler].
 */
enum class MenuIdentifier(@StringRes val title: Int, @DrawableRes val icon: Int, val destination: String?) {
    HOME(R.string.menu_item_home, R.drawable.ic_menu_item, "com.calberio.homearoundme.ui.home.HomeFragment"),
    SERVICES(R.string.menu_item_services, R.drawable.ic_menu_item, "com.is.android.views.rocket.ui.RocketHubFragment"),
    /**
     * A null destination gives MenuFragment no fragment, so tapping the entry shows the
     * unavailable toast.
     */
    TRAFFIC_INFO(R.string.menu_item_traffic_info, R.drawable.ic_menu_item, null),
    DISRUPTIONS(R.string.menu_item_disruptions, R.drawable.ic_menu_item, null),
    RIDE_SHARING(R.string.menu_item_ride_sharing, R.drawable.ic_menu_item, "com.calberio.ridesharing.legacy.ads.AdListFragment"),
    EVENTS(R.string.menu_item_events, R.drawable.ic_menu_item, "com.calberio.ridesharing.legacy.events.EventsTabView"),
    MY_JOURNEYS(R.string.menu_item_my_journeys, R.drawable.ic_menu_item, "com.is.android.views.userjourneys.UserJourneysFragment"),
    TICKETING(R.string.menu_item_ticketing, R.drawable.ic_menu_item, "com.calberio.mticket.externalticketing.view.ExternalTicketingFragment"),
    TRAVEL_OPTIONS(R.string.menu_item_travel_options, R.drawable.ic_menu_item, "com.calberio.route.ui.settings.JourneySettingsFragment"),
    SETTINGS(R.string.menu_item_settings, R.drawable.ic_menu_item, "com.is.android.views.settings.general.SettingsFragment"),
    /**
     * Both user entries contain the text LOGGED_USER, so GetMenuUseCase gives either one the user
     * card id.
     */
    LOGGED_USER(R.string.menu_item_my_profile, R.drawable.ic_menu_user, "com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileTabFragment"),
    NOT_LOGGED_USER(R.string.menu_item_login, R.drawable.ic_menu_user, "com.is.android.views.authentication.commons.AuthenticationFlowFragment"),
    MAAS_PRO_USER_MOBILITY(R.string.menu_item_profile_not_found, R.drawable.ic_menu_user, null),
    /**
     * MenuFragment checks for LOGOUT before anything else and logs out through its view model.
     */
    LOGOUT(R.string.menu_item_logout, R.drawable.ic_menu_item, null)
}

package com.calberio.core.util

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.NavController

/**
 * The app's optional features. Each one names its Koin module class: the feature is there when
 * that class is on the class path.
 */
object Feature {

    interface FeatureInfo {
        val name: String
        val preferenceName: String?
        val koinModule: String
    }

    object Authentication : FeatureInfo {
        override val name: String = "authentication"
        override val preferenceName: String? = null
        override val koinModule: String = "com.calberio.authentication.koin.AuthenticationModuleKt"
    }

    object Route : FeatureInfo {
        override val name: String = "route"
        override val preferenceName: String? = null
        override val koinModule: String = "com.calberio.route.koin.RouteModuleKt"
        const val ROUTE_FRAGMENT = "com.calberio.route.ui.RouteFragment"
        const val DESTINATION = "com.calberio.route.ui.RouteFragment.destination"
        const val ORIGIN = "com.calberio.route.ui.RouteFragment.origin"

        /**
         * Opens the route planner towards [destination] (from [origin], or from the user's
         * position when null). Throws when the route planner is not in the app.
         */
        fun startRoute(fragment: Fragment, destination: Parcelable, origin: Parcelable?) {
            val navController = (fragment.requireActivity() as NavController.Host).navController
            val routeFragment = Class.forName(ROUTE_FRAGMENT).newInstance() as Fragment
            routeFragment.arguments = bundleOf(DESTINATION to destination, ORIGIN to origin)
            navController.navigate(routeFragment)
        }
    }
}

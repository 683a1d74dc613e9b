package com.`is`.android.views.home.bottomsheet.adapter

/** A day of the current week ("yyyy-MM-dd") and how many ride-sharing journeys the user has on it. */
data class ActiveWeek(val day: String? = null, val journeyCount: Int = 0)

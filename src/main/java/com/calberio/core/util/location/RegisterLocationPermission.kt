package com.calberio.core.util.location

/** A screen that registers for the location-permission request. */
interface RegisterLocationPermission

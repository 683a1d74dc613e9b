/*
 * Pairs each tracked event constant with its human-readable name in value, spaced words with only
 * the first capitalised, unlike the constant names.
 */
package com.calberio.sdktagmanager.events

/**
 * The names of the tracked events.
 */
enum class Events(val value: String) {
    CREATE_ACCOUNT_PHONE("Create account phone"),
    RIDESHARING_CREATE_AD("Ridesharing create ad"),
    RIDESHARING_RESPONSE_PICKUP("Ridesharing response pickup"),
    RIDESHARING_RESPONSE_DROPOFF("Ridesharing response dropoff"),
    RIDESHARING_RESPONSE_TIME("Ridesharing response time"),
    RIDESHARING_RESPONSE_OK("Ridesharing response ok"),
    SETTINGS("Settings"),
    TRANSITPASS_OPEN("Transit pass open"),
    TRANSITPASS_SHOW_HELP("Transit pass show help"),
}

package com.calberio.model.core.data.layouts

/** The panels the home screen shows, in the order the layout lists them. */
enum class HomePanels {
    FAVORITES,
    AROUND_ME,
    DISRUPTIONS,
    NEWS,
    ROCKET
}

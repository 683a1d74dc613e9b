package com.calberio.authentication.ui.profile

/** A card that another module adds to the user's profile screen. */
interface ProfileCardDelegate

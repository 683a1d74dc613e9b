package com.`is`.android.views.rocket.rockethub

/**
 * The rocket hub's view, shared by the screens that show it.
 */
class RocketView

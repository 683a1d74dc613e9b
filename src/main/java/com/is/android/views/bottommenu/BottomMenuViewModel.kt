package com.`is`.android.views.bottommenu

import androidx.lifecycle.ViewModel

/**
 * The state of the bottom menu of the main screen.
 */
class BottomMenuViewModel : ViewModel()

package com.`is`.android.views.base

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's secondary activities: the action bar's up arrow closes the screen.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

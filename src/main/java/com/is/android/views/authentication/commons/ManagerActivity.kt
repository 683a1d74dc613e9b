package com.`is`.android.views.authentication.commons

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.`is`.android.R
import com.`is`.android.databinding.RegisterProcessActivityBinding
import com.`is`.android.views.authentication.data.RegistrationUser
import com.`is`.android.views.base.BaseActivity

/**
 * Runs an account flow (log in, registration) as a sequence of steps shown one after the other
 * in frame_container; [T] is what the steps call back. The steps fill in [currentUser].
 */
abstract class ManagerActivity<T> : BaseActivity() {

    /** Kept in a view model, so the steps restored when the activity is made again keep it. */
    val currentUser: RegistrationUser by lazy { ViewModelProvider(this)[UserHolder::class.java].user }

    class UserHolder : ViewModel() {
        val user = RegistrationUser()
    }

    protected lateinit var binding: RegisterProcessActivityBinding

    /** The step shown first. */
    protected abstract fun firstStep(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterProcessActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frame_container, firstStep()).commit()
        }
    }

    /** Shows the next step; back returns to the previous one. */
    protected fun showStep(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    /** The step on screen. */
    val currentStep: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.frame_container)
}

package com.`is`.android.views.launchnews

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.data.launchnews.LaunchNewsService
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import retrofit2.Retrofit

val launchNewsModule = module {
    single { get<Retrofit>().create(LaunchNewsService::class.java) }
    single { LaunchNewsRepository(get()) }
    viewModel { LaunchNewsViewModel(get()) }
}

/**
 * Called by the main activity once it is created: opens the launch news pop-up over the start
 * screen when the backend has a news item the user has not seen yet.
 */
fun <A> A.openLaunchNewsIfAny() where A : LifecycleOwner, A : NavController.Host {
    lifecycleScope.launch {
        if (GlobalContext.get().get<LaunchNewsRepository>().nextUnseen() != null) {
            navController.navigate(LaunchNewsFragment())
        }
    }
}

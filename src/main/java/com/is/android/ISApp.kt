package com.`is`.android

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: keeps its context for the Java callers and starts Koin with the app's modules.
 */
class ISApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A test's earlier application may have left Koin running.
        stopKoin()
        startKoin {
            androidContext(this@ISApp)
            modules(listOf())
        }
    }

    companion object {
        private lateinit var instance: ISApp

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}

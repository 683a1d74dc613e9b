package com.calberio.core.data.actions

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.ncapdevi.fragnav.NavController

/** Handles one extra error code of a MaaS action; [retry] runs the request again. */
interface ActionErrorHandler {
    val errorCode: Int
    fun handle(error: Result.Error, context: Context, navController: NavController, retry: () -> Unit)
}

package com.calberio.core.data.actions

import com.calberio.model.core.data.action.Action

/** An action and the block that runs its request again. */
data class ActionFunction(
    val action: Action,
    val retryBlock: suspend () -> Unit
)

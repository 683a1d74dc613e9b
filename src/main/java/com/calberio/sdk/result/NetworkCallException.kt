package com.calberio.sdk.result

/** A backend call that failed: [message] is what the user is told, [cause] what went wrong. */
class NetworkCallException(message: String, cause: Throwable? = null) : Exception(message, cause)

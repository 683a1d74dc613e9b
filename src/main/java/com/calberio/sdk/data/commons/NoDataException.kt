package com.calberio.sdk.data.commons

/** Nothing was found for what was asked. */
class NoDataException(message: String? = null) : Exception(message)

package com.calberio.sdk.data.commons

/** A request that succeeded but brought nothing to show. */
class NoDataException(message: String) : Exception(message)

/*
 * A community as a numeric id and an optional name, which default to 0 and null.
 */
package com.calberio.model.ridesharing.data.community

data class Community(val id: Long = 0, val name: String? = null)

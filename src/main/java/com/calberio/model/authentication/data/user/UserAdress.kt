/*
 * An address and its extra detail, both optional and null by default.
 */
package com.calberio.model.authentication.data.user

data class UserAdress(val address: String? = null, val detail: String? = null)

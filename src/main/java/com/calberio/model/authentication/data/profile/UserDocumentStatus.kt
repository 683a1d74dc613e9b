/*
 * Wraps the KYC state of the user's documents, null by default.
 */
package com.calberio.model.authentication.data.profile

data class UserDocumentStatus(val statusKyc: StatusKyc? = null)

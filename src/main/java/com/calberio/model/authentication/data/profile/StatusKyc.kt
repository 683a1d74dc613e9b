package com.calberio.model.authentication.data.profile

/** Where the identity-document (KYC) check stands. */
enum class StatusKyc { NOT_SENT, IN_VALIDATION, VALIDATED, REFUSED }

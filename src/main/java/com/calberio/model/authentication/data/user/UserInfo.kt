/*
 * Models the user as two separate shapes that callers tell apart by subclass. Every field has a
 * default, so either shape can be built empty.
 */
package com.calberio.model.authentication.data.user

/**
 * The signed-in user: the account profile ([Default]) and its ride-sharing profile ([RideSharing]).
 */
sealed class UserInfo {

    data class Default(
        val id: Long = 0,
        val fullName: String? = null,
        val imageUrl: String? = null,
        val email: String? = null,
        val phone: String? = null,
    ) : UserInfo()

    data class RideSharing(
        val vehicles: List<Vehicle> = emptyList(),
        val rating: UserRating = UserRating(),
        val address: UserAdress? = null,
        val birthDate: String? = null,
        val phone: String? = null,
        val communityId: Long? = null,
        val acceptSmokers: Boolean = false,
        val notifications: Notifications? = null,
    ) : UserInfo() {

        /**
         * Both fields are nullable, so a missing rate or count stays distinct from a zero one.
         */
        data class UserRating(val rate: Float? = null, val count: Int? = null)

        data class Notifications(val email: Boolean = false, val sms: Boolean = false)
    }
}

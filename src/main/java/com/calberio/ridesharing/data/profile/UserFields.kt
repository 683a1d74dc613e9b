package com.calberio.ridesharing.data.profile

/** Profile fields that R.array.user_profile_info can switch on, by constant name. */
enum class UserFields { BIRTHDAY, ADDRESS, PHONE, EMAIL }

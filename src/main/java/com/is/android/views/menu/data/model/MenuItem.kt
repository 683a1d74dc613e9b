/*
 * Models the rows of a menu list as a closed set of item types, each answering the two
 * DiffComparator questions: isTheSameAs decides whether an old and a new item are the same row,
 * and hasTheSameContentAs decides whether that row's shown data changed. Most subtypes match rows
 * by type and id and compare content with data-class equals over all constructor properties.
 * Header, Card and Default instead match any item of their own type, and Card and Default compare
 * only chosen fields. Three types also implement Typed.
 */
package com.`is`.android.views.menu.data.model

import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.util.adapters.DiffComparator

sealed class MenuItem : DiffComparator<MenuItem> {
    /**
     * Every subtype overrides this; Header and Watermark default it to fixed strings.
     */
    abstract val id: String

    /**
     * Implemented by CardWithButton, Card and Default, giving them a menuIdentifier and a target
     * beside their display data.
     */
    interface Typed {
        val menuIdentifier: MenuIdentifier
        val target: MenuTarget
    }

    data class Header(
        override val id: String = "AppHeader",
        val overrideLogoUrl: String? = null,
        val isFirstElement: Boolean = false,
        val appearAsToolbar: Boolean = false,
        val companyLogoUrl: String? = null,
        val showCompanyLogo: Boolean = false,
        val showProfileButton: Boolean = false
    ) : MenuItem() {
        /**
         * Matches any Header whatever its id; content then compares all seven properties through
         * data-class equals.
         */
        override fun isTheSameAs(newItem: MenuItem): Boolean = newItem is Header

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean = newItem is Header && newItem == this
    }

    data class Watermark(
        override val id: String = "Watermark"
    ) : MenuItem() {
        /**
         * Unlike Header, identity also needs equal ids.
         */
        override fun isTheSameAs(newItem: MenuItem): Boolean =
            newItem is Watermark && newItem.id == id

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean = newItem == this
    }

    data class UserHeader(
        override val id: String,
        val user: UserInfo?
    ) : MenuItem() {

        override fun isTheSameAs(newItem: MenuItem): Boolean =
            newItem is UserHeader && newItem.id == id

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean = newItem == this
    }

    data class CategoryHeader(
        override val id: String,
        val title: StringResource,
        val icon: Int?,
        val onClickTitle: Int? = null,
        val onClickDescription: Int? = null,
    ) : MenuItem() {

        /**
         * Data-class equals covers title, icon and both onClick values, so a change to any of them
         * reports changed content.
         */
        override fun hasTheSameContentAs(newItem: MenuItem): Boolean = newItem == this

        override fun isTheSameAs(newItem: MenuItem): Boolean =
            newItem is CategoryHeader && newItem.id == id

        /**
         * True when either value is set, e.g. onClickTitle null and onClickDescription 5 gives
         * true; only both null gives false.
         */
        fun hasOnClickResponse() = onClickTitle != null || onClickDescription != null
    }

    data class CardWithButton(
        override val id: String,
        override val target: MenuTarget,
        override val menuIdentifier: MenuIdentifier,
        val cardText: StringResource,
        val buttonText: StringResource?,
        var  topCornered: Boolean = false,
        var  botCornered: Boolean = false,
        val centered: Boolean = false
    ) : MenuItem(), Typed {

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean = newItem == this

        override fun isTheSameAs(newItem: MenuItem): Boolean =
            newItem is CardWithButton && newItem.id == id
    }

    data class CardSecondary(
        override val id: String,
        val cardText: StringResource,
        val cardSubtext: StringResource?,
        val icon: Int? = null,
        var  topCornered: Boolean = false,
        var  botCornered: Boolean = false,
        val loading : Boolean = false,
        val requiresDividerTop:Boolean = false,
        val chevron: Boolean = true
    ) : MenuItem() {

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean = newItem == this

        override fun isTheSameAs(newItem: MenuItem): Boolean =
            newItem is CardSecondary && newItem.id == id
    }

    data class Card(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        val overrideType: OverrideType? = null,
        val profilePicInfo: Pair<String?, String?>? = null,
        var  topCornered: Boolean = false,
        var  botCornered: Boolean = false,
        val showAccent: Boolean = false
    ) : MenuItem(), Typed {

        /**
         * Matches any Card, while hasTheSameContentAs requires equal ids, so two Cards with
         * different ids count as the same row with changed content.
         */
        override fun isTheSameAs(newItem: MenuItem): Boolean = newItem is Card

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean {
            return if (newItem is Card && newItem.id == id) {
                // Every property except showAccent is compared, so two Cards differing only in
                // showAccent count as unchanged.
                newItem.menuIdentifier == menuIdentifier &&
                        newItem.overrideType == overrideType &&
                        newItem.profilePicInfo == profilePicInfo&&
                        newItem.topCornered == topCornered&&
                        newItem.botCornered  == botCornered&&
                        newItem.target  == target

            } else false
        }
    }

    data class Default(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        val overrideType: OverrideType? = null
    ) : MenuItem(), Typed {

        /**
         * Like Card, identity is by type alone, leaving the id check to the content comparison.
         */
        override fun isTheSameAs(newItem: MenuItem): Boolean = newItem is Default

        override fun hasTheSameContentAs(newItem: MenuItem): Boolean {
            // After the id, only menuIdentifier and overrideType are compared; a change of target
            // alone leaves the content equal.
            return if (newItem is Default && newItem.id == id) {
                newItem.menuIdentifier == menuIdentifier &&
                        newItem.overrideType == overrideType
            } else false
        }
    }

    companion object {
        const val CARD_USER_ID = "menu-user-item-id"
    }
}

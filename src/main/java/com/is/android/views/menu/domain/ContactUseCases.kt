package com.`is`.android.views.menu.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

/** Opens Messenger on the operator's page. */
class StartFacebookMessengerUseCase(private val context: Context) {
    operator fun invoke(pageId: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/$pageId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Opens the dialer on a number. */
class StartPhoneCallUseCase(private val context: Context) {
    operator fun invoke(number: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Opens the mail app on a new message to the contact address. */
class StartSendContactEmailUseCase(private val context: Context) {
    operator fun invoke(address: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The intent that picks a phone contact. */
class GetContactsUseCase(private val context: Context) {
    operator fun invoke(): Intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
}

/** Shows the contact picker. */
class DisplayContactsPickerUseCase(private val getContacts: GetContactsUseCase) {
    operator fun invoke(context: Context) {
        context.startActivity(getContacts().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

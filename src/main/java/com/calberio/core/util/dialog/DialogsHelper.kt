/*
 * Builds and shows a set of modal alerts, each a Context extension that inflates the same
 * animated-header layout, adds one Paul animation to it, fills the title and body from string
 * resources, hands the root to an alert builder as its custom view and shows the result. Alerts
 * that take callbacks wrap them in DialogInterface lambdas. The negative wrappers run the caller's
 * block and then dismiss, while the positive wrappers only run the block. The provider alert also
 * puts the operator name into its text and links the terms sentence when the operator has a terms
 * url. The two alerts without callbacks have a single close button and are not cancelable.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.view.LayoutInflater
import com.calberio.core.R
import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.ui.Paul
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.linkifyHtml
import java.util.Locale

/**
 * The positive block runs from the signup button; the negative block defaults to a shared no-op,
 * so callers may pass only the positive one.
 */
fun Context.showLoginNeededAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = showLoginNeededAlertNegativeDefault
) = alert {
    // Inflated with no parent and without attaching, so the root is free to be given to the dialog
    // as its custom view below.
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showLoginNeededAlert), null, false)
    binding.animation.addView(Paul.notLogged(this@showLoginNeededAlert))
    binding.title.text = getString(R.string.signup_alert_title)
    binding.body.text = getString(R.string.signup_alert_body)
    customView = binding.root
    negativeButton(android.R.string.cancel, block = loginNeededNegativeAction(negativeBlock))
    positiveButton(R.string.signup_alert_positive_button, loginNeededPositiveAction(positiveBlock))
}.show()

private val showLoginNeededAlertNegativeDefault: () -> Unit = {}
private fun loginNeededPositiveAction(positiveBlock: (() -> Unit)): (DialogInterface.() -> Unit) = { positiveBlock() }
/**
 * The caller's block runs before dismiss, so it runs while the dialog is still showing.
 */
private fun loginNeededNegativeAction(negativeBlock: () -> Unit): (DialogInterface.() -> Unit) = {
    negativeBlock()
    dismiss()
}

/**
 * Same flow as the login alert, with the not-linked animation and the provider strings.
 */
fun Context.showLinkToServicesNeededAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = showLinkToServicesNeededAlertNegativeDefault
) = alert {
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showLinkToServicesNeededAlert), null, false)
    binding.animation.addView(Paul.notLinked(this@showLinkToServicesNeededAlert))
    binding.title.text = getString(R.string.maas_provider_alert_title)
    binding.body.text = getString(R.string.maas_provider_alert_body)
    customView = binding.root
    negativeButton(android.R.string.cancel, block = linkToServicesNeededNegativeAction(negativeBlock))
    positiveButton(R.string.maas_provider_alert_positive_button, linkToServicesNeededPositiveAction(positiveBlock))
}.show()

private val showLinkToServicesNeededAlertNegativeDefault: () -> Unit = {}
private fun linkToServicesNeededPositiveAction(positiveBlock: (() -> Unit)): (DialogInterface.() -> Unit) = { positiveBlock() }
private fun linkToServicesNeededNegativeAction(negativeBlock: () -> Unit): (DialogInterface.() -> Unit) = {
    negativeBlock()
    this.dismiss()
}

fun Context.showSetPhoneNeededAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = showSetPhoneNeededAlertNegativeDefault
) = alert {
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showSetPhoneNeededAlert), null, false)
    binding.animation.addView(Paul.missingPhone(this@showSetPhoneNeededAlert))
    binding.title.text = getString(R.string.maas_set_phone_alert_title)
    binding.body.text = getString(R.string.maas_set_phone_alert_body)
    customView = binding.root
    negativeButton(android.R.string.cancel, block = setPhoneNeededNegativeAction(negativeBlock))
    // Reuses the provider alert's positive label instead of a phone-specific one.
    positiveButton(R.string.maas_provider_alert_positive_button, setPhoneNeededPositiveAction(positiveBlock))
}.show()

private val showSetPhoneNeededAlertNegativeDefault: () -> Unit = {}
private fun setPhoneNeededPositiveAction(positiveBlock: (() -> Unit)): (DialogInterface.() -> Unit) = { positiveBlock() }
private fun setPhoneNeededNegativeAction(negativeBlock: () -> Unit): (DialogInterface.() -> Unit) = {
    negativeBlock()
    dismiss()
}

fun Context.showActivateProviderAlert(
    brand: AppNetwork.Operator,
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = showActivateProviderAlertNegativeDefault
) = alert {
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showActivateProviderAlert), null, false)
    binding.animation.addView(Paul.features(this@showActivateProviderAlert))
    binding.title.setText(R.string.maas_no_technical_account_alert_title)
    val descriptionCgu = getString(R.string.maas_no_technical_account_alert_description_cgu)
    val descriptionTerms = getString(R.string.maas_no_technical_account_alert_description)
    // The description resource is a format pattern that takes the operator name; a pattern
    // "Activate %s" with the name "Bike" would give "Activate Bike".
    var formatedText = String.format(descriptionTerms, brand.name)
    // The terms sentence is appended after one space and passed through linkifyHtml; the plain
    // resource text is kept in descriptionCgu so it can be located again for the span.
    formatedText = "$formatedText ${descriptionCgu.linkifyHtml()}"
    // Without a terms url the text is shown as is, otherwise the terms part becomes a link
    val spannableStringBuilder = brand.gtuUrl?.let {
        SpannableStringBuilder(formatedText).apply {
            // The span covers the first occurrence of the terms text; with a 20-character
            // formatted description, the terms text starts at index 21 after the space and ends at
            // 21 plus its length.
            setSpan(
                URLSpan(it),
                formatedText.indexOf(descriptionCgu),
                formatedText.indexOf(descriptionCgu) + descriptionCgu.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    // Falls back to the plain formatted string when the operator has no terms url.
    binding.body.text = spannableStringBuilder ?: formatedText
    // Tapping anywhere in the body, not only the linked part, opens the terms url with
    // ACTION_VIEW; without a url the tap does nothing.
    binding.body.setOnClickListener {
        brand.gtuUrl?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }
    customView = binding.root
    // Uses an accept label rather than the provider label, because the user is agreeing to the
    // terms shown in the body.
    positiveButton(R.string.accept, activateProviderPositiveAction(positiveBlock))
    negativeButton(android.R.string.cancel, block = activateProviderNegativeAction(negativeBlock))
}?.show()

private val showActivateProviderAlertNegativeDefault: () -> Unit = {}
private fun activateProviderPositiveAction(positiveBlock: (() -> Unit)): (DialogInterface.() -> Unit) = { positiveBlock() }
private fun activateProviderNegativeAction(negativeBlock: () -> Unit): (DialogInterface.() -> Unit) = {
    negativeBlock()
    this.dismiss()
}

/**
 * Same callback pattern as the other alerts, with the generic alert animation and the credit card
 * strings.
 */
fun Context.showCreditCardRequiredAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = showCreditCardRequiredAlertNegativeDefault
) = alert {
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showCreditCardRequiredAlert), null, false)
    binding.animation.addView(Paul.alert(this@showCreditCardRequiredAlert))
    binding.title.text = getString(R.string.maas_no_credit_card_alert_title)
    binding.body.text = getString(R.string.maas_no_credit_card_alert_body)
    customView = binding.root
    negativeButton(android.R.string.cancel, block = creditCardRequiredNegativeAction(negativeBlock))
    positiveButton(R.string.maas_provider_alert_positive_button, creditCardRequiredPositiveAction(positiveBlock))
}.show()

private val showCreditCardRequiredAlertNegativeDefault: () -> Unit = {}
private fun creditCardRequiredPositiveAction(positiveBlock: (() -> Unit)): (DialogInterface.() -> Unit) = { positiveBlock() }
private fun creditCardRequiredNegativeAction(negativeBlock: () -> Unit): (DialogInterface.() -> Unit) = {
    negativeBlock()
    dismiss()
}

/**
 * Information-only alert with no caller callbacks; its single button just dismisses.
 */
fun Context.showUserLocationInvalidAlert() = alert {
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showUserLocationInvalidAlert), null, false)
    binding.animation.addView(Paul.loadingLocation(this@showUserLocationInvalidAlert))
    binding.title.text = getString(R.string.maas_location_required_alert_title)
    binding.body.text = getString(R.string.maas_current_location_too_far_alert_body)
    customView = binding.root
    // The close label is lowercased and then its first letter is capitalized in the default
    // locale, so "CLOSE" becomes "Close".
    positiveButton(
        getString(R.string.close).lowercase(Locale.getDefault()).capitalize(Locale.getDefault()),
        userLocationInvalidAction
    )
    // Not cancelable, which leaves the close button, whose action dismisses, as the way to close
    // the dialog.
    isCancelable = false
}.show()

/**
 * A single shared lambda, since the action needs no caller data.
 */
private val userLocationInvalidAction: (DialogInterface.() -> Unit) = { dismiss() }

/**
 * Same structure as the location alert, with the error animation and the concurrent booking
 * strings.
 */
fun Context.showConcurrentBookingAlert() = alert {
    val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showConcurrentBookingAlert), null, false)
    binding.animation.addView(Paul.error(this@showConcurrentBookingAlert))
    binding.title.text = getString(R.string.maas_concurrent_booking_alert_title)
    binding.body.text = getString(R.string.maas_concurrent_booking_alert_body)
    customView = binding.root
    positiveButton(
        getString(R.string.close).lowercase(Locale.getDefault()).capitalize(Locale.getDefault()),
        concurrentBookingAction
    )
    isCancelable = false
}.show()

/**
 * Like the location action, this only dismisses and is shared by every call.
 */
private val concurrentBookingAction: (DialogInterface.() -> Unit) = { dismiss() }

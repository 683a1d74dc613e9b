/*
 * Collects a phone number during registration, normalizes it with a selectable country dialing
 * code and then asks the flow manager for a validation code. init builds a country picker dialog
 * and a phone field prefilled from currentUser. validate requires both fields to be non-empty, and
 * onSubmit writes the normalized number back to currentUser. init must run before validate or
 * onSubmit, because both views are lateinit.
 */
package com.`is`.android.views.authentication.registration.fragments

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.helper.CountryCode
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback

class PhoneFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    retainInstance = false
  }

  override fun onSubmit() {
    currentUser.phone =
      when {
        phone.text.startsWith("+") -> {
          phone.text
        }
        // A leading 0 is swapped for the country code, so with a code such as +33, "06 12" becomes
        // "+336 12" before the cleanup below.
        phone.text.startsWith("0") -> {
          selectedCountryCode.code + phone.text.substring(1)
        }
        else -> {
          phone.text
        }
      }
    // Strips every non-digit except a leading plus, e.g. "+336 12" becomes "+33612".
    currentUser.phone = currentUser.phone.replace(Regex("(?!^\\+)\\D"), "")

    manager.onRequestValidationCode(false)
  }

  override fun getSubmitLabel() = activity?.getString(R.string.next) ?: ""

  override fun getLayoutRes(): Int = R.layout.phone_fragment

  override fun getTitle(): String = getString(R.string.title_confirm_phone)

  override fun validate(): Boolean {
    return phone.text.isNotEmpty() && countryCode.text.isNotEmpty()
  }

  private lateinit var phone: RegisterItem
  private lateinit var countryCode: RegisterItem
  /**
   * Used until the user picks another entry in the dialog.
   */
  private var selectedCountryCode: CountryCode = CountryCode.FRANCE

  private fun initViews() {
    val act = activity ?: return
    countryCode = rootView.findViewById(R.id.country_code)
    val countryStrings = CountryCode.values().map {
      it.getLabel(act)
    }.toTypedArray()

    // The dialog index maps back to CountryCode.values(), which is the same order used to build
    // countryStrings.
    countryCode.observe {
      MaterialAlertDialogBuilder(act)
        .setTitle(R.string.country_code)
        .setItems(countryStrings) { _, which ->
          selectedCountryCode = CountryCode.values()[which]
          countryCode.text = selectedCountryCode.getLabel(act) ?: ""
        }
        .create()
        .show()
    }

    countryCode.text = selectedCountryCode.getLabel(act) ?: ""

    phone = rootView.findViewById(R.id.phone)
    phone.text = currentUser.phone
    // Stays enabled when the resources can't be read
    phone.isEnabled = context?.resources?.getBoolean(R.bool.has_registration_phone_field_enabled) ?: true
    phone.setWatcher(this)
  }

  override fun init() {
    initViews()
  }
}

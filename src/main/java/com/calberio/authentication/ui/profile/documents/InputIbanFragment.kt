/*
 * Collects an IBAN and a postal address and passes every edit to InputIbanViewModel, which holds
 * the form state and performs the submit. Each field pushes its current text through its own
 * update call as it changes. The IBAN field passes through an input mask, and the country field is
 * filled from a picker. Confirm calls sendIban, and registerUI then reacts to the view model's
 * events: validation toggles the button, loading swaps its label for a progress indicator, a save
 * pops the screen, and an error opens an alert.
 */
package com.calberio.authentication.ui.profile.documents

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.calberio.authentication.R
import com.calberio.authentication.databinding.InputIbanFragmentBinding
import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.core.util.CoreFragment
import com.calberio.design.ui.Paul
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.setBottomScrollingInsets
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.getThemeColor
import com.redmadrobot.inputmask.MaskedTextChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

internal class InputIbanFragment : CoreFragment<InputIbanFragmentBinding, InputIbanViewModel>(
    titleRes = R.string.user_banking_information
) {

    override val viewModel: InputIbanViewModel by viewModel()

    // Display names of all ISO countries, offered in the country picker
    private val countries: List<String> by lazy {
        // A Locale with an empty language and the ISO code as its country gives the name in the
        // default display locale. The picker shows this same list, so the index it returns maps
        // straight back here.
        Locale.getISOCountries().map { Locale("", it).displayCountry }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        InputIbanFragmentBinding.inflate(inflater, container, false).also {
            // The binding is stored before the root is returned, so onViewCreated and the
            // observers in registerUI can read it.
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding) {
            formContainer.setBottomScrollingInsets()

            // The listener reports the extracted value, meaning the input without the mask's
            // formatting. It fires on every change, whether or not the mask is filled.
            MaskedTextChangedListener.installOn(
                ibanInputText,
                "[AA][\u2026]",
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                        viewModel.updateIban(extractedValue)
                    }
                }
            )

            countryInputText.setOnClickListener {
                context?.alert {
                    // Setting the chosen name also fires the country TextWatcher below, which is
                    // how a picked country reaches updateCountry.
                    items(countries) { _, index ->
                        countryInputText.setText(countries[index])
                    }
                }?.show()
            }

            confirm.setOnClickListener {
                viewModel.sendIban()
            }

            // Each address field forwards its whole text after every edit. The other two callbacks
            // do nothing, so the view model always holds the latest full value.
            inputAddress.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateAddress(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            })

            postalCodeInputText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updatePostCode(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            })

            countryInputText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateCountry(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            })

            cityInputText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateCity(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            })

            // The shadow colour setters exist only from API 28, so older devices keep the default
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                confirm.outlineAmbientShadowColor = requireContext().getThemeColor(R.attr.colorPrimary)
                confirm.outlineSpotShadowColor = requireContext().getThemeColor(R.attr.colorPrimary)
            }
        }
    }

    override fun InputIbanViewModel.registerUI() {
        enableValidation.observeEvent(viewLifecycleOwner) { enabled ->
            binding.confirm.isEnabled = enabled
        }

        // While loading, the button is disabled and its label is cleared so the progress indicator
        // shows instead. When loading ends, the button is re-enabled regardless of the last
        // validation event.
        loading.observe(viewLifecycleOwner) { loading ->
            with(binding) {
                progress.isVisible = loading
                confirm.isEnabled = !loading
                confirm.text = if (loading) "" else getString(R.string.user_fill_in_information)
            }
        }

        // A saved IBAN event closes this screen by popping the navigation back stack.
        savedIban.observeEvent(viewLifecycleOwner) {
            findNavController().popBack()
        }

        error.observeEvent(viewLifecycleOwner) {
            showAlert(Paul.error(requireContext()))
        }
    }

    /**
     * Builds a dialog whose header hosts the given view, with a fixed title, a missing-parameters
     * body and an OK button that only dismisses. The non-null assertion makes a null builder throw
     * instead of silently skipping show.
     */
    fun showAlert(view: View): DialogInterface = alert {
        // It is inflated with no parent because the dialog becomes its host through customView.
        val dialogBinding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        with(dialogBinding) {
            animation.addView(view)

            title.text = getString(R.string.paul_error_title)
            body.text = getString(R.string.form_missing_parameters)
            positiveButton(android.R.string.ok) { }
            customView = dialogBinding.root
        }
    }!!.show()
}

/*
 * Registration step that gathers last name, first name, email and, in ridesharing mode, a birth
 * date. It also requires the terms checkbox, plus privacy and age-verification checkboxes when
 * configured. initViews binds the RegisterItem fields, prefills them from currentUser and wires
 * each checkbox to re-run validate and refresh the submit button. validate combines every check,
 * and the shared displayError flag decides whether error messages are shown. onSubmit copies the
 * fields into currentUser and calls manager.sendUser, then clears the checkboxes and displayError.
 */
package com.is.android.views.authentication.registration.fragments;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.preference.PreferenceManager;

import com.calberio.core.util.configuration.LocaleHelper;
import com.is.android.ISApp;
import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.components.view.RegisterItem;
import com.is.android.tools.date.DateDialogInterface;
import com.is.android.views.authentication.registration.callbacks.RegistrationFlowCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegisterUserInfoFragment<T extends RegistrationFlowCallback> extends RegistrationFlowBaseFragment<T> implements DateDialogInterface {

    protected RegisterItem lastName;
    protected RegisterItem firstName;
    protected RegisterItem birthDay;
    protected RegisterItem email;
    protected AppCompatCheckBox ageCheckBox;
    protected Date dateTime;
    protected AppCompatCheckBox acceptCGUCkBox;
    protected AppCompatCheckBox privacyCheckBox;
    protected TextView privacyCheckText;
    protected View privacyLayout;
    /**
     * Set from resources in onAttach, which runs before init, so managePrivacy can already hide
     * the privacy block.
     */
    private boolean hasPrivacy = true;

    /**
     * Copies the form into currentUser. The birth date is written only when its view was bound.
     */
    protected void setUserData() {
        currentUser.setLastname(lastName.getText());
        currentUser.setFirstname(firstName.getText());
        currentUser.setEmail(email.getText());
        if (birthDay != null) {
            currentUser.setBirthdate(birthDay.getText());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hasPrivacy = context.getResources().getBoolean(R.bool.authentication_should_display_privacy);
    }


    @Override
    protected void onSubmit() {
        // The checkboxes are unchecked and displayError is reset after sending. Coming back to
        // this step therefore requires accepting again, and starts with no error messages shown.
        setUserData();
        manager.sendUser();
        displayError = false;
        acceptCGUCkBox.setChecked(false);
        if (privacyCheckBox != null) {
            privacyCheckBox.setChecked(false);
        }
    }

    @Override
    protected String getSubmitLabel() {
        return getString(R.string.next);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.register_user_fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.registration_title);
    }

    @Override
    protected void init() {
        initViews();
        defaultBirthdate();
    }

    protected void initViews() {
        if (getActivity() != null) {
            // Resizes the window for the soft keyboard so the lower fields and checkboxes stay
            // reachable.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        acceptCGUCkBox = rootView.findViewById(R.id.cguCheck);
        privacyCheckBox = rootView.findViewById(R.id.privacyCheck);
        privacyCheckText = rootView.findViewById(R.id.privacyCheckText);
        privacyLayout = rootView.findViewById(R.id.privacy_layout);
        manageCgu();
        managePrivacy();

        lastName = rootView.findViewById(R.id.last_name);
        firstName = rootView.findViewById(R.id.first_name);
        birthDay = rootView.findViewById(R.id.birth_date);
        // The item opens a date dialog, and the chosen date comes back through setDateTime.
        birthDay.manageDateTime(this);

        email = rootView.findViewById(R.id.email);
        ageCheckBox = rootView.findViewById(R.id.ageVerificationCheck);

        lastName.setWatcher(this);
        firstName.setWatcher(this);
        birthDay.setWatcher(this);
        email.setWatcher(this);

        lastName.setText(currentUser.getLastname());
        firstName.setText(currentUser.getFirstname());
        email.setText(currentUser.getEmail());

        handleAgeVerification(rootView.findViewById(R.id.age_verification_layout), ageCheckBox);

        // Outside ridesharing mode the birth date is hidden and validate does not check it.
        if (hasUserManagementAndNoRidesharing()) {
            birthDay.setVisibility(View.GONE);
        } else {
            birthDay.setText(currentUser.getBirthdate());
        }

        // Sets the initial button state from the prefilled values.
        submitButton.setEnabled(validate());
    }

    @Override
    public void onResume() {
        // Errors stay hidden when the step is shown again, until displayError is set once more.
        displayError = false;
        super.onResume();
    }

    /**
     * Seeds the date with 1 February 1990, because Calendar months count from 0 and 1 is therefore
     * February. The time of day is kept from the current time.
     */
    private void defaultBirthdate() {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 1990);
        c.set(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);

        dateTime = c.getTime();
    }

    @Override
    protected boolean validate() {
        final Context context = getContext();

        // Without a context, for example after detach, the form is reported invalid.
        if (context == null) {
            return false;
        }

        email.setDisplayError(displayError);

        birthDay.setDisplayError(displayError);
        // Each check uses & instead of &&, so later checks still run after one fails and each
        // refreshes its own error state.
        boolean valid = true;

        valid = valid & lastName.isValid();
        valid = valid & firstName.isValid();
        valid = valid & email.isValidEmail();
        if (!hasUserManagementAndNoRidesharing()) {
            valid = valid & birthDay.isValideDate();
        }
        if (hasAgeVerification()) {
            valid = valid & isAgeVerificationValid();
        }

        valid &= validCgu();

        // The privacy requirement is read from the same resource flag that onAttach stores in
        // hasPrivacy.
        if (context.getResources().getBoolean(R.bool.authentication_should_display_privacy)) {
            valid &= validPrivacy();
        }

        return valid;
    }

    @Override
    public void setDateTime(@NonNull Calendar date) {
        dateTime = date.getTime();
        // For example, 5 March 1990 is shown as 05-03-1990.
        birthDay.setText(new SimpleDateFormat("dd-MM-yyyy").format(dateTime));
    }

    /**
     * Returns true whenever ridesharing mode is off; in that case the birth date is hidden and not
     * validated.
     */
    private boolean hasUserManagementAndNoRidesharing() {
        return !Parameters.isRidesharingMode(getContext());
    }

    private boolean hasAgeVerification() {
        if (getContext() == null) {
            return false;
        }
        return Parameters.hasAgeVerificationOnRegister(getContext());
    }

    /**
     * An unchecked box shows errorcgu only while displayError is set; every other case clears the
     * error. Returns whether the box is checked.
     */
    private boolean validCgu() {
        boolean isNotChecked = !acceptCGUCkBox.isChecked();
        if (isNotChecked && displayError) {
            acceptCGUCkBox.setError(getString(R.string.errorcgu));
        } else {
            acceptCGUCkBox.setError(null);
        }
        return !isNotChecked;
    }

    /**
     * When the privacy checkbox is missing, the step counts as accepted.
     */
    private boolean validPrivacy() {
        boolean isNotChecked = false;
        if (privacyCheckBox != null) {
            isNotChecked = !privacyCheckBox.isChecked();
        }

        if (isNotChecked && displayError) {
            privacyCheckBox.setError(getString(R.string.signup_privacy_error));
        } else if (privacyCheckBox != null) {
            privacyCheckBox.setError(null);
        }

        return !isNotChecked;
    }

    /**
     * Reuses the terms error text. Returns true when age verification is off.
     */
    protected boolean isAgeVerificationValid() {
        if (hasAgeVerification()) {
            boolean isNotChecked = !ageCheckBox.isChecked();
            if (isNotChecked && displayError) {
                ageCheckBox.setError(getString(R.string.errorcgu));
            } else {
                ageCheckBox.setError(null);
            }
            return !isNotChecked;
        }
        return true;
    }

    protected void manageCgu() {
        acceptCGUCkBox.setOnCheckedChangeListener((buttonView, isChecked) -> submitButton.setEnabled(validate()));

        rootView.findViewById(R.id.cguCheckText).setOnClickListener(v -> {
            // The link is formatted with the network id and the current language, then opened
            // through the manager's viewUrl under the legals title.
            final String cguUrl = LocaleHelper.formatLinkWithNetworkIdAndLang(R.string.cgu_url, Parameters.getNetwork(ISApp.getAppContext()), getResources(), PreferenceManager.getDefaultSharedPreferences(getContext()));
            ((RegistrationFlowCallback) manager).viewUrl(cguUrl, R.string.pref_legals);
        });
    }

    protected void managePrivacy() {
        // With privacy disabled, the layout is hidden and no listeners are attached.
        if (!hasPrivacy && privacyLayout != null) {
            privacyLayout.setVisibility(View.GONE);
            return;
        }
        if (privacyCheckBox != null) {
            privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> submitButton.setEnabled(validate()));
        }
        if (privacyCheckText != null) {
            privacyCheckText.setOnClickListener(v -> {
                final String privacyUrl = LocaleHelper.formatLinkWithNetworkIdAndLang(R.string.privacy_link, Parameters.getNetwork(ISApp.getAppContext()), getResources(), PreferenceManager.getDefaultSharedPreferences(getContext()));
                ((RegistrationFlowCallback) manager).viewUrl(privacyUrl, R.string.menu_item_privacy);
            });
        }

    }

    /**
     * The layout is shown and the checkbox wired only when age verification is enabled. If the
     * layout is absent, nothing changes.
     */
    protected void handleAgeVerification(View ageVerificationLayout, CheckBox ageCheckBox) {
        if (ageVerificationLayout != null) {
            if (hasAgeVerification()) {
                if (ageCheckBox != null) {
                    ageCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> submitButton.setEnabled(validate()));
                }
                ageVerificationLayout.setVisibility(View.VISIBLE);
            } else {
                ageVerificationLayout.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Registration step that collects login credentials. The login field is treated as an email or as
 * a phone number, depending on the has_email_validation resource. init configures the field, and
 * validate checks it with the matching rule. onSubmit copies the values into currentUser, selects
 * the classic social instance, advances the flow and records a tracking event.
 */
package com.is.android.views.authentication.registration.fragments;

import android.text.InputType;

import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.R;
import com.is.android.UserManager;
import com.is.android.views.authentication.commons.fragments.AuthenticationFlowBaseFragment;
import com.is.android.views.authentication.registration.RegistrationManagerActivity;
import com.is.android.views.authentication.registration.callbacks.RegistrationFlowCallback;
import com.is.android.views.user.register.SocialClassic;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class CredentialsFragment extends AuthenticationFlowBaseFragment<RegistrationFlowCallback> {
    /**
     * Read from resources in init. It picks email or phone for the hint, the input type, the
     * validation rule and the currentUser field set in onSubmit.
     */
    boolean hasEmailValidation;
    protected final Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);

    /**
     * Creates the fragment from the class name so any subclass can be built. The activity is
     * assigned directly as manager rather than passed through arguments.
     */
    public static <T extends CredentialsFragment, L extends RegistrationManagerActivity & RegistrationFlowCallback> T newInstance(Class<T> classic, L activity) {
        T fragment = (T) instantiate(activity, classic.getName());
        fragment.manager = activity;
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        hasEmailValidation = getResources().getBoolean(R.bool.has_email_validation);
        if (hasEmailValidation) {
            login.setHint(R.string.prompt_email);
            login.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            login.setHint(R.string.prompt_mobile);
            login.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    protected void onSubmit() {
        if (hasEmailValidation) {
            // The login is trimmed, while the password is stored exactly as typed.
            currentUser.setEmail(login.getText().trim());
        } else {
            currentUser.setPhone(login.getText().trim());
        }
        currentUser.setPassword(password.getText());
        UserManager.setCurrentSocial(UserManager.getSocialInstance(SocialClassic.class, getActivity()));
        manager.onNext();

        sdkTagManager.getValue().track(builder -> {
            builder.mixpanel(Events.CREATE_ACCOUNT_PHONE.getValue(), mixpanelBuilder -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected boolean validate() {
        login.setDisplayError(displayError);
        password.setDisplayError(displayError);
        // Email mode requires a valid email format; phone mode only requires login.isValid(). The
        // password rule applies in both modes.
        return (hasEmailValidation && login.isValidEmail() && password.isValid())
                || (!hasEmailValidation && login.isValid() && password.isValid());
    }

    @Override
    protected String getSubmitLabel() {
        return getString(R.string.register);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.credentials_fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }
}

package com.is.android.views.authentication.registration.fragments;

import com.is.android.views.authentication.commons.fragments.AuthenticationFlowBaseFragment;
import com.is.android.views.authentication.registration.callbacks.RegistrationFlowCallback;

/**
 * A step of the registration; its manager is the registration activity.
 */
public abstract class RegistrationFlowBaseFragment<T extends RegistrationFlowCallback> extends AuthenticationFlowBaseFragment<T> {
}

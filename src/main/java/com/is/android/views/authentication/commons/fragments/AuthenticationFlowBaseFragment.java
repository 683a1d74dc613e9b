/*
 * Base for each step of the account flows: it wraps the subclass layout in a vertical page, with a
 * full-width submit button below, and ties the button's enabled state to validate(). Setup runs
 * onAttach (manager and shared user from the host activity), then onCreateView (builds the page),
 * then onViewCreated (title, init, first enable check). Field edits reported through
 * RegisterItem.Watcher re-run validate(). displayError stays false until the first tap, so field
 * errors appear only once the user has tried to submit.
 */
package com.is.android.views.authentication.commons.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.components.view.RegisterItem;
import com.is.android.views.authentication.commons.ManagerActivity;
import com.is.android.views.authentication.data.RegistrationUser;

/**
 * A step of an account flow: the step's layout (getLayoutRes) with its title, above a submit
 * button that is enabled while validate() passes. A tap on submit turns displayError on and, if
 * the step is valid, calls onSubmit. The step talks to its activity through manager.
 */
public abstract class AuthenticationFlowBaseFragment<T> extends Fragment implements RegisterItem.Watcher {

    protected View rootView;
    protected T manager;
    protected RegistrationUser currentUser;
    protected View submitButton;
    protected boolean displayError;
    protected RegisterItem login;
    protected RegisterItem password;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A manager set before attach is kept; otherwise the host activity is cast to T unchecked,
        // so a host of the wrong type fails only when manager is used.
        if (manager == null) {
            manager = (T) context;
        }
        // Outside a ManagerActivity, currentUser stays null.
        if (context instanceof ManagerActivity) {
            currentUser = ((ManagerActivity<?>) context).getCurrentUser();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        rootView = inflater.inflate(getLayoutRes(), page, false);
        // Height 0 with weight 1 makes the step fill the space left above the button.
        page.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        MaterialButton submit = new MaterialButton(inflater.getContext());
        // The fixed id lets the generated button be found like a view from a layout.
        submit.setId(R.id.ButtonSubmit);
        submit.setText(getSubmitLabel());
        submit.setOnClickListener(v -> {
            // Set before validate() so that the check run by this tap already shows the fields'
            // errors.
            displayError = true;
            if (validate()) {
                onSubmit();
            }
        });
        page.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        submitButton = submit;
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the layout has no title view, getTitle() is not called.
        TextView title = rootView.findViewById(R.id.title_registration_steps);
        if (title != null) {
            title.setText(getTitle());
        }
        init();
        // Runs after init() so that validate() can use the fields init() found; with displayError
        // still false, this first check shows no errors.
        submitButton.setEnabled(validate());
    }

    /** Finds the login and password fields when the layout has them. */
    protected void init() {
        // Both fields are null when the layout lacks them, so subclasses that read login or
        // password need a layout that has them.
        login = rootView.findViewById(R.id.EditLogin);
        password = rootView.findViewById(R.id.EditPassword);
        if (login != null) {
            login.setWatcher(this);
        }
        if (password != null) {
            password.setWatcher(this);
        }
    }

    @Override
    public void onRegisterItemChanged(RegisterItem item) {
        // Called on each field change, so submit is enabled or disabled as the input changes.
        submitButton.setEnabled(validate());
    }

    protected abstract void onSubmit();

    protected abstract boolean validate();

    protected abstract String getSubmitLabel();

    protected abstract int getLayoutRes();

    protected abstract String getTitle();
}

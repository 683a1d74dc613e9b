/*
 * Moves through a list of steps with one index, current, which starts at -1, so no step is shown
 * until nextFragment is first called. Views and the bus are ready before initApp runs, so a
 * subclass can call setFragment and then nextFragment there. Each Next click asks the shown step's
 * onNextButton before advancing. Back goes down one step at a time until the first step, where the
 * activity's normal back handling takes over. show swaps the step in and refreshes the title,
 * subtitle and button text from it.
 */
package com.is.android.components.view.stepper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.is.android.R;
import com.is.android.views.MainCalbeRio;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Runs a list of StepperFragments one after the other under a title and a Next button. The
 * activity is registered on the default EventBus while it lives, so the steps' results reach its
 * onEvent methods; when the last step accepts Next, onStepperCompleted is called.
 */
public abstract class StepperActivity extends AppCompatActivity {

    private List<StepperFragment> fragments = new ArrayList<>();
    /**
     * A value of -1 means no step is shown; getCurrentFragment then returns null, so Next clicks
     * do nothing.
     */
    private int current = -1;
    private TextView title;
    private TextView subTitle;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stepper_activity);
        title = findViewById(R.id.stepper_title);
        subTitle = findViewById(R.id.stepper_subtitle);
        nextButton = findViewById(R.id.stepper_next);
        nextButton.setOnClickListener(v -> onNext());
        initToolbar(findViewById(R.id.toolbar));
        // EventBus throws when an object that is already registered registers again, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, after the views, the Next listener and the bus registration are in place, so
        // a subclass can start the steps and receive events at once.
        initApp(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public abstract void initApp(Bundle savedInstanceState);

    public abstract void onStepperCompleted();

    public void setFragment(List<StepperFragment> fragments) {
        this.fragments = fragments;
        // Resets the index so that the new list starts before its first step; nothing is shown
        // until nextFragment is called.
        current = -1;
    }

    public StepperFragment getCurrentFragment() {
        return current >= 0 && current < fragments.size() ? fragments.get(current) : null;
    }

    /**
     * Shows the next step, or completes the stepper after the last one.
     */
    public void nextFragment() {
        // With two steps, current 1 gives 1 + 1 >= 2, so Next on the last step completes the
        // stepper instead of showing a step. An empty list completes on the first call.
        if (current + 1 >= fragments.size()) {
            onStepperCompleted();
            return;
        }
        current++;
        show();
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * The intent passed under key, or one that opens defaultActivity.
     */
    public Intent getIntentOrDefault(String key, Class<?> defaultActivity) {
        // Only an extra that is an Intent is returned. A missing key, a missing intent or an extra
        // of another type falls back to the default activity.
        Parcelable extra = getIntent() == null ? null : getIntent().getParcelableExtra(key);
        if (extra instanceof Intent) {
            return (Intent) extra;
        }
        return new Intent(this, defaultActivity);
    }

    public Intent getIntentOrDefault() {
        return getIntentOrDefault("MAIN", MainCalbeRio.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From step 1 or later, back shows the previous step. At step 0, or before any step is
        // shown, the activity handles back as usual.
        if (current > 0) {
            current--;
            show();
        } else {
            super.onBackPressed();
        }
    }

    private void onNext() {
        StepperFragment fragment = getCurrentFragment();
        // The stepper advances only when a step is shown and that step accepts Next.
        if (fragment != null && fragment.onNextButton()) {
            nextFragment();
        }
    }

    private void show() {
        StepperFragment fragment = fragments.get(current);
        // commitNow applies the replacement immediately instead of queueing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.stepper_container, fragment).commitNow();
        title.setText(fragment.getTitle(this));
        subTitle.setText(fragment.getSubTitle(this));
        nextButton.setText(fragment.getNextButtonText());
        // Every shown step starts with Next enabled; a step can turn it off through
        // setNextButtonEnabled.
        nextButton.setEnabled(true);
    }
}

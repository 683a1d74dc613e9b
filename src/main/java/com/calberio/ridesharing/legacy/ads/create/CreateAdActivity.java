/*
 * Hosts CreateAdFragment in createAdContainer and finishes with RESULT_OK when the fragment calls
 * adCreated or the toolbar's home item is pressed. The intent's extras become the fragment's
 * arguments, with regular_only set to false. Activity results are passed on to the fragment.
 */
package com.calberio.ridesharing.legacy.ads.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.calberio.feature.interop.ridesharing.legacy.CreateAdCallback;
import com.calberio.ridesharing.legacy.R;
import com.is.android.tools.Tools;
import com.is.android.views.base.BaseActivity;

public class CreateAdActivity extends BaseActivity implements CreateAdCallback {

    private Fragment createAdFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_ad_activity);
        Tools.configureToolbar(this, R.id.toolbar);
        setTitle(getString(R.string.createad));
        Bundle args = new Bundle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
            // Set only when extras exist; with no extras the fragment gets an empty Bundle.
            args.putBoolean("regular_only", false);
        }
        createAdFragment = savedInstanceState != null
                ? getSupportFragmentManager().findFragmentById(R.id.createAdContainer) : null;
        // replace() runs only when no restored fragment exists, so a restored fragment is kept and
        // given this activity as its listener again.
        if (createAdFragment == null) {
            createAdFragment = CreateAdFragment.newInstance(args, this);
            getSupportFragmentManager().beginTransaction().replace(R.id.createAdContainer, createAdFragment).commit();
        } else {
            ((CreateAdFragment) createAdFragment).setListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Home returns the same RESULT_OK as a created ad.
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    @Override
    public void adCreated() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // createAdFragment is assigned in onCreate, either found or newly created, so each result
        // reaches the fragment.
        createAdFragment.onActivityResult(requestCode, resultCode, data);

    }
}

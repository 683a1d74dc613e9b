/*
 * Hosts the ad-editing flow: it copies the launching intent's extras into a new bundle, hands them
 * to EditAdFragment and places that fragment in the container, while the toolbar's home button
 * closes the screen with RESULT_OK.
 */
package com.calberio.ridesharing.legacy.ads.edit;

import android.os.Bundle;
import android.view.MenuItem;

import com.calberio.ridesharing.legacy.R;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.tools.Tools;
import com.is.android.views.base.BaseActivity;

public class EditAdActivity extends BaseActivity {
	private RideSharingAd ad;

	private EditAdFragment editAdFragment;
	public static final String INTENT_AD = "intent_ad";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_ad_activity);
		Tools.configureToolbar(this, R.id.toolbar,R.string.edit_ad);
		Bundle args = new Bundle();
		// The copy keeps args non-null even when the intent carries no extras, so the fragment is
		// always built from a bundle.
		if(getIntent() != null && getIntent().getExtras() != null) args.putAll(getIntent().getExtras());
		editAdFragment = EditAdFragment.newInstance(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.createAdContainer, editAdFragment).commit();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// --- Back button ---
		case android.R.id.home:
			// The up button reports RESULT_OK instead of a cancel, so the caller gets RESULT_OK
			// even if the user leaves without submitting.
			setResult(RESULT_OK);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}

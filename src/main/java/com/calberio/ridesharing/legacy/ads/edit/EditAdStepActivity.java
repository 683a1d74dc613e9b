/*
 * Lets the user choose a place for a new step of an ad: the ad from the intent goes to the map
 * fragment, an address search selects a POI on the map and redraws the route shape, and the add
 * button returns the map's current place under "intent_position" with result code 102. The home
 * button instead returns RESULT_OK with no data, so the caller can tell a chosen step apart from
 * leaving.
 */
package com.calberio.ridesharing.legacy.ads.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.calberio.ridesharing.legacy.R;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.tools.Tools;
import com.is.android.views.base.BaseActivity;
import com.is.android.views.trip.search.TripSearchJavaCompatKt;

public class EditAdStepActivity extends BaseActivity {

    private EditAdStepMapFragment mapFragment;
    private Button addStepButton;
    private RideSharingAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is read first so it is ready when handed to the map fragment below; it stays null
        // without an "intent_ad" extra.
        readExtras(getIntent());
        setContentView(R.layout.ad_edit_add_step_activity);
        Tools.configureToolbar(this, R.id.toolbar, R.string.add_step_ad);


        addStepButton = (Button) findViewById(R.id.add_step_button);
        addStepButton.setBackgroundColor(Tools.color(R.color.networkPrimaryColor));
        addStepButton.setTextColor(getResources().getColor(R.color.white));
        // The listener reads mapFragment at click time, since the field is only assigned further
        // down.
        addStepButton.setOnClickListener(view -> {
            if(null != mapFragment) {
                Place stepPlace = mapFragment.getCurrentPlace();
                Intent data = new Intent();
                data.putExtra("intent_position", stepPlace);
                setResult(102, data);
                finish();
            }
        });
        // The fragment is declared in the layout, so it can only be found after setContentView.
        mapFragment = (EditAdStepMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapSelectPoint);
        mapFragment.setAd(ad);
        mapFragment.adresseText.setOnClickListener(view ->
                TripSearchJavaCompatKt.launchSearch(EditAdStepActivity.this, poi -> {
                    POI selectedPoi = POI.fromNewPoi(poi);
                    if (mapFragment.adresseText != null && selectedPoi.getData() != null) {
                        mapFragment.adresseText.setText(selectedPoi.getData().getRestrictedName());
                    }
                    if (null != mapFragment) {
                        // The POI is selected and its place stored before updateShape, so the
                        // redrawn shape includes the new point.
                        mapFragment.select(selectedPoi);
                        mapFragment.setSelectedPlace(selectedPoi.getData());

                        mapFragment.updateShape();
                    }
                    // The Kotlin callback expects a Unit result, so the Java lambda returns null.
                    return null;
                })
        );
    }

    private void readExtras(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle args = intent.getExtras();
            this.ad = args.getParcelable("intent_ad");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

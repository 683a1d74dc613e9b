/*
 * Drop-off variant of the shared location screen. It supplies an end-point-colored marker labelled
 * with the drop-off text, and it centers the map on the matched destination when one was bundled.
 * On Next it builds a type 2 event that carries the selected point as the infeed point. The base
 * class decides when each hook runs.
 */
package com.calberio.ridesharing.legacy.multimodal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.maps.android.ui.IconGenerator;
import com.calberio.maps.model.LatLng;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.is.android.Contents;
import com.is.android.tools.Tools;

public class ReplyToJourneyChooseDropOffLocation extends ReplyToJourneyChooseLocationFragment {

    @Override
    protected Drawable getMarkerDrawable() {
        IconGenerator iconGenerator = new IconGenerator(getActivity());
        iconGenerator.setColor(Tools.color(R.color.is_end_point));
        iconGenerator.setTextAppearance(R.style.TextDepartureArrival);
        Bitmap makeIcon = iconGenerator.makeIcon(getString(R.string.depose_matching_point_text));
        return new BitmapDrawable(getResources(), makeIcon);
    }

    @Override
    protected LatLng pointToCenter() {
        // The bundle from bundleRendezVousPoint never sets TO_POS, so in that case the map centers
        // on the network position instead.
        if (matchedDestinationPosition != null) {
            return matchedDestinationPosition;
        } else {
            return Contents.get().getNetwork().getPosition();
        }
    }

    @Override
    protected AdEventModel validationEvent() {
        AdEventModel model = new AdEventModel(2);
        model.setAction(AdEventModel.Action.VALID);
        // Replaces the reverse-geocoded name with the ad's destination name, so the event carries
        // the ad's label. onNextButton calls this only when poiSelected is non-null.
        if (destinationDisplayName != null) {
            poiSelected.getData().setName(destinationDisplayName);
        }
        model.setInfeedPoint(poiSelected);
        return model;
    }

    @Override
    protected void pointSelectedOutsideBounds() {
        // The check skips the toast when the callback arrives after the fragment is detached,
        // because getString would need an attached context.
        if (isAdded()) {
            Tools.toast(getActivity(), getString(R.string.reply_to_journey_dropoff_out_of_radius_text));
        }
    }

    @Override
    public String getTitle(Context context) {
        // Shown as step 2 of 4; the pick-up screen is step 1.
        return context.getString(R.string.survey_answer_step_title, "2", "4");
    }

    @Override
    public CharSequence getSubTitle(Context context) {
        return context.getString(R.string.choice_infeed_point);
    }
}

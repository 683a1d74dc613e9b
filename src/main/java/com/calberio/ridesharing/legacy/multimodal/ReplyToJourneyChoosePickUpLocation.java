/*
 * Pick-up variant of the shared location screen. It supplies a start-point-colored marker labelled
 * with the meeting text, and it centers the map on the matched origin when one was bundled. On
 * Next it builds a type 1 event that carries the selected point as the meeting point. The base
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

public class ReplyToJourneyChoosePickUpLocation extends ReplyToJourneyChooseLocationFragment {

    @Override
    protected Drawable getMarkerDrawable() {
        IconGenerator iconGenerator = new IconGenerator(getActivity());
        iconGenerator.setColor(Tools.color(R.color.is_start_point));
        iconGenerator.setTextAppearance(R.style.TextDepartureArrival);
        Bitmap makeIcon = iconGenerator.makeIcon(getString(R.string.rendez_vous_matching_point_text));
        return new BitmapDrawable(getResources(), makeIcon);
    }

    @Override
    protected LatLng pointToCenter() {
        // The bundle from bundleInfeedPoint never sets FROM_POS, so in that case the map centers
        // on the network position instead.
        if (matchedOriginPosition != null) {
            return matchedOriginPosition;
        } else {
            return Contents.get().getNetwork().getPosition();
        }
    }

    @Override
    protected AdEventModel validationEvent() {
        AdEventModel model = new AdEventModel(1);
        model.setAction(AdEventModel.Action.VALID);
        // Replaces the reverse-geocoded name with the ad's origin name, so the event carries the
        // ad's label. onNextButton calls this only when poiSelected is non-null.
        if (originDisplayName != null) {
            poiSelected.getData().setName(originDisplayName);
        }
        model.setMeetingPoint(poiSelected);
        return model;
    }

    @Override
    protected void pointSelectedOutsideBounds() {
        // The check skips the toast when the callback arrives after the fragment is detached,
        // because getString would need an attached context.
        if (isAdded()) {
            Tools.toast(getActivity(), getString(R.string.reply_to_journey_pickup_out_of_radius_text));
        }
    }

    @Override
    public String getTitle(Context context) {
        // Shown as step 1 of 4; the drop-off screen is step 2.
        return context.getString(R.string.survey_answer_step_title, "1", "4");
    }

    @Override
    public CharSequence getSubTitle(Context context) {
        return context.getString(R.string.choice_meeting_point);
    }
}

package com.calberio.ridesharing.legacy.ads.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.calberio.log.Timber;
import com.calberio.maps.model.LatLng;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.tools.Tools;

import java.io.IOException;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * A reply step that picks a point on the map: the point under the marker at the centre, which
 * starts at pointToCenter(). Next posts validationEvent() once a point is selected.
 */
public abstract class ReplyToAdChooseLocation extends StepperFragment {

    private static final String ARG_AD = "ad";
    private static final String ARG_TITLE = "title";

    protected POI poiSelected;
    private TextView addressText;

    public static Bundle bundle(RideSharingAd ad, @StringRes int titleRes) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString(ARG_AD, JsonMapper.INSTANCE.mapper().writeValueAsString(ad));
        } catch (JsonProcessingException e) {
            Timber.w(e);
        }
        bundle.putInt(ARG_TITLE, titleRes);
        return bundle;
    }

    protected abstract Drawable getMarkerDrawable();

    protected abstract LatLng pointToCenter();

    protected abstract AdEventModel validationEvent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getString(ARG_AD) != null) {
            try {
                ad = JsonMapper.INSTANCE.mapper().readValue(getArguments().getString(ARG_AD), RideSharingAd.class);
            } catch (IOException e) {
                Timber.w(e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addressText = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        addressText.setPadding(padding, padding, padding, padding);
        root.addView(addressText);
        FrameLayout map = new FrameLayout(context);
        map.setBackgroundResource(R.color.light_background);
        ImageView marker = new ImageView(context);
        marker.setImageDrawable(getMarkerDrawable());
        map.addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(map, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (poiSelected == null) {
            selectLatLng(pointToCenter());
        }
        showSelection();
        return root;
    }

    /**
     * Selects the point at position.
     */
    protected void selectLatLng(LatLng position) {
        if (position == null) return;
        Place place = new Place();
        place.setLat(position.getLatitude());
        place.setLon(position.getLongitude());
        place.setName(String.format(Locale.US, "%.5f, %.5f", position.getLatitude(), position.getLongitude()));
        poiSelected = new POI(2, place);
    }

    private void showSelection() {
        if (addressText != null) {
            addressText.setText(poiSelected == null ? "" : poiSelected.getData().getDisplayName());
        }
    }

    @Override
    public boolean onNextButton() {
        if (poiSelected == null) {
            Tools.toast(getContext(), getString(R.string.error_message_normal_quickcreatead));
            return false;
        }
        EventBus.getDefault().post(validationEvent());
        return true;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments() == null ? "" : context.getString(getArguments().getInt(ARG_TITLE));
    }
}

package com.is.android.components.view.stepper;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.is.android.R;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.trip.results.pathinfo.RoadInfos;

/**
 * One step of a StepperActivity, about one ride-sharing ad.
 */
public abstract class StepperFragment extends Fragment {

    protected RideSharingAd ad;
    private RoadInfos roadInfos;

    /**
     * Called by the Next button; true lets the stepper move on.
     */
    public abstract boolean onNextButton();

    public @StringRes int getNextButtonText() {
        return R.string.next;
    }

    public String getTitle(Context context) {
        return "";
    }

    public CharSequence getSubTitle(Context context) {
        return "";
    }

    public RoadInfos getRoadInfos() {
        return roadInfos;
    }

    public void setRoadInfos(RoadInfos roadInfos) {
        this.roadInfos = roadInfos;
    }
}

/*
 * Decides how the user replies to the first ride-sharing ad of a journey. A user who is not logged
 * in gets a login prompt and nothing else. Otherwise, a non-driver ad opens the manual request
 * screen, a pmeOnly ad for a user without a wallet gets a blocking information dialog, and any
 * other ad opens the reply stepper. The ad or journey is passed to the next activity as a JSON
 * string in an intent extra.
 */
package com.calberio.ridesharing.legacy.multimodal;

import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.request.AdManualRequestActivity;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.trip.results.Journey;
import com.is.android.domain.user.User;
import com.is.android.views.authentication.commons.AuthenticationFlowFragment;
import com.ncapdevi.fragnav.NavigationFragment;

public class MultimodalReplyActionHelper {

    public static void replyToJourney(NavigationFragment fragment, Journey journey) {
        Context context = fragment.getContext();
        // The user is read before the login check, but it is only used in the pmeOnly branch,
        // which is reached only after a logged-in check.
        User currentUser = Contents.get().getUserManager().getUser();

        // For an anonymous user the login dialog has already been shown, so the reply stops here.
        if(anonymous(fragment)) {
            return;
        }
        // A journey must have a first ride-sharing ad result; if its ad is null, nothing happens.
        RideSharingAd ad = journey.getFirstRideSharingAdResult().getAd();
        if (ad != null) {
            if (ad.notDriverAd()) {
                startAdManualRequest(context, ad);
            } else if (ad.pmeOnly() && !currentUser.isHasWallet()) {
                new MaterialAlertDialogBuilder(context)
                        .setTitle(context.getResources().getString(R.string.reply_to_ad_no_wallet_dialog_title))
                        .setMessage(context.getResources().getString(R.string.reply_to_ad_no_wallet_dialog_message))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                startReplyToJourney(context, journey);
            }
        }
    }


    private static boolean anonymous(NavigationFragment fragment) {
        // Because of short-circuiting, the dialog is shown only when no user is logged in.
        return !Contents.get().getUserManager().userLogged()
                && showRequestLoginDialog(fragment);
    }

    private static boolean showRequestLoginDialog(NavigationFragment fragment) {
        Context context = fragment.getContext();
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context);
        dialog.setMessage(context.getResources().getString(R.string.must_be_logged))
                .setPositiveButton(R.string.menu_login, (di, i) -> {
                    fragment.findNavController().navigate(new AuthenticationFlowFragment());
                })
                .setNegativeButton(android.R.string.cancel, (di, i) -> {
                    di.dismiss();
                })
                .create().show();
        // Always returns true, so anonymous() is true exactly when no user is logged in.
        return true;
    }

    private static void startAdManualRequest(Context context, RideSharingAd ad) {
        String adJson = null;
        try {
            // If serialization fails, the warning is logged and the extra below carries null.
            adJson = JsonMapper.INSTANCE.mapper().writeValueAsString(ad);
        } catch (JsonProcessingException exc) {
            Timber.w(exc);
        }
        final Intent detailIntent = new Intent(context, AdManualRequestActivity.class);
        // The receiving activity reads the ad under the key "intent_ad".
        detailIntent.putExtra("intent_ad", adJson);
        context.startActivity(detailIntent);
    }

    private static void startReplyToJourney(Context context, Journey journey) {
        String journeyJson = null;
        try {
            journeyJson = JsonMapper.INSTANCE.mapper().writeValueAsString(journey);
        } catch (JsonProcessingException exc) {
            Timber.w(exc);
        }
        final Intent detailIntent = new Intent(context, MultimodalReplyToJourneyStepperActivity.class);
        // The stepper activity reads the journey JSON under the key "intent_journey"; it is null
        // if serialization failed.
        detailIntent.putExtra("intent_journey", journeyJson);
        context.startActivity(detailIntent);
    }

}

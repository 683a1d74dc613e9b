/*
 * Lets the user type a message to the author of a ride-sharing ad and send it. onCreate inflates
 * the view binding, sets the toolbar and parses the ad from the intent's JSON extra; if parsing
 * fails, the activity closes at once. The send button runs send(), which rejects an empty message
 * or posts it asynchronously under the ad's id. The callback re-enables the button, then either
 * toasts success and closes or toasts a failure and stays open for another try.
 */
package com.calberio.ridesharing.legacy.ads.request;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.calberio.log.Timber;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.databinding.AdManualRequestActivityBinding;
import com.is.android.Contents;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.data.remote.service.InstantService;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers an ad that is not a driver's by writing to its author. The ad comes as JSON under
 * "intent_ad".
 */
public class AdManualRequestActivity extends AppCompatActivity {

    /**
     * Key of the extra; callers must put a string that the shared JsonMapper can read back as a
     * RideSharingAd.
     */
    public static final String INTENT_AD = "intent_ad";

    /**
     * Set once in onCreate; send() reads its id, and it can only run after a successful parse
     * because the click listener is attached after it.
     */
    private RideSharingAd ad;
    private AdManualRequestActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AdManualRequestActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Tools.configureToolbar(this, R.id.toolbar, R.string.optionadformat);
        try {
            ad = JsonMapper.INSTANCE.mapper().readValue(getIntent().getStringExtra(INTENT_AD), RideSharingAd.class);
        } catch (IOException | IllegalArgumentException e) {
            Timber.w(e);
            // Finishing and returning here means the send listener is never attached for a screen
            // without an ad.
            finish();
            return;
        }
        binding.sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // A null text counts as empty, so the emptiness check below rejects it as well.
        String message = binding.messageText.getText() == null ? "" : binding.messageText.getText().toString();
        if (StringTools.isEmpty(message)) {
            binding.messageText.setError(getString(R.string.ad_manual_request_hint));
            return;
        }
        // Disabling the button blocks a second send while the request is in flight; both callbacks
        // turn it back on.
        binding.sendButton.setEnabled(false);
        Contents.get().getInstantService().sendAdMessage(ad.getId(), new InstantService.AdMessage(message)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                binding.sendButton.setEnabled(true);
                // Only a successful HTTP status closes the screen; an error status or a network
                // failure keeps the typed message in place.
                if (response.isSuccessful()) {
                    Tools.toast(AdManualRequestActivity.this, getString(R.string.ad_manual_request_sent));
                    finish();
                } else {
                    Tools.toast(AdManualRequestActivity.this, getString(R.string.reply_to_ad_journey_creation_fail));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                binding.sendButton.setEnabled(true);
                Tools.toast(AdManualRequestActivity.this, getString(R.string.reply_to_ad_journey_creation_fail));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

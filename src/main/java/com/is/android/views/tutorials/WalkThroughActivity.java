/*
 * Shows a full-screen feature showcase image and lets callers check beforehand that the image can
 * be downloaded. presentFeature formats the showcase URL from the network and a feature id, then
 * fetches it in the background without a view, using Coil or Glide depending on the
 * pref_enable_coil feature flag. The outcome goes to the IWalkThrough callback: onSuccess receives
 * the URL, and onFailed receives a fixed message. onCreate reads a URL from the TUTOURL extra,
 * loads it into the preview with the same flag choice, and closes on a tap anywhere on the
 * container.
 */
package com.is.android.views.tutorials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calberio.core.util.FeatureHelperKt;
import com.is.android.Parameters;
import com.is.android.R;
import com.is.android.views.base.BaseActivity;

import kotlin.Unit;

public class WalkThroughActivity extends BaseActivity {

	/**
	 * Intent extra key for the image URL that onCreate displays.
	 */
	public static final String TUTOURL = "TUTOURL";

	private ImageView mFeatureView;

	public static void presentFeature(Context context, String featureId, final IWalkThrough callback) {
		// The showcase_url resource is formatted with the network first and the feature id second.
		final String url = context.getString(R.string.showcase_url, Parameters.getNetwork(context), featureId);

		if (FeatureHelperKt.hasFeature(context, R.bool.pref_enable_coil)) {
			// Coil's listener takes start, cancel, error and success handlers in that order; the
			// start and cancel handlers do nothing, so only error or success reaches the callback.
			Coil.enqueue(new ImageRequest.Builder(context)
					.data(url)
					.listener(request -> Unit.INSTANCE, request -> Unit.INSTANCE,
							(request, throwable) -> {
								callback.onFailed("Failed to download feature");
								return Unit.INSTANCE;
							},
							(request, metadata) -> {
								callback.onSuccess(url);
								return Unit.INSTANCE;
							})
					.build());
		} else {
			// preload() only fills Glide's cache and binds no view, so this listener is the only
			// place the result is seen.
			Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					callback.onFailed("Failed to download feature");
					// Returning false leaves Glide's normal error handling in place; the callback
					// is notified either way.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					callback.onSuccess(url);
					return false;
				}
			}).preload();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Hides the status bar before the activity's content is created.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walk_through);
		mFeatureView = findViewById(R.id.feature_preview);
		// Any tap on the container closes the screen; no result is set on that path.
		findViewById(R.id.container).setOnClickListener(view -> finish());

		String featureUrl = getIntent().getStringExtra(TUTOURL);
		// A missing or empty URL closes the screen with RESULT_CANCELED, so the caller knows no
		// feature image was shown.
		if (featureUrl == null || featureUrl.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			if(FeatureHelperKt.hasFeature(this, R.bool.pref_enable_coil)) {
				Coil.enqueue(new ImageRequest.Builder(this).data(featureUrl).target(mFeatureView).build());
			} else {
				Glide.with(this).load(featureUrl).into(mFeatureView);
			}
		}
	}


}

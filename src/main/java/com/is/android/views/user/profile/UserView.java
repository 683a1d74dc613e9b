/*
 * Shows an alias with a circular user photo from the user_view layout. setUser loads the given
 * URL, or the default user drawable when the URL is empty, choosing Coil or Glide from the
 * pref_enable_coil flag and turning off disk and memory caching, then sets the alias text.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calberio.core.util.FeatureHelperKt;
import com.is.android.R;
import com.is.android.tools.StringTools;

@Deprecated
public class UserView extends RelativeLayout
{
	public UserView(Context context)
	{
		super(context);
		init(context);
	}

	public UserView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public UserView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		// Called from every constructor, so the photo and name children exist before setUser or
		// setUserTextColor runs.
		inflate(context, R.layout.user_view, this);
	}


	public void setUserTextColor(int color)
	{
		((TextView) findViewById(R.id.user_nom)).setTextColor(color);
	}

	public void setUser(String userAlias, String userImageUrl)
	{
		ImageView imageView = findViewById(R.id.user_photo);

		// An empty URL still goes through the loader, so the default drawable gets the same circle
		// crop as a real photo.
		if (StringTools.isNotEmpty(userImageUrl))
		{
			// If the URL fails to load, the error drawable is shown in its place.
			if(FeatureHelperKt.hasFeature(getContext(), R.bool.pref_enable_coil)) {
				Coil.enqueue(new ImageRequest.Builder(getContext())
						.target(imageView)
						.data(userImageUrl)
						.transformations(new CircleCropTransformation())
						.error(R.drawable.ic_user_image)
						.diskCachePolicy(CachePolicy.DISABLED)
						.memoryCachePolicy(CachePolicy.DISABLED)
						.build()
				);
			} else {
				Glide.with(this)
						.load(userImageUrl)
						.error(R.drawable.ic_user_image)
						.apply(RequestOptions.circleCropTransform())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.into(imageView);
			}
		}
		else
		{
			if(FeatureHelperKt.hasFeature(getContext(), R.bool.pref_enable_coil)) {
				Coil.enqueue(new ImageRequest.Builder(getContext())
						.target(imageView)
						.data(R.drawable.ic_user_image)
						.transformations(new CircleCropTransformation())
						.diskCachePolicy(CachePolicy.DISABLED)
						.memoryCachePolicy(CachePolicy.DISABLED)
						.build()
				);
			} else {
				Glide.with(this)
						.load(R.drawable.ic_user_image)
						.apply(RequestOptions.circleCropTransform())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.into(imageView);
			}
		}

		((TextView) findViewById(R.id.user_nom)).setText(userAlias);
	}
}

/*
 * Fills a profile header from a User: a circular photo, the name, a star rating with its count, a
 * community name fetched over the network, and loyalty points. setUser fills every part;
 * setLightUser shows only the photo or a placeholder and the alias, and hides the rating widgets;
 * setOnlyUserAlias changes only the name text. Every image load picks Coil or Glide from the
 * pref_enable_coil flag and turns off both disk and memory caching, so each call fetches the image
 * again. All setters look children up in the layout inflated by init.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.layouts.RatingBarLayout;
import com.is.android.domain.user.User;
import com.is.android.domain.user.UserRating;
import com.is.android.tools.StringTools;
import com.is.android.views.communities.Community;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class UserRatingView extends RelativeLayout
{
	public UserRatingView(Context context)
	{
		super(context);
		init(context);
	}

	public UserRatingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public UserRatingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		// Every constructor calls this; the layout is attached to this view, so the setters'
		// findViewById calls resolve its children.
		inflate(context, R.layout.user_rating_view, this);
	}


	public void setUser(User user)
	{
		ImageView imageView = findViewById(R.id.user_photo);

		// An empty URL makes the photo INVISIBLE, so it keeps its space in the layout; otherwise
		// the photo is loaded and the error drawable is shown if loading fails.
		if (StringTools.isNotEmpty(user.getImageUrl()))
		{
			imageView.setVisibility(VISIBLE);
			if(FeatureHelperKt.hasFeature(getContext(), R.bool.pref_enable_coil)) {
				Coil.enqueue(new ImageRequest.Builder(getContext())
						.data(user.getImageUrl())
						.error(R.drawable.ic_user_image)
						.target(imageView)
						.transformations(new CircleCropTransformation())
						.diskCachePolicy(CachePolicy.DISABLED)
						.memoryCachePolicy(CachePolicy.DISABLED)
						.build()
				);
			} else {
				Glide.with(this)
						.load(user.getImageUrl())
						.error(R.drawable.ic_user_image)
						.apply(RequestOptions.circleCropTransform())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.into(imageView);
			}
		}
		else
			findViewById(R.id.user_photo).setVisibility(INVISIBLE);

		// The full name is used only when both first and last name are present, with the alias as
		// fallback; when neither applies, the name text and this view's visibility are left
		// unchanged.
		if (StringTools.isNotEmpty(user.getFirstname()) && StringTools.isNotEmpty(user.getLastname()))
		{
			((TextView) findViewById(R.id.user_nom)).setText(user.getName());
			setVisibility(VISIBLE);
		}
		else if (StringTools.isNotEmpty(user.getAlias()))
		{
			((TextView) findViewById(R.id.user_nom)).setText(user.getAlias());
			setVisibility(VISIBLE);
		}

		RatingBarLayout rbo = findViewById(R.id.user_ratingbar);

		// Ratings
		if (user.getRatingUser() != null)
		{
			UserRating ratingUser = user.getRatingUser();

			// The bar gets its score before the count is checked; a count of 0 then hides both the
			// bar and the count text, but the whole view is still made visible.
			rbo.setScore(ratingUser.getRate());
			rbo.setVisibility(VISIBLE);

			TextView nbRatingsView = findViewById(R.id.user_nb_rating);
			nbRatingsView.setVisibility(VISIBLE);

			// With a count of 3, user_profile_rates is formatted with 3.
			if (user.getRatingUser().getCount() > 0)
				nbRatingsView.setText(getResources().getString(R.string.user_profile_rates, ratingUser.getCount()));
			else
			{
				nbRatingsView.setVisibility(GONE);
				rbo.setVisibility(GONE);
			}

			setVisibility(VISIBLE);
		}
		else
			findViewById(R.id.user_ratingbar).setVisibility(GONE);


		// The community name arrives through an asynchronous callback after this method returns;
		// the field is hidden only when the user has no community.
		if (user.hasCommunity())
		{
			Contents.get().getUserService().getCommunity(user.getCommunityId()).enqueue(new Callback<Community>()
			{
				@Override
				public void onResponse(Call<Community> call, Response<Community> response)
				{
					// A non-success response is passed to onFailure with the response message, so
					// both error paths end in the same log call; a successful empty body leaves
					// the field as it was.
					if (response.isSuccessful())
					{
						if (response.body() != null)
						{
							findViewById(R.id.user_communities).setVisibility(VISIBLE);
							((TextView) findViewById(R.id.user_communities)).setText(response.body().getName());
						}
					}
					else
						onFailure(call, new Throwable(response.message()));
				}

				@Override
				public void onFailure(Call<Community> call, Throwable t)
				{
					// Failures are only logged; the view is not changed.
					Timber.w(t);
				}
			});
		}
		else
			findViewById(R.id.user_communities).setVisibility(GONE);

		// INVISIBLE, unlike GONE, keeps the points container's space when the option is off.
		View pointsContainer = findViewById(R.id.pointsContainer);

		// FIXME the following lines should not be in such a basic gui, the view's visibility should be set outside of this component.
		if (Contents.get().getNetwork().hasOption("ENABLE_LOYALTY_POINTS"))
		{
			// this view displays the loyalty points registered in the app, whether this user is the app's current user or not.
			((TextView) findViewById(R.id.points)).setText(Integer.toString(Contents.get().getUserManager().getLoyaltyPoints()));
			pointsContainer.setVisibility(VISIBLE);
		}
		else
			pointsContainer.setVisibility(INVISIBLE);
	}

	/**
	 * setUser sets this container's visibility itself, so a call made before setUser is
	 * overwritten.
	 */
	public void enableDisplayPoint(boolean enable)
	{
		findViewById(R.id.pointsContainer).setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setUserTextColor(int color)
	{
		((TextView) findViewById(R.id.user_nom)).setTextColor(color);
	}


	/**
	 * Fills only the photo and alias; the rating bar and count are always hidden, and with no
	 * photo URL the default user drawable is shown.
	 */
	public void setLightUser(User user)
	{
		ImageView imageView = findViewById(R.id.user_photo);

		if (StringTools.isNotEmpty(user.getImageUrl()))
		{
			if(FeatureHelperKt.hasFeature(getContext(), R.bool.pref_enable_coil)) {
				Coil.enqueue(new ImageRequest.Builder(getContext())
						.target(imageView)
						.data(user.getImageUrl())
						.transformations(new CircleCropTransformation())
						.error(R.drawable.ic_user_image)
						.diskCachePolicy(CachePolicy.DISABLED)
						.memoryCachePolicy(CachePolicy.DISABLED)
						.build()
				);
			} else {
				Glide.with(this)
						.load(user.getImageUrl())
						.error(R.drawable.ic_user_image)
						.apply(RequestOptions.circleCropTransform())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.into(imageView);
			}
		}
		else
		{
			// The placeholder goes through the same circle crop as a real photo, so both look
			// alike.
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

		((TextView) findViewById(R.id.user_nom)).setText(user.getAlias());

		TextView nbRatingsView = findViewById(R.id.user_nb_rating);
		RatingBarLayout rbo = findViewById(R.id.user_ratingbar);

		nbRatingsView.setVisibility(GONE);
		rbo.setVisibility(GONE);
	}

	/**
	 * Allow to just display a user alias
	 * @param user User
	 */
	public void setOnlyUserAlias(User user)
	{
		// Unlike setUser, the alias comes first here; the fallback shortens the last name, so
		// "Ann" and "Lee" give "Ann L.".
		if (StringTools.isNotEmpty(user.getAlias()))
			((TextView) findViewById(R.id.user_nom)).setText(user.getAlias());
		else if (StringTools.isNotEmpty(user.getFirstname()) && StringTools.isNotEmpty(user.getLastname()))
		{
			String nom = user.getFirstname() + " " + user.getLastname().charAt(0) + ".";
			((TextView) findViewById(R.id.user_nom)).setText(nom);
		}
	}
}

/*
 * Lets the user pick a profile photo as the final registration step and hands it to the flow
 * manager on submit. init shows a circle-cropped placeholder, or the current user's existing image
 * URL through showUserPhoto. Tapping the photo opens the ImagePickerHelper, whose results come
 * back through onActivityResult and onRequestPermissionsResult and end in imageOperationCallback.
 * That callback and showUserPhoto both set the shared setPic and profilePic fields, which
 * updateUserPhoto reads to decide between uploading the picked bitmap, downloading the existing
 * URL again as a bitmap, or skipping the upload. Image loads go through Coil when the
 * pref_enable_coil flag is on, and through Glide otherwise.
 */
package com.is.android.views.authentication.registration.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableKt;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calberio.core.util.FeatureHelperKt;
import com.calberio.core.util.imagepicker.ImageOperationCallback;
import com.calberio.core.util.imagepicker.ImagePickerHelper;
import com.is.android.R;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;
import com.is.android.views.authentication.registration.callbacks.RegistrationFlowCallback;

import kotlin.Unit;

public class ChooseUserPhotoFragment extends RegistrationFlowBaseFragment<RegistrationFlowCallback> implements ImagePickerHelper.ImagePickerHelperInterface {
    /**
     * File extension passed with every bitmap handed to manager.sendPhoto.
     */
    private static final String PNG = ".png";
    protected ImageView userPhoto;
    TextView ignoreStepPhoto;
    /**
     * True once a photo is displayed, whether picked or loaded from the user's URL. profilePic
     * tells the two apart, because only a picked photo leaves it non-null.
     */
    boolean setPic;
    private Bitmap profilePic;
    /**
     * Glide request for the existing user photo. showUserPhoto builds it, and updateUserPhoto
     * reuses it to fetch the same image as a Bitmap.
     */
    private RequestBuilder<Bitmap> requestCreator;
    private ProgressBar progressBar;
    /**
     * Restored from the saved-state bundle so a pick in progress survives fragment recreation.
     */
    private ImagePickerHelper<Bitmap> pickerHelper;

    /**
     * Receives the picker's decoded bitmap or its error. Both handlers hide the progress bar that
     * onActivityResult shows.
     */
    private ImageOperationCallback<Bitmap> imageOperationCallback = new ImageOperationCallback<Bitmap>() {

        @Override
        public void onSuccess(Bitmap bitmap) {
            // Nothing happens when the view is not bound. Otherwise the bitmap becomes the one
            // updateUserPhoto uploads, because profilePic is now non-null.
            if (userPhoto != null) {
                profilePic = bitmap;
                setPic = true;

                if (FeatureHelperKt.hasFeature(userPhoto.getContext(), R.bool.pref_enable_coil)) {
                    Coil.enqueue(new ImageRequest.Builder(userPhoto.getContext())
                            .data(bitmap)
                            .target(userPhoto)
                            .build());
                } else {
                Glide.with(userPhoto.getContext())
                        .asBitmap()
                        .load(bitmap)
                        .fitCenter()
                        .apply(RequestOptions.centerCropTransform())
                        .into(userPhoto);
                }

                progressBar.setVisibility(View.GONE);

                // validate always returns true here, so this only re-enables the button.
                submitButton.setEnabled(validate());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Toast.makeText(getContext(), getString(R.string.pick_user_photo_error), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onSubmit() {
        updateUserPhoto();
    }

    @Override
    protected String getSubmitLabel() {
        return getString(R.string.finish);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.register_chooseuserphoto_fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_choose_photo);
    }

    @Override
    protected void init() {
        userPhoto = rootView.findViewById(R.id.user_photo);

        // Placeholder drawable, circle-cropped, shown until a photo is picked or loaded.
        if (FeatureHelperKt.hasFeature(rootView.getContext(), R.bool.pref_enable_coil)) {
            Coil.enqueue(new ImageRequest.Builder(rootView.getContext())
                    .target(userPhoto)
                    .transformations(new CircleCropTransformation())
                    .data(R.drawable.select_user_photo)
                    .build());
        } else {
            Glide.with(rootView.getContext())
                    .load(R.drawable.select_user_photo)
                    .apply(RequestOptions.circleCropTransform())
                    .into(userPhoto);
        }

        ignoreStepPhoto = rootView.findViewById(R.id.ignore_photo_step_text);
        // Skipping goes straight to the manager and bypasses updateUserPhoto.
        ignoreStepPhoto.setOnClickListener(v -> manager.skipPhotoUpload());

        progressBar = rootView.findViewById(R.id.progress_bar);

        // A user who already has an image URL sees it here, and showUserPhoto also sets setPic so
        // that submit sends that image again.
        if (currentUser != null && StringTools.isNotEmpty(currentUser.getImageUrl())) {
            progressBar.setVisibility(View.VISIBLE);
            showUserPhoto(currentUser.getImageUrl());
        }
        progressBar.setVisibility(View.GONE);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (savedInstanceState != null) {
            // Uses the same key as onSaveInstanceState. A fresh helper is only created when there
            // is no saved state.
            pickerHelper = savedInstanceState.getParcelable("com.calberio.core.util.ImagePickerHelper");
        } else {
            pickerHelper = new ImagePickerHelper<>(this);
        }

        userPhoto.setOnClickListener(view1 -> {
            // The helper calls back into openSourceForResult and requestPermission below, so its
            // results are delivered to this fragment.
            pickerHelper.show(this, imageOperationCallback);
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the helper so onViewCreated can restore it after the fragment is recreated.
        outState.putParcelable("com.calberio.core.util.ImagePickerHelper", pickerHelper);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads the URL at the pick-photo dimension, circle-cropped. Clearing profilePic while setting
     * setPic makes updateUserPhoto take its URL branch instead of sending an earlier picked
     * bitmap.
     */
    private void showUserPhoto(String url) {

        if (FeatureHelperKt.hasFeature(requireContext(), R.bool.pref_enable_coil)) {
            Coil.enqueue(
                    new ImageRequest.Builder(requireContext())
                            .target(userPhoto)
                            .data(url)
                            .size(Tools.dimen(R.dimen.size_id_card_pick_photo), Tools.dimen(R.dimen.size_id_card_pick_photo))
                            .transformations(new CircleCropTransformation())
                            .build()
            );
        } else {
            // Kept in a field because updateUserPhoto later calls into() on this same request,
            // with a CustomTarget, to obtain the bitmap for upload.
            requestCreator = Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .override(Tools.dimen(R.dimen.size_id_card_pick_photo), Tools.dimen(R.dimen.size_id_card_pick_photo));
            requestCreator.apply(RequestOptions.circleCropTransform()).into(userPhoto);
        }

        profilePic = null;
        setPic = true;
    }

    /**
     * Runs on submit. A picked bitmap (setPic true and profilePic non-null) is sent directly.
     * Otherwise a non-empty image URL is downloaded again and sent as a PNG bitmap, and a failed
     * download falls back to skipPhotoUpload. With neither, the photo step is skipped.
     */
    void updateUserPhoto() {
        if (setPic && profilePic != null) {
            manager.sendPhoto(profilePic, PNG);
        } else if (StringTools.isNotEmpty(currentUser.getImageUrl())) {
            if (FeatureHelperKt.hasFeature(requireContext(), R.bool.pref_enable_coil)) {
                // Requests software bitmaps so the loaded drawable can be converted by toBitmap.
                // The three target lambdas are start (does nothing), error and success, in that
                // order.
                Coil.enqueue(new ImageRequest.Builder(requireContext())
                        .data(currentUser.getImageUrl())
                        .allowHardware(false)
                        .target(drawable -> Unit.INSTANCE, throwable -> {
                            manager.skipPhotoUpload();
                            return Unit.INSTANCE;
                        }, drawable -> {
                            // Converts at the drawable's intrinsic size, so the uploaded bitmap
                            // keeps the loaded image's dimensions.
                            manager.sendPhoto(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null), PNG);
                            return Unit.INSTANCE;
                        })
                        .build());
            } else {
                requestCreator.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        manager.sendPhoto(resource, PNG);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        manager.skipPhotoUpload();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        //do nothing
                    }
                });
            }
        } else {
            manager.skipPhotoUpload();
        }
    }

    /**
     * The photo is optional, so this step never blocks the submit button.
     */
    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    public void openSourceForResult(@NonNull Intent intent, int requestCode) {
        // Started from the fragment so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void requestPermission(@NonNull String permission, int requestCode) {
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. On RESULT_OK the helper decodes the result into
        // imageOperationCallback, whose handlers hide the progress bar again.
        if (resultCode == Activity.RESULT_OK && getContext() != null) {
            pickerHelper.getBitmapFromResult(getContext(), requestCode, resultCode, data, imageOperationCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() != null) {
            // Forwards the outcome of requestPermission to the helper so it can continue the pick.
            pickerHelper.handleRequestPermissionResult(getActivity(), requestCode, permissions, grantResults);
        }
    }
}

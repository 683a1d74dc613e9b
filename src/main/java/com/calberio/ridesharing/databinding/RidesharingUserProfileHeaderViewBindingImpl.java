/*
 * Binds a RideSharingUserProfileViewModel to the profile header: photo, full name, star rating
 * bar, rating count text, and the visibility of the header and of both rating views. Five LiveData
 * sources are observed under local field ids 0–4, and each change sets its own bit in mDirtyFlags
 * through onFieldChange. setViewModel and invalidateAll set bits that refresh everything.
 * executeBindings then re-reads only the sources whose bits are set, re-registers observers on the
 * LiveData the view model returns, and updates only the affected views.
 */
package com.calberio.ridesharing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calberio.ridesharing.BR;

public class RidesharingUserProfileHeaderViewBindingImpl extends RidesharingUserProfileHeaderViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means there are no id-only views, so every view the binding touches is found
        // through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.is.android.components.layouts.RatingBarLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public RidesharingUserProfileHeaderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 userPhoto, 2 name, 3 the rating bar layout, 4 the rating
        // count text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RidesharingUserProfileHeaderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields. Local ids 0–4 match the cases in onFieldChange and
        // the updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.is.android.components.layouts.RatingBarLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.userPhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the catch-all bit. Every block mask (0x61, 0x62, 0x64, 0x68, 0x70)
                // includes it, so every view is recomputed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial all-ones value, counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel (16) is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, and every getter read is then skipped. Example: with null, loading unboxes to
     * false and the count stays null. The header stays visible, both rating views are hidden, and
     * the name is empty.
     */
    public void setViewModel(@Nullable com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is also in every block mask. A new view model therefore re-reads all five
            // LiveData and moves each observer slot onto the new model's LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and it chooses the bit
        // 1<<id; for example, stars at slot 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProfileRideSharing((androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.RideSharing>) object, fieldId);
            case 2 :
                return onChangeViewModelProfile((androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.Default>) object, fieldId);
            case 3 :
                return onChangeViewModelRatingCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelStars((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only BR._all (0), a change to the whole value, marks the field dirty. Any other field id
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the ride-sharing profile; bit 0x2 drives both rating visibilities.
     */
    private boolean onChangeViewModelProfileRideSharing(androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.RideSharing> ViewModelProfileRideSharing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the name and the photo.
     */
    private boolean onChangeViewModelProfile(androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.Default> ViewModelProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the rating count text.
     */
    private boolean onChangeViewModelRatingCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the rating bar score.
     */
    private boolean onChangeViewModelStars(androidx.lifecycle.LiveData<java.lang.Float> ViewModelStars, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change reported while this pass
            // runs schedules a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewGoneViewVisible = 0;
        java.lang.String viewModelProfileGetImageUrl = null;
        java.lang.Float viewModelStarsGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.String viewModelProfileFullName = null;
        java.lang.Float viewModelProfileRideSharingRatingGetRate = null;
        com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel viewModel = mViewModel;
        java.lang.String viewModelRatingCountGetValue = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelStarsGetValue = 0;
        com.calberio.model.authentication.data.user.UserInfo.Default viewModelProfileValue = null;
        java.lang.Integer viewModelProfileRideSharingRatingCount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRatingCount = null;
        boolean viewModelProfileRideSharingRatingCountMustHideViewGoneViewVisible = false;
        com.calberio.model.authentication.data.user.UserInfo.RideSharing viewModelProfileRideSharingValue = null;
        boolean viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible = false;
        androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.RideSharing> viewModelProfileRideSharing1 = null;
        com.calberio.model.authentication.data.user.UserInfo.RideSharing.UserRating viewModelProfileRideSharingRating = null;
        int viewModelProfileRideSharingRatingCountViewGoneViewVisible = 0;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelStars = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        int viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible1 = 0;
        androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.Default> viewModelProfile = null;

        // 0x7f is the union of bits 0–6; if none of them is set, no LiveData is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Runs after invalidateAll, a new view model or a loading change (0x40 | 0x20 | 0x1).
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
                // Called even when viewModelLoading is null, which drops any observer still held
                // in slot 0 for an earlier LiveData.
                updateLiveDataRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoading().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // safeUnbox turned a null or unset loading value into false, so the header stays
                // shown unless loading is true; true makes the whole header GONE.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoading().getValue())) ? (View.GONE) : (View.VISIBLE)
                viewModelLoadingViewGoneViewVisible = (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // Each link of the chain profile → rating → count and rate is skipped when the link
            // before it is null.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getProfileRideSharing()
                    viewModelProfileRideSharing1 = viewModel.getProfileRideSharing();
                }
                updateLiveDataRegistration(1, viewModelProfileRideSharing1);

                if (viewModelProfileRideSharing1 != null) {
                    // read viewModel.getProfileRideSharing().getValue()
                    viewModelProfileRideSharingValue = viewModelProfileRideSharing1.getValue();
                }

                if (viewModelProfileRideSharingValue != null) {
                    // read viewModel.getProfileRideSharing().getValue().getRating()
                    viewModelProfileRideSharingRating = viewModelProfileRideSharingValue.getRating();
                }
                // A missing rating leaves both count and rate null, so both rating views become
                // GONE.
                if (viewModelProfileRideSharingRating != null) {
                    // read viewModel.getProfileRideSharing().getValue().getRating().getCount()
                    viewModelProfileRideSharingRatingCount = viewModelProfileRideSharingRating.getCount();
                    // read viewModel.getProfileRideSharing().getValue().getRating().getRate()
                    viewModelProfileRideSharingRatingGetRate = viewModelProfileRideSharingRating.getRate();
                }

                // read (viewModel.getProfileRideSharing().getValue().getRating().getCount()) == (null)
                viewModelProfileRideSharingRatingCountMustHideViewGoneViewVisible = (viewModelProfileRideSharingRatingCount) == (null);
                // read (viewModel.getProfileRideSharing().getValue().getRating().getRate()) == (null)
                viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible = (viewModelProfileRideSharingRatingGetRate) == (null);
                // A null count hides the count text (mboundView4), and a null rate hides the
                // rating bar (mboundView3). For example, a rating with a rate but no count keeps
                // the bar and hides the text.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelProfileRideSharingRatingCountMustHideViewGoneViewVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read (viewModel.getProfileRideSharing().getValue().getRating().getCount()) == (null) ? (View.GONE) : (View.VISIBLE)
                viewModelProfileRideSharingRatingCountViewGoneViewVisible = (viewModelProfileRideSharingRatingCountMustHideViewGoneViewVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read (viewModel.getProfileRideSharing().getValue().getRating().getRate()) == (null) ? (View.GONE) : (View.VISIBLE)
                viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible1 = (viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // Bit 0x4: the name and the photo URL come from the Default profile, and a null
            // profile leaves both null.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getProfile()
                    viewModelProfile = viewModel.getProfile();
                }
                // Slot 2 is re-registered on every run of this block, so a LiveData newly returned
                // by getProfile is observed in place of the old one.
                updateLiveDataRegistration(2, viewModelProfile);

                if (viewModelProfile != null) {
                    // read viewModel.getProfile().getValue()
                    viewModelProfileValue = viewModelProfile.getValue();
                }

                if (viewModelProfileValue != null) {
                    // read viewModel.getProfile().getValue().getImageUrl()
                    viewModelProfileGetImageUrl = viewModelProfileValue.getImageUrl();
                    // read viewModel.getProfile().getValue().getFullName()
                    viewModelProfileFullName = viewModelProfileValue.getFullName();
                }
            }
            // Bit 0x8: the count text comes from getRatingCount, not from the rating object that
            // decides its visibility.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRatingCount()
                    viewModelRatingCount = viewModel.getRatingCount();
                }
                updateLiveDataRegistration(3, viewModelRatingCount);

                if (viewModelRatingCount != null) {
                    // read viewModel.getRatingCount().getValue()
                    viewModelRatingCountGetValue = viewModelRatingCount.getValue();
                }
            }
            // Bit 0x10: the stars value is unboxed, so a missing value gives a score of 0.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getStars()
                    viewModelStars = viewModel.getStars();
                }
                updateLiveDataRegistration(4, viewModelStars);

                if (viewModelStars != null) {
                    // read viewModel.getStars().getValue()
                    viewModelStarsGetValue = viewModelStars.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getStars().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelStarsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStarsGetValue);
            }
        }
        // Each write block reuses the mask of the read block that produced its value, so a source
        // that did not change never touches its view.
        if ((dirtyFlags & 0x61L) != 0) {

            // Hiding the root hides the photo, name and ratings together while loading.
            this.mboundView0.setVisibility(viewModelLoadingViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Example: loading false and a rating with count 3 and rate 4.5 leave the header, bar
            // and count text all VISIBLE. A null rating hides the bar and the text but not the
            // header.
            this.mboundView3.setVisibility(viewModelProfileRideSharingRatingRateMustHideViewGoneViewVisible1);
            this.mboundView4.setVisibility(viewModelProfileRideSharingRatingCountViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Only stars set the bar's score; the rate read above only decides whether the bar is
            // shown.
            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setRatingBarScore(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelStarsGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelRatingCountGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelProfileFullName);
            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setUserImage(this.userPhoto, viewModelProfileGetImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.profileRideSharing
        flag 2 (0x4L): viewModel.profile
        flag 3 (0x8L): viewModel.ratingCount
        flag 4 (0x10L): viewModel.stars
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): android.view.View.VISIBLE
        flag 8 (0x100L): android.view.View.GONE
        flag 9 (0x200L): android.view.View.VISIBLE
        flag 10 (0x400L): android.view.View.GONE
        flag 11 (0x800L): android.view.View.VISIBLE
        flag 12 (0x1000L): android.view.View.GONE
    flag mapping end*/
}

/*
 * Binds a ride-sharing user profile screen to a RideSharingUserProfileViewModel. The constructor
 * collects the layout's views by slot index. Each change to the view model, or to one of its
 * twelve observed LiveData values, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock, re-reads only the
 * LiveData whose bit is set (or all of them for a new view model or invalidate-all), and refreshes
 * each observer slot. It then pushes text, switch states and show/hide values into the views. An
 * included waiting-view binding is invalidated, given the lifecycle owner, checked for pending
 * work and executed along with this one.
 */
package com.calberio.ridesharing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.ridesharing.BR;

/**
 * Adds private references to the ConstraintLayout at slot 1, the included waiting binding at slot
 * 20 and the two Groups at slots 2 and 3. All other views are typed fields of the superclass,
 * filled through its constructor.
 */
public class RidesharingUserProfileViewBindingImpl extends RidesharingUserProfileViewBinding  {

    /**
     * Describes the single include: the view at slot 1 hosts the waiting-view layout, whose
     * binding lands in slot 20 of the 38-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that have an id but no binding expression, so mapBindings
     * can place them at slots 21 to 37.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 38 is the size of the bindings array and equals the count passed to mapBindings in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        // The three parallel arrays give the include's tag name, its slot and its layout resource;
        // position k in each array describes the same include.
        sIncludes.setIncludes(1, 
            new String[] {"authentication_waiting_view"},
            new int[] {20},
            new int[] {com.calberio.authentication.R.layout.authentication_waiting_view});
        // Keys are resource ids and values are slots; every slot here lies in 21 to 37, so none
        // overlaps slots 0 to 20, which hold bound views and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calberio.ridesharing.R.id.contact_info, 21);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.title_info_profil, 22);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.iv_profile_edit, 23);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.vehiclesCardView, 24);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.vehiclesTextView, 25);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.addVehiclesButton, 26);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.vehiclesLinearLayout, 27);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.preferencesCardView, 28);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.preferencesTextView, 29);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.editPreferencesButton, 30);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.documentCardView, 31);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.documentTextView, 32);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.editDocumentButton, 33);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.documentImageView, 34);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.communitiesCardView, 35);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.communitiesTextView, 36);
        sViewsWithIds.put(com.calberio.ridesharing.R.id.editCommunitiesButton, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout profileLayout;
    /**
     * Binding of the included waiting layout; its root is shown or hidden by loading, and its text
     * comes from workingText.
     */
    @NonNull
    private final com.calberio.authentication.databinding.AuthenticationWaitingViewBinding waitingViewBinding;
    /**
     * Receives the negation of loading, the opposite of the waiting view's root.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group contentGroup;
    /**
     * Receives true only when the profile's phone string is non-null and non-empty.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group phoneGroup;

    /**
     * mapBindings walks the view tree under root and returns 38 slots, filled from layout tags,
     * from the ids in sViewsWithIds, and from the included binding at slot 20.
     */
    public RidesharingUserProfileViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the observer slot count and the typed views to the superclass, then clears tags and
     * stores references that only this class uses.
     */
    private RidesharingUserProfileViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of LiveData observer slots; it matches cases 0 to 11 in onFieldChange
        // and the ids passed to updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 12
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView) bindings[15]
            , (com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView) bindings[13]
            , (com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[25]
            );
        // mapBindings located each bound view through a layout tag, so the tag is reset to null
        // once the view is found; id-only views in slots 21 to 37 are not touched.
        this.addressDetailTextView.setTag(null);
        this.addressImageView.setTag(null);
        this.addressTextView.setTag(null);
        this.birthDateImageView.setTag(null);
        this.birthDateTextView.setTag(null);
        this.communityImageView.setTag(null);
        this.communityTextView.setTag(null);
        this.documentValueTextView.setTag(null);
        this.icEmail.setTag(null);
        this.icPhone.setTag(null);
        this.loginError.setTag(null);
        // Slot 1 is the layout that hosts the include, matching setIncludes(1, ...) in the static
        // block.
        this.profileLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.profileLayout.setTag(null);
        this.waitingViewBinding = (com.calberio.authentication.databinding.AuthenticationWaitingViewBinding) bindings[20];
        // Makes the included binding report its rebind requests through this binding rather than
        // scheduling them alone.
        setContainedBinding(this.waitingViewBinding);
        this.contentGroup = (androidx.constraintlayout.widget.Group) bindings[2];
        this.contentGroup.setTag(null);
        this.phoneGroup = (androidx.constraintlayout.widget.Group) bindings[3];
        this.phoneGroup.setTag(null);
        this.preferenceEmail.setTag(null);
        this.preferenceSmoking.setTag(null);
        this.preferenceSms.setTag(null);
        this.rootScrollView.setTag(null);
        this.txtItemEmail.setTag(null);
        this.txtItemPhone.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last, after every field is assigned, because it touches waitingViewBinding and
        // schedules the first pass that writes every view.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 13 (0x2000). Every section mask in executeBindings contains
     * 0x3000, so the next pass re-reads all twelve LiveData and rewrites every view. The included
     * binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any bits already set; nothing is lost, because bit 13
                // alone makes every section run.
                mDirtyFlags = 0x2000L;
        }
        waitingViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (waitingViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 12 is inside every section's 0x3000 mask, so a new view model re-reads all
            // twelve LiveData, not only the ones that changed.
            mDirtyFlags |= 0x1000L;
        }
        // Tells any observer of this binding's viewModel property that it changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        waitingViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: loading is slot 3, so a new loading value sets bit 3 (0x8), and the next pass
        // runs only the 0x3008 read and write sections.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProfileRideSharing((androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.RideSharing>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDocumentInformation((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelJoinedCommunity((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelBirthDateVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelProfile((androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.Default>) object, fieldId);
            case 7 :
                return onChangeViewModelPhoneVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelAddressVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelAddressDetailVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelErrorMessage((androidx.lifecycle.LiveData<com.calberio.authentication.ui.common.AuthenticationError>) object, fieldId);
            case 11 :
                return onChangeViewModelWorkingText((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all; any other field id sets nothing and returns
     * false. The same pattern repeats for every slot below.
     */
    private boolean onChangeViewModelProfileRideSharing(androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.RideSharing> ViewModelProfileRideSharing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmailVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDocumentInformation(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDocumentInformation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJoinedCommunity(androidx.lifecycle.LiveData<java.lang.String> ViewModelJoinedCommunity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthDateVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBirthDateVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfile(androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.Default> ViewModelProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPhoneVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 feeds two outputs: addressTextView directly, and addressImageView combined with
     * addressDetailVisibility.
     */
    private boolean onChangeViewModelAddressVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAddressVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 is also part of the 0x3300 mask, so a detail change recomputes the address icon as
     * well as addressDetailTextView.
     */
    private boolean onChangeViewModelAddressDetailVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAddressDetailVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 only drives setInputMode on loginError.
     */
    private boolean onChangeViewModelErrorMessage(androidx.lifecycle.LiveData<com.calberio.authentication.ui.common.AuthenticationError> ViewModelErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 only drives the text of the included waiting binding.
     */
    private boolean onChangeViewModelWorkingText(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelWorkingText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every section of this pass works against the same model, even
        // if setViewModel runs meanwhile.
        com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel viewModel = mViewModel;
        // Locals start at null, false or 0. A read section that does not run leaves its locals at
        // these values, but each write block runs only when the read section it depends on has run
        // in this pass.
        int viewModelDocumentInformationGet = 0;
        java.lang.Integer viewModelDocumentInformationGetValue = null;
        java.lang.Boolean viewModelEmailVisibilityGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmailVisibilityGetValue = false;
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelJoinedCommunity = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmailVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDocumentInformation = null;
        java.lang.Integer viewModelWorkingTextGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBirthDateVisibilityGetValue = false;
        java.lang.Boolean viewModelAddressVisibilityGetValue = null;
        boolean viewModelAddressVisibilityGet = false;
        java.lang.String viewModelProfileEmail = null;
        java.lang.Boolean viewModelAddressDetailVisibilityGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAddressDetailVisibilityGetValue = false;
        androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.RideSharing> viewModelProfileRideSharing = null;
        com.calberio.authentication.ui.common.AuthenticationError viewModelErrorMessageGetValue = null;
        com.calberio.model.authentication.data.user.UserAdress profileRideSharingAddress = null;
        com.calberio.model.authentication.data.user.UserInfo.RideSharing.Notifications profileRideSharingNotifications = null;
        boolean profileRideSharingNotificationsEmail = false;
        boolean profileRideSharingAcceptSmokers = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAddressVisibility = null;
        java.lang.String viewModelProfilePhone = null;
        boolean viewModelProfilePhoneNotEmpty = false;
        java.lang.String viewModelJoinedCommunityGetValue = null;
        java.lang.String profileRideSharingBirthDate = null;
        androidx.lifecycle.LiveData<com.calberio.authentication.ui.common.AuthenticationError> viewModelErrorMessage = null;
        androidx.lifecycle.LiveData<com.calberio.model.authentication.data.user.UserInfo.Default> viewModelProfile = null;
        java.lang.String profileRideSharingAddressDetail = null;
        java.lang.Boolean viewModelPhoneVisibilityGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneVisibilityGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelWorkingText = null;
        java.lang.String profileRideSharingAddressAddress = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBirthDateVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPhoneVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelJoinedCommunityGetValue = false;
        java.lang.Boolean viewModelBirthDateVisibilityGetValue = null;
        com.calberio.model.authentication.data.user.UserInfo.Default viewModelProfileGetValue = null;
        boolean profileRideSharingNotificationsSms = false;
        boolean viewModelLoadingGetValue2 = false;
        com.calberio.model.authentication.data.user.UserInfo.RideSharing viewModelProfileRideSharingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAddressDetailVisibility = null;

        // 0x3fff covers bits 0 to 13. Bits 14 and 15 are set only on the local copy further down
        // and are never stored back into mDirtyFlags.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each section's mask is its own bit plus 0x3000 (view model replaced, or invalidate
            // all). Here 0x3001 covers the ride-sharing profile, slot 0.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.profileRideSharing
                        viewModelProfileRideSharing = viewModel.getProfileRideSharing();
                    }
                    // Called even when the reference is null, so a missing LiveData drops the
                    // previous observer for slot 0, while a present one is observed. Its later
                    // changes come back through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelProfileRideSharing);


                    // getValue can be null before any value is set. Each read below is
                    // null-guarded, so missing data binds as null text and false switch states.
                    if (viewModelProfileRideSharing != null) {
                        // read viewModel.profileRideSharing.getValue()
                        viewModelProfileRideSharingGetValue = viewModelProfileRideSharing.getValue();
                    }


                    if (viewModelProfileRideSharingGetValue != null) {
                        // read viewModel.profileRideSharing.getValue().getAddress()
                        profileRideSharingAddress = viewModelProfileRideSharingGetValue.getAddress();
                        // read viewModel.profileRideSharing.getValue().getBirthDate()
                        profileRideSharingBirthDate = viewModelProfileRideSharingGetValue.getBirthDate();
                        // read viewModel.profileRideSharing.getValue().getAcceptSmokers()
                        profileRideSharingAcceptSmokers = viewModelProfileRideSharingGetValue.getAcceptSmokers();
                        // read viewModel.profileRideSharing.getValue().getNotifications()
                        profileRideSharingNotifications = viewModelProfileRideSharingGetValue.getNotifications();
                    }


                    // A profile without an address leaves both address strings null, which clears
                    // addressTextView and addressDetailTextView.
                    if (profileRideSharingAddress != null) {
                        // read viewModel.profileRideSharing.getValue().getAddress().getDetail()
                        profileRideSharingAddressDetail = profileRideSharingAddress.getDetail();
                        // read viewModel.profileRideSharing.getValue().getAddress().getAddress()
                        profileRideSharingAddressAddress = profileRideSharingAddress.getAddress();
                    }


                    // Without a notifications object, both the email and the SMS switches receive
                    // false.
                    if (profileRideSharingNotifications != null) {
                        // read viewModel.profileRideSharing.getValue().getNotifications().getEmail()
                        profileRideSharingNotificationsEmail = profileRideSharingNotifications.getEmail();
                        // read viewModel.profileRideSharing.getValue().getNotifications().getSms()
                        profileRideSharingNotificationsSms = profileRideSharingNotifications.getSms();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emailVisibility
                        viewModelEmailVisibility = viewModel.getEmailVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelEmailVisibility);


                    // safeUnbox turns a null Boolean into false, so the email icon and text
                    // receive false until a value is set.
                    if (viewModelEmailVisibility != null) {
                        // read viewModel.emailVisibility.getValue()
                        viewModelEmailVisibilityGetValue = viewModelEmailVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emailVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmailVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmailVisibilityGetValue);
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.documentInformation
                        viewModelDocumentInformation = viewModel.getDocumentInformation();
                    }
                    updateLiveDataRegistration(2, viewModelDocumentInformation);


                    // safeUnbox turns a null Integer into 0. The int is later passed to
                    // TextView.setText(int), which treats it as a string resource id.
                    if (viewModelDocumentInformation != null) {
                        // read viewModel.documentInformation.getValue()
                        viewModelDocumentInformationGetValue = viewModelDocumentInformation.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.documentInformation.getValue())
                    viewModelDocumentInformationGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDocumentInformationGetValue);
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(3, viewModelLoading);


                    // loading feeds two opposite values: the unboxed value, where null counts as
                    // false, goes to the waiting root, and its negation goes to contentGroup.
                    // Example: true gives true and false; null gives false and true.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelLoadingGetValue2);
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.joinedCommunity
                        viewModelJoinedCommunity = viewModel.getJoinedCommunity();
                    }
                    updateLiveDataRegistration(4, viewModelJoinedCommunity);


                    // Visibility here is only a null test. An empty string still counts as
                    // present, so the community icon and text receive true while the text is
                    // blank.
                    if (viewModelJoinedCommunity != null) {
                        // read viewModel.joinedCommunity.getValue()
                        viewModelJoinedCommunityGetValue = viewModelJoinedCommunity.getValue();
                    }


                    // read viewModel.joinedCommunity.getValue() != null
                    androidxDatabindingViewDataBindingSafeUnboxViewModelJoinedCommunityGetValue = viewModelJoinedCommunityGetValue != null;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.birthDateVisibility
                        viewModelBirthDateVisibility = viewModel.getBirthDateVisibility();
                    }
                    updateLiveDataRegistration(5, viewModelBirthDateVisibility);


                    // One unboxed value drives both the birth date icon and its text; null gives
                    // false for both.
                    if (viewModelBirthDateVisibility != null) {
                        // read viewModel.birthDateVisibility.getValue()
                        viewModelBirthDateVisibilityGetValue = viewModelBirthDateVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.birthDateVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBirthDateVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBirthDateVisibilityGetValue);
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.profile
                        viewModelProfile = viewModel.getProfile();
                    }
                    updateLiveDataRegistration(6, viewModelProfile);


                    if (viewModelProfile != null) {
                        // read viewModel.profile.getValue()
                        viewModelProfileGetValue = viewModelProfile.getValue();
                    }


                    // Email and phone come from the same profile read. The phone test uses
                    // TextUtils.isEmpty, so both a null phone and a zero-length phone give false
                    // for phoneGroup.
                    if (viewModelProfileGetValue != null) {
                        // read viewModel.profile.getValue().getEmail()
                        viewModelProfileEmail = viewModelProfileGetValue.getEmail();
                        // read viewModel.profile.getValue().getPhone()
                        viewModelProfilePhone = viewModelProfileGetValue.getPhone();
                    }
                    // read !android.text.TextUtils.isEmpty(viewModel.profile.getValue().getPhone())
                    viewModelProfilePhoneNotEmpty = !android.text.TextUtils.isEmpty(viewModelProfilePhone);
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneVisibility
                        viewModelPhoneVisibility = viewModel.getPhoneVisibility();
                    }
                    updateLiveDataRegistration(7, viewModelPhoneVisibility);


                    // Drives icPhone and txtItemPhone only; phoneGroup depends on the phone string
                    // instead, so the two are set independently.
                    if (viewModelPhoneVisibility != null) {
                        // read viewModel.phoneVisibility.getValue()
                        viewModelPhoneVisibilityGetValue = viewModelPhoneVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.phoneVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneVisibilityGetValue);
            }
            // The mask includes bit 9 as well as bit 8 because the address icon depends on both
            // values. A change to either re-reads addressVisibility and recomputes the icon.
            if ((dirtyFlags & 0x3300L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.addressVisibility
                        viewModelAddressVisibility = viewModel.getAddressVisibility();
                    }
                    updateLiveDataRegistration(8, viewModelAddressVisibility);


                    if (viewModelAddressVisibility != null) {
                        // read viewModel.addressVisibility.getValue()
                        viewModelAddressVisibilityGetValue = viewModelAddressVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressVisibility.getValue())
                    viewModelAddressVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAddressVisibilityGetValue);

                if((dirtyFlags & 0x3300L) != 0) {
                    // Records on the local flags which branch the icon needs. Bit 15 (0x8000)
                    // means the address is visible and the icon also needs
                    // addressDetailVisibility; bit 14 (0x4000) means the icon simply gets false.
                    if(viewModelAddressVisibilityGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // Runs for a detail change, a new view model or invalidate all; its result feeds
            // addressDetailTextView directly.
            if ((dirtyFlags & 0x3200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.addressDetailVisibility
                        viewModelAddressDetailVisibility = viewModel.getAddressDetailVisibility();
                    }
                    updateLiveDataRegistration(9, viewModelAddressDetailVisibility);


                    if (viewModelAddressDetailVisibility != null) {
                        // read viewModel.addressDetailVisibility.getValue()
                        viewModelAddressDetailVisibilityGetValue = viewModelAddressDetailVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressDetailVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAddressDetailVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAddressDetailVisibilityGetValue);
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.getErrorMessage();
                    }
                    updateLiveDataRegistration(10, viewModelErrorMessage);


                    // The raw AuthenticationError is kept, possibly null, and handed as-is to
                    // setInputMode on loginError.
                    if (viewModelErrorMessage != null) {
                        // read viewModel.errorMessage.getValue()
                        viewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.workingText
                        viewModelWorkingText = viewModel.getWorkingText();
                    }
                    updateLiveDataRegistration(11, viewModelWorkingText);


                    // Kept boxed, so the included binding receives null when no working text is
                    // set.
                    if (viewModelWorkingText != null) {
                        // read viewModel.workingText.getValue()
                        viewModelWorkingTextGetValue = viewModelWorkingText.getValue();
                    }
            }
        }
        // the address detail visibility is also needed for the address icon when the address is visible
        if ((dirtyFlags & 0x8000L) != 0) {

                // Example: only addressVisibility changed to true (flags 0x100). The 0x3200
                // section did not run, so the detail value is first read here. When both sections
                // run, slot 9 is simply registered again with the same LiveData.
                if (viewModel != null) {
                    // read viewModel.addressDetailVisibility
                    viewModelAddressDetailVisibility = viewModel.getAddressDetailVisibility();
                }
                updateLiveDataRegistration(9, viewModelAddressDetailVisibility);


                if (viewModelAddressDetailVisibility != null) {
                    // read viewModel.addressDetailVisibility.getValue()
                    viewModelAddressDetailVisibilityGetValue = viewModelAddressDetailVisibility.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressDetailVisibility.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelAddressDetailVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAddressDetailVisibilityGetValue);
        }

        // Written only when the 0x3300 section ran; the write block below uses the same mask.
        boolean addressImageViewVisibility = false;

        // Example: address true and detail false give false for the icon while addressTextView
        // gets true. Address false gives false without consulting the detail value.
        if ((dirtyFlags & 0x3300L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressVisibility.getValue()) ? androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressDetailVisibility.getValue()) : false
                addressImageViewVisibility = viewModelAddressVisibilityGet ? androidxDatabindingViewDataBindingSafeUnboxViewModelAddressDetailVisibilityGetValue : false;
        }
        // One ride-sharing profile read feeds three texts and three switch states; with no profile
        // value, they receive null and false.
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressDetailTextView, profileRideSharingAddressDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressTextView, profileRideSharingAddressAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDateTextView, profileRideSharingBirthDate);
            this.preferenceEmail.setState(profileRideSharingNotificationsEmail);
            this.preferenceSmoking.setState(profileRideSharingAcceptSmokers);
            this.preferenceSms.setState(profileRideSharingNotificationsSms);
        }
        // Uses the detail value from either the 0x3200 read or the 0x8000 read; 0x3200 always
        // includes the former.
        if ((dirtyFlags & 0x3200L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.addressDetailTextView, androidxDatabindingViewDataBindingSafeUnboxViewModelAddressDetailVisibilityGetValue);
        }
        if ((dirtyFlags & 0x3300L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.addressImageView, addressImageViewVisibility);
        }
        // 0x3100 is a subset of 0x3300, so the address visibility used here was computed in this
        // pass.
        if ((dirtyFlags & 0x3100L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.addressTextView, viewModelAddressVisibilityGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.birthDateImageView, androidxDatabindingViewDataBindingSafeUnboxViewModelBirthDateVisibilityGetValue);
            com.calberio.core.util.DataBindingAdapters.showHide(this.birthDateTextView, androidxDatabindingViewDataBindingSafeUnboxViewModelBirthDateVisibilityGetValue);
        }
        // Text and visibility come from the same read, so a null community clears the text and
        // passes false at once.
        if ((dirtyFlags & 0x3010L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.communityImageView, androidxDatabindingViewDataBindingSafeUnboxViewModelJoinedCommunityGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.communityTextView, viewModelJoinedCommunityGetValue);
            com.calberio.core.util.DataBindingAdapters.showHide(this.communityTextView, androidxDatabindingViewDataBindingSafeUnboxViewModelJoinedCommunityGetValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

                // Uses the int overload, so the value is resolved as a string resource id rather
                // than shown as a number.
                this.documentValueTextView.setText(viewModelDocumentInformationGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.icEmail, androidxDatabindingViewDataBindingSafeUnboxViewModelEmailVisibilityGetValue);
            com.calberio.core.util.DataBindingAdapters.showHide(this.txtItemEmail, androidxDatabindingViewDataBindingSafeUnboxViewModelEmailVisibilityGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.icPhone, androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneVisibilityGetValue);
            com.calberio.core.util.DataBindingAdapters.showHide(this.txtItemPhone, androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneVisibilityGetValue);
        }
        // Runs for an error change, a new view model or invalidate all, including when the error
        // value is null.
        if ((dirtyFlags & 0x3400L) != 0) {

            com.calberio.authentication.ui.common.AuthenticationBindingAdaptor.setInputMode(this.loginError, viewModelErrorMessageGetValue);
        }
        // The waiting root and contentGroup receive opposite values from the same loading read, so
        // they switch together.
        if ((dirtyFlags & 0x3008L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.waitingViewBinding.getRoot(), viewModelLoadingGetValue2);
            com.calberio.core.util.DataBindingAdapters.showHide(this.contentGroup, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // Only sets the included binding's variable; its views change when executeBindingsOn
            // runs at the end.
            this.waitingViewBinding.setText(viewModelWorkingTextGetValue);
        }
        // Email text, phone text and phoneGroup all come from the same profile read, so they
        // update together.
        if ((dirtyFlags & 0x3040L) != 0) {

            com.calberio.core.util.DataBindingAdapters.showHide(this.phoneGroup, viewModelProfilePhoneNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtItemEmail, viewModelProfileEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtItemPhone, viewModelProfilePhone);
        }
        // Runs the included binding after this pass has set its text, so the waiting view shows
        // this pass's working text.
        executeBindingsOn(waitingViewBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.profileRideSharing
        flag 1 (0x2L): viewModel.emailVisibility
        flag 2 (0x4L): viewModel.documentInformation
        flag 3 (0x8L): viewModel.loading
        flag 4 (0x10L): viewModel.joinedCommunity
        flag 5 (0x20L): viewModel.birthDateVisibility
        flag 6 (0x40L): viewModel.profile
        flag 7 (0x80L): viewModel.phoneVisibility
        flag 8 (0x100L): viewModel.addressVisibility
        flag 9 (0x200L): viewModel.addressDetailVisibility
        flag 10 (0x400L): viewModel.errorMessage
        flag 11 (0x800L): viewModel.workingText
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressVisibility.getValue()) is false
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.addressVisibility.getValue()) is true
    flag mapping end*/
}

/*
 * Keeps the inbox spinner and empty text in step with NotificationViewModel through bit flags in
 * mDirtyFlags. setViewModel, a LiveData change and invalidateAll each set bits and request a
 * rebind. executeBindings then takes and clears the bits under the lock, re-reads and re-registers
 * only the LiveData whose bits are set, and updates just the matching view. LiveData changes are
 * observed only once a lifecycle owner has been set on the binding.
 */
package com.calberio.ridesharing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calberio.ridesharing.BR;
import com.calberio.ridesharing.R;

/**
 * Binds NotificationViewModel (variable BR.viewModel) to the inbox screen: the spinner follows
 * isLoading, the empty text shows when the loaded list is empty.
 */
public class NotificationsFragmentBindingImpl extends NotificationsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id only take slots 3 to 5; the bound ones take 0 to 2.
        sViewsWithIds = new SparseIntArray();
        // These numbers index the slot array filled by mapBindings and must match the casts in the
        // private constructor; for example, slot 4 becomes archiveAllButton.
        sViewsWithIds.put(R.id.readAllButton, 3);
        sViewsWithIds.put(R.id.archiveAllButton, 4);
        sViewsWithIds.put(R.id.notificationsList, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 6 is the total number of view slots, 0 to 5, that mapBindings fills from the root.
     */
    public NotificationsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots go to the base constructor in its parameter order, not in slot order: 4, 2, 5, 1, 3.
     */
    private NotificationsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData are observed: 0 isLoading, 1 notificationsLiveData.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        // Resets the tag of each bound view once mapping has found it.
        this.emptyView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        // Links this binding to its root view so it can be fetched back from the view later.
        setRootTag(root);
        // Makes the first pass set both visibilities from whatever view model is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than adds, replacing the all-ones start value. 0x8 lies in both
                // masks, 0xd and 0xe, so the next pass refreshes both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a LiveData change that has not
            // been rebound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable here, so any other id returns false to tell the caller it
        // was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.calberio.ridesharing.ui.notifications.NotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calberio.ridesharing.ui.notifications.NotificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new view model makes both LiveData be re-read and both
            // observations move to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            case 1 :
                // LiveData changes arrive with the field id BR._all. The shift marks 0x1 for
                // isLoading (slot 0) or 0x2 for the list (slot 1).
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // the pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.ridesharing.ui.notifications.NotificationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        androidx.lifecycle.LiveData<java.util.List<com.is.android.domain.notification.Notification>> viewModelNotifications = null;
        boolean loading = false;
        boolean empty = false;

        // 0xf covers all four bits; with none set, nothing is read or registered.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers bits 0x1, 0x4 and 0x8. Example: when only isLoading emits, the flags are
            // 0x1, so this branch runs and the 0xe branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Points slot 0 at the current LiveData, replacing any earlier one. When the view
                // model is null, it passes null and the observation stops.
                updateLiveDataRegistration(0, viewModelIsLoading);
                if (viewModelIsLoading != null) {
                    // safeUnbox turns a null value into false, so the spinner stays hidden until
                    // isLoading first emits.
                    loading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading.getValue());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelNotifications = viewModel.getNotificationsLiveData();
                }
                // Slot 1 follows the notification list the same way slot 0 follows isLoading.
                updateLiveDataRegistration(1, viewModelNotifications);
                // Empty only once a list has been loaded; before that the spinner stands alone.
                empty = viewModelNotifications != null && viewModelNotifications.getValue() != null
                        && viewModelNotifications.getValue().isEmpty();
            }
        }
        // Each view is touched only when its own bit group is dirty, so a new list does not reset
        // the spinner.
        if ((dirtyFlags & 0xdL) != 0) {
            this.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.notificationsLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}

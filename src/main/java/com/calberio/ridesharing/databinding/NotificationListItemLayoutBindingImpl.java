/*
 * Binds a Notification to one list row: sender, recipient, date, message text, unread styling and
 * user photo. setData, or setVariable with BR.data, stores the object and marks it dirty.
 * executeBindings later reads every field in one pass and pushes the values to the views.
 * mDirtyFlags, guarded by synchronized(this), is the state shared between those setters and the
 * binding pass.
 */
package com.calberio.ridesharing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calberio.ridesharing.BR;
import com.calberio.ridesharing.R;

public class NotificationListItemLayoutBindingImpl extends NotificationListItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expression go into slots 6–9 of the array filled by
        // mapBindings; slots 0–5 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trash, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.fromto, 8);
        sViewsWithIds.put(R.id.arrow, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NotificationListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root, five bound views and the four id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotificationListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells the base class that no observable fields are tracked, which is why onFieldChange
        // never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // The bound views' tags are cleared to null, and setRootTag then ties this binding to the
        // root.
        this.date.setTag(null);
        this.from.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.to.setTag(null);
        this.userPhoto.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the row is filled even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 means a full rebind. executeBindings tests the mask 0x3, so this
                // refreshes exactly as a data change would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data (1) is accepted; any other id returns false and leaves the binding
        // untouched. A value that is not a Notification fails the cast.
        if (BR.data == variableId) {
            setData((com.is.android.domain.notification.Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.is.android.domain.notification.Notification Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a setData that arrives during this
            // pass sets its flag again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDateGetDateViewGetContext = null;
        java.lang.String dataFrom = null;
        java.lang.String dataError = null;
        java.lang.String dataTo = null;
        java.lang.String dataDataImageUrl = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataIsRead = false;
        boolean dataIsNotRead = false;
        com.is.android.domain.notification.Notification data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data every text stays null and isRead stays false. A cleared row
                // therefore still renders textView in bold.
                if (data != null) {
                    // read data.getFrom()
                    dataFrom = data.getFrom();
                    // read data.getImageUrl()
                    dataDataImageUrl = data.getImageUrl();
                    // read data.getMessage(getRoot().getContext())
                    dataError = data.getMessage(getRoot().getContext());
                    // read data.isRead()
                    androidxDatabindingViewDataBindingSafeUnboxDataIsRead = data.isRead();
                    // read data.getDate(getRoot().getContext())
                    dataDateGetDateViewGetContext = data.getDate(getRoot().getContext());
                    // read data.getTo()
                    dataTo = data.getTo();
                }
            // unread notifications are shown in bold
            dataIsNotRead = !androidxDatabindingViewDataBindingSafeUnboxDataIsRead;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, dataDateGetDateViewGetContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.from, dataFrom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, dataError);
            com.calberio.ridesharing.ui.RidesharingDataBindingAdapters.setBold(this.textView, dataIsNotRead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.to, dataTo);
            com.calberio.ridesharing.ui.RidesharingDataBindingAdapters.loadImage(this.userPhoto, dataDataImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

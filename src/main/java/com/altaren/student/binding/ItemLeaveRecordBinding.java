/*
 * Fills one leave-record row from a LeaveRecordInfo with a special name, a start date and a total
 * line. The total line is built from the leave_total_text string resource, with the days value as
 * its argument. The single variable is not observed, so the row changes only through
 * setLeaveRecord or invalidateAll, which set bits 0x1 and 0x2. executeBindings reads those bits
 * under the lock and rewrites all three texts whenever either bit is present. Only bind is
 * offered, for attaching to an existing view.
 */
package com.altaren.student.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altaren.student.R;

public class ItemLeaveRecordBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView specialName;
    @NonNull
    private final android.widget.TextView startDate;
    @NonNull
    private final android.widget.TextView total;
    // variables
    @Nullable
    private com.altaren.student.entity.LeaveRecordInfo leaveRecord;

    /**
     * Locates the four views, clears their tags and queues a first full pass; super gets 0 because
     * nothing is observed.
     */
    public ItemLeaveRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.specialName = (android.widget.TextView) bindings[1];
        this.specialName.setTag(null);
        this.startDate = (android.widget.TextView) bindings[2];
        this.startDate.setTag(null);
        this.total = (android.widget.TextView) bindings[3];
        this.total.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 on its own falls inside the 0x3 mask, so every text is rewritten.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Replacing the record sets 0x1. Edits to the same LeaveRecordInfo instance do not show until
     * this is called again.
     */
    public void setLeaveRecord(@Nullable com.altaren.student.entity.LeaveRecordInfo LeaveRecord) {
        this.leaveRecord = LeaveRecord;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taken and cleared under the lock; a setter called during the pass sets new bits and
        // requests another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // leaveRecord.special_name
        java.lang.String leaveRecordSpecialName = null;
        // leaveRecord
        com.altaren.student.entity.LeaveRecordInfo leaveRecord = this.leaveRecord;
        // leaveRecord.start_date
        java.lang.String leaveRecordStartDate = null;
        // @string/leave_total_text with leaveRecord.days
        java.lang.String stringJoinLeaveRecordZhCnLeaveRecordSpecialName = null;
        // leaveRecord.days
        java.lang.String leaveRecordDays = null;


        if ((dirtyFlags & 0x3L) != 0) {

            // A null record leaves all three strings null.
            if ((leaveRecord) != (null)) {
                // read leaveRecord.special_name
                leaveRecordSpecialName = leaveRecord.getSpecial_name();
                // read leaveRecord.days
                leaveRecordDays = leaveRecord.getDays();
                // read leaveRecord.start_date
                leaveRecordStartDate = leaveRecord.getStart_date();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                java.lang.String totalResourcesGetStringLeaveRecordDays = null;

                // read @string/leave_total_text
                totalResourcesGetStringLeaveRecordDays = total.getResources().getString(R.string.leave_total_text, leaveRecordDays);
                stringJoinLeaveRecordZhCnLeaveRecordSpecialName = totalResourcesGetStringLeaveRecordDays;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Null values from a missing record empty the text views.
            TextViewBindingAdapter.setText(this.specialName, leaveRecordSpecialName);
            TextViewBindingAdapter.setText(this.startDate, leaveRecordStartDate);
            TextViewBindingAdapter.setText(this.total, stringJoinLeaveRecordZhCnLeaveRecordSpecialName);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaveRecord
        flag 1 (0x2L): all (invalidateAll)
    flag mapping end*/

    @NonNull
    public static ItemLeaveRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as the item_leave_record root is accepted; otherwise a
        // RuntimeException carries the tag that was found.
        Object tag = view.getTag();
        if(!"layout/item_leave_record_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }

        return new ItemLeaveRecordBinding(bindingComponent, view);
    }
}

/*
 * Binds an evaluation detail screen that embeds an included share layout,
 * ItemEvaluateShareBinding. Most of the six variables are forwarded into that included binding;
 * the teacher comment and evaluation note are shown directly, with visibility that depends on
 * whether they are blank. Each setter owns a dirty bit: 0x2 adapter, 0x4 record, 0x8 course title,
 * 0x10 note, 0x20 subtitle and 0x40 title. 0x80 is the full-refresh bit, and 0x1 is raised when
 * the included binding reports a change. executeBindings consumes these bits, pushes values into
 * the included binding and its own views, then runs the included binding's pending work in the
 * same pass. invalidateAll and hasPendingBindings also reach into the included binding, so a
 * refresh or a pending check covers both.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.widget.AppTitleBar;

public class ActivityEvaluateDetailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots in total. The included item_evaluate_share layout is attached under the view at
        // index 0 and occupies slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"item_evaluate_share"},
            new int[] {7},
            new int[] { com.altaren.student.R.layout.item_evaluate_share});
        // Views that have an id but no binding expression take slots 8–22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.altaren.student.R.id.app_title_bar, 8);
        sViewsWithIds.put(com.altaren.student.R.id.scroll_view, 9);
        sViewsWithIds.put(com.altaren.student.R.id.tv_course_tilte, 10);
        sViewsWithIds.put(com.altaren.student.R.id.separator, 11);
        sViewsWithIds.put(com.altaren.student.R.id.tv_year_month_day, 12);
        sViewsWithIds.put(com.altaren.student.R.id.tv_time_period, 13);
        sViewsWithIds.put(com.altaren.student.R.id.rl_evaluate_teacher, 14);
        sViewsWithIds.put(com.altaren.student.R.id.tv_report_title, 15);
        sViewsWithIds.put(com.altaren.student.R.id.tv_evaluate_done, 16);
        sViewsWithIds.put(com.altaren.student.R.id.iv_icon_more, 17);
        sViewsWithIds.put(com.altaren.student.R.id.tv_score_title, 18);
        sViewsWithIds.put(com.altaren.student.R.id.tv_score, 19);
        sViewsWithIds.put(com.altaren.student.R.id.tv_full_score, 20);
        sViewsWithIds.put(com.altaren.student.R.id.ns_lv_class_evaluate_report, 21);
        sViewsWithIds.put(com.altaren.student.R.id.tv_no_evaluate, 22);
    }

    @NonNull
    public final AppTitleBar appTitleBar;
    @Nullable
    public final ItemEvaluateShareBinding shareLayout;
    @NonNull
    public final ImageView iconMore;
    @NonNull
    public final LinearLayout teacherCommentLayout;
    @NonNull
    private final FrameLayout shareFrame;
    @NonNull
    private final LinearLayout evaluateContainer;
    @NonNull
    public final NoScrollListview reportListView;
    @NonNull
    public final RelativeLayout evaluateTeacherLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView courseTitleText;
    @NonNull
    public final TextView evaluateDoneText;
    @NonNull
    public final TextView fullScoreText;
    @NonNull
    public final TextView noEvaluateText;
    @NonNull
    public final TextView reportTitleText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView scoreTitleText;
    @NonNull
    public final TextView separatorText;
    @NonNull
    private final TextView teacherCommentText;
    @NonNull
    public final TextView timePeriodText;
    @NonNull
    public final TextView dateText;
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout evaluateNoteLayout;
    @NonNull
    public final TextView evaluateNoteText;

    @Nullable
    private CharSequence title;
    @Nullable
    private BaseAdapter adapter;
    @Nullable
    private String courseTitle;
    @Nullable
    private String subtitle;
    @Nullable
    private String evaluateNote;
    @Nullable
    private RecordInfo recordInfo;

    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces this with 0x80.
     */
    private long dirtyFlags = -1L;

    public ActivityEvaluateDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange maps to the included
        // share binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[8];
        this.shareLayout = (ItemEvaluateShareBinding) bindings[7];
        // Registers the included binding as a child of this one before the first invalidateAll
        // call touches it.
        setContainedBinding(this.shareLayout);
        this.iconMore = (ImageView) bindings[17];
        this.teacherCommentLayout = (LinearLayout) bindings[2];
        this.teacherCommentLayout.setTag(null);
        this.shareFrame = (FrameLayout) bindings[0];
        this.shareFrame.setTag(null);
        this.evaluateContainer = (LinearLayout) bindings[1];
        this.evaluateContainer.setTag(null);
        this.reportListView = (NoScrollListview) bindings[21];
        this.evaluateTeacherLayout = (RelativeLayout) bindings[14];
        this.scrollView = (ScrollView) bindings[9];
        this.courseTitleText = (TextView) bindings[10];
        this.evaluateDoneText = (TextView) bindings[16];
        this.fullScoreText = (TextView) bindings[20];
        this.noEvaluateText = (TextView) bindings[22];
        this.reportTitleText = (TextView) bindings[15];
        this.scoreText = (TextView) bindings[19];
        this.scoreTitleText = (TextView) bindings[18];
        this.separatorText = (TextView) bindings[11];
        this.teacherCommentText = (TextView) bindings[3];
        this.teacherCommentText.setTag(null);
        this.timePeriodText = (TextView) bindings[13];
        this.dateText = (TextView) bindings[12];
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        this.evaluateNoteLayout = (LinearLayout) bindings[4];
        this.evaluateNoteLayout.setTag(null);
        this.evaluateNoteText = (TextView) bindings[5];
        this.evaluateNoteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x80 rather than ORing it in. Every mask in executeBindings includes
                // 0x80, so all outputs are rewritten.
                dirtyFlags = 0x80L;
        }
        // The included binding gets its own full refresh, because this class writes only some of
        // that binding's variables.
        shareLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one still has bits set.
        if (shareLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps the six variable ids to their setters: 62 title, 44 adapter, 11 course title, 63
     * subtitle, 12 note and 37 record. Any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (62 == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (44 == variableId) {
            setAdapter((BaseAdapter) variable);
        }
        else if (11 == variableId) {
            setCourseTitle((String) variable);
        }
        else if (63 == variableId) {
            setSubtitle((String) variable);
        }
        else if (12 == variableId) {
            setEvaluateNote((String) variable);
        }
        else if (37 == variableId) {
            setRecordInfo((RecordInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The title is not shown by a view here; it is forwarded to the included binding's setRemarks.
     */
    public void setTitle(@Nullable CharSequence Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setAdapter(@Nullable BaseAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * The course title is forwarded to the included binding's setUserName, not to courseTitleText.
     */
    public void setCourseTitle(@Nullable String CourseTitle) {
        this.courseTitle = CourseTitle;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * The subtitle is forwarded to the included binding's setAvatarUrl.
     */
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * The note drives both the note text and the visibility of its layout.
     */
    public void setEvaluateNote(@Nullable String EvaluateNote) {
        this.evaluateNote = EvaluateNote;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setRecordInfo(@Nullable RecordInfo RecordInfo) {
        this.recordInfo = RecordInfo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShareChanged((ItemEvaluateShareBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A field-id-0 change from the included binding sets bit 0x1 and returns true to report that
     * the change was handled. Other field ids return false.
     */
    private boolean onShareChanged(ItemEvaluateShareBinding shareLayout, int fieldId) {
        switch (fieldId) {
            case 0 : {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps and clears under the lock, so that bits set while this pass runs are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence title = this.title;
        BaseAdapter adapter = this.adapter;
        java.lang.String recordInfoTeacherComment = null;
        java.lang.String courseTitle = this.courseTitle;
        RecordInfo recordInfo = this.recordInfo;
        java.lang.String subtitle = this.subtitle;
        java.lang.String evaluateNote = this.evaluateNote;
        boolean recordInfoTeacherCommentJavaLangStringEmpty = false;
        boolean evaluateNoteEmpty = false;

        // 0x84 means the record bit 0x4 or the full-refresh bit 0x80.
        if ((dirtyFlags & 0x84L) != 0) {



                // Without a record, the comment stays null and that null is what the blank test
                // receives.
                if (recordInfo != null) {
                    // read recordInfo.teacher_comment
                    recordInfoTeacherComment = recordInfo.getTeacher_comment();
                }


                // read StringUtils.isBlank(recordInfo.teacher_comment)
                recordInfoTeacherCommentJavaLangStringEmpty = StringUtils.isBlank(recordInfoTeacherComment);
            if((dirtyFlags & 0x84L) != 0) {
                if(recordInfoTeacherCommentJavaLangStringEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // 0x90 means the note bit 0x10 or the full-refresh bit 0x80.
        if ((dirtyFlags & 0x90L) != 0) {



                // read StringUtils.isBlank(evaluateNote)
                evaluateNoteEmpty = StringUtils.isBlank(evaluateNote);
            if((dirtyFlags & 0x90L) != 0) {
                if(evaluateNoteEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0x88 means the course-title bit 0x8 or a full refresh.
        if ((dirtyFlags & 0x88L) != 0) {

            this.shareLayout.setUserName(courseTitle);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.shareLayout.setRecord(recordInfo);
            // The comment layout and the divider use the same blank test, so they always show or
            // hide together. The comment text is written even when hidden.
            this.teacherCommentLayout.setVisibility((recordInfoTeacherCommentJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherCommentText, recordInfoTeacherComment);
            this.divider.setVisibility((recordInfoTeacherCommentJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x82 means the adapter bit 0x2 or a full refresh. The adapter goes to the included
        // binding, not to reportListView.
        if ((dirtyFlags & 0x82L) != 0) {

            this.shareLayout.setAdapter(adapter);
        }
        // 0xc0 means the title bit 0x40 or a full refresh.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.shareLayout.setRemarks(title);
        }
        // 0xa0 means the subtitle bit 0x20 or a full refresh.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.shareLayout.setAvatarUrl(subtitle);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // The note layout is hidden when the note is blank, but the note text is still
            // written.
            this.evaluateNoteLayout.setVisibility((evaluateNoteEmpty) ? (View.GONE) : (View.VISIBLE));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.evaluateNoteText, evaluateNote);
        }
        // Runs the included binding's pending bindings after its variables have been set above, so
        // its views reflect those values in this same pass.
        executeBindingsOn(shareLayout);
    }

    @NonNull
    public static ActivityEvaluateDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        // Only a view tagged with this layout's marker string is accepted. Any other tag throws,
        // naming the tag it found.
        if ("layout/activity_evaluate_detail_0".equals(view.getTag()))
        {

            return new ActivityEvaluateDetailBinding(bindingComponent, view);

        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }


}

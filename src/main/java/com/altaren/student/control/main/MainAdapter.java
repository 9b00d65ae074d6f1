/*
 * Drives the home screen list: one score header row, one row per textbook in the shared list, and
 * a footer holding a nested three-column grid of recommended textbooks. Long-pressing a textbook
 * row opens TextbookPopup with that row's list index. The popup's callbacks store the index in
 * selectedPosition, then either pin the book to the top or, after the confirm dialog, remove it
 * through StudentApi. Both edits change the textbook list in place only after the server reports
 * success, so the fragment that passed the list sees the same changes; removal also rewrites the
 * cached copy in preferences.
 */
package com.altaren.student.control.main;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ItemMainBodyBinding;
import com.altaren.student.binding.ItemMainFootBinding;
import com.altaren.student.binding.ItemMainHeadBinding;
import com.altaren.student.control.record.ClassRankingActivity;
import com.altaren.student.control.record.ClassRecordActivity;
import com.altaren.student.control.textbook.AddTextbookListActivity;
import com.altaren.student.control.textbook.TextbookAdapter;
import com.altaren.student.control.textbook.TextbookDetailsActivity;
import com.altaren.student.entity.StudentScoresInfo;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in createItemView; the head and
     * foot codes are negative so they stay apart from the body code 0.
     */
    private final int typeBody = 0;
    private final int typeHead = -1;
    private final int typeFoot = -2;

    private TextbookPopup popup;
    private HintDialog confirmDialog;
    /**
     * Index into textbooks2 of the book chosen in the popup, set before moveToTop or the confirm
     * dialog runs, because both of those read it rather than taking a parameter; it starts at -1
     * until a popup action happens.
     */
    private int selectedPosition = -1;

    /**
     * Stored by reference, not copied, so inserts and removals made here and by the caller show up
     * in both places.
     */
    private List<TextBookInfo> textbooks2;
    private List<TextBookInfo> recommendList;
    private StudentApi presenter;
    private BaseActivity activity;
    private StudentScoresInfo scores;

    /**
     * The activity is taken from AppContext at construction and cast to BaseActivity, so the
     * current activity must be a BaseActivity; it is used for dialogs, loading indicators,
     * analytics events and launching screens.
     */
    public MainAdapter(List<TextBookInfo> textbooks, StudentApi presenter) {
        this.textbooks2 = textbooks;
        this.presenter = presenter;
        activity = (BaseActivity) AppContext.getInstance().getActivity();
        setupGrid();
    }

    /**
     * Chains to the two-argument constructor first, so the popup and dialog exist before the
     * recommendation list and scores are stored.
     */
    public MainAdapter(List<TextBookInfo> textbooks, StudentApi presenter, List<TextBookInfo> recommendList, StudentScoresInfo scores) {
        this(textbooks, presenter);
        this.recommendList = recommendList;
        this.scores = scores;
    }

    /**
     * Builds the popup and the removal confirm dialog once per adapter so every textbook row
     * reuses them.
     */
    private void setupGrid() {

        popup = new TextbookPopup(new TextbookPopup.OnTextbookActionListener() {

            @Override
            public void onTop(int position) {
                // The event is logged with the book's id before the popup closes, while position
                // still indexes the same book.
                TCAgent.onEvent(activity, "220", textbooks2.get(position).getTextbook_id());
                popup.dismiss();
                selectedPosition = position;
                moveToTop();
            }

            @Override
            public void onRemove(int position) {
                TCAgent.onEvent(activity, "221", textbooks2.get(position).getTextbook_id());
                popup.dismiss();
                selectedPosition = position;
                confirmDialog.show();
            }

        });

        confirmDialog = new HintDialog(activity);
        confirmDialog.setTitle(activity.getString(R.string.main_is_remove_textbook))
                .setContentColor(R.color.app_text_2)
                .setContent(activity.getString(R.string.main_is_remove_textbook_hint))
                .setLeftButtonColor(R.color.app_text_1, R.color.app_text_1)
                .setButtons(activity.getString(R.string.main_remove_cancel), activity.getString(R.string.main_remove_ok), new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog dialog, View view) {
                        dialog.dismiss();
                        deleteTextbook();
                    }
                });

    }

    /**
     * Fetches the full textbook record and only then opens the details screen, passing the result
     * under the key of TextBookInfo's simple class name; the loading indicator is shown when the
     * request starts and hidden on both success and failure.
     */
    private void openTextbookDetails(String textbookId) {
        presenter.getTextbookDetail(textbookId, new JsonCallback<TextBookInfo>() {
            @Override
            protected void onSucceed(int code, TextBookInfo t, String message) {
                Intent intent = new Intent(activity, TextbookDetailsActivity.class);
                intent.putExtra(TextBookInfo.class.getSimpleName(), t);
                activity.startActivity(intent);
                activity.hideLoading();
            }

            @Override
            protected void onFailed(int code, String message, int dataCode) {
                activity.hideLoading();
            }

            @Override
            protected void onRequestStarted(int code) {
                activity.showLoading("");
            }
        });
    }

    /**
     * The book is captured before the request so the success handler can reinsert the same object
     * at index 0 after removing it; for example [A, B, C] with selectedPosition 2 becomes [C, A,
     * B].
     */
    private void moveToTop() {

        final TextBookInfo book = textbooks2.get(selectedPosition);
        presenter.topMyTextbook(book.getTextbook_id(), new JsonCallback() {
            @Override
            protected void onSucceed(int code, Object t, String message) {
                textbooks2.remove(selectedPosition);
                textbooks2.add(0, book);
                // A full refresh is used because the row moves and every row between index 0 and
                // the old index shifts down by one.
                notifyDataSetChanged();
                activity.hideLoading();
            }

            @Override
            protected void onFailed(int code, String message, int dataCode) {
                activity.hideLoading();
                ToastUtils.show(message);
            }

            @Override
            protected void onRequestStarted(int code) {
                activity.showLoading("");
            }
        });

    }

    /**
     * Deletes on the server first and only edits the local list after success, so a failure leaves
     * the list and cache untouched and just shows the message.
     */
    private void deleteTextbook() {

        final TextBookInfo book = textbooks2.get(selectedPosition);
        presenter.removeMyTextbook(book.getTextbook_id(), new JsonCallback() {
            @Override
            protected void onSucceed(int code, Object t, String message) {
                textbooks2.remove(selectedPosition);

                // The cache is rewritten under the same key MainFragment reads at startup, so the
                // removed book does not come back from the cache on the next launch.
                String json = JSON.toJSONString(textbooks2);
                PreferencesUtil.pref().put("tag_my_textbook_cache", json);

                notifyDataSetChanged();
                activity.hideLoading();

            }

            @Override
            protected void onFailed(int code, String message, int dataCode) {
                activity.hideLoading();
                ToastUtils.show(message);
            }

            @Override
            protected void onRequestStarted(int code) {
                activity.showLoading("");
            }
        });

    }


    //---------------------------------------------------------------------------------
    //item

    public class MainViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder fills only the binding that matches its constructor; the other two stay
         * null, so a holder must only be given the bind method for its own view type.
         */
        private ItemMainBodyBinding itemBinding;
        private ItemMainHeadBinding scoresBinding;
        private ItemMainFootBinding addBinding;

        private TextBookInfo textbook;
        private StudentScoresInfo scores;
        private List<TextBookInfo> textbooks;
        private TextbookAdapter adapter;

        private UserInfo user;

        private ItemClickHandler clickHandler;

        //呈现课程
        public MainViewHolder(ItemMainBodyBinding binding) {
            super(binding.getRoot());

            itemBinding = binding;
            clickHandler = new ItemClickHandler();
            itemBinding.setHandler(clickHandler);

            clickHandler.attachLongClick(binding.getRoot());
        }

        //添加课程
        public MainViewHolder(ItemMainFootBinding binding) {
            super(binding.getRoot());

            addBinding = binding;
            clickHandler = new ItemClickHandler();
            addBinding.setHandler(clickHandler);

            setupGrid();
        }

        //得分
        public MainViewHolder(ItemMainHeadBinding binding) {
            super(binding.getRoot());

            scoresBinding = binding;
            clickHandler = new ItemClickHandler();
            scoresBinding.setPresenter(clickHandler);

            user = MyApplication.initOnMainProcess().getUserInfo();
            scoresBinding.setAvatar(user.getAvatar());

        }

        /**
         * The nested grid owns its own list, which bindRecommend refills, so the adapter's
         * recommendList is never handed to TextbookAdapter directly.
         */
        private void setupGrid() {
            textbooks = new ArrayList<>();
            adapter = new TextbookAdapter(textbooks, presenter);

            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

            addBinding.recyclerView.setLayoutManager(layoutManager);
            addBinding.recyclerView.setAdapter(adapter);
            addBinding.recyclerView.addItemDecoration(
                    adapter.createItemDecoration(3, ScreenUtils.dpToPx(16.0F), 0));
        }

        public void bindScores(StudentScoresInfo scores) {
            this.scores = scores;
            scoresBinding.setStudentScores(this.scores);

            // A blank TAG_rank_new preference shows the new-ranking badge; any stored value hides
            // it.
            if (StringUtils.isBlank((String) PreferencesUtil.open("preferences_data_app").get("TAG_rank_new", ""))) {
                scoresBinding.newIcon.setVisibility(View.VISIBLE);
            } else {
                scoresBinding.newIcon.setVisibility(View.GONE);
            }

        }

        public void bindTextbook(TextBookInfo textbookInfo) {
            this.textbook = textbookInfo;
            itemBinding.setItem(this.textbook);
        }

        /**
         * Copies into the holder's own list instead of swapping references, since the nested
         * TextbookAdapter keeps a reference to that list; a null or empty input leaves the grid
         * empty.
         */
        public void bindRecommend(List<TextBookInfo> textbooks) {
            this.textbooks.clear();
            if (!ListUtil.isEmpty(textbooks)) {
                this.textbooks.addAll(textbooks);
            }
            adapter.notifyDataSetChanged();
        }

        public class ItemClickHandler {

            public void onAddClick(View view) {
                TCAgent.onEvent(activity, "216");
                activity.startActivity(new Intent(activity, AddTextbookListActivity.class));
            }

            public void attachLongClick(View view) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Subtracts 1 because the header takes adapter position 0, turning the row
                        // position into an index into textbooks2; for example the row at adapter
                        // position 3 shows textbooks2[2].
                        popup.showAt(v, getAdapterPosition() - 1);
                        return true;
                    }
                });
            }

            public void onItemClick(View view) {
                // Only body holders have a textbook set, so the null check keeps clicks on other
                // rows from making a request.
                if (textbook != null) {
                    openTextbookDetails(textbook.getTextbook_id());
                }
            }

            public void onRecordClick(View view) {
                TCAgent.onEvent(activity, "214");
                activity.startActivity(new Intent(activity, ClassRecordActivity.class));
            }

            public void onRankingClick(View view) {
                TCAgent.onEvent(activity, "215");
                activity.startActivity(new Intent(activity, ClassRankingActivity.class));
            }

            /**
             * These three handlers reuse the ranking and record screens, so their analytics event
             * and target are the same as those handlers.
             */
            public void news(View view) {
                onRankingClick(view);
            }

            public void share(View view) {
                onRecordClick(view);
            }

            public void postAnnouncements(View view) {
                onRecordClick(view);
            }

        }

    }

    //---------------------------------------------------------------------------------
    //adapter

    public MainViewHolder createItemView(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the three codes; getItemViewType only ever
        // returns those three.
        MainViewHolder viewHolder = null;

        switch (viewType) {
            case typeBody: {
                //普通课程
                ItemMainBodyBinding itemBinding = ItemMainBodyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new MainViewHolder(itemBinding);
            } break;
            case typeHead: {
                //成绩
                ItemMainHeadBinding scoresBinding = ItemMainHeadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new MainViewHolder(scoresBinding);
            } break;
            case typeFoot: {
                //添加课程
                ItemMainFootBinding addBinding = ItemMainFootBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new MainViewHolder(addBinding);
            } break;
        }

        return viewHolder;
    }

    /**
     * Uses the same position rules as getItemViewType: 0 is the header, size + 1 is the footer,
     * and anything between is textbooks2[position - 1].
     */
    public void bindItem(MainViewHolder viewHolder, int position) {
        if (position == 0) {//在推荐的上面
            viewHolder.bindScores(scores);
        } else if (position == textbooks2.size() + 1) {//推荐
            viewHolder.bindRecommend(recommendList);
        } else {//我的课程
            TextBookInfo item = textbooks2.get(position - 1);
            viewHolder.bindTextbook(item);
        }
    }

    /**
     * Only stores the new scores; the header row is not redrawn until the caller notifies the
     * adapter, which MainFragment does in finishRefresh.
     */
    public void bindScores(StudentScoresInfo scores) {
        this.scores = scores;
    }


    @Override
    public int getItemCount() {
        // The result is the textbook count plus 2 for the header and footer; for example 3 books
        // give 5 rows, and a null list gives 2.
        int count = 0;
        count = textbooks2 == null ? 0 : textbooks2.size();
        return ++count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 books, position 0 is the head, positions 1 to 3 are bodies, and position 4 is the
        // foot.
        return position == 0 ? typeHead : position == textbooks2.size() + 1 ? typeFoot : typeBody;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

}

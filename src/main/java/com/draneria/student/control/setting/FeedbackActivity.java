/*
 * Hosts a ChatFragment for the help-desk chat inside the fl_feed_back_help container. On a fresh
 * start it builds the fragment and its arguments, then adds it with its class name as the tag.
 * After recreation it does not add a new fragment; it looks up the one the fragment manager
 * restored, using that same tag. The tag passed to add and the tag passed to findFragmentByTag
 * must therefore stay equal.
 */
package com.draneria.student.control.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.app.ActivityStack;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private ChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // restored fragments need the container and the manager again
            setContentView(R.layout.activity_feedback);
            fragmentManager = getSupportFragmentManager();
            // findFragmentByTag returns null if no fragment with this tag was restored, so
            // chatFragment may be null on this path.
            chatFragment = (ChatFragment) fragmentManager.findFragmentByTag(ChatFragment.class.getName());
        } else {
            setContentView(R.layout.activity_feedback);
            fragmentManager = getSupportFragmentManager();
            setupViews();
            addChatFragment();
            setupToolbar();
        }
    }

    private void addChatFragment() {
        chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        // SatisfactionActivity deletes the conversation with this same id after a rating is sent,
        // so the two strings must match.
        args.putString("userId", "helpdesk_kf");
        chatFragment.setArguments(args);
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // not before this method returns.
        fragmentManager.beginTransaction().add(R.id.fl_feed_back_help, chatFragment, chatFragment.getClass().getName()).commit();
    }

    private void setupToolbar() {
    }

    private void setupViews() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        // ActivityStack is released on every finish() call, before the activity itself starts
        // finishing.
        ActivityStack.getInstance().release();
        super.finish();
    }
}

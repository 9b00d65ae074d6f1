/*
 * Shows a side popup listing canned chat messages and sends the tapped one over the channel given
 * to showAnchored. The adapter reads the entries from a string array and shows the part after the
 * "#&|" separator. Each row's SendClickHandler serialises the full entry into an AgoraMsgInfo and
 * sends it as JSON. A successful send hides the anchor view. Every attempt dismisses the popup and
 * posts a delayed message that the popup's Handler answers by showing the anchor again.
 * showAnchored must run before any send, because it stores the channel and anchor that sending and
 * the Handler use.
 */
package com.altaren.student.control.avchat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.binding.BriefItemBinding;
import com.altaren.student.binding.PopupChannelSendMsgBinding;
import com.altaren.student.entity.AgoraMsgInfo;

public class BriefMessagePopup
        extends PopupWindow
{
    /**
     * Message id the Handler below answers by showing the anchor again; send posts the same value,
     * 102.
     */
    private final int hideWhat = 102;
    private PopupChannelSendMsgBinding binding;
    private Context context;
    private BriefMessageAdapter adapter;
    private View anchorView;
    private String channel;
    private Handler handler;

    public BriefMessagePopup()
    {
        this.context = AppContext.getInstance().getContext();
        setupView();
    }

    @SuppressLint("HandlerLeak")
    private void setupAdapter()
    {
        this.adapter = new BriefMessageAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        this.binding.recyclerView.setLayoutManager(manager);
        this.binding.recyclerView.setAdapter(this.adapter);
        // Created on the constructing thread, so that thread needs a Looper and is the one that
        // runs the delayed re-show.
        this.handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 102:
                        BriefMessagePopup.this.anchorView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void setupView()
    {
        this.binding = PopupChannelSendMsgBinding.inflate(LayoutInflater.from(this.context), null, false);
        setContentView(this.binding.getRoot());
        setWidth(ScreenUtils.dpToPx(180.0F));
        // Full screen height minus the status bar and a 48dp band. For example, 1920 - 60 - 96 =
        // 1764 px at 2 px per dp.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - ScreenUtils.dpToPx(48.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(-855638017));
        setupAdapter();
    }

    public void showAnchored(View anchorView, String channel)
    {
        // A call while the popup is showing is ignored, so the channel and anchor from the earlier
        // call stay in effect.
        if (!isShowing())
        {
            this.anchorView = anchorView;
            this.channel = channel;
            showAtLocation(anchorView, GravityCompat.END|Gravity.BOTTOM, 0, 0);
        }
    }

    public class BriefMessageAdapter
            extends RecyclerView.Adapter
    {
        /**
         * Read once when the adapter is built; each entry carries its shown text after a "#&|"
         * separator.
         */
        private String[] briefs = context.getResources().getStringArray(R.array.av_chat_brief_msg);

        BriefMessageAdapter() {}

        public BriefMessageViewHolder createHolder(ViewGroup parent, int viewType)
        {
            BriefItemBinding binding = BriefItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return BriefMessageAdapter.this.new BriefMessageViewHolder(binding);
        }

        public void bindViewHolder(BriefMessageViewHolder holder, int position)
        {
            holder.bind(this.briefs[position], position);
        }

        @Override
        public int getItemCount()
        {
            if (this.briefs == null) {
                return 0;
            }
            return this.briefs.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindViewHolder((BriefMessageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        public class BriefMessageViewHolder
                extends RecyclerView.ViewHolder
        {
            private BriefItemBinding binding;
            private String message;
            private int position;

            public BriefMessageViewHolder(BriefItemBinding binding)
            {
                super(binding.getRoot());
                this.binding = binding;
                // One click handler per holder. It reads message and position from the holder, so
                // it acts on the row most recently bound.
                binding.setHandler(new SendClickHandler());
            }

            void bind(String message, int position)
            {
                this.message = message;
                this.position = position;
                String text = "";
                try
                {
                    // The pattern escapes the pipe, so it splits on the literal "#&|": "a#&|b"
                    // gives ["a","b"] and shows "b". An entry without the separator throws, is
                    // caught, and shows an empty string.
                    text = message.split("#&\\|")[1];
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                binding.setMessage(text);
            }

            public class SendClickHandler
            {
                public void send(View view)
                {
                    // Records an analytics event labelled with the tapped row's position.
                    TCAgent.onEvent(context, "258", String.valueOf(position));
                    AgoraMsgInfo agoraMsgInfo = new AgoraMsgInfo();
                    agoraMsgInfo.setType(3002);
                    agoraMsgInfo.setTime(System.currentTimeMillis());
                    // The whole entry, separator included, is sent, not just the text shown in the
                    // row.
                    agoraMsgInfo.setMsg(message);
                    try
                    {
                        String msg = JSON.toJSONString(agoraMsgInfo);
                        // The message time, as a string, is passed again as the third argument.
                        AgoraHelp.getInstance().sendChannelMessage(channel, msg, String.valueOf(agoraMsgInfo.getTime()));
                        FileLogger.logWithTag("message channel send -:- " + channel, msg);
                        // Reached only on success; an exception skips this line but still reaches
                        // the finally block.
                        anchorView.setVisibility(View.INVISIBLE);
                        return;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        return;
                    }
                    finally
                    {
                        // The anchor comes back after 5 seconds
                        handler.sendEmptyMessageDelayed(102, 5000L);
                        // The finally block runs after the return in try or catch, so every
                        // attempt closes the popup.
                        dismiss();
                    }
                }
            }
        }
    }
}

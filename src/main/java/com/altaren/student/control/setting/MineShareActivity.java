/*
 * Invite-sharing screen. onCreate binds a ShareClickHandler to the layout, then builds one
 * ShareInfo from a drawable, two string resources and an invite URL that carries the logged-in
 * user's id. Tapping share logs a TCAgent event and shows a SharePopup for that info, which is
 * created on the first tap and reused after that.
 */
package com.altaren.student.control.setting;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.MineShareActivityBinding;
import com.altaren.student.shareproject.ShareInfo;
import com.altaren.student.shareproject.SharePopup;

/**
 * 超级分享
 */

public class MineShareActivity extends BaseActivity {

    private MineShareActivityBinding binding;
    private ShareInfo shareInfo;

    private  SharePopup shareHelper;

    public class ShareClickHandler {

        //点击分享
        public void onShareClick(View view) {
            TCAgent.onEvent(MineShareActivity.this,"254");
            // The popup is created lazily from the shareInfo set in onCreate, so later taps show
            // the same instance with the same content.
            if (shareHelper == null) {
                shareHelper = new SharePopup(shareInfo);
            }
            shareHelper.show();
        }


    }

    private void initLoadingDialog() {
            //分享内容
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_mine);
            String title = getString(R.string.mine_share_content_title);
            String content = getString(R.string.mine_share_content);
            // The user's id is appended to the invite path, followed by "/0", so id 42 ends the
            // link in /42/0.
            String url = "http://api.app.example/user/invite/" +
                    MyApplication.initOnMainProcess().getUserInfo().getUser_id() + "/0";

            shareInfo = new ShareInfo();
            shareInfo.setType(3);
            shareInfo.setBitmap(bitmap);
            shareInfo.setTitle(title);
            shareInfo.setDescription(content);
            shareInfo.setUrl(url);


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_share);
        binding.setHandler(new ShareClickHandler());
        initLoadingDialog();
    }
}

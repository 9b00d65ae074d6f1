/*
 * Runs one payment through Alipay or WeChat and returns the outcome to the caller through
 * setResult. The channel and order_info extras pick the route. For ali, PayTask.payV2 runs on a
 * worker thread and the result map is posted to the handler. For wx, a static event handler is
 * installed on PayLauncher, then a PayReq built from the order JSON is sent, and the reply returns
 * as an intent handled in onCreate or onNewIntent. Every outcome goes through finishWithResult,
 * which always uses RESULT_OK and puts success, fail, cancel or invalid in pay_result.
 */
package com.yl.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // When a WeChat reply opens a new instance, the pending handler consumes it and this
        // instance closes at once. The handler finishes the instance that started the payment,
        // because it captured that one.
        if(PayLauncher.wxEventHandler!=null && api.handleIntent(getIntent(), PayLauncher.wxEventHandler)){
            finish();
        }else{
            String orderInfo=getIntent().getStringExtra("order_info");
            String channel=getIntent().getStringExtra("channel");
            // A missing channel becomes an empty string, so the switch needs no null check and
            // falls through to the channel error.
            if(TextUtils.isEmpty(channel))
                channel="";
            if (TextUtils.isEmpty(orderInfo)) {
                finishWithStatus("fail","支付信息错误");
            }else {
                switch (channel) {
                    case "ali":
                        startAliPay(orderInfo);
                        break;
                    case "wx":
                        startWechatPay(orderInfo);
                        break;
                    default:
                        finishWithStatus("fail","支付渠道错误");
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Alipay results are dropped once the activity is gone, so the handler never
        // finishes a destroyed instance.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent lets a later getIntent see this reply. Forwarding it lets the pending
        // handler finish the payment when the reply reaches an instance that already exists.
        setIntent(intent);
        if(PayLauncher.wxEventHandler!=null){
            api.handleIntent(intent, PayLauncher.wxEventHandler);
        }
    }

    private void startWechatPay(String orderInfo) {
        if(!isWeChatInstalled(this)){
            finishWithStatus("invalid","未安装微信客户端");
        }else{
            try {
                // The handler is set before sending so the reply can find it; both a reply and a
                // JSON parse failure clear it again.
                PayLauncher.wxEventHandler= new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq baseReq) {

                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        if(baseResp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
                            // Example: errCode 0 reports success, -1 reports fail and -2 reports
                            // cancel, each with the code as text in error_msg. The handler is
                            // cleared after any reply.
                            switch (baseResp.errCode){
                                case 0:
                                    finishWithResult("success",String.valueOf(baseResp.errCode),baseResp.errStr);
                                    break;
                                case -1:
                                    finishWithResult("fail",String.valueOf(baseResp.errCode),baseResp.errStr);
                                    break;
                                case -2:
                                    finishWithResult("cancel",String.valueOf(baseResp.errCode),baseResp.errStr);
                                    break;
                            }
                        }else{
                            finishWithResult("fail","-5","微信返回非支付类型回调");
                        }
                        PayLauncher.wxEventHandler=null;
                    }
                };
                // If any of appid, partnerid, prepayid, package, noncestr, timestamp or sign is
                // missing, a JSONException ends the attempt as fail with -1.
                JSONObject weixinOrderInfo=new JSONObject(orderInfo);
                PayReq request=new PayReq();
                request.appId=weixinOrderInfo.getString("appid");
                request.partnerId=weixinOrderInfo.getString("partnerid");
                request.prepayId=weixinOrderInfo.getString("prepayid");
                request.packageValue=weixinOrderInfo.getString("package");
                request.nonceStr=weixinOrderInfo.getString("noncestr");
                request.timeStamp=weixinOrderInfo.getString("timestamp");
                request.sign=weixinOrderInfo.getString("sign");
                // The order's app id is registered before sending, because the API was created
                // with a null one.
                api.registerApp(request.appId);
                api.sendReq(request);
            }catch (JSONException e){
                e.printStackTrace();
                PayLauncher.wxEventHandler=null;
                finishWithStatus("fail","-1");
            }
        }
    }
    private void finishWithStatus(String result,String errCode) {
        finishWithResult(result,errCode,"");
    }
    private void finishWithResult(String result,String errCode,String errMsg) {
        // The second argument is stored under error_msg and the third under extra_msg, so
        // finishWithStatus always leaves extra_msg empty.
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", result)
                .putExtra("error_msg", errCode)
                .putExtra("extra_msg",errMsg));
        finish();
    }

    /**
     * The handler is created along with the activity and bound to the looper of the thread that
     * constructs it, so results posted from the pay thread are handled on that thread.
     */
    private Handler handler =   new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    Map<String,String> alipayResult =(Map<String,String>)message.obj;
                    String resultInfo="";
                    String resultStatus="";
                    String memo="";
                    // A null map or a missing key keeps the empty default, so resultStatus is then
                    // empty and the switch reports fail.
                    if(alipayResult!=null){
                        if (alipayResult.containsKey("result")) {
                            resultInfo=alipayResult.get("result");
                        }
                        if (alipayResult.containsKey("resultStatus")) {
                            resultStatus=alipayResult.get("resultStatus");
                        }
                        if (alipayResult.containsKey("memo")) {
                            memo=alipayResult.get("memo");
                        }
                    }
                    // Example: a resultStatus of 9000, 8000 or 6004 reports success with the
                    // result string in extra_msg, and 6001 reports cancel. Anything else reports
                    // fail with the status in error_msg.
                    switch (resultStatus) {
                        case "9000":
                        case "8000":
                            finishWithResult("success",resultStatus, resultInfo);
                            break;
                        case "6004":
                            finishWithResult("success",resultStatus, resultInfo);
                            break;
                        case "6001": {
                            finishWithStatus("cancel",resultStatus);
                            break;
                        }
                        default:
                            finishWithStatus("fail",resultStatus);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
               // payV2 blocks until the payment flow returns, so it runs on this separate thread;
               // its map travels back as message 1.
               Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            // Walks every installed package looking for com.tencent.mm, and a null list counts as
            // not installed.
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }
}

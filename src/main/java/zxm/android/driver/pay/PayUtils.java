/*
 * Starts two kinds of payment for an activity. payV2 runs PayTask.payV2 on a new thread and posts
 * the returned map to mHandler, which wraps it in PayResult and calls onPaySucceed or onPayFailed
 * on the listener that payV2 stored. weChatPay builds a PayReq from the caller's fields and sends
 * it through an IWXAPI created with the application's APPID. One shared instance holds both the
 * activity and the listener, so a later getInstance or payV2 call replaces what an earlier, still
 * running payment will use.
 */
package zxm.android.driver.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import zxm.android.driver.base.SyBaseActivity;
import zxm.android.driver.config.MyApplication;
import zxm.android.driver.util.LogUtil;

public class PayUtils {
    /**
     * Message.what tag set by the pay thread; the Handler ignores messages carrying any other
     * value.
     */
    private final int SDK_PAY_FLAG = 1;
    private IWXAPI api;

    private SyBaseActivity mActivity;

    private PayUtils(SyBaseActivity activity) {
        mActivity = activity;
    }

    private volatile static PayUtils sPayUtils;

    public static PayUtils getInstance(SyBaseActivity activity) {
        if (sPayUtils == null) {
            synchronized (PayUtils.class) {
                if (sPayUtils == null) {
                    sPayUtils = new PayUtils(activity);
                }
            }
        }

        // Runs on every call, not only at creation, so the shared instance always targets the
        // activity most recently passed in.
        sPayUtils.mActivity = activity;
        return sPayUtils;
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(String AliOrderInfo, OnAliPayResultListener onAliPayResultListener) {
        this.mOnAliPayResultListener = onAliPayResultListener;

        // The SDK call runs on its own thread, and its result reaches the listener through
        // mHandler on the thread that created this instance.
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(mActivity);
            Map<String, String> result = alipay.payV2(AliOrderInfo, true);
            LogUtil.e(result.toString());

            Message msg = mHandler.obtainMessage();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private OnAliPayResultListener mOnAliPayResultListener;

    public interface OnAliPayResultListener {
        void onPaySucceed(String resultStatus, String result);

        void onPayFailed(String resultStatus, String result);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // TextUtils.equals treats a null status as unequal, so a null status goes to
                    // onPayFailed like any other code that is not the success value.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mOnAliPayResultListener.onPaySucceed(resultStatus, result);
                    } else {
                        mOnAliPayResultListener.onPayFailed(resultStatus, result);
                    }
                    break;
                }
            }
        }
    };

    public void weChatPay(String appid, String partnerid, String prepayid, String packageValue, String nonceStr, String timeStamp, String sign) {
        // A new IWXAPI is created on each call; the caller's appid goes only into the request,
        // while the API is created with the application's APPID.
        api = WXAPIFactory.createWXAPI(mActivity, MyApplication.Companion.getAPP().getAPPID());
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;

        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
    }


}

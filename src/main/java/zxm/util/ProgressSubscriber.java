/*
 * Wraps another Subscriber and ties a loading dialog to its lifetime. The dialog is built once in
 * the constructor. onSubscribe shows it before passing the Subscription on, and both terminal
 * callbacks dismiss it before forwarding. Dialog calls must run on the main thread, so events
 * should be observed there.
 */
package zxm.util;

import android.app.Activity;
import android.app.Dialog;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 请求期间显示加载框的Subscriber：订阅时显示，结束或出错时关闭，事件都转给传入的subscriber。
 */
public class ProgressSubscriber<T> implements Subscriber<T> {
    private final Dialog mDialog;
    private final Subscriber<T> mSubscriber;

    /**
     * @param indicator 加载动画名，为空用布局默认
     * @param desc      加载提示文字
     */
    public ProgressSubscriber(Activity activity, String indicator, String desc, Subscriber<T> subscriber) {
        // One dialog is created per wrapper, so each instance is meant for a single subscription.
        mDialog = DialogUtil.createAVLoadingDialog(activity, indicator, desc);
        mSubscriber = subscriber;
    }

    @Override public void onSubscribe(Subscription s) {
        mDialog.show();
        // The Subscription is passed on unchanged, so the wrapped subscriber still controls
        // request and cancel.
        mSubscriber.onSubscribe(s);
    }

    @Override public void onNext(T t) {
        mSubscriber.onNext(t);
    }

    @Override public void onError(Throwable t) {
        // The dialog is dismissed first, so the wrapped handler runs with the dialog already
        // closed.
        mDialog.dismiss();
        mSubscriber.onError(t);
    }

    @Override public void onComplete() {
        mDialog.dismiss();
        mSubscriber.onComplete();
    }
}

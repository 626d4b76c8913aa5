/*
 * Forwards tag, alias and mobile-number requests to JPushInterface, each under a sequence number
 * the caller passes in, which JPush reports back with the result. A TagAliasBean picks the call:
 * isAliasAction chooses between the alias switch and the tag switch, and action picks the
 * operation from the ACTION_ constants. The helper holds no state of its own and is reached
 * through getInstance.
 */
package zxm.android.driver.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Carries out TagHandle's tag and alias actions on JPush, each under its own sequence number.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Not read or changed by this class; each JPush call uses the sequence argument of
     * handleAction instead.
     */
    public static int sequence = 1;

    /**
     * Codes for TagAliasBean.action. Alias requests accept only SET, DELETE and GET, while tag
     * requests accept all six.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, String mobileNumber) {
        Logger.i(TAG, "sequence " + sequence + " set mobile number " + mobileNumber);
        // The number is passed on unchanged; no null or format check happens here.
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // A null bean is ignored, so no JPush call is made for this sequence.
        if (bean == null) {
            return;
        }
        Logger.i(TAG, "sequence " + sequence + " action " + bean.action + (bean.isAliasAction ? " alias " + bean.alias : " tags " + bean.tags));
        // When isAliasAction is true, tags is ignored; when it is false, alias is ignored.
        if (bean.isAliasAction) {
            switch (bean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, bean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                default:
                    Logger.w(TAG, "unsupported alias action " + bean.action);
            }
            // This return keeps an alias request out of the tag switch, where the same code means
            // a different call (SET would call setTags).
            return;
        }
        switch (bean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, bean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                break;
            // CHECK makes one checkTagBindState call per tag, all under the same sequence; with
            // three tags, three results share one sequence number. A null tags set throws here.
            case ACTION_CHECK:
                for (String tag : bean.tags) {
                    JPushInterface.checkTagBindState(context, sequence, tag);
                }
                break;
            default:
                Logger.w(TAG, "unsupported tag action " + bean.action);
        }
    }

    /**
     * Filled in by callers. An action outside the constants is only logged as unsupported.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}

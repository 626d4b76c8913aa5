/*
 * Builds JPush tag and alias requests from the logged-in user's id and passes them to
 * TagAliasOperatorHelper. A lazily created singleton has two entry points: onTagAliasAction(int)
 * picks the action and data from a numeric code, and the no-argument onTagAliasAction only sets
 * the alias. The user id is read from the Hawk store, under one key for tags and a different key
 * for the alias. Before each request, the helper's shared static sequence counter is incremented,
 * and its new value is sent with the request along with the context from MyApplication.
 */
package zxm.android.driver.jpush;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashSet;
import java.util.Set;

import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.config.MyApplication;
import zxm.util.LogX;

public class TagHandle {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TagHandle mInstance;

    private TagHandle() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from each creating one.
     */
    public static TagHandle getInstance() {
        if (mInstance == null) {
            synchronized (TagHandle.class) {
                if (mInstance == null) {
                    mInstance = new TagHandle();
                }
            }
        }
        return mInstance;
    }

    /**
     * Codes: 1 sets the fixed mobile number; 2 to 7 act on tags (add, set, delete, get, clean,
     * check); 8 to 10 act on the alias (set, get, delete); any other code does nothing. For
     * example, code 4 reads the user-id tag set and sends ACTION_DELETE with it.
     */
    public void onTagAliasAction(int viewId) {
        int action = TagAliasOperatorHelper.ACTION_SET;
        Set<String> tags = null;
        String alias = null;
        boolean isAliasAction = false;

        switch (viewId) {
            case 1:
                handleSetMobileNumber();
                return;
            case 2:
                tags = getInPutTags();
                if (tags == null) {
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_ADD;
                break;

            case 3:
                tags = getInPutTags();
                if (tags == null) {
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_SET;
                break;

            case 4:
                tags = getInPutTags();
                if (tags == null) {
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_DELETE;
                break;

            case 5:
                // Get and clean send no tags, so tags stays null in the bean.
                action = TagAliasOperatorHelper.ACTION_GET;
                break;

            case 6:
                action = TagAliasOperatorHelper.ACTION_CLEAN;
                break;

            case 7:
                tags = getInPutTags();
                if (tags == null) {
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_CHECK;
                break;

            case 8:
                isAliasAction = true;
                alias = getInPutAlias();
                // getInPutAlias returns an empty string when no user id is stored, so no request
                // is sent.
                if (TextUtils.isEmpty(alias)) {
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_SET;
                break;

            case 9:
                // Get and delete of the alias need no value, so alias stays null.
                isAliasAction = true;
                action = TagAliasOperatorHelper.ACTION_GET;
                break;

            case 10:
                isAliasAction = true;
                action = TagAliasOperatorHelper.ACTION_DELETE;
                break;

            default:
                return;
        }

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

        tagAliasBean.action = action;
        // The counter is incremented before the call, so handleAction receives the new value for
        // this request.
        TagAliasOperatorHelper.sequence++;

        // Only one of alias or tags is filled, chosen by isAliasAction; the other field is left
        // unset.
        if (isAliasAction) {
            tagAliasBean.alias = alias;
        } else {
            tagAliasBean.tags = tags;
        }

        tagAliasBean.isAliasAction = isAliasAction;

        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getAPP(), TagAliasOperatorHelper.sequence, tagAliasBean);

    }

    /**
     * Returns an empty set, not null, when no login info or user id is stored; otherwise the set
     * holds that one id.
     */
    private Set<String> getInPutTags() {
        Set<String> tagSet = new LinkedHashSet<>();
        LoginVo loginVo = Hawk.get("loginVo");
        if (loginVo != null && loginVo.getLoginUserInfo() != null) {
            String gonghao = loginVo.getLoginUserInfo().getUserId();
            if (!TextUtils.isEmpty(gonghao)) {
                tagSet.add(gonghao);//消息推送的账号标签
            } else {
                LogX.INSTANCE.e("用户信息失败");
            }
        }

        return tagSet;
    }

    private String getInPutAlias() {
        String aliasStr = "";
        // This reads the "DriverloginVo" key, whereas getInPutTags reads "loginVo".
        LoginVo loginVo = Hawk.get("DriverloginVo");
        if (loginVo != null && loginVo.getLoginUserInfo() != null) {
            String gonghao = loginVo.getLoginUserInfo().getUserId();
            if (!TextUtils.isEmpty(gonghao)) {
                aliasStr = gonghao;//消息推送的账号标签
            } else {
                LogX.INSTANCE.e("用户信息失败");
            }
        }
        return aliasStr;
    }

    private void handleSetMobileNumber() {
        // The fixed number is passed as a String, selecting the handleAction overload that takes a
        // mobile number instead of a bean.
        String mobileNumber = "13000000000";
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getAPP(), TagAliasOperatorHelper.sequence, mobileNumber);
    }

    /**
     * Does the same as code 8: it sets only the alias from the stored user id and does nothing
     * when that id is empty.
     */
    public void onTagAliasAction() {
        int action;
        String alias = getInPutAlias();
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        //仅仅设置别名，这时仅仅用别名来推送，备选的消息推送
        action = TagAliasOperatorHelper.ACTION_SET;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getAPP(), TagAliasOperatorHelper.sequence, tagAliasBean);

    }
}

/*
 * Builds the app's dialogs and pop-ups. Most custom dialogs start from createDialog(Activity, int,
 * int, int), which inflates a layout into a themed Dialog, sizes its window in dp and makes show
 * and dismiss tolerate a window that is gone. The confirm, picker, share and loading builders then
 * look up views by id in that layout, attach listeners and return the dialog unshown. The
 * photo-source, date, permission and GPS helpers show their dialogs themselves, and
 * createPopupWindow dims the activity while its pop-up is visible.
 */
package zxm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;
import com.zxm.myandroidutil.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;

public class DialogUtil {
    public DialogUtil() {
    }

    /**
     * Reuses the confirm layout with the i_know label and the negative button hidden, so the only
     * action left is to dismiss.
     */
    public static Dialog createMessageDialog(Activity activity, String message) {
        Dialog dialog = createConfirmDialog(activity, message, R.string.i_know, (View.OnClickListener)null);
        dialog.findViewById(R.id.negative_btn).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * A strResId of -1 selects the default confirm label; any other value must be a valid string
     * resource id.
     */
    public static Dialog createConfirmDialog(final Activity activity, final String message, int strResId, final View.OnClickListener onOkListener) {
        String okStr = activity.getString(strResId == -1 ? R.string.confirm : strResId);
        return createConfirmDialog(activity, message, okStr, onOkListener);
    }

    /**
     * Both buttons dismiss first; the positive one then runs onOkListener only if it is not null,
     * so the listener runs after dismiss has been called.
     */
    public static Dialog createConfirmDialog(final Activity activity, String message, String okStr, final View.OnClickListener onOkListener) {
        // Portrait screen width in dp less 100 dp. For example, 1080 px at density 3 is 360 dp,
        // which gives a 260 dp dialog in either orientation.
        Dialog dialog = createDialog(activity, R.layout.dialog_confirm, (int)(ScreenUtil.px2dp(activity, ScreenUtil.getWidthPixelInPortrait(activity)) - 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = (TextView)dialog.findViewById(R.id.content_tv);
        content.setText(message);
        dialog.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button positiveBtn = (Button)dialog.findViewById(R.id.positive_btn);
        positiveBtn.setText(okStr);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (null != onOkListener) {
                    onOkListener.onClick(v);
                }

            }
        });
        return dialog;
    }

    /**
     * Lists two map apps in a bottom-anchored picker; tapping one launches it through MapUtil with
     * lat passed before lon. The item click does not dismiss the dialog; only the cancel view
     * does.
     */
    public static Dialog createNavigateDialog(final Activity activity, double lon, final double lat, final String destination) {
        final List<Integer> data = new ArrayList();
        data.add(R.string.gaode_map);
        data.add(R.string.baidu_map);
        final Dialog dialog = createDialog(activity, R.layout.dialog_picker);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        ((TextView)dialog.findViewById(R.id.title)).setText(R.string.request_select_map);
        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        RecyclerViewAdapter<Integer> adapter = new RecyclerViewAdapter<Integer>(activity, data, R.layout.item_textview) {
            public void convert(RecyclerViewHolder holder, Integer item) {
                ((TextView)holder.getView(R.id.textview)).setText(item);
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Integer>() {
            public void onItemClick(RecyclerViewHolder holder, Integer item) {
                // Items hold string resource ids, so the chosen entry is found by comparing the id
                // with each resource.
                if (item == R.string.gaode_map) {
                    MapUtil.jumpGaodeMapApp(activity, destination, lat, lon);
                } else if (item == R.string.baidu_map) {
                    MapUtil.jumpBaiduMapApp(activity, destination, lat, lon);
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ((TextView)dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Five share targets, each a JSONObject with icon and title resource ids and a divider flag
     * that is false only for the last, fill a four-column grid, so four cells sit on the first row
     * and one on the second. Clicks are handled only by shareTargetClickListener; nothing here
     * dismisses on click. JSONException is declared because JSONObject.put declares it.
     */
    public static Dialog createShareDialog(final Activity activity, RecyclerViewAdapter.OnItemClickListener shareTargetClickListener) throws JSONException {
        List<JSONObject> data = new ArrayList();
        JSONObject wechatFriendCircle = new JSONObject();
        wechatFriendCircle.put("icon", R.drawable.ic_wechat_friend_circle);
        wechatFriendCircle.put("title", R.string.friend_circle);
        wechatFriendCircle.put("showDivider", true);
        data.add(wechatFriendCircle);
        JSONObject wechat = new JSONObject();
        wechat.put("icon", R.drawable.ic_wechat);
        wechat.put("title", R.string.wechat);
        wechat.put("showDivider", true);
        data.add(wechat);
        JSONObject qqZone = new JSONObject();
        qqZone.put("icon", R.drawable.ic_qq_zone);
        qqZone.put("title", R.string.qq_zone);
        qqZone.put("showDivider", true);
        data.add(qqZone);
        JSONObject qq = new JSONObject();
        qq.put("icon", R.drawable.ic_qq);
        qq.put("title", R.string.qq);
        qq.put("showDivider", true);
        data.add(qq);
        JSONObject copyUrl = new JSONObject();
        copyUrl.put("icon", R.drawable.ic_copy_url);
        copyUrl.put("title", R.string.copy_url);
        copyUrl.put("showDivider", false);
        data.add(copyUrl);
        final Dialog dialog = createDialog(activity, R.layout.dialog_picker);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.WindowAnim);
        ((TextView)dialog.findViewById(R.id.title)).setText(R.string.share_to);
        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        RecyclerViewAdapter<JSONObject> adapter = new RecyclerViewAdapter<JSONObject>(activity, data, R.layout.dialog_share_item) {
            public void convert(RecyclerViewHolder holder, JSONObject item) {
                try {
                    // A missing key is logged, and the cell stays as inflated.
                    holder.getView(R.id.divider).setVisibility(item.getBoolean("showDivider") ? View.VISIBLE : View.GONE);
                    ((ImageView)holder.getView(R.id.icon)).setImageResource(item.getInt("icon"));
                    ((TextView)holder.getView(R.id.title)).setText(item.getInt("title"));
                } catch (JSONException e) {
                    LogX.e(e);
                }

            }
        };
        adapter.setOnItemClickListener(shareTargetClickListener);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        ((TextView)dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are negative, so createDialog passes them to setLayout
     * unchanged instead of converting from dp.
     */
    public static Dialog createDialog(Activity activity, int layoutResID) {
        return createDialog(activity, layoutResID, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * leftRightMargin is in dp on each side: a screen width of 360 dp from
     * ScreenUtil.getWidthPixel with 20 dp margins gives 360 - 40 + 0.5, truncated to 320 dp.
     */
    public static Dialog createDialog(Activity activity, int layoutResID, int leftRightMargin) {
        return createDialog(activity, layoutResID, (int)(ScreenUtil.px2dp(activity, ScreenUtil.getWidthPixel(activity)) - leftRightMargin * 2 + 0.5F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A width or height above zero is taken as dp and converted to pixels; zero or negative values
     * go to setLayout as they are. The dialog is centred, stays open on outside touches and can be
     * cancelled with back.
     */
    public static Dialog createDialog(final Activity activity, int layoutResID, int width, int height) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog) {
            public void show() {
                // BadTokenException is thrown when the activity's window token is no longer valid;
                // it is logged here instead of reaching the caller.
                try {
                    super.show();
                } catch (WindowManager.BadTokenException e) {
                    LogX.e(e);
                }

            }

            public void dismiss() {
                // Dismissing a dialog whose decor view is detached can throw, so dismiss is
                // skipped then; View.isAttachedToWindow exists from KITKAT, and ViewCompat covers
                // older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (this.getWindow().getDecorView().isAttachedToWindow()) {
                        super.dismiss();
                    }
                } else if (ViewCompat.isAttachedToWindow(this.getWindow().getDecorView())) {
                    super.dismiss();
                }

            }
        };
        // Inflating with a null parent drops the root's layout params, which is why the window
        // size is set explicitly below.
        View dialogView = LayoutInflater.from(activity).inflate(layoutResID, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setLayout(width > 0 ? ScreenUtil.dp2px(activity, width) : width, height > 0 ? ScreenUtil.dp2px(activity, height) : height);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    public static void showPhotoSource(final Activity activity, final File imageFile, int titleResId) {
        showPhotoSource(activity, imageFile, activity.getString(titleResId));
    }

    /**
     * The positive button opens the album and the negative one the camera, which is handed the URI
     * of imageFile from UriUtil.
     */
    public static void showPhotoSource(final Activity activity, final File imageFile, String title) {
        (new AlertDialog.Builder(activity)).setTitle(title).setPositiveButton(R.string.album, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ImageUtil.openAlbum(activity);
            }
        }).setNegativeButton(R.string.camera, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ImageUtil.openCamera(activity, UriUtil.getFileUri(imageFile));
            }
        }).show();
    }

    /**
     * The fragment must be attached, because getActivity() returns null otherwise; both choices go
     * through the fragment overloads of ImageUtil.
     */
    public static void showPhotoSource(final Fragment fragment, final File imageFile, String title) {
        Activity context = fragment.getActivity();
        (new AlertDialog.Builder(context)).setTitle(title).setPositiveButton(R.string.album, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ImageUtil.openAlbum(fragment);
            }
        }).setNegativeButton(R.string.camera, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ImageUtil.openCamera(fragment, UriUtil.getFileUri(imageFile));
            }
        }).show();
    }

    /**
     * Fills the request_permission format with permissionName; back cannot close this dialog, so
     * the user must pick a button, and the set button opens the app settings through JumpUtil.
     */
    public static void requestMissingPermission(final Activity activity, String permissionName) {
        String format = String.format(activity.getString(R.string.request_permission), permissionName);
        Dialog dialog = createConfirmDialog(activity, format, R.string.set, new View.OnClickListener() {
            public void onClick(View v) {
                JumpUtil.jumpAppSettings(activity);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows nothing when the GPS provider is already enabled; otherwise the set button opens the
     * location source settings screen.
     */
    public static void requestOpenGPS(final Activity activity, String message) {
        LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Dialog dialog = createConfirmDialog(activity, message, R.string.set, new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    /**
     * ProgressDialog.show already displays the dialog, unlike the createDialog-based builders, so
     * callers only need to dismiss it.
     */
    public static ProgressDialog createLoadingDialog(Activity context, int messageId) {
        return ProgressDialog.show(context, context.getString(R.string.hint), context.getString(messageId));
    }

    public static Dialog createAVLoadingDialog(Activity context, String indicator) {
        return createAVLoadingDialog(context, indicator, null);
    }

    /**
     * A null or empty indicator or desc keeps what dialog_loading defines; the dialog is returned
     * unshown.
     */
    public static Dialog createAVLoadingDialog(Activity context, String indicator, String desc) {
        Dialog dialog = createDialog(context, R.layout.dialog_loading);
        if (!TextUtils.isEmpty(indicator)) {
            ((AVLoadingIndicatorView)dialog.findViewById(R.id.aVLoadingIndicatorView)).setIndicator(indicator);
        }

        if (!TextUtils.isEmpty(desc)) {
            ((TextView)dialog.findViewById(R.id.desc)).setText(desc);
        }

        return dialog;
    }

    /**
     * Starts at today's date from TimeUtil and replaces the positive button, so the date is read
     * from the picker on confirm rather than through an OnDateSetListener.
     */
    public static DatePickerDialog showDatePicker(Activity activity, final TextView anchor) {
        final DatePickerDialog dialog = new DatePickerDialog(activity, (DatePickerDialog.OnDateSetListener)null, TimeUtil.getYearOfToday(), TimeUtil.getMonthOfToday(), TimeUtil.getDayOfToday());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.confirm), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog1, int which) {
                DatePicker datePicker = dialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                // DatePicker months count from 0, hence the +1; parts are not zero-padded, so
                // month 0 and day 7 give year-1-7 before TimeUtil.formatDate.
                String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                anchor.setText(TimeUtil.formatDate(time));
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Positive width and height are converted from dp as in createDialog. Each show variant dims
     * the activity window to alpha 0.4 after showing, and dismiss restores 1.0, so the dimming
     * lasts only while the pop-up is up.
     */
    public static PopupWindow createPopupWindow(final Activity activity, View contentView, int width, int height) {
        width = width > 0 ? ScreenUtil.dp2px(activity, width) : width;
        height = height > 0 ? ScreenUtil.dp2px(activity, height) : height;
        PopupWindow popupWindow = new PopupWindow(contentView, width, height) {
            public void dismiss() {
                super.dismiss();
                WindowUtil.setWindowAlpha(activity, 1.0F);
            }

            public void showAsDropDown(View anchor) {
                super.showAsDropDown(anchor);
                WindowUtil.setWindowAlpha(activity, 0.4F);
            }

            public void showAsDropDown(View anchor, int xoff, int yoff) {
                super.showAsDropDown(anchor, xoff, yoff);
                WindowUtil.setWindowAlpha(activity, 0.4F);
            }

            public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
                WindowUtil.setWindowAlpha(activity, 0.4F);
            }

            public void showAtLocation(View parent, int gravity, int x, int y) {
                super.showAtLocation(parent, gravity, x, y);
                WindowUtil.setWindowAlpha(activity, 0.4F);
            }
        };
        // A non-null background together with focus lets an outside touch or the back key dismiss
        // the pop-up, which also runs the alpha restore.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        return popupWindow;
    }
}

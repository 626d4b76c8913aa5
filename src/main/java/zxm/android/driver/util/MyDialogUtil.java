/*
 * Builds a single-button message dialog: it creates DialogUtil's confirm dialog with
 * R.string.i_know, then hides the view R.id.negative_btn, which that dialog's layout must contain.
 */
package zxm.android.driver.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import zxm.android.driver.R;
import zxm.util.DialogUtil;

public class MyDialogUtil extends DialogUtil {

    public static Dialog createMessageDialog(Activity activity, String msg) {
        Dialog dialog = createConfirmDialog(activity, msg, R.string.i_know, null);
        dialog.findViewById(R.id.negative_btn).setVisibility(View.GONE);
        return dialog;
    }
}

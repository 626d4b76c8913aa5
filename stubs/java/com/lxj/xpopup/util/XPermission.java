// Stand-in for the XPopup library: asks Android for a permission group ("STORAGE") or plain permissions and
// calls back granted or denied. Requests go through a headless fragment of the FragmentActivity.
package com.lxj.xpopup.util;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XPermission {
    private static XPermission instance;
    private Context context;
    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    private XPermission(Context context, String... groups) {
        this.context = context;
        for (String group : groups) {
            if ("STORAGE".equals(group)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                permissions.add(group);
            }
        }
    }

    public static XPermission create(Context context, String... groups) {
        instance = new XPermission(context, groups);
        return instance;
    }

    public static XPermission getInstance() {
        return instance;
    }

    public XPermission callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With no FragmentActivity behind the context, this stub reports denied at once. XPopup's
        // XPermission asks through an activity of its own, so it needs none.
        FragmentActivity activity = activityOf(context);
        if (missing.isEmpty()) {
            done(true);
        } else if (activity == null) {
            done(false);
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(new RequestFragment(this, missing.toArray(new String[0])), "XPermission")
                    .commitNowAllowingStateLoss();
        }
    }

    /** Drops the context held since create(). */
    public void releaseContext() {
        context = null;
    }

    private void done(boolean granted) {
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public static class RequestFragment extends Fragment {
        private XPermission owner;
        private String[] wanted;
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        public RequestFragment() {
        }

        RequestFragment(XPermission owner, String[] wanted) {
            this.owner = owner;
            this.wanted = wanted;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(wanted);
            }
        }

        private void onResult(Map<String, Boolean> results) {
            boolean granted = !results.isEmpty() && !results.containsValue(Boolean.FALSE);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null) {
                owner.done(granted);
            }
        }
    }
}

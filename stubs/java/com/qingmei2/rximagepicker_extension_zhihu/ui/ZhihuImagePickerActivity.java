// Stand-in for RxImagePicker's Zhihu picker screen: lists the image files on the device (the public Pictures, DCIM and
// Download folders and the app's own Pictures folder, newest first) in a ListView (android.R.id.list); tapping one
// hands its URI back to the picker call and closes the screen.
package com.qingmei2.rximagepicker_extension_zhihu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension_zhihu.ZhihuConfigurationBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZhihuImagePickerActivity extends Activity {
    private final List<File> images = new ArrayList<>();
    private int request;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Object extra = getIntent().getSerializableExtra(RxImagePicker.EXTRA_CONFIG);
        ZhihuConfigurationBuilder.Config config = extra instanceof ZhihuConfigurationBuilder.Config
                ? (ZhihuConfigurationBuilder.Config) extra : new ZhihuConfigurationBuilder.Config();
        if (config.themeId != 0) {
            setTheme(config.themeId);
        }
        super.onCreate(savedInstanceState);
        request = getIntent().getIntExtra(RxImagePicker.EXTRA_REQUEST, 0);
        images.addAll(findImages(this, config));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "没有图片" : "选择图片");
        title.setTextSize(18);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        // A single-column list; spanCount and capture are not read, whereas the real picker shows
        // a grid of spanCount columns and a capture entry when capture is on.
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (File f : images) {
            names.add(f.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // One tap returns exactly one image whatever maxSelectable says; the real picker lets up
        // to maxSelectable images be selected.
        list.setOnItemClickListener((parent, view, position, id) -> choose(images.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** A photo in the public Pictures folder comes back as the picker's capture provider names it
     * (content://<app>.fileprovider/my_images/<name>, "my_images" standing for Pictures); others as file:// URIs. */
    private void choose(File file) {
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        Uri uri = file.getPath().startsWith(pictures + "/")
                ? Uri.parse("content://" + getPackageName() + ".fileprovider/my_images" + file.getPath().substring(pictures.length()))
                : Uri.fromFile(file);
        delivered = true;
        RxImagePicker.deliver(request, Collections.singletonList(uri));
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!delivered && isFinishing()) {
            RxImagePicker.deliver(request, Collections.emptyList());
        }
    }

    /** The image files the picker offers, newest first. */
    public static List<File> findImages(Context context, ZhihuConfigurationBuilder.Config config) {
        List<File> found = new ArrayList<>();
        File[] dirs = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
        for (File dir : dirs) {
            collect(dir, config, found, 2);
        }
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    private static void collect(File dir, ZhihuConfigurationBuilder.Config config, List<File> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory() && depth > 0) {
                collect(f, config, found, depth - 1);
            } else if (f.isFile() && config.accepts(f.getName()) && !found.contains(f)) {
                found.add(f);
            }
        }
    }
}

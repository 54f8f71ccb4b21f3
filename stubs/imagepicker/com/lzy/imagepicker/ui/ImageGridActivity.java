// Stand-in for lzy ImagePicker's ImageGridActivity: a 3-column grid of the pictures in the
// device's Pictures folder, newest first; single mode returns the tapped one, multi mode
// picks up to the limit and "完成" returns them (RESULT_CODE_ITEMS + EXTRA_RESULT_ITEMS).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageGridActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private final ArrayList<ImageItem> picked = new ArrayList<>();
    private final ImagePicker picker = ImagePicker.getInstance();
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the files directly inside the public Pictures folder are listed, of any type and
        // without subfolders, unlike ImagePicker, which queries the MediaStore for images across
        // the device and groups them by folder.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (all != null) {
            for (File f : all) if (f.isFile()) files.add(f);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureTap(view, position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (picker.isMultiMode()) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing picked: 完成 does nothing, so a caller always gets at least one picture.
                    if (!picked.isEmpty()) {
                        returnItems(picked);
                    }
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void onPictureTap(View cell, int position) {
        String path = files.get(position).getAbsolutePath();
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item(path));
            returnItems(one);
            return;
        }
        // In multi mode a tap toggles the pick in place and a tap past the limit is silently
        // ignored, unlike ImagePicker, which opens its preview screen on a tap and shows a toast
        // at the limit.
        int at = indexOf(path);
        if (at >= 0) {
            picked.remove(at);
        } else if (picked.size() < picker.getSelectLimit()) {
            picked.add(item(path));
        }
        cell.setAlpha(indexOf(path) >= 0 ? 0.5f : 1f);
    }

    private int indexOf(String path) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).path.equals(path)) return i;
        }
        return -1;
    }

    private static ImageItem item(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(ImageGridActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
            }
            String path = files.get(position).getAbsolutePath();
            iv.setAlpha(indexOf(path) >= 0 ? 0.5f : 1f);
            picker.getImageLoader().displayImage(ImageGridActivity.this, path, iv, cellSize, cellSize);
            return iv;
        }
    }
}

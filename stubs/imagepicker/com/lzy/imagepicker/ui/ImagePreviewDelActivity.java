// Stand-in for lzy ImagePicker's ImagePreviewDelActivity: shows the EXTRA_IMAGE_ITEMS pictures
// one at a time (a tap moves to the next), "删除" removes the shown one; leaving returns
// RESULT_CODE_BACK with EXTRA_IMAGE_ITEMS holding those left.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> items;
    /**
     * Always starts at the first picture and a tap only moves forward, unlike ImagePicker, which
     * opens at the position passed in EXTRA_SELECTED_IMAGE_POSITION and pages by swiping both
     * ways.
     */
    private int current;
    private ImageView image;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current < items.size() - 1) {
                    current++;
                    show();
                }
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes at once, unlike ImagePicker, which first asks for confirmation in a
                // dialog.
                items.remove(current);
                if (items.isEmpty()) {
                    back();
                    return;
                }
                if (current >= items.size()) current = items.size() - 1;
                show();
            }
        });
        root.addView(delete);
        setContentView(root);
        show();
    }

    private void show() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        ImagePicker.getInstance().getImageLoader().displayImagePreview(this, items.get(current).path, image, w, h);
    }

    private void back() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}

/*
 * Opens full-screen on a list of picture addresses at a chosen start page and shows the current
 * page's number out of the total. The static starter packs the list, position and an ImageSize
 * into the Intent. initView reads the list and position back and adds a page listener so the
 * indicator follows swipes. Each page is a fresh ImageView loaded by Glide, and a click on it
 * finishes the activity.
 */
package com.nortazo.hipaike.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.whr.lib.baseui.activity.BaseActivity;
import com.nortazo.hipaike.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of pictures with an "n/total" indicator; a tap on a picture closes it.
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Extra keys shared by the starter and initView.
     */
    private static final String INTENT_URLS = "urls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGE_SIZE = "imageSize";

    private ViewPager viewPager;
    private TextView tvIndicator;
    /**
     * Stays empty when the Intent carries no list, so the pager then has no pages.
     */
    private List<String> mUrls = new ArrayList<>();

    public static void startImagePagerActivity(Activity activity, List<String> urls, int position, ImageSize imageSize) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // The list is copied into an ArrayList because the string-list extra requires that type.
        intent.putStringArrayListExtra(INTENT_URLS, new ArrayList<>(urls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable, which is what lets it travel as an extra.
        intent.putExtra(INTENT_IMAGE_SIZE, imageSize);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        tvIndicator = rootView.findViewById(R.id.tv_indicator);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(INTENT_URLS);
        if (urls != null) {
            mUrls = urls;
        }
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);

        viewPager.setAdapter(new ImageAdapter());
        // The listener is added before setCurrentItem so that a jump to another page also updates
        // the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(position);
        // Called directly as well, because selecting the page that is already current fires no
        // page-selected callback; getCurrentItem gives the page the pager actually settled on.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Pages count from 0, so position 2 of five pictures reads "3/5".
        tvIndicator.setText((position + 1) + "/" + mUrls.size());
    }

    @Override
    public void onClick(View v) {
        // Only the pictures use this listener.
        finish();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(ImagePagerActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Every page shares the activity's click handler, which finishes the activity.
            iv.setOnClickListener(ImagePagerActivity.this);
            // The placeholder shows until Glide finishes loading that address.
            Glide.with(ImagePagerActivity.this).load(mUrls.get(position)).placeholder(R.drawable.ic_default_image).into(iv);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's range are removed from the container.
            container.removeView((View) object);
        }
    }

    /**
     * Size of the picture cell the pager was opened from.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        /**
         * Holds only two numbers; being Serializable lets it be put into an Intent.
         */
        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

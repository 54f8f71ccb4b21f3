/*
 * Adapts the image picker's ImageLoader interface to Glide: thumbnail and preview display both
 * load the path into the view through GlideUtils with the same default drawable, ignoring the
 * requested width and height. Cache clearing happens only when it is called on the main thread.
 */
package com.nortazo.hipaike.impl;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.whr.lib.baseui.utils.GlideUtils;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.app.App;

public class ImagePickerImageLoaderImpl implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideUtils.load(activity, imageView, path, R.drawable.ic_default_image);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideUtils.load(activity, imageView, path, R.drawable.ic_default_image);
    }

    @Override
    public void clearMemoryCache() {
        //Glide 只能在主线程清除内存缓存
        if (Looper.myLooper()== Looper.getMainLooper()){
            Glide.get(App.getContext()).clearMemory();
        }
    }
}

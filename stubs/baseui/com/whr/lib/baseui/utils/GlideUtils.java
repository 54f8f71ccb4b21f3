// Stand-in for com.whr.lib.baseui's GlideUtils: loads a picture into an ImageView with Glide 3.
package com.whr.lib.baseui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

public class GlideUtils {
    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).into(imageView);
    }

    @SuppressWarnings("unchecked")
    public static void load(Context context, ImageView imageView, String url, Transformation[] transformations) {
        Glide.with(context).load(url).bitmapTransform((Transformation<Bitmap>[]) transformations).into(imageView);
    }
}

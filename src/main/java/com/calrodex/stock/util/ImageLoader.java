package com.calrodex.stock.util;

import android.content.Context;
import android.widget.ImageView;

import com.calrodex.stock.R;

/**
 * Loads images from URLs into ImageViews with Picasso, resizing each one to its view and
 * center-cropping it. Both avatar methods build the same request: they apply
 * CircleBitmapTransform(context, 50, 3) and use the default recommender avatar as a placeholder.
 */
public class ImageLoader {

    public static void loadAvatar(Context context, String imageUrl, ImageView imageView) {
        CircleBitmapTransform transformation = new CircleBitmapTransform(context, 50, 3);
        com.squareup.picasso.Picasso.with(context).load(imageUrl).transform(transformation).fit().centerCrop().placeholder(R.drawable.recommender_avatar_default).into(imageView);
    }

    public static void loadRoundedAvatar(Context context, String imageUrl, ImageView imageView) {
        CircleBitmapTransform transformation = new CircleBitmapTransform(context, 50, 3);
        com.squareup.picasso.Picasso.with(context).load(imageUrl).transform(transformation).fit().centerCrop().placeholder(R.drawable.recommender_avatar_default).into(imageView);
    }

    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        // Plain images get no transform and no placeholder; they are only fitted and
        // center-cropped.
        com.squareup.picasso.Picasso.with(context).load(imageUrl).fit().centerCrop().into(imageView);
    }
}

package com.calrodex.stock.util;

import android.content.Context;
import android.widget.ImageView;

import com.calrodex.stock.R;

public class ImageLoader {

    public static void loadAvatar(Context context, String imageUrl, ImageView imageView) {
        CircleBitmapTransform transformation = new CircleBitmapTransform(context, 50, 3);
        com.d.a.w.a(context).a(imageUrl).a(transformation).a().c().a(R.drawable.recommender_avatar_default).a(imageView);
    }

    public static void loadRoundedAvatar(Context context, String imageUrl, ImageView imageView) {
        CircleBitmapTransform transformation = new CircleBitmapTransform(context, 50, 3);
        com.d.a.w.a(context).a(imageUrl).a(transformation).a().c().a(R.drawable.recommender_avatar_default).a(imageView);
    }

    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        com.d.a.w.a(context).a(imageUrl).a().c().a(imageView);
    }
}

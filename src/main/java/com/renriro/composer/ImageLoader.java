/*
 * Returns the bitmap behind an ImageView when its drawable is a BitmapDrawable, and null for any
 * other drawable or none.
 */
package com.renriro.composer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageLoader {

    public Bitmap getBitmapFromView(ImageView imageView) {
        return imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
    }
}

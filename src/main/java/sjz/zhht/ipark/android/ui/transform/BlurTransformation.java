/*
 * Blurs a bitmap for Glide by scaling it down by the radius and back up with filtering. For
 * 400×300 at radius 8 it goes to 50×37 and back to 400×300. The result keeps the source size, not
 * outWidth or outHeight. equals, hashCode and the disk-cache key all include the radius, so Glide
 * caches each radius separately.
 */
package sjz.zhht.ipark.android.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the picture: it is shrunk by the radius and drawn back at its size, so each pixel
 * spreads over radius by radius pixels.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "sjz.zhht.ipark.android.ui.transform.BlurTransformation";

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        // A radius of zero or less becomes 1, which means no shrink and so no visible blur.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps at least one pixel, so a picture narrower than the radius becomes one
        // pixel wide.
        int width = Math.max(1, toTransform.getWidth() / radius);
        int height = Math.max(1, toTransform.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The id plus radius in UTF-8 makes the disk-cache key, matching equals and hashCode.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}

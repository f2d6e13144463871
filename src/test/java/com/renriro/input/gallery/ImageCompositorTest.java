/*
 * Checks under Robolectric with native graphics that ImageCompositor returns an unannotated image
 * unchanged and, once a stroke exists, writes a new PNG with the stroke scaled onto the image. The
 * view is 20x20 over a 40x40 blue bitmap, so view coordinates double on the image.
 */
package com.renriro.input.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;

import com.renriro.composer.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompositorTest {

    @Test
    public void writesTheScaledDrawingOntoTheImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AnnotatedImageView view = new AnnotatedImageView(context, null);
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        view.setImageBitmap(image);
        // Height 0 makes onSizeChanged build a 20x1 overlay through max; the next layout replaces
        // it with 20x20.
        view.layout(0, 0, 20, 0);
        view.layout(0, 0, 20, 20);
        GalleryImage original = new GalleryImage.Builder().withFileName("a").withMimeType("image/png").build();
        ImageCompositor compositor = new ImageCompositor(context.getCacheDir(), new ImageLoader());
        // With no strokes yet, the very same GalleryImage comes back.
        assertSame(original, compositor.compositeAnnotationsOntoImage(view, original));

        // Stroke from (2,10) to (18,10) in the view, which is y=20 from about x=4 to x=36 on the
        // image.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 18, 10, 0));
        GalleryImage result = compositor.compositeAnnotationsOntoImage(view, original);
        assertTrue(result.isAnnotated() && result.getFileName().startsWith("a_anno_"));
        assertEquals("image/png", result.getMimeType());
        // Compositing also clears the view's strokes.
        assertEquals(0, view.getPathCount());
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(result.getPath()));
        // Pixel (20,20) lies on the scaled line; (2,2) is off it and stays blue, with red near 0.
        assertTrue(Color.red(written.getPixel(20, 20)) > 200 && Color.red(written.getPixel(2, 2)) < 60);
    }
}

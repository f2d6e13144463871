/*
 * Flattens the user's drawn annotations onto a displayed gallery image and saves the result as a
 * new JPEG in a cache directory. The bitmap shown by the view is copied, the annotation layer is
 * drawn over it, the view's annotations are cleared, and a new GalleryImage pointing at the saved
 * file is returned. If there is nothing to composite or the write fails, the image that was passed
 * in is returned instead.
 */
package com.renriro.input.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.renriro.composer.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompositor {
    private final File cacheDir;
    private final ImageLoader imageLoader;

    ImageCompositor(File cacheDir, ImageLoader imageLoader) {
        this.cacheDir = cacheDir;
        this.imageLoader = imageLoader;
    }

    GalleryImage compositeAnnotationsOntoImage(AnnotatedImageView annotatedImageView, GalleryImage originalGalleryImage) {
        GalleryImage galleryImage = originalGalleryImage;
        Bitmap annotations = annotatedImageView.getAnnotationsBitmap();
        Bitmap base = imageLoader.getBitmapFromView(annotatedImageView);
        // With no displayed bitmap or no drawn paths, the original image is returned and the view
        // is left untouched.
        if (base == null || annotatedImageView.getPathCount() == 0) {
            return galleryImage;
        }
        // Canvas drawing needs a mutable bitmap, so the base is copied with the mutable flag
        // rather than drawn on directly.
        Bitmap copy = base.copy(base.getConfig(), true);
        // The source and destination rects scale the annotation layer to the base size. A 500x500
        // layer over a 1000x1000 base is drawn at twice its size.
        new Canvas(copy).drawBitmap(annotations, rectForBitmap(annotations), rectForBitmap(base), null);
        // The view is cleared before the file is written, so it is already empty even if saving
        // then fails.
        annotatedImageView.clear();
        // A millisecond timestamp keeps names from repeated annotations of the same image apart.
        String fileName = originalGalleryImage.getFileName() + "_anno_" + System.currentTimeMillis();
        FileOutputStream fileOutputStream = null;
        try {
            // createTempFile inserts generated characters between the prefix and the ".jpg"
            // suffix, so the path on disk is not exactly fileName.
            File imageFile = File.createTempFile(fileName, ".jpg", this.cacheDir);
            fileOutputStream = new FileOutputStream(imageFile);
            copy.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // Dimensions, file size, MIME type, attribution and preview path are copied from the
            // original. Only the path, file name and annotated flag change.
            galleryImage = new GalleryImage.Builder().withAttribution(originalGalleryImage.getAttribution()).withImageWidth(originalGalleryImage.getImageWidth()).withImageHeight(originalGalleryImage.getImageHeight()).withFileSize(originalGalleryImage.getFileSize()).withMimeType(originalGalleryImage.getMimeType()).withPath(imageFile.getAbsolutePath()).withFileName(fileName).withPreviewPath(originalGalleryImage.getPreviewPath()).withIsAnnotated(true).build();
        } catch (IOException e) {
            // On failure galleryImage still holds the original, which is what gets returned.
            Log.e("Intercom", "Couldn't composite images: " + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("Intercom", "Couldn't close stream: " + e.getMessage());
                }
            }
        }
        return galleryImage;
    }

    private static Rect rectForBitmap(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}

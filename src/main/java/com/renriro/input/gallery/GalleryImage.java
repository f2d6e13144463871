/*
 * Holds metadata for one gallery image: its size in pixels and bytes, MIME type, file and preview
 * paths, attribution, and whether it carries annotations. The fields have only getters and are set
 * through the nested Builder, which writes straight into the single instance it owns.
 */
package com.renriro.input.gallery;

public class GalleryImage {
    private String attribution;
    private int imageWidth;
    private int imageHeight;
    private int fileSize;
    private String mimeType;
    private String path;
    private String fileName;
    private String previewPath;
    private boolean isAnnotated;

    public String getAttribution() { return attribution; }
    public int getImageWidth() { return imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public int getFileSize() { return fileSize; }
    public String getMimeType() { return mimeType; }
    public String getPath() { return path; }
    public String getFileName() { return fileName; }
    public String getPreviewPath() { return previewPath; }
    public boolean isAnnotated() { return isAnnotated; }

    public static class Builder {
        /**
         * Made once per Builder; every with* call writes into this same object, not into a copy.
         */
        private final GalleryImage image = new GalleryImage();

        public Builder withAttribution(String attribution) { image.attribution = attribution; return this; }
        public Builder withImageWidth(int imageWidth) { image.imageWidth = imageWidth; return this; }
        public Builder withImageHeight(int imageHeight) { image.imageHeight = imageHeight; return this; }
        public Builder withFileSize(int fileSize) { image.fileSize = fileSize; return this; }
        public Builder withMimeType(String mimeType) { image.mimeType = mimeType; return this; }
        public Builder withPath(String path) { image.path = path; return this; }
        public Builder withFileName(String fileName) { image.fileName = fileName; return this; }
        public Builder withPreviewPath(String previewPath) { image.previewPath = previewPath; return this; }
        public Builder withIsAnnotated(boolean isAnnotated) { image.isAnnotated = isAnnotated; return this; }

        /**
         * Checks nothing and hands back the same instance on every call, so with* calls made after
         * build still change an image already returned; fields never set stay null, 0 or false.
         */
        public GalleryImage build() {
            return image;
        }
    }
}

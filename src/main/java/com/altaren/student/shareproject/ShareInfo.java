/*
 * Holds what one share carries; the getters return exactly what the setters stored, with no checks
 * or defaults.
 */
package com.altaren.student.shareproject;

import android.graphics.Bitmap;

/**
 * What to share: type 1 shares the bitmap as an image, type 3 shares url as a web page with the
 * bitmap as its thumbnail.
 */
public class ShareInfo {
    /**
     * Only the values 1 and 3 are described above; the class accepts any int.
     */
    private int type;
    private String title;
    private String description;
    private String url;
    private String text;
    /**
     * One bitmap serves as the image for type 1 or as the thumbnail for type 3. The setter keeps
     * the reference it is given and makes no copy.
     */
    private Bitmap bitmap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

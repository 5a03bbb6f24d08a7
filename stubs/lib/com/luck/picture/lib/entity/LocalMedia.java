// Plain stand-in for the PictureSelector library's LocalMedia: only what the app calls.
package com.luck.picture.lib.entity;

/** A picture file. The stand-in picker hands files back as they are, never compressed. */
public class LocalMedia {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return path;
    }
}

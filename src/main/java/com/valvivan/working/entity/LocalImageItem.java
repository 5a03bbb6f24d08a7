/*
 * Extends the picture library's LocalMedia with a remote id and picture URL, both null until set.
 */
package com.valvivan.working.entity;

import com.luck.picture.lib.entity.LocalMedia;

public class LocalImageItem extends LocalMedia {
    public String remoteId;
    public String remotePicUrl;
}

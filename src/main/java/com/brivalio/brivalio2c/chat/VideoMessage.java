package com.brivalio.brivalio2c.chat;

import android.graphics.Bitmap;

/**
 * Video message: the frame carries the first frame, fileUrl the mp4. The thumbnail bitmap is kept
 * in memory only.
 */
public class VideoMessage extends BinaryMessage {
    private transient Bitmap thumbnailphoto;

    public Bitmap getThumbnailphoto() {
        return thumbnailphoto;
    }

    public void setThumbnailphoto(Bitmap thumbnailphoto) {
        this.thumbnailphoto = thumbnailphoto;
    }
}

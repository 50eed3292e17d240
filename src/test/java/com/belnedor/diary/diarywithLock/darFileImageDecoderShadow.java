package com.belnedor.diary.diarywithLock;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Part of the host, not of the app: Robolectric's legacy ImageDecoder has no stand-in for SDK 35's
 * nCreate(FileDescriptor, long, ...), which MediaStore.Images.Media.insertImage(path) reaches, and
 * returns a null decoder. This one reads the file as a stream, which Robolectric does decode.
 */
@Implements(ImageDecoder.class)
public class darFileImageDecoderShadow extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}

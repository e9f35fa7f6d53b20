package com.dortavik.main.Utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {

    /**
     * The picture as a JPEG (quality 100) in Base64 text on one line, the form the group and
     * profile requests carry it in. The bitmap itself is left unchanged.
     */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }
}

package com.brivalio.brivalio2c.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Decodes Base64 text (line breaks allowed), as the offline-message reply carries binary messages.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}

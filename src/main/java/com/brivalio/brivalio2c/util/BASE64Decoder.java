package com.brivalio.brivalio2c.util;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes Base64 text (line breaks allowed), as the offline-message reply carries binary messages.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}

/*
 * Plain stand-in for the Getui GTTransmitMessage (not served by any registry): a pass-through
 * message and its payload.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}

package com.brivalio.brivalio2c.chat;

/**
 * Message types and the numbers that carry them on the wire ("messageType") and in chartable
 * ("contenttype").
 */
public enum MessageType {
    TEXT(1), PICTURE(2), AUDIO(3), VIDEO(4), MAP(5), MEDICINAL(6), REVOKE(7), GROUPINFORM(8),
    ORDER(9), PUSHOUT(10), CONNECT(100), RESPONSE(101), PING(102);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an unknown number. */
    public static MessageType getTypeByValue(int value) {
        for (MessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

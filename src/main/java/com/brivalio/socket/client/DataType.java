package com.brivalio.socket.client;

/**
 * Kind of a channel frame: TEXT carries UTF-8 JSON, BINARY a binary chat message. The code is the
 * frame's type byte.
 */
public enum DataType {
    TEXT(1), BINARY(2);

    private final byte code;

    DataType(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /** null for an unknown code. */
    public static DataType valueOf(byte code) {
        for (DataType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}

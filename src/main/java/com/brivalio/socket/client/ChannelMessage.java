package com.brivalio.socket.client;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * One frame on the chat socket (both directions):
 * <pre>
 * "FLT2002" (7 ASCII bytes) | int32 big-endian L = 1 + n | type byte (DataType: 1 TEXT, 2 BINARY) | n payload bytes | "TLF2003"
 * </pre>
 * A TEXT payload is a message's JSON in UTF-8; a BINARY payload is int32 header length, header
 * JSON, file bytes (ClientWorker.createBinaryMessage).
 */
public class ChannelMessage {
    static final byte[] START = "FLT2002".getBytes(Charset.forName("US-ASCII"));
    static final byte[] END = "TLF2003".getBytes(Charset.forName("US-ASCII"));

    private final DataType dataType;
    private final byte[] content;

    public ChannelMessage(DataType dataType, byte[] content) {
        this.dataType = dataType;
        this.content = content;
    }

    /** The whole TEXT frame, at position 0; capacity() is its length. */
    public static ByteBuffer createPackageMessage(String text) {
        return pack(DataType.TEXT, text.getBytes(Charset.forName("UTF-8")));
    }

    /** The whole BINARY frame, at position 0; capacity() is its length. */
    public static ByteBuffer createPackageMessage(byte[] data) {
        return pack(DataType.BINARY, data);
    }

    private static ByteBuffer pack(DataType type, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(START.length + 5 + payload.length + END.length);
        b.put(START).putInt(1 + payload.length).put(type.getCode()).put(payload).put(END);
        b.flip();
        return b;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getStringContent() {
        return new String(content, Charset.forName("UTF-8"));
    }

    public byte[] getBytesContent() {
        return content;
    }
}

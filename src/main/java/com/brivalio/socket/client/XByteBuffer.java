package com.brivalio.socket.client;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A growing byte buffer: frames to write, or bytes read and not yet parsed.
 */
public class XByteBuffer {
    private byte[] buf;
    private int bufLength;

    public XByteBuffer(int size) {
        buf = new byte[size];
    }

    /** Appends len bytes of b from its position (b itself is not moved). */
    public void append(ByteBuffer b, int len) {
        ensure(len);
        b.duplicate().get(buf, bufLength, len);
        bufLength += len;
    }

    public void append(byte[] b, int off, int len) {
        ensure(len);
        System.arraycopy(b, off, buf, bufLength, len);
        bufLength += len;
    }

    public int getLength() {
        return bufLength;
    }

    /** A copy of the getLength() bytes held. */
    public byte[] getBytes() {
        return Arrays.copyOf(buf, bufLength);
    }

    public void reset() {
        bufLength = 0;
    }

    byte[] getBytesDirect() {
        return buf;
    }

    /** Drops the first n bytes. */
    void discard(int n) {
        System.arraycopy(buf, n, buf, 0, bufLength - n);
        bufLength -= n;
    }

    private void ensure(int more) {
        if (bufLength + more > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, bufLength + more));
        }
    }
}

package com.brivalio.socket.client;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the bytes read from one connection and cuts them into ChannelMessage frames. Bytes that
 * cannot start a frame (or a frame whose end mark is wrong) are skipped up to the next start mark.
 */
public class ReceiveReader {
    private static final int HEADER = ChannelMessage.START.length + 5;
    private static final int MAX_LENGTH = 64 << 20;

    private final String id;
    private final XByteBuffer buffer = new XByteBuffer(1024);
    private long lastAccess;

    public ReceiveReader(String id) {
        this.id = id;
    }

    public void access() {
        lastAccess = System.currentTimeMillis();
    }

    /** Adds read bytes; returns the number of complete frames held. */
    public int readData(byte[] data, int off, int len, boolean direct) {
        buffer.append(data, off, len);
        return count();
    }

    public int readData(ByteBuffer data, int len, boolean direct) {
        buffer.append(data, len);
        return count();
    }

    public boolean hasPackage() {
        return count() > 0;
    }

    public int count() {
        return scan(null);
    }

    /** Removes and returns the complete frames; a partial frame stays for the next read. */
    public ChannelMessage[] execute() {
        List<ChannelMessage> out = new ArrayList<ChannelMessage>();
        scan(out);
        return out.toArray(new ChannelMessage[out.size()]);
    }

    /** Counts the complete frames; with out, also takes them (and the skipped bytes) out. */
    private int scan(List<ChannelMessage> out) {
        byte[] b = buffer.getBytesDirect();
        int len = buffer.getLength();
        int pos = 0;
        int count = 0;
        while (true) {
            pos = startAt(b, pos, len);
            if (len - pos < HEADER) {
                break;
            }
            int l = ByteUtil.toInt(b, pos + ChannelMessage.START.length);
            int end = pos + HEADER - 1 + l + ChannelMessage.END.length;
            if (l < 1 || l > MAX_LENGTH) {
                pos++;
                continue;
            }
            if (end > len) {
                break;
            }
            DataType type = DataType.valueOf(b[pos + HEADER - 1]);
            if (type == null || !matches(b, end - ChannelMessage.END.length, ChannelMessage.END, len)) {
                pos++;
                continue;
            }
            count++;
            if (out != null) {
                out.add(new ChannelMessage(type, Arrays.copyOfRange(b, pos + HEADER, end - ChannelMessage.END.length)));
            }
            pos = end;
        }
        if (out != null) {
            buffer.discard(pos);
        }
        return count;
    }

    /** First index from pos where the start mark (or, at the end, a beginning of it) is. */
    private static int startAt(byte[] b, int pos, int len) {
        for (int i = pos; i < len; i++) {
            if (matches(b, i, ChannelMessage.START, len)) {
                return i;
            }
        }
        return len;
    }

    /** Whether mark is at b[at], comparing only the bytes before len. */
    private static boolean matches(byte[] b, int at, byte[] mark, int len) {
        for (int i = 0; i < mark.length && at + i < len; i++) {
            if (b[at + i] != mark[i]) {
                return false;
            }
        }
        return true;
    }
}

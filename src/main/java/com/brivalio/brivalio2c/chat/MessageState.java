package com.brivalio.brivalio2c.chat;

/**
 * Send state of an own message; the number is the chartable "state" column. FILED means the file
 * is uploaded and the message itself still has to go out.
 */
public enum MessageState {
    SENDING(0), SENDED(1), FAIL(2), FILED(3);

    private final int value;

    MessageState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an unknown number. */
    public static MessageState getTypeByValue(int value) {
        for (MessageState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}

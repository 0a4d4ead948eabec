package com.brivalio.brivalio2c.person;

/**
 * Kind of conversation: with one user or with a group (message "chatObjType", ChatObjBase
 * typeValue).
 */
public enum ChatObjType {
    USER(1), GROUP(2);

    private final int value;

    ChatObjType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

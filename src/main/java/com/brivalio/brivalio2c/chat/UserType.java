package com.brivalio.brivalio2c.chat;

/**
 * Kind of account that logs in to the chat server (CONNECT content "userType").
 */
public enum UserType {
    SYSTEM(1);

    private final int id;

    UserType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

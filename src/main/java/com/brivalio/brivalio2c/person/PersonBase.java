package com.brivalio.brivalio2c.person;

/**
 * A user to chat with (FriendTableDao, contact lists).
 */
public class PersonBase extends ChatObjBase {
    private boolean relation;

    public void setRelation(boolean relation) {
        this.relation = relation;
    }
}

package com.brivalio.brivalio2c.person;

/**
 * A group the user belongs to (GroupTableDao), read from the group replies with an Expose-only
 * Gson.
 */
public class GroupBean extends ChatObjBase {
    private boolean relation;

    public GroupBean() {
        setTypeValue(ChatObjType.GROUP.getValue());
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }
}

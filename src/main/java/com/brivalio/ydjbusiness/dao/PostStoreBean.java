package com.brivalio.ydjbusiness.dao;

import org.kymjs.kjframe.database.annotate.Id;

/**
 * A store of the cached store list (PostStoreDao), one KJDB row each.
 */
public class PostStoreBean {
    @Id
    private String id;
    private String name;
    private String photo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
}

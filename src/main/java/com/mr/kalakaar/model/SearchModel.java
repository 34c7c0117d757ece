package com.mr.kalakaar.model;

/**
 * One searchable category: its id and its title.
 */
public class SearchModel {
    private String id;
    public String name;

    public SearchModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

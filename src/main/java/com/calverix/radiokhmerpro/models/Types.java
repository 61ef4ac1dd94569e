package com.calverix.radiokhmerpro.models;

import java.io.Serializable;

/**
 * A group of stations, those whose type is this id; its name titles a page of the home screen.
 */
public class Types implements Serializable {

    /**
     * DataManager.ofType compares this with Stations.getType by exact string equality.
     */
    private String id;
    private String name;

    public Types(String id, String name) {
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

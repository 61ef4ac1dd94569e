package com.calverix.radiokhmerpro.models;

import java.io.Serializable;

/**
 * A group of stations; its name titles a page of the home screen.
 */
public class Types implements Serializable {

    private String name;

    public Types(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

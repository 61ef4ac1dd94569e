/*
 * Holds one TV channel's id and the streams DataManager.getTVList parsed for it, keeping the list
 * object it was given.
 */
package com.calverix.radiokhmerpro.models;

import java.util.List;

public class Channel {

    private String id;
    private List<Stream> streamList;

    public Channel(String id, List<Stream> streamList) {
        this.id = id;
        this.streamList = streamList;
    }

    public String getId() {
        return id;
    }

    public List<Stream> getStreamList() {
        return streamList;
    }
}

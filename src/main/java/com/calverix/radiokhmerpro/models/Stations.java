/*
 * Carries one station's catalogue fields, all strings; url is the only field that can change after
 * construction.
 */
package com.calverix.radiokhmerpro.models;

import java.io.Serializable;

/**
 * Serializable so a station can be passed to the player screens in an Intent extra.
 */
public class Stations implements Serializable {

    private String id;
    private String name;
    private String url;
    private String token_link;
    private String title;
    private String image;
    /**
     * Matched exactly against a Types id by DataManager's type filter.
     */
    private String type;
    /**
     * Kept as the string the catalogue sends; AppTest's catalogue uses "1" and "0".
     */
    private String external;

    /**
     * DataManager fills each argument with optString, so parsed stations hold "" rather than null
     * for absent keys.
     */
    public Stations(String id, String name, String url, String token_link, String title,
                    String image, String type, String external) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.token_link = token_link;
        this.title = title;
        this.image = image;
        this.type = type;
        this.external = external;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter, so the playable url can be replaced without rebuilding the station.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken_link() {
        return token_link;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getExternal() {
        return external;
    }
}

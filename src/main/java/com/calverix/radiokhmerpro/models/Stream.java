package com.calverix.radiokhmerpro.models;

/**
 * One stream of a channel; token is the id of the Token entry whose link signs its url.
 */
public class Stream {

    private String streamUrl;
    private String token;

    /**
     * getTVList reads both from required fields, so neither is null there.
     */
    public Stream(String streamUrl, String token) {
        this.streamUrl = streamUrl;
        this.token = token;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getToken() {
        return token;
    }
}

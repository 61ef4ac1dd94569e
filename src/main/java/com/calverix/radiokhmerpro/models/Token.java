/*
 * Plain holder for three strings set in the constructor, each exposed by a getter and setter; it
 * implements Serializable, and since all of its fields are Strings, Java serialization can write
 * whole instances.
 */
package com.calverix.radiokhmerpro.models;

import java.io.Serializable;

public class Token implements Serializable {

    private String tId;
    private String tokenLink;
    private String tokenNo;

    public Token(String tId, String tokenLink, String tokenNo) {
        this.tId = tId;
        this.tokenLink = tokenLink;
        this.tokenNo = tokenNo;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getTokenLink() {
        return tokenLink;
    }

    public void setTokenLink(String tokenLink) {
        this.tokenLink = tokenLink;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }
}

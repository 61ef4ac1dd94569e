/*
 * Takes the current time in milliseconds at construction and returns it along with its SHA-256
 * hash as 64 lowercase hex digits; toBase64 encodes any text as UTF-8 Base64 without line breaks.
 */
package com.calverix.radiokhmerpro.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A request stamp and its SHA-256 hash, which the server recomputes to check the request.
 */
public class Json {

    /**
     * Fixed per instance, so getDataString and getHash always describe the same stamp.
     */
    private final String dataString = String.valueOf(System.currentTimeMillis());

    public String getDataString() {
        return dataString;
    }

    public String getHash() throws Exception {
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(dataString.getBytes(StandardCharsets.UTF_8))) {
            // %02x pads each byte to two digits and reads a negative byte as unsigned, so -1
            // becomes "ff".
            hash.append(String.format("%02x", b));
        }
        return hash.toString();
    }

    @Override
    public String toString() {
        return "Json{data=" + dataString + "}";
    }

    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

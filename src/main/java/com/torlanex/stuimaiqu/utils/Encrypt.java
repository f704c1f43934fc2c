package com.torlanex.stuimaiqu.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing: only the digest is ever sent to the server.
 */
public class Encrypt {

    /**
     * SHA-256 of the UTF-8 bytes of the text, as 64 lowercase hex digits.
     */
    public String SHA256(String strText) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // A null text throws NullPointerException here.
            byte[] digest = messageDigest.digest(strText.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255, so a byte of -1 prints "ff" rather
                // than "ffffffff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256 and UTF-8, so neither catch is expected to
            // run.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

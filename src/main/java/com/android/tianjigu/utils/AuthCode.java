package com.android.tianjigu.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password before it is sent, so that the plain text never leaves the device: the
 * lower-case hex MD5 of its UTF-8 bytes, the form the server stores and compares.
 */
public class AuthCode {
    public static String authCode(String password) {
        try {
            // Hashing UTF-8 bytes gives the same digest on every device, whatever its default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(Charset.forName("UTF-8")));
            // The signum 1 keeps the value positive. "%032x" restores the leading zeros that
            // BigInteger drops: a digest starting 0x0f gives "0f…", not "f…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" if the algorithm is
 * unavailable.
 */
package com.quarario.apacha.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {


    public static String getMD5(String input) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        md5.update(input.getBytes());

        byte[] digest = md5.digest();
        String temp = "";
        for (int i = 0; i < digest.length; i++) {
            int s = digest[i] & 0xff;
            // Each byte becomes two hex digits. Example: byte 10 gives "0a"; without the pad it
            // would give "a" and shift every later digit.
            if (s <= 15) {
                temp += "0";
            }
            temp += Integer.toHexString(s);
        }

        return temp;
    }

}

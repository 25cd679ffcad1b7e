/*
 * Each call builds a DESPlus from the key and returns its encrypt or decrypt result, passing any
 * exceptions to the caller.
 */
package com.taltatec.utils;

public class CipherUtil {

    public static String decryptData(String data, String key) throws Exception {
        DESPlus des = new DESPlus(key);
        return des.decrypt(data);
    }

    public static String encryptData(String data, String key) throws Exception {
        DESPlus des = new DESPlus(key);
        return des.encrypt(data);
    }
}

/*
 * Mutable holder pairing one string key with one string value, with no behaviour of its own.
 */
package com.elbetix.basehttp;

public final class KeyValuePair {
    public String key;
    public String value;

}

package com.blankj.utilcode.util;

/**
 * A two-value holder merged by R8 into one class in this package: the ROM info of the device
 * (kind 1: name = ROM name, version = ROM version) and the font pair of a text layer (kind 2).
 */
public final class TwoValueHolder {

    public final int kind;
    public Object name;
    public Object version;

    public TwoValueHolder(int kind) {
        this.kind = kind;
    }
}

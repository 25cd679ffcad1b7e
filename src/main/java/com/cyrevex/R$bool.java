/*
 * Holds no boolean resource ids; the private constructor blocks instantiation.
 */
package com.cyrevex;

public final class R$bool {
    private R$bool() {
    }
}

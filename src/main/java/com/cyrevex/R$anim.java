/*
 * Holds no animation resource ids; the private constructor blocks instantiation.
 */
package com.cyrevex;

public final class R$anim {
    private R$anim() {
    }
}

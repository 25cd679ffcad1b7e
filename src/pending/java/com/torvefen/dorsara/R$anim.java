/*
 * Holds no resource identifiers; the private constructor blocks instantiation.
 */
package com.torvefen.dorsara;

public final class R$anim {
    private R$anim() {
    }
}

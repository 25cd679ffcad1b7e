/*
 * Empty class that cannot be instantiated; its private constructor is its only member.
 */
package com.jalmeza;

public final class R$id {
    private R$id() {
    }
}

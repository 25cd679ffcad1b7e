/*
 * Empty class; its private constructor stops other classes from creating instances.
 */
package com.elbetix.ui;

public final class R$interpolator {
    private R$interpolator() {}
}

/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.renmezo.glide;

public class RenmeZoGlideModule {
}

/*
 * Plain holder of an image, name and url for one boutique entry.
 */
package com.elbetix.domain;

public class BoutiqueItem {
    public String image;
    public String name;
    public String url;
}

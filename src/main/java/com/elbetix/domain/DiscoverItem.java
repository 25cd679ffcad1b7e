/*
 * Plain holder of an icon, title and action string for one discover entry.
 */
package com.elbetix.domain;

public class DiscoverItem {

    public String discover_icon;
    public String discover_title;
    public String discover_action;
}

package com.elbetix.provider;

import com.elbetix.rsparser.ResourceManager;

/**
 * VIP badge images of props, read from the server's "vips" resource table. A slot of 0 takes the
 * level's logo; 1 to 4 take the background, description, product image or title.
 */
public final class PropProvider {
    private static final String[] FIELDS = {"logo", "background", "content", "product", "title"};

    private static PropProvider instance;

    private PropProvider() {
    }

    public static synchronized PropProvider getInstance() {
        if (instance == null) {
            instance = new PropProvider();
        }
        return instance;
    }

    public String getVipIconUrl(int vipLevel, int slot) {
        if (slot < 0 || slot >= FIELDS.length) {
            return null;
        }
        return ResourceManager.getResourceString("vips", "vip", vipLevel, FIELDS[slot]);
    }

    /** The same badge as getVipIconUrl; the prop detail screens show it as their VIP image. */
    public String getVipImageUrl(int vipLevel, int slot) {
        return getVipIconUrl(vipLevel, slot);
    }
}

/*
 * Keeps two in-memory maps, room ID to anchor UID and anchor UID to room ID, and fills both from
 * UserAPI when a lookup misses. Both maps are created together on first access and dropped
 * together by evictRoomAnchorCache. setApiFactory must run before any lookup, because both lookups
 * ask the factory for UserAPI even on a cache hit. A failed remote call is logged and rethrown as
 * IllegalStateException, while a null reply returns null and caches nothing.
 */
package com.galvavik.core.api.cache;

import com.galvavik.services.api.factory.APIFactory;
import com.galvavik.userservice.api.UserAPI;
import com.galvavik.userservice.api.result.AnchorLevelOneResultData;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理主播与聊天室ID之间的关联
 */
public class RoomMetadataCache {

    private static final Logger log = LoggerFactory.getLogger(RoomMetadataCache.class);

    private APIFactory apiFactory;

    /**
     * Null until first use and after eviction; always created and cleared together with
     * anchorRoomCache.
     */
    private Map<Long, Long> roomAnchorCache = null;
    private Map<Long, Long> anchorRoomCache = null;

    private void initRoomAnchorCache() {
        roomAnchorCache = new HashMap<Long, Long>();
        anchorRoomCache = new HashMap<Long, Long>();
    }

    public void evictRoomAnchorCache() {
        roomAnchorCache = null;
        anchorRoomCache = null;
    }

    /**
     * Checks the cache first and on a miss fills both maps from the reply, so once anchor 7 is
     * found in room 100, getRoomAnchor(100) returns 7 with no remote call.
     */
    public Long getAnchorRoom(Long anchor) {
        Long roomId = getAnchorRoomCache().get(anchor);
        UserAPI userAPIPoxy = apiFactory.getAPI(UserAPI.class);
        if (roomId == null) {
            try {
                AnchorLevelOneResultData anchorLevelOneResultData = userAPIPoxy.getAnchor(anchor);
                if (anchorLevelOneResultData != null) {
                    roomId = anchorLevelOneResultData.getRoomid();
                    roomAnchorCache.put(anchorLevelOneResultData.getRoomid(), anchorLevelOneResultData.getUid());
                    anchorRoomCache.put(anchorLevelOneResultData.getUid(), anchorLevelOneResultData.getRoomid());
                } else {
                    // An unknown anchor is not cached, so each later call for it asks UserAPI
                    // again.
                    return null;
                }
            } catch (Exception e) {
                // On any exception nothing is cached and the error is passed to the caller, so it
                // is not mistaken for an unknown anchor.
                log.error("Anchor lookup failed: {}", anchor, e);
                throw new IllegalStateException("Anchor lookup failed: " + anchor, e);
            }
        }
        return roomId;
    }

    public Map<Long, Long> getAnchorRoomCache() {
        if (anchorRoomCache == null) {
            initRoomAnchorCache();
        }
        return anchorRoomCache;
    }

    public APIFactory getApiFactory() {
        return apiFactory;
    }

    /**
     * Mirror of getAnchorRoom keyed by room ID; it calls getAnchorByRoomID and fills both maps
     * from the reply.
     */
    public Long getRoomAnchor(Long room) {
        Long anchorUid = getRoomAnchorCache().get(room);
        UserAPI userAPIPoxy = apiFactory.getAPI(UserAPI.class);
        if (anchorUid == null) {
            try {
                AnchorLevelOneResultData anchorLevelOneResultData = userAPIPoxy.getAnchorByRoomID(room);
                if (anchorLevelOneResultData != null) {
                    anchorUid = anchorLevelOneResultData.getUid();
                    roomAnchorCache.put(anchorLevelOneResultData.getRoomid(), anchorLevelOneResultData.getUid());
                    anchorRoomCache.put(anchorLevelOneResultData.getUid(), anchorLevelOneResultData.getRoomid());
                } else {
                    return null;
                }
            } catch (Exception e) {
                log.error("Anchor lookup failed for room: {}", room, e);
                throw new IllegalStateException("Anchor lookup failed for room: " + room, e);
            }
        }
        return anchorUid;
    }

    public Map<Long, Long> getRoomAnchorCache() {
        if (roomAnchorCache == null) {
            initRoomAnchorCache();
        }
        return roomAnchorCache;
    }

    /**
     * Answers from the cache when it can, otherwise falls through to getAnchorRoom, so this check
     * may make a remote call, cache its result, or throw IllegalStateException.
     */
    public boolean isAnchor(Long anchor) {
        if (getAnchorRoomCache() == null) {
            return false;
        }
        if (getAnchorRoomCache().keySet().contains(anchor)) {
            return true;
        } else {
            if (getAnchorRoom(anchor) != null) {
                return true;
            }
        }
        return false;
    }

    public void setApiFactory(APIFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

}

package com.galvavik.userservice.api;

import com.galvavik.core.api.client.APIException;
import com.galvavik.userservice.api.result.AnchorLevelOneResultData;

/**
 * The user service's anchor lookups: the anchor with its room by anchor uid or by room id.
 */
public interface UserAPI {

    AnchorLevelOneResultData getAnchor(Long anchorUid) throws APIException;

    AnchorLevelOneResultData getAnchorByRoomID(Long roomId) throws APIException;
}

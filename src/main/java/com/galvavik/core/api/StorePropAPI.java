/*
 * Declares a single lookup of a store prop definition by pid, which the annotation binds to
 * StorePropRemoteAPI under the Core module key.
 */
package com.galvavik.core.api;

import com.galvavik.core.api.annotations.ServiceAPI;
import com.galvavik.core.api.client.APIException;
import com.galvavik.core.api.client.StorePropRemoteAPI;
import com.galvavik.core.domain.AdminStorePropDef;

@ServiceAPI(moduleKey = "Core", remoteAPI = StorePropRemoteAPI.class)
public interface StorePropAPI {

    public AdminStorePropDef getStorePropDef(Integer pid) throws APIException;

}

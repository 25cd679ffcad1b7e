/*
 * Fetches one store prop definition by pid from a path with a {pid} placeholder and returns the
 * first entity of the reply.
 */
package com.galvavik.core.api.client;

import com.galvavik.core.api.StorePropAPI;
import com.galvavik.core.api.result.data.EntityResultData;
import com.galvavik.core.domain.AdminStorePropDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePropRemoteAPI extends BaseEntityRemoteAPI<AdminStorePropDef> implements StorePropAPI {

    /**
     * {pid} is filled from the params map entry with the same key.
     */
    private final String STOREPROP_DEF_API = "storeprop/def/{pid}";

    @Override
    public Class<AdminStorePropDef> getEntityClass() {
        return AdminStorePropDef.class;
    }

    @Override
    public AdminStorePropDef getStorePropDef(Integer pid) throws APIException {
        // A null pid returns null without sending a request.
        if (pid == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pid", pid.toString());

        // No element class is passed here, unlike the metadata calls; this class's own type
        // argument is AdminStorePropDef.
        REResult result = buildSyncEntityRequest(0, STOREPROP_DEF_API, params, null, this).executeSync();
        List<AdminStorePropDef> adminStorePropDefs = ((EntityResultData<AdminStorePropDef>) result).getEntities();

        // Only the first definition is returned. An empty reply returns null.
        return adminStorePropDefs.isEmpty() ? null : adminStorePropDefs.get(0);
    }

}

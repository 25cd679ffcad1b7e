/*
 * Client for style definitions that mirrors the message template client. It uses the collection
 * path for create and list, "/styles/{id}" for fetch and update, and JSON bodies for writes. Every
 * request runs synchronously through the inherited buildSyncEntityRequest, and a null result is
 * returned as null.
 */
package com.galvavik.themeservice.api.client;

import com.galvavik.core.api.client.APIException;
import com.galvavik.core.api.client.BaseEntityRemoteAPI;
import com.galvavik.core.api.result.data.EntityResultData;
import com.galvavik.core.util.JsonUtil;
import com.galvavik.themeservice.api.StyleAPI;
import com.galvavik.themeservice.domain.StyleDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleRemoteAPI extends BaseEntityRemoteAPI<StyleDef> implements StyleAPI {

    private static final String STYLE_DEFS_API_URL = "/styles";

    private static final String SINGLE_STYLE_DEF_API_URL = "/styles/{id}";

    @Override
    public StyleDef createStyleDef(StyleDef styleDef) throws APIException {
        EntityResultData<StyleDef> result = buildSyncEntityRequest(0, STYLE_DEFS_API_URL, null, JsonUtil.toJson(styleDef), this).executeSync();
        if (result == null) return null;
        return result.getEntity();

    }

    @Override
    public Class<StyleDef> getEntityClass() {
        return StyleDef.class;
    }

    @Override
    public StyleDef getStyleDef(Long id) throws APIException {
        // The id fills the {id} placeholder. A null id throws NullPointerException on toString
        // before any request is made.
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("id", id.toString());
        EntityResultData<StyleDef> result = buildSyncEntityRequest(0, SINGLE_STYLE_DEF_API_URL, uriVariables, null, this).executeSync();
        if (result == null) return null;
        return result.getEntity();
    }

    @Override
    public List<StyleDef> getStyleDefs() throws APIException {
        // With no body and no URI variables, the collection path yields a list that is read
        // through getEntities.
        EntityResultData<StyleDef> result = buildSyncEntityRequest(0, STYLE_DEFS_API_URL, null, null, this).executeSync();
        if (result == null) return null;
        return result.getEntities();
    }

    @Override
    public StyleDef updateSyleDef(Long id, StyleDef styleDef) throws APIException {
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("id", id.toString());
        // Uses the same path as the fetch, but with the style serialized to JSON as the body.
        EntityResultData<StyleDef> result = buildSyncEntityRequest(0, SINGLE_STYLE_DEF_API_URL, uriVariables, JsonUtil.toJson(styleDef), this).executeSync();
        if (result == null) return null;
        return result.getEntity();
    }
}

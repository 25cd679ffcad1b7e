/*
 * Client for message template definitions. Each method builds a synchronous request through the
 * inherited buildSyncEntityRequest, runs it with executeSync and unwraps the result. Create and
 * list use the collection path, while fetch and update put the id into the single-item path.
 * Create and update send the template serialized to JSON as the body. A null request result
 * becomes a null return instead of an exception, though APIException may still propagate.
 */
package com.galvavik.themeservice.api.client;

import com.galvavik.core.api.client.APIException;
import com.galvavik.core.api.client.BaseEntityRemoteAPI;
import com.galvavik.core.api.result.data.EntityResultData;
import com.galvavik.core.util.JsonUtil;
import com.galvavik.themeservice.api.MessageTemplateAPI;
import com.galvavik.themeservice.domain.MessageTemplateDef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTemplateRemoteAPI extends BaseEntityRemoteAPI<MessageTemplateDef> implements MessageTemplateAPI {

    private static final String STYLE_DEFS_API_URL = "/messagetemplates";

    private static final String SINGLE_STYLE_DEF_API_URL = "/messagetemplates/{id}";

    @Override
    public MessageTemplateDef createMessageTemplateDef(MessageTemplateDef messageTemplateDef) throws APIException {
        EntityResultData<MessageTemplateDef> result = buildSyncEntityRequest(0, STYLE_DEFS_API_URL, null, JsonUtil.toJson(messageTemplateDef), this).executeSync();
        if (result == null) return null;
        return result.getEntity();

    }

    /**
     * Reports MessageTemplateDef as the entity type to the generic base class.
     */
    @Override
    public Class<MessageTemplateDef> getEntityClass() {
        return MessageTemplateDef.class;
    }

    @Override
    public MessageTemplateDef getMessageTemplateDef(Long id) throws APIException {
        // The "id" key matches the {id} placeholder in SINGLE_STYLE_DEF_API_URL. A null id fails
        // here with a NullPointerException before any request is sent.
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("id", id.toString());
        EntityResultData<MessageTemplateDef> result = buildSyncEntityRequest(0, SINGLE_STYLE_DEF_API_URL, uriVariables, null, this).executeSync();
        if (result == null) return null;
        return result.getEntity();
    }

    @Override
    public List<MessageTemplateDef> getMessageTemplateDefs() throws APIException {
        // A list request returns its items through getEntities instead of getEntity.
        EntityResultData<MessageTemplateDef> result = buildSyncEntityRequest(0, STYLE_DEFS_API_URL, null, null, this).executeSync();
        if (result == null) return null;
        return result.getEntities();
    }

    @Override
    public MessageTemplateDef updateSyleDef(Long id, MessageTemplateDef messageTemplateDef) throws APIException {
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("id", id.toString());
        EntityResultData<MessageTemplateDef> result = buildSyncEntityRequest(0, SINGLE_STYLE_DEF_API_URL, uriVariables, JsonUtil.toJson(messageTemplateDef), this).executeSync();
        if (result == null) return null;
        return result.getEntity();
    }
}

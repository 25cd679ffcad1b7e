/*
 * Declares the theme service's operations on message templates: create, fetch one by id, list all,
 * and update by id; each can fail with APIException.
 */
package com.galvavik.themeservice.api;

import com.galvavik.core.api.client.APIException;
import com.galvavik.themeservice.domain.MessageTemplateDef;

import java.util.List;

/**
 * Message template definitions of the theme service.
 */
public interface MessageTemplateAPI {

    MessageTemplateDef createMessageTemplateDef(MessageTemplateDef messageTemplateDef) throws APIException;

    MessageTemplateDef getMessageTemplateDef(Long id) throws APIException;

    List<MessageTemplateDef> getMessageTemplateDefs() throws APIException;

    /**
     * Takes the id of the template to change together with its new content, and returns a
     * template.
     */
    MessageTemplateDef updateSyleDef(Long id, MessageTemplateDef messageTemplateDef) throws APIException;
}

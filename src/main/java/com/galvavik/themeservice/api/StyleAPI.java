/*
 * Declares the same create, get-by-id, list and update-by-id operations for style definitions,
 * each failing with APIException.
 */
package com.galvavik.themeservice.api;

import com.galvavik.core.api.client.APIException;
import com.galvavik.themeservice.domain.StyleDef;

import java.util.List;

/**
 * Style definitions of the theme service.
 */
public interface StyleAPI {

    StyleDef createStyleDef(StyleDef styleDef) throws APIException;

    StyleDef getStyleDef(Long id) throws APIException;

    List<StyleDef> getStyleDefs() throws APIException;

    StyleDef updateSyleDef(Long id, StyleDef styleDef) throws APIException;
}

/*
 * Converts a bean to an org.json JSONObject by reflection: each public, no-argument instance
 * getter is called and its result is stored under the property name.
 */
package com.galvavik.poker.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a bean as a JSON object: one key for each public getter (getX/isX gives "x").
 */
public class JSONObjectUtil<T> {

    public JSONObject BeanToJson(T bean) {
        JSONObject json = new JSONObject();
        // A null bean gives an empty object.
        if (bean == null) {
            return json;
        }
        for (Method method : bean.getClass().getMethods()) {
            // Skips setters, static methods and the methods declared by Object, so getClass does
            // not add a "class" key.
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            String key;
            // The length checks skip methods named just get or is; for example, getUserId becomes
            // the key userId and isOpen becomes open.
            if (name.startsWith("get") && name.length() > 3) {
                key = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                key = name.substring(2);
            } else {
                continue;
            }
            key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            try {
                // org.json removes the key when the getter returns null, so null properties are
                // absent from the result.
                json.put(key, method.invoke(bean));
            } catch (JSONException e) {
                // When a getter throws or org.json rejects a value, the error is printed and that
                // property is skipped, so the other properties still go in.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}

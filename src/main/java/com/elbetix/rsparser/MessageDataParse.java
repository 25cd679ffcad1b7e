/*
 * Builds an instance of a given class by reflection from a map of field names to values,
 * converting certain value types to the field's type. It walks the class and each superclass up to
 * Object and sets every declared field that has a non-null map entry under its name.
 * String-to-number parse errors are logged and skip only that field. Any other failure makes the
 * whole call return null.
 */
package com.elbetix.rsparser;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDataParse {
    private final static Logger log = LoggerFactory.getLogger(MessageDataParse.class);
    /**
     * The class needs an accessible no-argument constructor for newInstance. Void.class
     * short-circuits to null.
     */
    public static <T> T of(Map<String, Object> data, Class<T> clazz) {
        try {
            if (clazz == Void.class) {
                return null;
            }
            T t = clazz.newInstance();
            // Superclass fields are filled too, so fields with the same name at different levels
            // all receive the same map entry.
            for (Class<?> curClass = clazz; curClass != Object.class; curClass = curClass.getSuperclass()) {
                Field[] fields = curClass.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object value = data.get(field.getName());
                    if (value == null) {
                        continue;
                    } else if (value.getClass() == Integer.class && field.getType() == Long.class) {
                        field.set(t, new Long((Integer) value));
                        continue;
                    } else if (value.getClass() == String.class && field.getType() == Integer.class) {
                        // These checks compare wrapper classes, so primitive int or long fields
                        // skip this branch. A value like "abc" only logs, and the field keeps its
                        // default while the rest is still filled.
                        try {
                            field.set(t, Integer.parseInt((String) value));
                        } catch (Exception ex) {
                            log.error(ex.getMessage());
                        }
                        continue;
                    } else if (value.getClass() == String.class && field.getType() == Long.class) {
                        try {
                            field.set(t, Long.parseLong((String) value));
                        } catch (Exception ex) {
                            log.error(ex.getMessage());
                        }
                        continue;
                    } else if (value.getClass() == String.class && field.getType() == Float.class) {
                        try {
                            field.set(t, Float.parseFloat((String) value));
                        } catch (Exception ex) {
                            log.error(ex.getMessage());
                        }
                        continue;
                    } else if (value.getClass() == String.class && field.getType() == Double.class) {
                        try {
                            field.set(t, Double.parseDouble( (String) value));
                        } catch (Exception ex) {
                            log.error(ex.getMessage());
                        }
                        continue;
                    } else if (value.getClass() == Long.class && field.getType() == Date.class) {
                        try {
                            field.set(t, new Date((Long) value));
                        } catch (Exception ex) {
                            log.error(ex.getMessage());
                        }
                        continue;
                    } else if (field.getType() == String.class) {
                        // Any value fits a String field through toString; for example 12 becomes
                        // "12".
                        field.set(t, value.toString());
                    } else {
                        // Other values are stored as they are. A value that does not fit the field
                        // makes field.set throw, and the outer catch then returns null for the
                        // whole object.
                        field.set(t, data.get(field.getName()));
                    }
                }
            }
            return t;
        } catch (Exception ex) {
            // Also covers instantiation failures, such as a class without an accessible
            // no-argument constructor.
            return null;
        }
    }
}

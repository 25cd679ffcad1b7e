package com.galvavik.core.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service interface: the module whose base address it uses and the class that
 * implements it remotely (APIFactory builds that class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceAPI {

    String moduleKey();

    Class<?> remoteAPI();
}

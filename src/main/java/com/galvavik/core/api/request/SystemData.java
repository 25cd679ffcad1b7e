package com.galvavik.core.api.request;

/**
 * Base of the request bodies sent to the services.
 */
public class SystemData {
}

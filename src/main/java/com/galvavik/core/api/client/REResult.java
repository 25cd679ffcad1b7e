package com.galvavik.core.api.client;

/**
 * What a synchronous API request returns.
 */
public interface REResult {
}

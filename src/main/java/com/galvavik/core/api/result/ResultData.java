package com.galvavik.core.api.result;

import com.galvavik.core.api.client.REResult;

/**
 * The "data" part of a service reply, read into the type a request names.
 */
public interface ResultData extends REResult {
}

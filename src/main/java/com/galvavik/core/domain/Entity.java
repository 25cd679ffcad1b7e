package com.galvavik.core.domain;

/**
 * Marks the data types that entity requests return (EntityResultData).
 */
public interface Entity {
}

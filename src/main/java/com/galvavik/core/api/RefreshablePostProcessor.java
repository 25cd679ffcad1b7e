package com.galvavik.core.api;

/**
 * Work to do after a Refreshable has been told to reload.
 */
public interface RefreshablePostProcessor<T extends Refreshable> {

    void process(T refreshable);
}

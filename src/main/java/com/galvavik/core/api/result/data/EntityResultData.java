package com.galvavik.core.api.result.data;

import com.galvavik.core.api.result.ResultData;

import java.util.List;

/**
 * A reply's data holding a list of entities ("entities").
 */
public class EntityResultData<T> implements ResultData {

    private List<T> entities;

    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
    }

    /**
     * The first entity, or null when there is none.
     */
    public T getEntity() {
        return entities == null || entities.isEmpty() ? null : entities.get(0);
    }
}

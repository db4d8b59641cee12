package com.youku.interact.core.model;

import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.model.dto.ComponentDTO;

/** A resolved script component; the subclasses tell which kind of node it drives. */
public abstract class ComponentProperty {
    public String id;
    public String engine;
    public String entry;
    public JSONObject data;

    protected ComponentProperty(ComponentDTO dto) {
        id = dto.id;
        engine = dto.engine;
        entry = dto.entry;
        data = dto.data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", engine=" + engine + ", entry=" + entry + "}";
    }
}

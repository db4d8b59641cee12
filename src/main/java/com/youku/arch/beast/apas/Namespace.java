package com.youku.arch.beast.apas;

import java.util.List;

/**
 * A named group of configs delivered by APAS.
 */
public class Namespace {

    public final String name;
    private final List<Config> configs;

    public Namespace(String name, List<Config> configs) {
        this.name = name;
        this.configs = configs;
    }

    /** The config at the index, or null when there is none. */
    public Config getConfig(int index) {
        return index >= 0 && index < configs.size() ? configs.get(index) : null;
    }
}

package com.app.arch.page.common.config;

/**
 * Makes the config of one kind (page, layout) for a type of page shown by host.
 */
public interface ConfigFactory<T, H> {

    T create(String type, H host);
}

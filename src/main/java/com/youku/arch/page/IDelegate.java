package com.youku.arch.page;

/**
 * A piece of page behaviour attached to a container (fragment or activity), which it receives
 * once attached and then works through (event bus, views, ...).
 */
public interface IDelegate<T> {
    void setDelegatedContainer(T container);
}

package com.youku.arch.view;

import java.util.Map;

/**
 * Service a page hands to its presenters: they ask it to perform a named action ("doAction", ...)
 * with parameters. Returns whether the action was handled.
 */
public interface IService {
    boolean invokeService(String action, Map<String, Object> params);
}

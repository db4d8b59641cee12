/*
 * Holds modules registered before their messenger's bridge exists; ModuleManager.registerModule
 * fills it, and registerMessenger reads it per messenger.
 */
package c.a.r.b.b.plugin;

import com.alibaba.unikraken.api.extension.AbsKrakenModule;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleStore {

    public static Map<BinaryMessenger, ModuleStore> instances = new ConcurrentHashMap();

    public Map<String, AbsKrakenModule> modules = new ConcurrentHashMap();

}

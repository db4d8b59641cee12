/*
 * Single entry point for a module and method call with maps.
 */
package game.adapter;

import java.util.HashMap;

public interface ModuleCall {
    boolean call(String module, String method, HashMap<String, Object> args, HashMap<String, Object> result);
}

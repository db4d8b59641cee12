/*
 * Plain key/value holder whose value defaults to an empty string and whose key defaults to null.
 */
package app.behavior.model;

public class BehaviorExtra {
    public String key;
    public String value = "";
}

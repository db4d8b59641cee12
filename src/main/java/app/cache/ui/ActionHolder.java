/*
 * Holds one shared action string; volatile makes writes visible across threads.
 */
package app.cache.ui;

public class ActionHolder {

    public static volatile String activeAction;
}

/*
 * Key-to-value lookup that TitleModule queries for Boolean spacing flags.
 */
package app.module.title;

public interface DataAdapter {
    Object get(String str);
}

/*
 * Holds a tab's label, subtitle and position; position starts at -1 until it is assigned.
 */
package app.discover.model;

/**
 * 各个标签共有的信息
 */
public class TabInfo {
    public String label;
    public String subtitle;
    public int position = -1;
}

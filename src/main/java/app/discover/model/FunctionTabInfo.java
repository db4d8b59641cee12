package app.discover.model;

/**
 * Adds no fields. It carries only TabInfo's label, subtitle and position.
 */
public class FunctionTabInfo extends TabInfo {
}

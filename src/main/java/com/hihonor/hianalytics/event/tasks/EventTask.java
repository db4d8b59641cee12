/*
 * Marker interface with no methods that defines no contract of its own.
 */
package com.hihonor.hianalytics.event.tasks;

public interface EventTask {
}

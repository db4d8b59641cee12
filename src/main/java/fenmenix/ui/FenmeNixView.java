/*
 * Marks floating ad views; it adds nothing to AdDetailLifecycle.
 */
package fenmenix.ui;

import fenmenix.detail.AdDetailLifecycle;

public interface FenmeNixView extends AdDetailLifecycle {
}

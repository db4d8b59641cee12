/*
 * Read-only card state: texts, visibility, expansion, and per-position type, enabled and checked
 * flags.
 */
package vip.ui.model;

public interface CardDataSource {
    String getButtonText();

    String getDescription();

    int getItemType(int i);

    boolean isExpanded();

    boolean isItemEnabled(int i);

    boolean isPositionChecked(int i);

    boolean isVisible();
}

/*
 * Callback contract that setting holders call back through: selection, deselection and toggling,
 * each reported with an int.
 */
package youku.settings.callback;

public interface SettingActionListener {
    void onItemDeselected(int i);

    void onItemSelected(int i);

    void onItemToggled(int i);
}

package app.arch.slimlady.check;

import java.util.Set;

/**
 * Told the result of an unused-class check: the names of the app's classes loaded in this
 * process.
 */
public interface CheckItem {
    void onChecked(Set<String> loadedClasses);
}

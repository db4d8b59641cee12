package app.dlna.biz.data.store;

import android.content.Context;

import app.util2.DefinitionPrefs;

/**
 * The last projection choices (definition and when it was chosen, audio language), kept in the
 * "dlna_definition" preferences.
 */
public class DefinitionStore {

    public static final DefinitionPrefs prefs = new DefinitionPrefs("dlna_definition", Context.MODE_PRIVATE);

    /** The definition last projected with; "" when none was. */
    public static String getDefinition() {
        return prefs.getString("proj_last_definition", "");
    }

    /** Keeps the definition and, when it changes, the time in ms it was chosen. */
    public static void setDefinition(String definition) {
        if (getDefinition().equals(definition)) {
            return;
        }
        prefs.beginEdit();
        prefs.putString("proj_last_definition", definition);
        prefs.putLong("proj_last_definition_time", System.currentTimeMillis());
        prefs.endEdit();
    }
}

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

    /** Keeps the name of the definition the user picked (e.g. "1080p"). */
    public static void setDefinitionName(String name) {
        prefs.putString("proj_definition_name", name);
    }

    /** Keeps the play speed in percent (150 for 1.5). */
    public static void setSpeed(int speed) {
        prefs.putInt("proj_last_speed", speed);
    }

    /** Keeps the audio language name projected with. */
    public static void setLang(String lang) {
        prefs.putString("proj_last_lang", lang);
    }

    /** Keeps the audio language code projected with. */
    public static void setLangCode(String langCode) {
        prefs.putString("proj_last_langcode", langCode);
    }
}

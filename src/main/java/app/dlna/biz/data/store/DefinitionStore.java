package app.dlna.biz.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * The last projection choices (definition, audio language), kept in the "dlna_definition"
 * preferences.
 */
public class DefinitionStore {

    public static final SharedPreferences prefs =
            DebugConfig.getAppContext().getSharedPreferences("dlna_definition", Context.MODE_PRIVATE);
}

/*
 * Static, lazily opened access to the "player_sp_by_id" preferences file. getPrefs opens it once
 * from the debug config's app context. getEditor keeps one shared editor on top of it, and the put
 * helpers write through that editor with asynchronous apply.
 */
package app.player.helpers;

import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

public final class PlayerPrefs {
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor prefsEditor;
	public static boolean debugLogging;

	public static String getString3(String key) {
		// A missing key reads as an empty string.
		return getPrefs().getString(key, "");
	}

	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			// Mode 0 is Context.MODE_PRIVATE.
			prefs = DebugConfig.getAppContext().getSharedPreferences("player_sp_by_id", 0);
		}
		return prefs;
	}

	public static SharedPreferences.Editor getEditor() {
		if (prefsEditor == null) {
			// One editor is reused for every write, so each apply also commits any edits staged on
			// it earlier.
			prefsEditor = getPrefs().edit();
		}
		return prefsEditor;
	}

	public static void putInt2(String key, int value) {
		getEditor().putInt(key, value).apply();
	}

	public static void putString2(String key, String value) {
		getEditor().putString(key, value).apply();
	}

	/** The playlist (m3u8) text kept with the video's current stream (its param "playlist"); "" when none is kept. */
	public String getPlaylist(com.youku.playerservice.data.SdkVideoInfo info) {
		// Null info or no current stream gives the same empty string as a stream without the
		// param.
		if (info == null || info.currentStream == null) {
			return "";
		}
		String playlist = info.currentStream.params.get("playlist");
		return playlist != null ? playlist : "";
	}
}

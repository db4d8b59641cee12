package com.youku.alixplayer.util;

import java.util.HashMap;

/** The key/value options (headers) handed to the player engine with a period or source. */
public class NativeMap extends HashMap<String, String> {
}

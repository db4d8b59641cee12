package com.hihonor.hm.h5.container.js.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's storage shares its file with the AES key (entry "cache_methods_data"); the page cannot touch the key. */
@RunWith(RobolectricTestRunner.class)
public class CacheMethodsTest {

    private SharedPreferences prefs;
    private CacheMethods methods;
    private String key;

    @Before
    public void createKey() {
        Context context = RuntimeEnvironment.getApplication();
        methods = new CacheMethods(context);
        prefs = context.getSharedPreferences("cache_methods_data", 0);
        key = prefs.getString("cache_methods_data", null);
        assertNotNull(key);
    }

    @Test
    public void removingTheKeysEntryLeavesTheKey() throws Exception {
        methods.removeStorage(new JSONObject().put("key", "cache_methods_data"));

        assertEquals(key, prefs.getString("cache_methods_data", null));
    }

    @Test
    public void settingTheKeysEntryLeavesTheKey() throws Exception {
        methods.setStorage(new JSONObject().put("cache_methods_data", "hello"));

        assertEquals(key, prefs.getString("cache_methods_data", null));
    }

    @Test
    public void clearingTheStorageKeepsTheKey() throws Exception {
        methods.clearStorage(new JSONObject());

        assertEquals(key, prefs.getString("cache_methods_data", null));
    }
}

/*
 * Gives web pages a key-value store backed by a SharedPrefsStore file. Each value is encrypted
 * with a 16-character key that is generated once and kept in the same file, under the entry named
 * after the file. The constructor loads or creates that key, and setStorage, getStorage,
 * removeStorage and clearStorage then work through the store. Every path that writes keeps the key
 * entry intact.
 */
package com.hihonor.hm.h5.container.js.method;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.capture.SharedPrefsStore;
import app.platform.core.base.utils.ContextHolder;
import webview.jsbridge.BaseJsMethod;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONObject;

public class CacheMethods extends BaseJsMethod {
    private static final String CACHE_FILE_NAME = "cache_methods_data";
    private SharedPrefsStore sp;
    /**
     * Used to encrypt and decrypt every value. It is loaded from the store entry whose key equals
     * CACHE_FILE_NAME.
     */
    private String aesKey;

    public CacheMethods(Context context) {
        super(context);
        sp = new SharedPrefsStore(context, CACHE_FILE_NAME);
        aesKey = sp.getString(CACHE_FILE_NAME, null);
        if (TextUtils.isEmpty(aesKey)) {
            // Each of the 16 characters first picks one of three classes with equal odds. Case 0
            // gives an uppercase letter (65 + 2 gives 'C'), case 1 a lowercase letter (97 + 2
            // gives 'c'), and case 2 appends a digit 0 to 9 as its number text. The default branch
            // is never reached, because nextInt(3) returns only 0, 1 or 2.
            Random random = new SecureRandom();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 16; i++) {
                int number = random.nextInt(3);
                switch (number) {
                    case 0:
                        sb.append((char) (random.nextInt(26) + 65));
                        break;
                    case 1:
                        sb.append((char) (random.nextInt(26) + 97));
                        break;
                    case 2:
                        sb.append(random.nextInt(10));
                        break;
                    default:
                        break;
                }
            }
            aesKey = sb.toString();
            sp.putValue(CACHE_FILE_NAME, aesKey);
        }
    }

    public CacheMethods() {}

    public void clearStorage(JSONObject args) {
        SharedPreferences.Editor editor = sp.context.getSharedPreferences(sp.fileName, 0).edit();
        // Clearing and re-adding the key are applied together in one editor, so the encryption key
        // survives a full clear and stored values can still be read afterwards.
        editor.clear().putString(CACHE_FILE_NAME, aesKey);
        editor.apply();
        callbackSuccess();
    }

    public void getStorage(JSONObject args) {
        String key = args.optString("key");
        if (TextUtils.isEmpty(key)) {
            callbackFailParam();
            return;
        }
        // A key that was never stored reads as an empty string, and that string is passed to
        // decrypt. Any decryption failure is reported through callbackFailOther.
        String encrypted = sp.getString(key, "");
        try {
            callbackSuccess("value", ContextHolder.decrypt(encrypted, aesKey));
        } catch (Exception e) {
            callbackFailOther(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sp = null;
    }

    public void removeStorage(JSONObject args) {
        String key = args.optString("key");
        // Rejects an empty key, and also the key entry's own name, with a parameter failure.
        if (!TextUtils.isEmpty(key) && !CACHE_FILE_NAME.equals(key)) {
            SharedPreferences.Editor editor = sp.context.getSharedPreferences(sp.fileName, 0).edit();
            editor.remove(key);
            editor.apply();
            callbackSuccess();
        } else {
            callbackFailParam();
        }
    }

    public void setStorage(JSONObject args) {
        // Stores every top-level entry of args, converting each value to text with optString; for
        // example, {"a":1} stores "1" encrypted. The loop stops at the reserved key name or at the
        // first encryption failure, and entries written before that point remain.
        Iterator<String> keys = args.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (CACHE_FILE_NAME.equals(key)) {
                callbackFailParam();
                return;
            }
            String value = args.optString(key);
            try {
                String encrypted = ContextHolder.encrypt(value, aesKey);
                sp.putValue(key, encrypted);
            } catch (Exception e) {
                callbackFailOther(e.getMessage());
                return;
            }
        }
        callbackSuccess();
    }
}

/*
 * Maps the device's default locale to the language tag the app uses and caches the result, and
 * offers two small checks on language codes. getAppLanguage tries a fixed list of mappings in
 * order. It takes the first whose base language matches and whose regular expression matches the
 * whole locale tag, and falls back to the bare language code.
 */
package app.cache.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

public class LanguageUtils {
    /**
     * The locale tag for which cachedLanguage was computed; it is empty until the first call.
     */
    public static volatile String cachedLocale = "";

    /** The language code of a video without a chosen language. */
    public static final String DEFAULT_LANG = "default";

    /** No language was chosen: the code is empty or the default one. */
    public static boolean isDefault(String langCode) {
        return TextUtils.isEmpty(langCode) || DEFAULT_LANG.equalsIgnoreCase(langCode);
    }

    /**
     * Case-insensitive; returns false when the first code is null, and also when only the second
     * is null.
     */
    public static boolean isSameLanguage(String langCode, String otherLangCode) {
        return langCode != null && langCode.equalsIgnoreCase(otherLangCode);
    }
    public static volatile String cachedLanguage = "";

    public static String getAppLanguage() {
        Locale locale = Locale.getDefault();
        String languageTag = locale.toLanguageTag();
        String language = locale.getLanguage();
        // The cache is used only when the locale tag is unchanged and a language was stored, so a
        // locale change triggers recomputation.
        if (languageTag.equals(cachedLocale) && !TextUtils.isEmpty(cachedLanguage)) {
            return cachedLanguage;
        }
        // Order decides overlaps, since the first match wins. Pattern.matches needs the whole tag
        // to match, so "zh-Hant-HK" gives zh-HK, "zh-Hant-TW" gives zh-TW, "es-MX" gives es-US and
        // "en-AU" gives en-US.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LanguageMapping("zh", "zh-CN", "zh-Hans-.*"));
        arrayList.add(new LanguageMapping("zh", "zh-HK", "zh-Hant-((?!TW).*)"));
        arrayList.add(new LanguageMapping("zh", "zh-TW", "zh-Hant-TW"));
        arrayList.add(new LanguageMapping("en", "en-GB", "en-GB"));
        arrayList.add(new LanguageMapping("en", "en-US", "en-((?!GB).*)"));
        arrayList.add(new LanguageMapping("es", "es-ES",
                "es-((?!(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)).*)"));
        arrayList.add(new LanguageMapping("es", "es-US",
                "es-(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)"));
        arrayList.add(new LanguageMapping("fil", "tl", "fil-.*"));
        arrayList.add(new LanguageMapping("fr", "fr-FR", "fr-.*"));
        arrayList.add(new LanguageMapping("my", "my-MM", "my-((?!Qaag).*)"));
        arrayList.add(new LanguageMapping("my", "my-ZG", "my-Qaag-.*"));
        arrayList.add(new LanguageMapping("pt", "pt-BR", "pt-BR"));
        arrayList.add(new LanguageMapping("pt", "pt-PT", "pt-((?!BR).*)"));
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LanguageMapping mapping = (LanguageMapping) it.next();
            // With no match, the bare language stays; for example, "de-DE" gives "de".
            if (language.equals(mapping.language) && Pattern.matches(mapping.pattern, languageTag)) {
                language = mapping.tag;
                break;
            }
        }
        cachedLanguage = language;
        cachedLocale = languageTag;
        // "zh-CN" has no script subtag, so it fails "zh-Hans-.*" and stays "zh"; this step
        // rewrites any bare "zh" to "zh-CN".
        if ("zh".equals(cachedLanguage)) {
            cachedLanguage = "zh-CN";
        }
        return cachedLanguage;
    }

    public static class LanguageMapping {
        public String language;
        public String tag;
        public String pattern;

        public LanguageMapping(String language, String tag, String pattern) {
            this.language = language;
            this.tag = tag;
            this.pattern = pattern;
        }
    }
}

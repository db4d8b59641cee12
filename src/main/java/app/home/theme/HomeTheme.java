/*
 * Loads the home skin style from home/home.json under the skin directory into a Style2 and caches
 * it per instance. loadTheme returns the shared default when there is no skin directory; otherwise
 * translucentNav comes from a config flag read once per process, and nav colors are parsed with
 * defaults. The state bar color in the JSON decides whether those colors are kept and whether a
 * background image path is resolved. getTheme loads lazily on first use, and reloadTheme forces a
 * fresh load.
 */
package app.home.theme;

import android.graphics.Color;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.common.io.IOUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;
import lib.app.skin.manager.AppContextHolder;
import app.discover.config.DiscoverFlags;
import app.screen.ActivityStateChecker;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.Objects;

public class HomeTheme {
    public Style2 cachedTheme;
    /**
     * Returned as is when no skin directory exists, so every caller in that case shares this one
     * instance.
     */
    public static Style2 defaultTheme = new Style2();

    /**
     * A missing or empty value gives defaultColor, and a value without '#' gets one prefixed, so
     * "ff0000" parses as "#ff0000"; a parse failure is printed and also gives defaultColor.
     */
    public static int parseColorOrDefault(Map<String, String> map, String key, int defaultColor) {
        String rgba = map.get(key);
        if(TextUtils.isEmpty(rgba)) { return defaultColor; }
        try {
            if(!rgba.contains("#")) {
                rgba = "#" +rgba;
            }
            return Color.parseColor(rgba);
        }catch(Exception e) {
            e.printStackTrace();    //parse failed
            return defaultColor;
        }
    }
    /**
     * Returns the full path under the home folder, or an empty string when no file exists there.
     */
    public static String resolveAssetPath(String skinDir, String assetName){
        String homeAssetFolder = homeDirPath(skinDir);
        String assetPath = homeAssetFolder + assetName;
        if(!MiscUtils.fileExists(assetPath)) { assetPath = ""; }
        return assetPath;
    }
    /**
     * A skin dir "/sk" gives "/sk/home/" with the trailing separator, so callers append file names
     * directly.
     */
    public static String homeDirPath(String skinDir) {
        return skinDir + File.separator + "home" + File.separator;
    }
    public static Style2 loadTheme(){
        Style2 result = new Style2();
        String skinDir = AppContextHolder.getInstance().getSkinDir();

        if(TextUtils.isEmpty(skinDir)){ return defaultTheme; }
        // the top bar skin switch is read once from the config store and cached
        if (DiscoverFlags.showTopBarSkin == null) {
            ConfigStore configStore = ConfigStoreRegistry.Holder.INSTANCE;
            configStore.ensureLoaded();
            DiscoverFlags.showTopBarSkin = "1".equals((String) configStore.configs.get("enable_show_top_bar_skiin"));
        }
        boolean showTopBarSkin = DiscoverFlags.showTopBarSkin;
        // The nav is translucent exactly when the top bar skin is off.
        result.translucentNav = !showTopBarSkin;

        String homeFolder = homeDirPath(skinDir);
        String src = homeFolder + "home.json";
        Objects.requireNonNull(src, "path should not be null.");
        String json;
        try {
            json = IOUtils.readToString(new FileInputStream(src));
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        // An unreadable file becomes empty text, and unparsable text leaves map null; both end in
        // an empty map, so every color falls back to its default.
        if (json == null) {
            json = "";
        }
        Map<String, String> map;
        try
        {
            map = (Map<String,String>) JSON.parse(json);
        }catch(Exception e) {
            e.printStackTrace();
            map = null;
        }
        if(map==null) map = new androidx.collection.ArrayMap<String, String>(0);

        //for navbar textColors
        result.selectTextColor = parseColorOrDefault(map, "navTextSelectColor", 0xffffffff);
        result.unselectTextColor = parseColorOrDefault(map, "navTextUnSelectColor", 0x99ffffff);

        // for local search textColors
        parseColorOrDefault(map, "homeHotWordTextColor", 0xb3ffffff);       // search textColor

        int searchBgColor = parseColorOrDefault(map, "homeSeachFrameColor", 0x12ffffff);

        androidx.core.graphics.ColorUtils.setAlphaComponent(searchBgColor, 76);

        parseColorOrDefault(map, "homeIconFilterColor", 0);

        //for StateBar text color
        String stateBarTextColor;
        boolean hasStateBarTextColor = false;
        // Only the exact strings "black" or "white" count as a state bar setting.
        if( ("black".equals( (stateBarTextColor = map.get("homeStateBarTextColor")) )) ||
                ("white".equals(stateBarTextColor ))){
            result.stateBarTextColor = stateBarTextColor;
            hasStateBarTextColor = true;
        }
        // Without a valid state bar color, the nav colors read above are reset to the defaults and
        // no background image is used.
        if(!hasStateBarTextColor) {
            result.iconPath = null;
            result.stateBarTextColor = "white";
            result.selectTextColor = 0xffffffff;
            result.unselectTextColor = 0x99ffffff;
        }else{
            boolean landscape = ActivityStateChecker.isLandscape();
            // Landscape picks the "_l" image and portrait the "_s" one; a missing file leaves
            // iconPath as an empty string rather than null.
            result.iconPath = resolveAssetPath(skinDir, landscape? "home_nav_bg_l.png":"home_nav_bg_s.png");
            resolveAssetPath(skinDir, "home_search_bg.png");
        }

        return result;
    }

    /**
     * Loads once per instance; later skin changes are seen only after reloadTheme.
     */
    public Style2 getTheme(){
        if(cachedTheme == null)
            cachedTheme=loadTheme();
        return cachedTheme;
    }

    public void reloadTheme() {
        cachedTheme=loadTheme();
    }

    /**
     * Its field defaults match what loadTheme produces when home.json has no valid state bar
     * color.
     */
    public static class Style2 {
        public String iconPath;
        public String stateBarTextColor = "white";       //black or white

        public int selectTextColor = 0xffffffff;
        public int unselectTextColor = 0x99ffffff;

        public boolean translucentNav = true;
    }
}

/*
 * Looks up a channel string through an ordered chain of loaders chosen at class load from the
 * device manufacturer. The static block fills one shared list: CommonConfig registers first, then
 * exactly one brand config. A lookup walks the list through ChainLink, whose value holds the
 * candidate keys. Each loader either returns a non-empty value or calls proceed on the link it was
 * given, which runs the next loader; running past the end yields null. Loaders read system
 * properties by reflection or scan key=value text files.
 */
package app.channel;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.core.config.AppConfig;
import util.reflect.ServiceLoader2;
import com.youku.manufacture.channel.configs.CommonConfig;
import com.youku.manufacture.channel.configs.DefaultConfig;
import com.youku.manufacture.channel.configs.LenovoConfig;
import com.youku.manufacture.channel.configs.MeizuConfig;
import com.youku.manufacture.channel.configs.OppoConfig;
import com.youku.manufacture.channel.configs.VivoConfig;
import com.youku.manufacture.channel.configs.XiaomiConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChannelUtil {

    /**
     * Shared by every ChainLink built over it, and a link can clear it in place.
     */
    public static List<Loader<String[]>> loaders = new ArrayList<>();

    static {
        CommonConfig.instance.registerLoaderTo(loaders);

        final String manufacture = Build.MANUFACTURER;
        Log.e("YoukuChannelUtil", "manufacture is " + manufacture.toLowerCase());

        switch (manufacture.toLowerCase()) {
            case "xiaomi":
                XiaomiConfig.instance.registerLoaderTo(loaders);
                break;

            case "vivo":
                VivoConfig.instance.registerLoaderTo(loaders);
                break;

            case "oppo":
                OppoConfig.instance.registerLoaderTo(loaders);
                break;

            default:
                handleOtherBrands(manufacture, loaders);
                break;
        }
    }

    private static void handleOtherBrands(String manufacture, List<Loader<String[]>> loaders) {
        // This OS check comes before any brand test and ends the selection when it is true.
        if (MeizuConfig.isMeizuOS()) {
            MeizuConfig.instance.registerLoaderTo(loaders);
            return;
        }

        // Read from Java system properties, falling back to the manufacturer string when the
        // property is unset; brand is null only if manufacture is.
        String brand = System.getProperty("ro.product.brand", manufacture);
        Log.e("YoukuChannelUtil", "handleOtherBrands:" + manufacture + ":" + brand);

        if (brand != null) {
            switch (brand.toLowerCase()) {
                case "lenovo":
                    LenovoConfig.instance.registerLoaderTo(loaders);
                    break;

                default:
                    DefaultConfig.instance.registerLoaderTo(loaders);
                    break;
            }
        } else {
            DefaultConfig.instance.registerLoaderTo(loaders);
        }
    }

    public static class SystemPropertiesLoader implements Loader<String[]> {

        public SystemPropertiesLoader(String brand) {
        }

        @Override
        public String load(Chain<String[]> chain) {
            // Loaders assume the chain is a ChainLink, whose value holds the keys to try in order.
            ChainLink<String[]> link = (ChainLink<String[]>) chain;
            String[] keys = link.value;
            for (String key : keys) {
                try {
                    // Calls android.os.SystemProperties.get by reflection; any Throwable is
                    // ignored and the next key is tried. The first non-empty value wins, so keys
                    // {a, b} with a empty and b set return b's value.
                    String value = (String) ServiceLoader2.forClass("android.os.SystemProperties").call("get", key).result;
                    Log.e("YoukuChannelUtil", "SystemPropertiesLoader:android.os.SystemProperties:key:" + key + " got value=" + value);

                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                } catch (Throwable ignore) {
                }
            }

            return link.proceed();
        }
    }

    public static class SystemPropertyFileLoader extends FileLoader {
        public SystemPropertyFileLoader(String property, String suffix) {
            // The path is the named system property's value, or the empty string when that is
            // unset, followed by suffix; with the property unset and suffix "/x.prop", the path is
            // "/x.prop".
            super(new StringBuilder(!TextUtils.isEmpty(System.getProperty(property)) ? System.getProperty(property) : "").append(suffix).toString());
        }

        @Override
        public String loaderName() {
            // Returns a literal, so it also works when the FileLoader constructor calls it before
            // this subclass is initialized.
            return "SystemFileLoader";
        }
    }

    public static class FileLoader implements Loader<String[]> {
        public String path;
        public File file;

        public FileLoader(String path) {
            Log.e("YoukuChannelUtil", loaderName() + " require file form path " + path);
            this.path = path;
            file = new File(path);
        }

        @Override
        public String load(Chain<String[]> chain) {
            String value = "";

            // Existence is checked at each load, not at construction.
            if (!file.exists()) {
                Log.e("YoukuChannelUtil", loaderName() + " file not exist, continue to next loader");
                return ((ChainLink<String[]>) chain).proceed();
            }

            ChainLink<String[]> link = (ChainLink<String[]>) chain;
            for (String key : link.value) {
                try {
                    // The file is reopened and read in full for each key.
                    InputStreamReader read = new InputStreamReader(new FileInputStream(file), "utf-8");
                    BufferedReader bufferedReader = new BufferedReader(read);
                    String lineTxt;

                    value = "";

                    while ((lineTxt = bufferedReader.readLine()) != null) {
                        // Matches by substring, and a later matching line overwrites an earlier
                        // one. The trimmed text between the first and any second "=" is kept, so
                        // "ro.x = 42" gives "42" and "a=b=c" gives "b"; a matching line without
                        // "=" leaves value unchanged.
                        if (lineTxt.contains(key)) {
                            String[] strings = lineTxt.split("=");
                            if (strings.length >= 2) {
                                value = strings[1].trim();
                            }
                        }
                    }

                    bufferedReader.close();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.e("YoukuChannelUtil", loaderName() + " file " + path + ":key:" + key + " got value=" + value);

                // Stops at the first key whose scan produced a non-empty value.
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }

            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            return link.proceed();
        }

        public String loaderName() {
            return "FileLoader";
        }
    }


    public static class ChainLink<T> implements Chain<T> {

        /**
         * Every link gets the same list instance, so a change to it affects the whole chain.
         */
        public final List<? extends Loader<T>> loaders;
        public final int index;
        public T value;

        public ChainLink(List<? extends Loader<T>> loaders, int index, T value) {
            this.loaders = loaders;

            try {
                // When the AppConfig flag isPidDefault is true, each new link empties the shared
                // list, so proceed returns null and no loader runs; a failing lookup is ignored
                // and leaves the list intact.
                if (AppConfig.get("isPidDefault", Boolean.FALSE).booleanValue()) {
                    Log.e("YoukuChannelUtil", "有配置 isPidDefault true，忽略预装渠道号，强制上报打包渠道号");
                    this.loaders.clear();
                }
            } catch (Throwable ignore) {

            }

            this.index = index;
            this.value = value;
        }

        public String proceed() {
            // Runs the loader at index with a link for index + 1. Over [A, B], A gets link 1, and
            // A deferring runs B with link 2; B deferring reaches index 2 == size and returns
            // null.
            if (index < loaders.size()) {
                Chain<T> next = new ChainLink<>(loaders, index + 1, value);
                Loader<T> interceptor = loaders.get(index);
                return interceptor.load(next);
            } else {
                return null;
            }
        }
    }

    /**
     * Declares no methods; loaders cast it to ChainLink to read value and call proceed.
     */
    public interface Chain<T> {
    }

    public interface Loader<T> {
        /**
         * Returns the found value, or the result of deferring to the rest of the chain.
         */
        String load(Chain<T> chain);
    }
}

package app.common.planet.input;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import app.base.input.core.FeedModule;
import app.common.planet.input.panel.helper.PanelHelper;
import app.common.planet.input.panel.helper.PanelHelperImpl;
import app.common.planet.input.style.StyleConfig;

import com.youku.planet.input.plugin.UtPlugin;
import com.youku.planet.input.plugin.showpanel.IShowPanelPlugin;
import com.youku.planet.input.plugin.softpanel.PluginSoftPanel;
import com.youku.planet.input.plugin.utilspanel.PluginUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of the comment input (InputLayout): its plug-ins (text part, utility row, tracker, soft
 * panels by key), limits and rules of the text and title, the send check, the look and the
 * listeners. The page fills it and hands it to the input; init(context) then builds the soft panels
 * named in panels (from panelClassNames) and carries the limits over to the names the utility row
 * reads.
 */
public class InputConfig extends FeedModule {
    /** 1: the content is edited; 2: the title is edited. */
    public int mode = 1;
    public int maxLength = 300;
    public int titleMaxLength = 30;
    public boolean hasTitle;
    public boolean titleRequired;
    /** Send is only enabled while the draft passes the checks; false keeps it enabled. */
    public boolean sendCheck = true;
    /** The content needs contentMinLength characters before it may be sent. */
    public boolean contentMinCheck;
    public int contentMinLength;
    /** Only the emoji panel is offered. */
    public boolean textEmojiOnly;
    /** Keys of the soft panels, in the order of their icons (PanelDefaults.panels when null). */
    public List<String> panels;
    /** Panel class (with a Context constructor) of each key init may build. */
    public final Map<String, String> panelClassNames = new LinkedHashMap<>();
    public LinkedHashMap<String, PluginSoftPanel> softPanels = new LinkedHashMap<>();
    /** Panels enabled while nothing disables them (all panels when null). */
    public List<String> defaultEnableKeys;
    /** Panels usable while the title is edited. */
    public List<String> titleModePanels = new ArrayList<>(Arrays.asList("text-emoji"));
    /** Emoji packages offered in the emoji and gif panels. */
    public List<Object> emojiList = new ArrayList<>();
    public UtPlugin utPlugin;
    /** The tracker the panels report to (utPlugin unless set). */
    public UtPlugin tracker;
    public IShowPanelPlugin showPanelPlugin;
    public PluginUtils utilsPlugin;
    public PanelHelper panelHelper = new PanelHelperImpl();
    public SizeChangeListener sizeListener;
    public StyleConfig styleConfig;
    /** An edit field of the page the keyboard is bound to when the text part gives none. */
    public EditText editText;

    /** Default panel keys. */
    public static class PanelDefaults {
        public static List<String> panels = new ArrayList<>();
        public static String[] panelArray = {"text-emoji", "gif"};
    }

    public InputConfig() {
        panelClassNames.put("color", "com.youku.planet.input.plugin.softpanel.color.PluginColor");
        panelClassNames.put("gif", "com.youku.planet.input.plugin.softpanel.gif.PluginGif");
    }

    /** The option name as a boolean; defaultValue when absent. */
    public boolean getBoolean(String name, boolean defaultValue) {
        return getBooleanOption(name, defaultValue);
    }

    /**
     * Builds the soft panels of panels that are not there yet and carries the limits and rules
     * over to the utility row's names (maxCount, requireTitle, titleEnabled, checkEnable,
     * minCount, utListener).
     */
    public void init(Context context) {
        List<String> keys = panels;
        if (keys == null) {
            keys = PanelDefaults.panels.isEmpty() ? Arrays.asList(PanelDefaults.panelArray) : PanelDefaults.panels;
        }
        for (String key : keys) {
            if (!softPanels.containsKey(key)) {
                PluginSoftPanel panel = createPanel(context, panelClassNames.get(key));
                if (panel != null) {
                    softPanels.put(key, panel);
                }
            }
        }
        if (defaultEnableKeys == null) {
            defaultEnableKeys = new ArrayList<>(softPanels.keySet());
        }
        if (tracker == null) {
            tracker = utPlugin;
        }
        if (utListener == null) {
            utListener = utPlugin;
        }
        maxCount = maxLength;
        requireTitle = titleRequired;
        titleEnabled = hasTitle;
        checkEnable = sendCheck;
        minCount = contentMinCheck ? Math.max(1, contentMinLength) : 1;
    }

    /** The panel of className built with context; null when the class is missing or fails. */
    public static PluginSoftPanel createPanel(Context context, String className) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(className);
            if (!PluginSoftPanel.class.isAssignableFrom(type)) {
                return null;
            }
            Constructor<?> constructor = type.getConstructor(Context.class);
            return (PluginSoftPanel) constructor.newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("InputConfig", "panel " + className + " not built: " + e);
            return null;
        }
    }
}

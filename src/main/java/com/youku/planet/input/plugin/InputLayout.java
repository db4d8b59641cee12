/*
 * Runs a bottom-anchored chat input that holds a text area, a media strip, a tool bar and an area
 * for plugin panels, and connects plugins taken from an InputConfig into those containers.
 * setConfig must run before show, showInput or saveData, because those read config, softPanels,
 * utilsPlugin and pluginHelper. Drafts are maps stored per key in dataCache.cacheMap. showInput or
 * saveData makes one of them the current data, refreshUI pushes it to every plugin, and
 * updateSendEnable and updateUtilEnable recompute button states from it. Panels report back
 * through softPanelCallback and dataUpdateCallback, which swap between the system keyboard and
 * plugin panels and set the switching flag that the layout-change listener reads.
 */
package com.youku.planet.input.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.format.PlanetUtils;
import app.common.planet.input.InputConfig;
import app.common.planet.input.InputView;
import app.common.planet.input.MultiWindowHolder;
import app.common.planet.input.QualityAdapter;
import app.common.planet.input.SizeChangeListener;
import app.common.planet.input.panel.ImageLoadFailListener;
import app.common.planet.input.panel.MaterialResult;
import app.common.planet.input.panel.ShowSoftPanelTask;
import app.common.planet.input.panel.helper.PanelHelper;
import app.common.planet.input.panel.helper.PanelHelperImpl;
import app.common.planet.input.panel.media.MultiMediaView;
import app.common.planet.input.style.StyleConfig;
import app.common.planet.input.util.ChatActionListener;
import app.common.planet.input.util.DebugConfig;
import app.common.planet.input.util.Engine;
import app.common.planet.input.util.FeedModule;
import app.common.storage.prefs.JsonUtils;
import app.common.ui.view.widget.util.ViewUtils;
import app.log.format.builder.StringBuilderUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.input.ChatEditData;
import com.youku.planet.input.plugin.multimediapanel.ImageVo;
import com.youku.planet.input.plugin.showpanel.IShowPanelPlugin;
import com.youku.planet.input.plugin.softpanel.PluginSoftPanel;
import com.youku.planet.input.plugin.softpanel.color.PluginColor;
import com.youku.planet.input.plugin.utilspanel.PluginUtils;
import com.youku.planet.input.widget.BadgeIconView;
import com.youku.planet.input.widget.PopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the InputView implementation. All plugin wiring happens in setConfig, and all draft
 * state lives in data and dataCache.
 */
public class InputLayout extends FrameLayout implements InputView {
    /**
     * Handed to the show panel plugin in setConfig, so that text-count and edit-mode changes in
     * the editor come back here to refresh counts, panel enablement and the send button.
     */
    public EditTextChangeListener editTextListener = new EditTextChangeListener();
    /**
     * Given to every registered panel. Panels call it when a media item view is removed from or
     * restored to the media strip.
     */
    public PluginSoftPanel.DataUpdateCallBack dataUpdateCallback = new PluginSoftPanel.DataUpdateCallBack() {
        public void onItemRemove(View view) {
            if (view == null) {
                return;
            }

            // Both keys point at the one list object held by multiMediaView, so the draft sees the
            // media list as it stands after the removal.
            data.put("img", multiMediaView.imageList);
            data.put("gif", multiMediaView.imageList);

            // Panel enablement and the send check both read the draft, so they are recomputed
            // after the media list changes.
            multiMediaPanel.removeView(view);

            updateUtilEnable(config.mode);

            updateSendEnable();
        }

        public void onItemReAdd(View view) {
            if (view == null) {
                return;
            }

            data.put("img", multiMediaView.imageList);
            data.put("gif", multiMediaView.imageList);

            // addView throws if the child already has a parent, so the view is attached only when
            // it is detached. It is made visible in either case.
            if (view.getParent() == null) {
                multiMediaPanel.addView(view);
            }
            view.setVisibility(VISIBLE);

            updateUtilEnable(config.mode);

            updateSendEnable();
        }
    };
    /**
     * Given to every registered panel. It is the single place where one panel becomes current and
     * the rest are hidden and deselected.
     */
    public PluginSoftPanel.SoftPanelCallBack softPanelCallback = new PluginSoftPanel.SoftPanelCallBack() {

        public void onHideSoftPanel() {
            hideAllPanels();
            // The flag is set after hiding, so the next layout change that moves this view's
            // bottom is treated as a keyboard/panel switch and reaches sizeChangeListener.
            switching = true;
        }

        public void onShowSoftPanel(PluginSoftPanel panel) {
            softPanel = panel;
            if (DebugConfig.DEBUG) {
                String tag = DebugConfig.TAG;
                InputLayout.this.getClass().getSimpleName();
            }
            // A panel's view is attached on first show only. Top views go into showPanelLayout
            // above the editor, and all others go into softPanelLayout, the area below.
            if (softPanel.getSoftView() != null && softPanel.getSoftView()
                    .getParent()
                    == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (softPanel.isTopSoftView()) {
                    showPanelLayout.addView(softPanel.getSoftView(), params);
                } else {
                    softPanelLayout.addView(softPanel.getSoftView(), params);
                }
            }

            // Hides and deselects every other panel, so at most one panel shows the selected state
            // after this call.
            Iterator iterator = softPanels.values()
                    .iterator();

            while (iterator.hasNext()) {
                PluginSoftPanel other = (PluginSoftPanel) iterator.next();
                if (other != softPanel) {
                    other.hideSoftPanel();
                    other.setUtilSelected(false);
                }
            }

            if (softPanel != null) {
                softPanel.setUtilSelected(true);
                softPanel.showSoftPanel();
            }

            // There are three cases. A panel with no soft view only hides the panel area. A top
            // view keeps the panel area hidden and calls showDelayed(0) on the helper. Any other
            // panel calls forceShow on the helper and posts ShowSoftPanelTask 150 ms later on
            // softPanelLayout.
            if (softPanel != null && softPanel
                    .getSoftView() == null) {
                softPanelLayout.setVisibility(GONE);
                if (DebugConfig.DEBUG) {
                    String tag = DebugConfig.TAG;
                    InputLayout.this.getClass().getSimpleName();
                }
            } else if (softPanel != null && softPanel.isTopSoftView()) {
                if (emojiKeyboard != null && softPanel != null && softPanel
                        .getSoftView() != null) {
                    emojiKeyboard.setShown(true);
                }

                softPanelLayout.setVisibility(GONE);
                inputMethodHelper.showDelayed(0);
                if (DebugConfig.DEBUG) {
                    String tag = DebugConfig.TAG;
                    InputLayout.this.getClass().getSimpleName();
                }
            } else {
                if (DebugConfig.DEBUG) {
                    String tag = DebugConfig.TAG;
                    String message = InputLayout.this.getClass().getSimpleName()
                            + " onShowSoftPanel: 33333 mSoftPlugin.getSoftView()="
                            + softPanel
                            .getSoftView();
                }
                inputMethodHelper.forceShow();
                softPanelLayout.postDelayed(new ShowSoftPanelTask(
                        InputLayout.this), 150L);
            }

            // Cleared once the switch is handled, so later layout changes not caused by a panel
            // switch are ignored by the layout listener.
            switching = false;
        }
    };
    /**
     * True between showInput and hide. It makes the show and hide broadcasts go out once per
     * transition, not once per call.
     */
    public boolean showing;

    /**
     * Taken from the config on the first setConfig call. It receives reset and updateData like the
     * other plugins.
     */
    public UtPlugin utPlugin;

    /**
     * Edit mode mirrored from config.mode. A value of 1 makes setConfig count against maxLength
     * and "content"; any other value uses titleMaxLength and "title".
     */
    public int mode = 1;
    public InputConfig config;
    public PluginSoftPanel.ShowPanelCallBack showPanelCallback = new PluginSoftPanel.ShowPanelCallBack() {
    };
    public MultiWindowHolder multiWindowListener;
    public TUrlImageView imageBackground = null;
    /**
     * Holds the drafts in cacheMap, keyed by the caller's key. A null or empty key falls back to
     * "cache_id".
     */
    public Engine dataCache = new Engine();
    /**
     * Receives onResume, onPause, onStop and onDestory in insertion order. It may hold null
     * entries, and those are skipped.
     */
    public List<QualityAdapter> lifecycleListeners = new ArrayList<>();
    public View contentView;
    public RelativeLayout softPanelLayout;
    public LinearLayout utilsPanel;
    public LinearLayout multiMediaPanel;
    public StyleConfig styleConfig;
    public SizeChangeListener sizeChangeListener;
    public LinearLayout showPanel;
    public MultiMediaView multiMediaView;
    public PluginSoftPanel softPanel;
    public IShowPanelPlugin showPanelPlugin;
    public PluginUtils utilsPlugin;
    public PanelHelper pluginHelper;
    public View rootView;
    /**
     * The current draft, which is the same map object stored in cacheMap. It stays null until
     * showInput or saveData, and refreshUI returns early while it is null.
     */
    public Map<String, Object> data;
    public FrameLayout showPanelLayout;
    public ChatActionListener emojiKeyboard;
    public FeedModule inputMethodHelper;
    /**
     * Taken from config.softPanels. The LinkedHashMap keeps insertion order, which is also the
     * order of every loop over the panels.
     */
    public LinkedHashMap<String, PluginSoftPanel> softPanels;
    /**
     * Set when a panel asks to hide panels. It gates the layout listener and is cleared by
     * onShowSoftPanel and by hide.
     */
    public boolean switching = false;
    /**
     * Bottom edge last accepted by the layout listener. A later layout that lands on the same
     * bottom is ignored.
     */
    public int oldBottom = 0;

    /**
     * Every constructor calls init, so the inflated views, the input helper and the emoji keyboard
     * helper exist before setConfig.
     */
    public InputLayout(Context context) {
        super(context);
        this.init();
    }

    public InputLayout(Context context,
                       AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public InputLayout(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public InputLayout(Context context,
                       AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    /**
     * Gives a panel the shared config, callbacks and media view. It adds the panel's tool button
     * to the tools bar only when that button has no parent yet, so repeated setConfig calls do not
     * add it twice. utilsPlugin must already be set, which setConfig does before registering.
     */
    public final void registerPanel(PluginSoftPanel panel) {

        if (panel == null) {
            return;
        }

        panel.setConfig(this.config);
        panel.setSoftPanelCallBack(this.softPanelCallback);
        panel.setDataUpdateCallBack(this.dataUpdateCallback);
        panel.setMultiMediaView(this.multiMediaView);
        panel.setShowPanelCallBack(this.showPanelCallback);

        if (panel.getUtilView() != null) {
            if (panel.getUtilView()
                    .getParent() == null) {
                this.utilsPlugin.addUtilView(panel.getUtilView(), panel.getUtilsViewWidth(), panel.getUtilsViewHeight());
            }
        }

        // The contains check keeps a panel from being added twice when setConfig runs again with
        // the same panels.
        if (!this.lifecycleListeners.contains(panel)) {
            this.lifecycleListeners.add(panel);
        }

    }

    /**
     * Builds the view tree and the helpers. It does not depend on config, which arrives later
     * through setConfig.
     */
    public void init() {
        this.inputMethodHelper = new FeedModule();
        inputMethodHelper.callback = new FeedModule.FeedCallback() {

        };

        // Inflates the layout with no parent and then adds it at full width, wrapped height and
        // bottom gravity, so the input sits at the bottom of this frame.
        this.rootView = LayoutInflater.from(this.getContext())
                .inflate(this.getLayoutId(), (ViewGroup) null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        this.addView(this.rootView, params);
        this.showPanelLayout = (FrameLayout) this.rootView.findViewById(R.id.show_panel_layout);
        this.showPanel = (LinearLayout) this.rootView.findViewById(R.id.show_panel);
        this.multiMediaPanel = (LinearLayout) this.rootView.findViewById(R.id.multi_media_panel);
        this.multiMediaView = new MultiMediaView(this.getContext());
        this.utilsPanel = (LinearLayout) this.rootView.findViewById(R.id.utils_panel);
        this.softPanelLayout = (RelativeLayout) this.rootView.findViewById(R.id.soft_panel);
        // Added after the root view, so the PopView draws above the input. It starts hidden.
        PopView popView = new PopView(this.getContext());
        this.addView(popView);
        popView.setId(R.id.layout_popview);
        popView.setVisibility(GONE);
        // Consumes every touch that reaches this layout without being handled by a child, so
        // touches on the empty area do not pass to views behind it.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        this.softPanelLayout.setVisibility(GONE);

        Context context = this.getContext();
        // The emoji keyboard helper stores its state in the private "InputEmojiKeyboard"
        // preferences and is anchored to the panel area below the editor.
        ChatActionListener keyboard = new ChatActionListener();
        keyboard.preferences = context.getSharedPreferences("InputEmojiKeyboard", 0);
        View anchorView = this.softPanelLayout;
        keyboard.anchorView = anchorView;
        keyboard.rootView = this.rootView;
        keyboard.callback = new ChatActionListener.ChatActionCallback() {
        };

        // Sets the adjust part of the host window's soft input mode to adjustResize, only when the
        // anchor's context is an Activity.
        if (anchorView != null && anchorView.getContext() instanceof Activity) {
            Activity activity = (Activity) keyboard.anchorView.getContext();
            activity.getWindow().setSoftInputMode((activity.getWindow().getAttributes().softInputMode
                    & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        this.emojiKeyboard = keyboard;

        // Watches bottom-edge changes of this view to detect the system keyboard appearing or
        // leaving during a panel switch.
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int previousBottom) {
                StringBuilderUtils.appendAndLog(new StringBuilder().append(getClass().getSimpleName())
                        .append(" onLayoutChange: oldBottom=").append(previousBottom).append(" bottom=").append(bottom)
                        .append(" mOldBottom="), oldBottom, "jdoe");

                // A change is passed on only when previousBottom is non-zero, the bottom differs
                // from both previousBottom and oldBottom, and switching is set. For example, with
                // previousBottom 1800, bottom 1000, oldBottom 0 and switching true, oldBottom
                // becomes 1000 and the listener gets 0. A later layout that again ends at 1000 is
                // ignored.
                if (previousBottom == 0 || oldBottom == bottom) {
                    Log.e("jdoe", getClass().getSimpleName()
                            + " onLayoutChange: 11111");

                } else if (previousBottom == bottom) {
                    Log.e("jdoe", getClass().getSimpleName()
                            + " onLayoutChange: 2222222222");

                } else if (!switching) {
                    Log.e("jdoe", getClass().getSimpleName()
                            + " onLayoutChange: 333333333");

                } else {
                    if (bottom < previousBottom) {
                        Log.e("jdoe", getClass().getSimpleName()
                                + " onLayoutChange:  打开系统输入法");
                    }

                    // The accepted bottom is recorded before notifying, so duplicate layouts at
                    // the same height fire only once.
                    oldBottom = bottom;
                    if (sizeChangeListener != null) {
                        Log.e("jdoe", getClass().getSimpleName()
                                + " onLayoutChange: 555555555");

                        sizeChangeListener.onTextCountChanged(0);
                    }

                }
            }
        });
    }

    /**
     * Closes the panel area and every panel, then asks the helper to show the keyboard with no
     * delay. PluginColor panels keep their selected state and all other panels are deselected.
     */
    public void hideAllPanels() {

        if (DebugConfig.DEBUG) {
            String tag = DebugConfig.TAG;
            this.getClass().getSimpleName();
        }

        // Marks the emoji keyboard as shown only when the current panel owns a soft view.
        if (this.emojiKeyboard != null && this.softPanel != null && this.softPanel
                .getSoftView() != null) {
            this.emojiKeyboard.setShown(true);
        }

        this.softPanelLayout.setVisibility(GONE);

        Iterator iterator = this.softPanels.values()
                .iterator();

        while (iterator.hasNext()) {
            PluginSoftPanel panel = (PluginSoftPanel) iterator.next();
            panel.hideSoftPanel();
            if (!(panel instanceof PluginColor)) {
                panel.setUtilSelected(false);
            }
        }

        this.inputMethodHelper.showDelayed(0);
    }

    /**
     * Reports visibility to config.sizeListener, not to the sizeChangeListener field. showInput
     * calls this with 0.
     */
    public void notifyVisibility(int visibility) {

        if (visibility == GONE) {
            // The draft is cleared on GONE only when it has "hideCancel" set to "1". Using
            // "1".equals also covers a missing key.
            if (this.data != null && "1".equals(this.data.get("hideCancel")) && this.dataCache != null) {
                this.reset(true);
            }
        }

        SizeChangeListener listener = this.config.sizeListener;
        if (listener != null) {
            listener.onTextCountChanged(visibility);
        }

    }

    @Override
    public void cancelEdit() {
        this.reset(false);
    }

    /**
     * With true, it returns mode to 1, resets every plugin, empties the media strip and clears
     * data in place. Because data is the map object stored in cacheMap, the cached draft for that
     * key also becomes empty. With false, it only re-enables send.
     */
    public void reset(boolean clear) {
        if (clear) {

            this.config.mode = 1;

            if (this.showPanelPlugin != null) {
                this.showPanelPlugin.reset();
            }

            this.utilsPlugin.reset();
            this.multiMediaPanel.removeAllViews();
            Iterator iterator = this.softPanels.values()
                    .iterator();

            while (iterator.hasNext()) {
                PluginSoftPanel panel = (PluginSoftPanel) iterator.next();
                panel.reset();
            }

            if (this.utPlugin != null) {
                this.utPlugin.reset();
            }

            this.data.clear();
        } else {

            this.utilsPlugin.setSendEnabled(true);
        }
    }

    /**
     * Replaces the draft for a key with a new map built from the caller's map. The caller's map is
     * changed in place: "image_list" items become ImageVo entries under "img", and "imageEnable"
     * is set to false. For example, an image_list of ["a.jpg"] becomes img [ImageVo("a.jpg",
     * false)].
     */
    @Override
    public void saveData(String key, Map<String, Object> map) {
        String defaultKey = "cache_id";
        if (key == null) {
            key = "cache_id";
        }

        this.data = new HashMap<>();

        if (map != null) {
            if (map.get("image_list") != null) {

                // If the cast or the loop throws, the trace is printed and "image_list" stays in
                // the map, because the remove comes after the loop.
                try {

                    List list = (List) map.get("image_list");
                    ArrayList images = new ArrayList();
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        images.add(new ImageVo(String.valueOf(item), false));
                    }

                    map.remove("image_list");
                    map.put("img", images);
                    map.put("imageEnable", Boolean.FALSE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (map != null) {
            this.data.putAll(map);
        }

        // An empty key also falls back to "cache_id", so "" and null address the same draft.
        String cacheKey = !TextUtils.isEmpty(key) ? key : defaultKey;
        this.dataCache.cacheMap.put(cacheKey, this.data);

        // Runs after the map is cached, so plugins and getData see the same draft. These calls
        // require config to be set.
        this.refreshUI();
        this.updateSendEnable();
        this.updateUtilEnable(this.config.mode);
    }

    /**
     * Uses the same key fallback as saveData. A key with no draft yields an empty ChatEditData,
     * never null.
     */
    @Override
    public ChatEditData getData(String key) {
        String cacheKey = TextUtils.isEmpty(key) ? "cache_id" : key;
        Map<String, Object> map = this.dataCache.cacheMap.get(cacheKey);
        if (map != null) {
            return ChatEditData.fromMap(map);
        } else {
            return new ChatEditData();
        }
    }

    /**
     * init calls this from the constructor, so a subclass override runs before the subclass's own
     * fields are initialised.
     */
    public int getLayoutId() {
        return R.layout.input_layout;
    }

    /**
     * Plugins are taken from the config only when their field is still null. Later calls just push
     * the new config to the existing plugins. softPanels is re-read and re-registered on every
     * call, and the style is reapplied only when the style object changes.
     */
    @Override
    public void setConfig(final InputConfig inputConfig) {

        this.config = inputConfig;

        if (this.utPlugin == null) {
            this.utPlugin = inputConfig.utPlugin;
            // Added even when the config has no utPlugin. The lifecycle loops skip null entries.
            this.lifecycleListeners.add(this.utPlugin);
        }

        if (this.utPlugin != null) {
            this.utPlugin.setConfig(inputConfig);
        }

        if (this.showPanelPlugin == null) {

            this.showPanelPlugin = this.config.showPanelPlugin;

            if (this.showPanelPlugin != null) {
                this.lifecycleListeners.add(this.showPanelPlugin);
                this.showPanelPlugin.setConfig(this.config);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Inserted at index 0 so the editor comes before any other child of showPanel.
                this.showPanel.addView(this.showPanelPlugin.getPanelView(), 0, params);
                this.showPanelPlugin.setOnEditTextChangeListener(this.editTextListener);
            }
        } else {
            this.showPanelPlugin.setConfig(this.config);
        }

        // On the first call, the tool bar starts with send disabled and the full maxLength as the
        // count. On later calls the remaining count is recomputed. For example, maxLength 500 with
        // content "hello" gives 495. Empty text leaves the count as it was.
        if (this.utilsPlugin == null) {

            this.utilsPlugin = this.config.utilsPlugin;
            this.lifecycleListeners.add(this.utilsPlugin);
            this.utilsPlugin.setConfig(this.config);

            this.pluginHelper = this.config.panelHelper;

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            this.utilsPanel.addView(this.utilsPlugin.getPanelView(), params);
            this.utilsPlugin.setSendEnabled(false);

            this.utilsPlugin.updateTextCount(this.config.maxLength);
        } else {

            this.utilsPlugin.setConfig(this.config);

            if (this.mode == 1) {

                int maxLength = this.config.maxLength;

                if (this.data != null) {
                    CharSequence content = (CharSequence) this.data.get("content");
                    if (!TextUtils.isEmpty(content)) {
                        this.utilsPlugin.updateTextCount(maxLength - content.length());
                    }
                }
            } else {

                int titleMaxLength = this.config.titleMaxLength;
                if (this.data != null) {
                    CharSequence title = (CharSequence) this.data.get("title");
                    if (!TextUtils.isEmpty(title)) {
                        this.utilsPlugin.updateTextCount(titleMaxLength - title.length());
                    }
                }
            }
        }

        // config.init must run before softPanels is read.
        this.config.init(this.getContext());
        this.softPanels = this.config.softPanels;

        // In emoji-only mode only the "text-emoji" panel is registered, and the other panels get
        // no callbacks. The for loop registers each panel in its update clause, after next has
        // assigned it.
        if (!this.config.textEmojiOnly) {

            PluginSoftPanel panel;
            for (Iterator iterator = this.softPanels.values()
                    .iterator(); iterator.hasNext(); this.registerPanel(panel)) {
                panel = (PluginSoftPanel) iterator.next();
            }

        } else {

            PluginSoftPanel textEmoji = this.softPanels.get("text-emoji");
            if (textEmoji != null) {
                this.registerPanel(textEmoji);
            }
        }

        StyleConfig style = this.config.styleConfig;
        // The comparison is by reference, so passing the same StyleConfig object again does not
        // reapply colours.
        if (style != null && this.styleConfig != style) {

            this.styleConfig = style;

            if (!TextUtils.isEmpty(this.styleConfig.imageUrl)) {

                if (this.imageBackground == null) {
                    this.imageBackground = new TUrlImageView(this.getContext());
                    this.imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Inserted at index 0, behind the root view, and created once. The root's
                    // background is cleared so the image shows through.
                    this.addView(this.imageBackground, 0);
                }

                // Listeners are attached before the URL is set, so the load result reaches
                // ImageLoadFailListener or MaterialResult.
                this.imageBackground.setImageUrl(null);
                this.imageBackground.failListener(new ImageLoadFailListener(this));
                this.imageBackground.succListener(new MaterialResult(this));
                this.imageBackground.setImageUrl(this.styleConfig.imageUrl);

                this.rootView.setBackground(null);
            } else {

                this.rootView.setBackgroundColor(this.styleConfig.backgroundColor);
            }

            this.softPanelLayout.setBackgroundColor(this.styleConfig.softPanelColor);
            if (this.showPanelPlugin != null) {
                this.showPanelPlugin.updateStyle();
            }

            if (this.utilsPlugin != null) {
                this.utilsPlugin.updateStyle();
            }

            if (this.softPanels != null) {
                Iterator iterator = this.softPanels.values()
                        .iterator();

                while (iterator.hasNext()) {
                    PluginSoftPanel panel = (PluginSoftPanel) iterator.next();
                    panel.updateStyle();
                }
            }
        }

        if (this.multiMediaPanel != null) {
            // The media strip is shown unless the config sets "hasMediaPanel" to false.
            ViewUtils.setViewVisible(this.config.getBoolean("hasMediaPanel", true), this.multiMediaPanel);
        }

        // The show panel's editor is preferred. config.editText is bound only when no editor is
        // bound after that.
        if (this.inputMethodHelper != null && this.showPanelPlugin != null) {
            this.inputMethodHelper.bindEditText(this.showPanelPlugin.getEditText());
        }

        if (this.inputMethodHelper != null && this.inputMethodHelper.editText == null && this.config.editText != null) {
            this.inputMethodHelper.bindEditText(this.config.editText);
        }

        if (this.emojiKeyboard != null && this.config != null) {
            this.emojiKeyboard.emojiOnly = this.config.textEmojiOnly;
        }

        this.refreshUI();
    }

    /**
     * Closes the input. It sends the hide broadcast once, hides the keyboard for the focused view,
     * force-hides through the helper, closes and deselects every panel, and removes the stored
     * promotion icon key.
     */
    @Override
    public void hide() {
        if (DebugConfig.DEBUG) {
            String tag = DebugConfig.TAG;
            this.getClass().getSimpleName();
        }

        if (this.showing) {
            this.showing = false;
            Context context = this.getContext();
            Intent intent = new Intent("com.ali.youku.planet.action.input.hide");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        if (this.emojiKeyboard != null && this.softPanel != null && this.softPanel
                .getSoftView() != null) {
            this.emojiKeyboard.setShown(false);
        }

        if (this.getContext() instanceof Activity) {
            Activity activity = (Activity) this.getContext();
            if (activity != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(
                            "input_method");
                    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }

        // face stays true only when no panel is showing and the emoji keyboard count is above 0.
        // It gates the toggleSoftInput call below.
        boolean face = true;
        Iterator iterator = this.softPanels.values()
                .iterator();

        while (iterator.hasNext()) {
            PluginSoftPanel panel = (PluginSoftPanel) iterator.next();
            if (panel.isShowSoftPanel()) {
                face = false;
            }
        }

        boolean hasCount = this.emojiKeyboard.getCount() > 0;
        if (!hasCount) {
            face = false;
        }

        // Force the system keyboard closed
        FeedModule helper = this.inputMethodHelper;
        if (DebugConfig.DEBUG) {
            String tag = DebugConfig.TAG;
            StringBuilder builder = new StringBuilder();
            builder.append(FeedModule.class.getSimpleName());
            builder.append(" forcedHideInputMethod: systemSoftIsShowing=");
            StringBuilderUtils.appendFlags(builder, helper.systemSoftShowing, " face=", face, " mInputMethodManager=");
            builder.append(helper.inputMethodManager).append(" mEditText=").append(helper.editText).toString();
        }
        EditText editText = helper.editText;
        // Acts only while the helper records the system keyboard as showing. The flag is cleared
        // first, so a repeat hide does nothing here.
        if (editText != null && helper.inputMethodManager != null && helper.systemSoftShowing) {
            helper.systemSoftShowing = false;
            try {
                // Toggle only in adjustPan mode while no soft panel is showing
                if (editText.getContext() instanceof Activity
                        && (((Activity) helper.editText.getContext()).getWindow().getAttributes().softInputMode
                        & 0x20) == 32 && face) {
                    helper.inputMethodManager.toggleSoftInput(-1, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            helper.editText.clearFocus();
            helper.inputMethodManager.hideSoftInputFromWindow(helper.editText.getWindowToken(), 0);
            if (helper.callback != null) {
                this.switching = false;
            }
        }

        // Runs whether or not the keyboard was showing, so every panel ends hidden and deselected.
        this.softPanelLayout.setVisibility(GONE);

        Iterator panels = this.softPanels.values()
                .iterator();

        while (panels.hasNext()) {
            PluginSoftPanel panel = (PluginSoftPanel) panels.next();
            panel.hideSoftPanel();
            panel.setUtilSelected(false);
        }

        // showInput reads this key to set the emoji badge icon. Removing it here means the next
        // showInput sets the icon URL to null unless the key is written again.
        String promotionKey = PlanetUtils.buildUserKey("planet_input_publish_emoji_promotion");

        try {
            SharedPreferences preferences = JsonUtils.getPreferences();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(promotionKey);
                editor.apply();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the media strip and then pushes the current draft to every plugin. It does nothing
     * while data is null.
     */
    public void refreshUI() {

        if (this.data == null) {
            return;
        }

        this.multiMediaPanel.removeAllViews();
        if (this.showPanelPlugin != null) {
            this.showPanelPlugin.updateData(this.data);
        }

        if (this.utilsPlugin != null) {
            this.utilsPlugin.updateData(this.data);
        }

        if (this.softPanels != null) {
            Iterator iterator = this.softPanels.values()
                    .iterator();

            while (iterator.hasNext()) {
                PluginSoftPanel panel = (PluginSoftPanel) iterator.next();
                panel.updateData(this.data);
            }
        }

        if (this.utPlugin != null) {
            this.utPlugin.updateData(this.data);
        }

    }

    /**
     * The key is ignored. This returns the current draft, which may be null.
     */
    @Override
    public Map<String, Object> getDataMap(String key) {
        return this.data;
    }

    /**
     * Fills the helper's enableMap by mode and then applies it to the soft panels that have a key
     * there. In mode 2, a panel is enabled only if it is in titleModePanels and its type is 1.
     * When findDisableReason returns a non-empty reason, types 1 and 2 are enabled and others
     * disabled. For example, "img" of type 3 is disabled unless data has imageEnable TRUE.
     * pluginHelper must be a PanelHelperImpl, or the cast throws.
     */
    public void updateUtilEnable(int editMode) {
        PanelHelperImpl helper = (PanelHelperImpl) this.pluginHelper;
        InputConfig inputConfig = this.config;
        Map dataMap = this.data;
        Map<String, Boolean> enableMap;
        if (dataMap == null) {
            helper.fillDefaults(inputConfig.defaultEnableKeys);
            enableMap = helper.enableMap;
        } else if (editMode == 2) {
            List<String> titlePanels = inputConfig.titleModePanels;
            Map panels = inputConfig.softPanels;
            for (Map.Entry entry : (Set<Map.Entry>) panels.entrySet()) {
                String key = (String) entry.getKey();
                boolean enable = titlePanels.contains(key) && ((PluginSoftPanel) panels.get(key)).getPluginType() == 1;
                helper.enableMap.put(key, enable);
            }
            enableMap = helper.enableMap;
        } else {
            Map panels = inputConfig.softPanels;
            String reason = helper.findDisableReason(dataMap, panels);
            if (TextUtils.isEmpty(reason)) {
                helper.fillDefaults(inputConfig.defaultEnableKeys);
                enableMap = helper.enableMap;
            } else {
                for (Map.Entry entry : (Set<Map.Entry>) panels.entrySet()) {
                    if (((PluginSoftPanel) entry.getValue()).getPluginType() != 1
                            && ((PluginSoftPanel) entry.getValue()).getPluginType() != 2) {
                        if (!TextUtils.isEmpty(reason)) {
                            ((Map) helper.enableMap).put(entry.getKey(), Boolean.FALSE);
                        }
                        continue;
                    }
                    ((Map) helper.enableMap).put(entry.getKey(), Boolean.TRUE);
                }
                if (dataMap.get("imageEnable") instanceof Boolean) {
                    helper.enableMap.put("img", (Boolean) dataMap.get("imageEnable"));
                }
                enableMap = helper.enableMap;
            }
        }

        // Keys in enableMap with no matching panel are ignored, and panels without a key keep
        // their current state.
        Iterator iterator = this.softPanels.keySet()
                .iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (enableMap.containsKey(key)) {
                boolean enable = enableMap.get(key).booleanValue();
                this.softPanels.get(key).setUtilEnable(enable);
            }
        }

    }

    /**
     * Send is always enabled when sendCheck is off. Otherwise a null draft, or a required title
     * that is missing, disables it. With contentMinCheck, content shorter than contentMinLength
     * also disables it; for example, a minimum of 5 with "hey" disables send. Anything else is
     * decided by checkSendEnable.
     */
    public void updateSendEnable() {
        PanelHelperImpl helper = (PanelHelperImpl) this.pluginHelper;
        InputConfig inputConfig = this.config;
        Map<String, Object> dataMap = this.data;
        boolean enable;
        if (!inputConfig.sendCheck) {
            enable = true;
        } else if (dataMap != null
                && (!inputConfig.hasTitle || !inputConfig.titleRequired || dataMap.get("title") != null)) {
            if (inputConfig.contentMinCheck) {
                CharSequence content = (CharSequence) dataMap.get("content");
                if (TextUtils.isEmpty(content) || content.length() < inputConfig.contentMinLength) {
                    enable = false;
                } else {
                    enable = helper.checkSendEnable(dataMap, inputConfig);
                }
            } else {
                enable = helper.checkSendEnable(dataMap, inputConfig);
            }
        } else {
            enable = false;
        }
        this.utilsPlugin.setSendEnabled(enable);
    }

    /**
     * Passes configuration changes on to the multi-window holder when one is set.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (this.multiWindowListener != null) {
            this.multiWindowListener.onConfigurationChanged(configuration);
        }

    }

    /**
     * Passes destroy to every lifecycle listener in the order they were added.
     */
    @Override
    public void onDestory() {

        Iterator iterator = this.lifecycleListeners.iterator();

        while (iterator.hasNext()) {
            QualityAdapter listener = (QualityAdapter) iterator.next();
            if (listener != null) {
                listener.onDestory();
            }
        }

    }

    @Override
    public void onPause() {

        Iterator iterator = this.lifecycleListeners.iterator();

        while (iterator.hasNext()) {
            QualityAdapter listener = (QualityAdapter) iterator.next();
            if (listener != null) {
                listener.onPause();
            }
        }

    }

    @Override
    public void onResume() {

        Iterator iterator = this.lifecycleListeners.iterator();

        while (iterator.hasNext()) {
            QualityAdapter listener = (QualityAdapter) iterator.next();
            if (listener != null) {
                listener.onResume();
            }
        }

    }

    @Override
    public void onStop() {

        Iterator iterator = this.lifecycleListeners.iterator();

        while (iterator.hasNext()) {
            QualityAdapter listener = (QualityAdapter) iterator.next();
            if (listener != null) {
                listener.onStop();
            }
        }

    }

    /**
     * When the window gets focus back while this view is shown, the open panel is shown again. If
     * no panel is open, the helper is asked to show the keyboard after 100 ms.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (this.isShown() && hasWindowFocus) {
            if (this.softPanel != null && this.softPanel
                    .isShowSoftPanel()) {
                this.softPanel.showSoftPanel();
            } else {
                this.inputMethodHelper.showDelayed(100);
            }
        }

    }

    /**
     * Opens the input on a draft. It broadcasts show once, selects or creates the draft for the
     * key, refreshes the UI and button states, resumes listeners, then opens panelKey. The
     * keyboard is requested when there is no such panel or the panel has no soft view, and the
     * emoji badge icon is refreshed.
     */
    @Override
    public void showInput(String key, String panelKey) {
        boolean wasShowing = this.showing;
        if (!wasShowing) {
            this.showing = true;
            Context context = this.getContext();
            Intent intent = new Intent("com.ali.youku.planet.action.input.show");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        String defaultKey = "cache_id";
        if (key == null) {
            key = "cache_id";
        }

        // An empty key is treated like null here too, so both open the "cache_id" draft.
        if (!this.dataCache.cacheMap.containsKey(!TextUtils.isEmpty(key) ? key : defaultKey)) {
            this.data = new HashMap<>();
            String cacheKey = !TextUtils.isEmpty(key) ? key : defaultKey;
            this.dataCache.cacheMap.put(cacheKey, this.data);
        } else {
            String cacheKey = !TextUtils.isEmpty(key) ? key : defaultKey;
            this.data = this.dataCache.cacheMap.get(cacheKey);
        }

        this.refreshUI();
        this.updateSendEnable();
        this.updateUtilEnable(this.config.mode);
        this.onResume();
        this.notifyVisibility(0);
        // "color" is never opened directly. It is replaced by the first entry of
        // PanelDefaults.panels, or by panelArray[0] when that list is empty.
        if ("color".equals(panelKey)) {
            if (ViewUtils.isEmpty(InputConfig.PanelDefaults.panels)) {
                panelKey = InputConfig.PanelDefaults.panelArray[0];
            } else {
                panelKey = InputConfig.PanelDefaults.panels
                        .get(0);
            }
        }

        boolean showKeyboard = true;
        PluginSoftPanel panel = this.softPanels.get(panelKey);
        if (panel != null) {
            // A panel with its own soft view takes the keyboard's place. A panel without one
            // leaves the keyboard to come up after 50 ms.
            showKeyboard = panel.getSoftView() == null;

            panel.setUtilSelected(true);
            this.softPanelCallback.onShowSoftPanel(panel);
        }

        if (showKeyboard) {
            this.inputMethodHelper.showDelayed(50);
        }

        String promotionKey = PlanetUtils.buildUserKey("planet_input_publish_emoji_promotion");

        if (this.softPanels != null && this.softPanels.get("text-emoji") != null) {
            View utilView = this.softPanels.get("text-emoji").getUtilView();
            if (utilView instanceof BadgeIconView) {
                BadgeIconView badgeView = (BadgeIconView) utilView;
                // The icon URL is null when the promotion key is absent, which clears any icon
                // left from an earlier show.
                String iconUrl = JsonUtils.getString(promotionKey, (String) null);
                if (badgeView.badgeBean == null) {
                    badgeView.badgeBean = new BadgeIconView.BadgeBean();
                }
                badgeView.badgeBean.mRemoteIconUrl = iconUrl;
                badgeView.refresh();
            }
        }

    }

    /**
     * After a successful send, the current draft and all plugin state are cleared.
     */
    @Override
    public void sendSuccess() {
        this.reset(true);
    }

    /**
     * The emoji keyboard helper gets the host's content view as its outer focus view.
     */
    public void setContentView(View view) {
        this.contentView = view;
        if (this.emojiKeyboard != null) {
            this.emojiKeyboard.outerFocusView = view;
        }

    }

    @Override
    public void setSendEnable(boolean enable) {
        this.utilsPlugin.setSendEnabled(enable);

    }

    @Override
    public void show(String key) {
        this.showInput(key, (String) null);
    }

    /**
     * A null key becomes "cache_id". data must be non-null because toMap is called on it.
     */
    @Override
    public void setInputData(String s, ChatEditData data) {
        this.saveData(s == null ? "cache_id" : s, data.toMap());
    }

    /**
     * Feeds editor events back into the layout.
     */
    public class EditTextChangeListener implements IShowPanelPlugin.EditTextCallback {
        public EditTextChangeListener() {
        }

        /**
         * Each text change refreshes the count, panel enablement and send state. It always returns
         * false.
         */
        public boolean onTextCountChanged(int count) {
            InputLayout.this.utilsPlugin.updateTextCount(count);
            InputLayout.this.updateUtilEnable(InputLayout.this.config.mode);
            InputLayout.this.updateSendEnable();
            return false;
        }

        /**
         * Updates both mode copies so setConfig and updateUtilEnable agree. It rebinds the helper
         * to the editor now in use and closes every panel.
         */
        public void onEditModeChanged(int editMode, EditText editText) {
            InputLayout.this.mode = editMode;
            InputLayout.this.config.mode = editMode;
            InputLayout.this.inputMethodHelper.bindEditText(editText);
            InputLayout.this.hideAllPanels();
        }
    }

}

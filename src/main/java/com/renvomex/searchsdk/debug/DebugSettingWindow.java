/*
 * Builds a full-screen debug popup from a layout holding three buttons (close and two navigation
 * shortcuts), setting rows generated from a fixed list of SettingItem2 entries, and gray info
 * lines. Each entry's ItemType picks the row layout and its wiring. SWITCH rows read a debug
 * boolean keyed by the entry's value and pass changes to SwitchPrefListener, and EDIT_TEXT rows
 * show a current value and report edits through a text watcher. The MTOP row combines a radio
 * group with two edit fields backed by the "soku.debug" preferences. All building happens in the
 * constructor, and show() then attaches the window to the hosting activity.
 */
package com.renvomex.searchsdk.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.log3.DimenUtils;
import com.video.middleware.api.app.nobel.NobelSdkProvider;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.service.storage.ToastUtil2;
import app.core.exit.ExitHelper;
import common.app.style.util.SwitchUtil;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.List;

import search.debug.settings.BucketIdListener;
import search.debug.settings.IntInputListener;
import search.debug.settings.MtopApiVersionWatcher;
import search.debug.settings.MtopApiWatcher;
import search.debug.settings.RadioPresetListener;
import shared.search.core.debug.SettingTextWatcher;
import search.debug.settings.SwitchPrefListener;
import search.util.SearchUtils;
import app.dimen.GlobalConfig2;

public class DebugSettingWindow extends PopupWindow {
    public static final String TAG = DebugSettingWindow.class.getSimpleName();

    public final Context context;

    public DebugSettingWindow(Context context) {
        super(context);
        this.context = context;
        // The popup fills the screen, reacts to touches outside and is focusable; focus lets the
        // edit fields in the rows take keyboard input.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root's XML layout params are not applied
        // and the size set above governs the popup.
        final View root = inflater.inflate(R.layout.debug_setting_view, null, false);
        this.setContentView(root);

        this.getContentView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugSettingWindow.this.dismiss();
            }
        });

        this.getContentView().findViewById(R.id.open_egg_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shortcut buttons hand a fixed URI string to a Nav built on the window's
                // context.
                new Nav(DebugSettingWindow.this.context).k("youku://egg");
            }
        });

        this.getContentView().findViewById(R.id.open_woodpecker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Nav(DebugSettingWindow.this.context).k("youku://resource/uinorm?q=$-_-Woodpecker-_-$");
            }
        });

        LinearLayout switchContainer = (LinearLayout) this.getContentView().findViewById(R.id.switch_container);
        LinearLayout infoContainer = (LinearLayout) this.getContentView().findViewById(R.id.info_container);

        // An entry's value means different things per type: a key string for SWITCH and
        // SWITCH_MTOP_API, and the initial text for EDIT_TEXT. Only the EDIT_TEXT entries carry a
        // ValueListener, and rows are added in list order.
        List<SettingItem2> items = new ArrayList<DebugSettingWindow.SettingItem2>();
        // The bucket id row starts from the stored config value, or empty text when none is set;
        // the SDK version row shows GlobalConfig2.threshold as text.
        items.add(new SettingItem2("搜索分桶ID：", ToastUtil2.getConfigString("youku_search_ai_sdk_bucket_id", ""), ItemType.EDIT_TEXT, new BucketIdListener(this)));
        items.add(new SettingItem2("SDK版本：", String.valueOf(GlobalConfig2.threshold), ItemType.EDIT_TEXT, new IntInputListener(this)));
        items.add(new SettingItem2("显示卡片类型", "debug.showCardType", ItemType.SWITCH));
        items.add(new SettingItem2("显示 AlveNia 卡片边框", "debug.showAlveNiaCardBounds", ItemType.SWITCH));
        items.add(new SettingItem2("关闭 Native 转 AlveNia", "debug.forbidNativeToAlvenia", ItemType.SWITCH));
        items.add(new SettingItem2("强制关闭性能优化", "debug.enablePerformanceOptimization", ItemType.SWITCH));
        items.add(new SettingItem2("切换 MTOP API", "debug.searchMtopApiIndex", ItemType.SWITCH_MTOP_API));
        // Every row goes into switchContainer, while infoContainer only receives the info lines
        // built below.
        for (SettingItem2 item : items) {
            switch (item.type) {
                case SWITCH: {
                    View itemRoot = inflater.inflate(R.layout.debug_setting_item_1, null);
                    ExitHelper.Companion companion = ExitHelper.Companion;
                    // Switch rows are fixed at 40dp and edit rows at 50dp, converted to pixels;
                    // the MTOP row wraps its content because its custom panel can be shown.
                    switchContainer.addView(itemRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(40.0F)));
                    TextView title = (TextView) itemRoot.findViewById(R.id.title);
                    Switch switchView = (Switch) itemRoot.findViewById(R.id.switch_view);
                    title.setText(item.title);
                    // The checked state is set before the listener is attached, so loading the
                    // stored value does not fire SwitchPrefListener.
                    switchView.setChecked(SearchUtils.getDebugBoolean(context, item.value));
                    switchView.setOnCheckedChangeListener(new SwitchPrefListener(this, item));
                    break;
                }
                case EDIT_TEXT: {
                    View itemRoot = inflater.inflate(R.layout.debug_setting_item_2, null);
                    ExitHelper.Companion companion = ExitHelper.Companion;
                    switchContainer.addView(itemRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(50.0F)));
                    TextView title = (TextView) itemRoot.findViewById(R.id.title);
                    EditText editText = (EditText) itemRoot.findViewById(R.id.edit_text);
                    title.setText(item.title);
                    editText.setText(item.value);
                    // The watcher is added after setText for the same reason, so the initial text
                    // is not reported as an edit.
                    editText.addTextChangedListener(new SettingTextWatcher(this, item));
                    break;
                }
                case SWITCH_MTOP_API:
                    final View itemRoot = inflater.inflate(R.layout.debug_setting_item_3, null);
                    switchContainer.addView(itemRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView title = (TextView) itemRoot.findViewById(R.id.title);
                    RadioGroup radio = (RadioGroup) itemRoot.findViewById(R.id.button_group);
                    LinearLayout customMtopApiView = (LinearLayout) itemRoot.findViewById(R.id.custom_mtop_api_view);
                    EditText customMtopApi = (EditText) itemRoot.findViewById(R.id.custom_mtop_api_edit_text);
                    EditText customMtopApiVersion = (EditText) itemRoot.findViewById(R.id.custom_mtop_api_version_edit_text);
                    // Both fields read from the "soku.debug" preferences and fall back to fixed
                    // defaults when nothing is stored; their watchers are attached only after the
                    // text is set.
                    customMtopApi.setText(context.getSharedPreferences(
                            "soku.debug",
                            Context.MODE_PRIVATE).getString("debug.searchCustomMtopApi", "mtop.youku.soku.yksearch"));
                    customMtopApiVersion.setText(context.getSharedPreferences(
                            "soku.debug",
                            Context.MODE_PRIVATE).getString("debug.searchCustomMtopApiVersion", "2.0"));
                    customMtopApi.addTextChangedListener(new MtopApiWatcher(this));
                    customMtopApiVersion.addTextChangedListener(new MtopApiVersionWatcher(this));
                    title.setText(item.title);
                    // Index 3 checks the custom button and reveals the custom panel, and 1 and 2
                    // check the two presets. Any other value, for example 0 or 7, checks the
                    // default button and leaves the panel at its layout visibility.
                    switch (SearchUtils.getMtopApiIndex(context)) {
                        case 3:
                            radio.check(R.id.button_custom);
                            customMtopApiView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            radio.check(R.id.button_pre1);
                            break;
                        case 2:
                            radio.check(R.id.button_pre2);
                            break;
                        default:
                            radio.check(R.id.button_default);
                            break;
                    }
                    // The listener is attached after the initial check so that restoring the
                    // stored choice does not fire it; it receives the entry and the custom panel.
                    radio.setOnCheckedChangeListener(new RadioPresetListener(this, item, customMtopApiView));
                    break;
            }
        }

        List<CharSequence> infos = new ArrayList<CharSequence>();
        // hitAB stays empty when no provider is available, so the first info line then shows a
        // blank bucket value.
        String hitAB = "";
        NobelSdkProvider nobelSdkProvider = ServiceFacade.getNobelSdkProvider();
        if (nobelSdkProvider != null) {
            hitAB = nobelSdkProvider.hitAB("1338");
        }
        infos.add(String.format("性能优化分桶：%s (3118: 未开启，3119：开启)", hitAB));
        infos.add(String.format("性能评分：%s", SwitchUtil.getScoreSuffix()));
        // Each info string becomes a plain gray TextView, added in list order.
        for (CharSequence s : infos) {
            TextView info = new TextView(context);
            info.setTextColor(Color.GRAY);
            info.setText(s);
            infoContainer.addView(info);
        }
    }

    /**
     * The popup shows only when the context is an activity that is not finishing; for any other
     * context the call does nothing. It is placed at the top-left of the activity's decor view.
     */
    public void show() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
            this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Describes one setting row: a label, a type-dependent value and an optional listener, which
     * stays null when the three-argument constructor is used.
     */
    public static class SettingItem2 {
        public String title;
        public String value;
        public ItemType type;
        public ValueListener listener;

        public SettingItem2(String title, String value, ItemType type) {
            this.title = title;
            this.value = value;
            this.type = type;
        }

        public SettingItem2(String title, String value, ItemType type, ValueListener listener) {
            this.title = title;
            this.value = value;
            this.type = type;
            this.listener = listener;
        }
    }

    /**
     * Selects the row layout and wiring in the constructor's switch.
     */
    public enum ItemType {
        SWITCH, EDIT_TEXT, SWITCH_MTOP_API
    }

    /**
     * Callback type stored on EDIT_TEXT entries; it receives the new value as a plain Object.
     */
    public interface ValueListener {
        void onValueChanged(Object newValue);
    }
}

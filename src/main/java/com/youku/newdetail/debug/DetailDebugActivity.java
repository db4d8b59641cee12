/*
 * Runs a debug screen for the detail page that turns developer switches on and off, mostly by
 * creating or deleting marker files under the app's external cache directory, plus a few static
 * flags and shared preferences. onCreate first gates entry: when debug tools are off it either
 * offers enable and close buttons (a gray build opened with a source extra of 1) or finishes at
 * once. Otherwise it loads each switch's current state into its widget, and nothing is written
 * until the modify button saves every widget back in one pass. Two RecyclerView lists choose a
 * mock file and a reach file; the chosen row index becomes the static selected path only when
 * modify is tapped. The floating overlay windows all share one WindowManager.LayoutParams, which
 * the drag listener moves.
 */
package com.youku.newdetail.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import appbundle.env.ApmUtils;
import detail.util.DetailUtils;
import app.debug.ui.DismissViewClickListener;
import app.debug.ui.HideOverlayClickListener;
import app.debug.ui.IntentDebugNavListener;
import app.debug.ui.RemoveViewClickListener;
import app.debug.ui.ResetDebugFlagTask;
import app.debug.ui.ToastHooker;
import app.discover.util.DiscoverUtil;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.io.File;
import java.lang.reflect.Field;

public class DetailDebugActivity extends Activity {

    /**
     * Filled once in onCreate from the mock_list directory; listFiles returns null when that
     * directory is missing, and the adapter then shows zero rows.
     */
    public File[] mockFiles;
    public MockFileAdapter mockAdapter;
    /**
     * -1 means no row has been tapped, so the modify button leaves the stored mock file path as it
     * was.
     */
    public int selectedMockIndex = -1;

    /**
     * Static, so it outlives this activity; set only by the modify button and read back on the
     * next onCreate to label the previously chosen file.
     */
    public static String selectedMockFilePath;

    public static String selectedReachFilePath;

    /**
     * null means the marker directory has not been read yet; after the first read, or after the
     * modify button assigns it, later calls return this cached value without touching disk.
     */
    public static Boolean simpleDetailFlag = null;

    /**
     * Used by the strict-mode button as a once-per-process guard, so the VM policy is installed at
     * most once.
     */
    public static boolean simpleDetailEnabled = false;

    /**
     * Enabled only when the first entry that listFiles returns from simple_enable is named "1"; a
     * missing or empty directory gives false. The modify button only ever creates the "1" file
     * there or deletes the whole directory, so in normal use that is the only entry.
     */
    public static boolean isSimpleDetailEnabled(){
        if (simpleDetailFlag == null) {
            String fileName = null;
            File rootDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/simple_enable/");
            if (rootDir.exists()) {
                File[] files = rootDir.listFiles();
                if (files != null && files.length != 0) {
                    fileName = files[0].getName();
                }
            }

            // For example, an entry named "0" or "true" also yields false; only the exact name "1"
            // counts.
            simpleDetailFlag = !TextUtils.isEmpty(fileName) && "1".equals(fileName);
        }

        return simpleDetailFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the launching intent carries no source extra, which on a non-debug
        // build always leads to finish().
        int source = getIntent().getIntExtra("source", 0);
        Log.e("DDA", "onCreate: source = " + source);
        // When debug tools are off, the rest of onCreate is skipped: no switches are wired and no
        // lists are built.
        if (!DiscoverUtil.isDebugEnabled()) {
            if(DiscoverUtil.isGrayVersion() && source == 1) {
                setContentView(R.layout.enable_debug_tools_ly);
                findViewById(R.id.debug_tools_enable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These two buttons only set the cached flag; the screen stays open, so
                        // the full switch panel appears only on a later launch that passes the
                        // debug check.
                        DiscoverUtil.debugEnabledCache = Boolean.TRUE;
                    }
                });

                findViewById(R.id.debug_tools_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiscoverUtil.debugEnabledCache = Boolean.FALSE;
                    }
                });
            }else {
                finish();
            }
            return;
        }
        // From here the full switch panel is built; the overlay LayoutParams below are created
        // once and reused by every floating window this screen adds.
        setContentView(R.layout.debug_toggle_dialog_ly);
        windowManager = (WindowManager) getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = 2038;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗显示的停靠位置为左侧置顶
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it, and
        // FLAG_NOT_FOCUSABLE keeps key and input-method focus away from it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.public_base_600px);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.public_base_690px);

        //悬窗位置
        layoutParams.x = getResources().getDimensionPixelOffset(R.dimen.public_base_600px);
        // Both x and y start at the same dimension value as the width; the drag listener later
        // changes x and y in place.
        layoutParams.y = getResources().getDimensionPixelOffset(R.dimen.public_base_600px);

        findViewById(R.id.enable_strict_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When strict mode is not allowed by DebugConfig the tap does nothing, not even
                // the toast.
                if (!DebugConfig.isStrictModeEnabled()) {
                    return;
                }
                // The policy is installed only on the first allowed tap; later taps skip it but
                // still show the success toast.
                if (!simpleDetailEnabled) {
                    simpleDetailEnabled = true;

                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                            .detectActivityLeaks()
                            .detectLeakedRegistrationObjects()
                            .detectLeakedClosableObjects()
                            .penaltyLog()
                            .build());


                }

                Toast.makeText(DetailDebugActivity.this, "激活成功", Toast.LENGTH_LONG).show();
            }
        });

        // dump开关
        CheckBox dumpCheckBox = findViewById(R.id.dump_check_id);
        // Every widget below only shows the current state; changes take effect only when the
        // modify button is tapped.
        dumpCheckBox.setChecked(DetailUtils.isDumpEnabled());
        TextView dumpTipTv = findViewById(R.id.dump_tip_id);
        File dumpDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/dump/");
        dumpTipTv.setText(new StringBuilder().append("激活后，会将cms请求数据存入").append(dumpDir.getAbsolutePath()).append("目录下").toString());

        //mock开关
        CheckBox mockCheckBox = findViewById(R.id.mock_check_id);
        mockCheckBox.setChecked(DetailUtils.isMockEnabled());
        TextView mockTipTv = findViewById(R.id.mock_tip_id);
        File mockDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/mock_file/");
        mockTipTv.setText(new StringBuilder().append("激活后，还需将detail_cms_mock_data.json文件放入").append(mockDir.getAbsolutePath()).append("目录").toString());

        //灰度请求开关
        CheckBox grayCheckBox = findViewById(R.id.gray_check_id);
        // The gray checkbox is checked only when the stored gray preference equals 1.
        grayCheckBox.setChecked(DetailPageDataRequestBuilder.getGrayPreferenceValue() == 1);

        //是否开启简版详情页
        CheckBox simpleDetailPageCheckBox = findViewById(R.id.simple_detail_check_id);
        simpleDetailPageCheckBox.setChecked(isSimpleDetailEnabled());

        //是否开启简版详情页弹幕（删除悬浮弹幕）
        CheckBox simpleDetailDanmakuCheckBox = findViewById(R.id.simple_detail_danmaku_check_id);
        // Same rule as isSimpleDetailEnabled, inlined for the danmaku switch: true only if the
        // first entry in simple_danmaku_enable is named "1", and the result is cached in the
        // static field.
        if (simpleDanmakuFlag == null) {
            String fileName = null;
            File rootDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/simple_danmaku_enable/");
            if (rootDir.exists()) {
                File[] files = rootDir.listFiles();
                if (files != null && files.length != 0) {
                    fileName = files[0].getName();
                }
            }

            simpleDanmakuFlag = !TextUtils.isEmpty(fileName) && "1".equals(fileName);
        }

        simpleDetailDanmakuCheckBox.setChecked(simpleDanmakuFlag);

        //页面业务参数设置
        EditText bizEditTv = findViewById(R.id.biz_edit_id);
        bizEditTv.setText(DetailPageDataRequestBuilder.getBizPreference());

        // 页面场景设置
        Spinner sceneSpinner = findViewById(R.id.scene_spinner);
        String[] sceneTypeArray = getResources().getStringArray(R.array.scene_type);
        // Stays 0 when the stored scene matches no array entry; the modify button treats position
        // 0 as "no scene" and stores nothing.
        int selection = 0;
        for (int i = 0; i < sceneTypeArray.length; i++) {
            String sceneType = sceneTypeArray[i];
            if (sceneType.equals(DetailPageDataRequestBuilder.getScenePreference())) {
                selection = i;
                break;
            }
        }
        sceneSpinner.setSelection(selection);

        //本地参数，是否显示俩tab
        CheckBox showTabCheckBox = findViewById(R.id.show_tab_check_id);
        showTabCheckBox.setChecked(DetailUtils.isShowTabValueEnabled());

        CheckBox openPipCheckBox = findViewById(R.id.open_pip);
        openPipCheckBox.setChecked(DetailUtils.isOpenPipEnabled());

        CheckBox closeCmsPreLoaderCheckBox = findViewById(R.id.close_cms_pre_load);
        closeCmsPreLoaderCheckBox.setChecked(DetailUtils.isCloseCmsPreLoaderEnabled());

        CheckBox cbPlayFirst = findViewById(R.id.cb_play_first);
        // Unlike most switches, force-play-first lives in a shared preference, not in a marker
        // file.
        cbPlayFirst.setChecked(LoginHelper.getBooleanPref("detail_base_debug", "force_play_first", false));

        Button intentButton = findViewById(R.id.intent_parser_id);
        intentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the overlay permission the tap is silently ignored.
                if (Settings.canDrawOverlays(DetailDebugActivity.this)) {
                    floatingView = LayoutInflater.from(DetailDebugActivity.this).inflate(R.layout.intentparser_layout, null);
                    //添加touch监听
                    floatingView.setOnTouchListener(new IntentParserDragListener());
                    ImageView imageView = floatingView.findViewById(R.id.close_parser);
                    imageView.setOnClickListener(new DismissViewClickListener(DetailDebugActivity.this));
                    TextView textView = floatingView.findViewById(R.id.intent_parser);
                    textView.setMovementMethod(ScrollingMovementMethod.getInstance());

                    // The listener gets the overlay's text view, which lets navigation events be
                    // shown there while the window is open.
                    Nav.a.add(new IntentDebugNavListener(DetailDebugActivity.this, textView));
                    // Each tap inflates and adds a new window; floatingView keeps only the latest
                    // one, and all of them share layoutParams.
                    windowManager.addView(floatingView, layoutParams);
                }
            }
        });

        findViewById(R.id.reach_select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reach list is built lazily on the first tap; the flag stops a second tap
                // from adding another RecyclerView to the bottom container.
                if (!reachListAttached) {
                    RecyclerView recyclerView = new RecyclerView(DetailDebugActivity.this);
                    reachFileNameView = findViewById(R.id.reach_mock_file_name);
                    if (selectedReachFilePath != null) {
                        reachFileNameView.setText((new StringBuilder()).append("选中：").append((new File(selectedReachFilePath)).getName()).toString());
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(DetailDebugActivity.this));
                    recyclerView.setAdapter(reachAdapter = new ReachFileAdapter());
                    findViewById(R.id.close_bottom_container_btn_id).setVisibility(View.VISIBLE);
                    FrameLayout bottomContainer = findViewById(R.id.bottom_container);
                    bottomContainer.setVisibility(View.VISIBLE);
                    // Index 0 puts the list beneath any views already in the container, such as
                    // the close button.
                    bottomContainer.addView(recyclerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    reachListAttached = true;
                    // The close listener gets the container, and the attached flag is already
                    // true, so later taps will not rebuild the list.
                    findViewById(R.id.close_bottom_container_btn_id).setOnClickListener(new HideOverlayClickListener(DetailDebugActivity.this, bottomContainer));
                }
            }
        });

        Button reachToggleBtn = findViewById(R.id.reach_toggle_btn);
        // The label reflects the static flag, which keeps its value across reopenings of this
        // screen within the same process.
        if (reachDebugEnabled) {
            reachToggleBtn.setText("已打开新触达调试能力，点击关闭");
        } else {
            reachToggleBtn.setText("已关闭新触达调试能力，点击打开");
        }
        reachToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips the static flag at once, without waiting for the modify button.
                reachDebugEnabled = !reachDebugEnabled;
                if (reachDebugEnabled) {
                    reachToggleBtn.setText("已打开新触达调试能力，点击关闭");
                } else {
                    reachToggleBtn.setText("已关闭新触达调试能力，点击打开");
                }
            }
        });

        Button monitorButton = findViewById(R.id.log_monitor_ig);
        monitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Settings.canDrawOverlays(DetailDebugActivity.this)) {
                    floatingView = LayoutInflater.from(DetailDebugActivity.this).inflate(R.layout.intentparser_layout, null);
                    //添加touch监听
                    floatingView.setOnTouchListener(new IntentParserDragListener());
                    ImageView imageView = floatingView.findViewById(R.id.close_parser);
                    imageView.setOnClickListener(new RemoveViewClickListener(DetailDebugActivity.this));
                    TextView textView = floatingView.findViewById(R.id.intent_parser);
                    // Static, so code outside this activity can reach the most recently opened
                    // monitor overlay's text view.
                    intentParserView = textView;
                    textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    windowManager.addView(floatingView, layoutParams);
                }
            }
        });

        CheckBox enabledBox = findViewById(R.id.playing_type_enable);
        EditText editText = findViewById(R.id.playing_type_value);

        // These two values are held only in DetailUtils static fields, so they last only for the
        // current process.
        enabledBox.setChecked(DetailUtils.enabledFlag);
        editText.setText(DetailUtils.cachedString);

        Button modifyBtn = findViewById(R.id.modify_btn_id);
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row index turns into the static path only here; tapping a row without
                // modifying changes nothing outside this screen.
                if (mockFiles != null && selectedMockIndex >= 0) {
                    String mockFileName = mockFiles[selectedMockIndex].getName();
                    selectedMockFilePath = mockFiles[selectedMockIndex].getAbsolutePath();
                    //记录mock文件名
                    DetailUtils.setMockFileName(mockFileName);
                }

                // selectedReachIndex stays -1 until the reach list is opened and a row is tapped,
                // so this branch is skipped before then.
                if (reachFiles != null && selectedReachIndex >= 0) {
                    String reachFileName = reachFiles[selectedReachIndex].getName();
                    selectedReachFilePath = reachFiles[selectedReachIndex].getAbsolutePath();
                    //记录mock文件名
                    DetailUtils.setMockFileName(reachFileName);
                }

                //开启dump
                File dumpDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/dump_enable/");
                // Boolean switches use one scheme: the directory is created, then a file named "1"
                // inside it means on, and deleting the whole directory means off. For example,
                // checking dump leaves dump_enable/1 on disk.
                if (!dumpDir.exists()) {
                    dumpDir.mkdirs();
                }
                if (dumpCheckBox.isChecked()) {
                    File markerFile = new File(dumpDir, "1");
                    try {
                        markerFile.createNewFile();
                    } catch (Exception e) {
                    }

                } else {
                    DetailUtils.deleteDirectory(dumpDir);
                }
                //开启mock
                File mockDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/mock_enable/");
                if (!mockDir.exists()) {
                    mockDir.mkdirs();
                }
                if (mockCheckBox.isChecked()) {
                    File markerFile = new File(mockDir, "1");
                    try {
                        markerFile.createNewFile();
                    } catch (Exception e) {
                    }
                } else {
                    DetailUtils.deleteDirectory(mockDir);
                }
                //开启灰度请求
                File grayDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/gray/");
                if (!grayDir.exists()) {
                    grayDir.mkdirs();
                }
                if (grayCheckBox.isChecked()) {
                    File markerFile = new File(grayDir, "1");
                    try {
                        markerFile.createNewFile();
                    } catch (Exception e) {
                    }
                } else {
                    DetailUtils.deleteDirectory(grayDir);
                }

                //开启简版详情
                File simpleDetailDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/simple_enable/");
                if (!simpleDetailDir.exists()) {
                    simpleDetailDir.mkdirs();
                }
                if (simpleDetailPageCheckBox.isChecked()) {
                    // The cached flag is updated alongside the marker, so isSimpleDetailEnabled
                    // reports the new state without reading the disk again.
                    simpleDetailFlag = true;
                    File markerFile = new File(simpleDetailDir, "1");
                    try {
                        markerFile.createNewFile();
                    } catch (Exception e) {
                    }
                } else {
                    simpleDetailFlag = false;
                    DetailUtils.deleteDirectory(simpleDetailDir);
                }

                //开启简版详情弹幕去除悬浮弹幕
                File simpleDetailDanmakuDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/simple_danmaku_enable/");
                if (!simpleDetailDanmakuDir.exists()) {
                    simpleDetailDanmakuDir.mkdirs();
                }
                if (simpleDetailDanmakuCheckBox.isChecked()) {
                    // Keeps the cached danmaku flag in step with the marker directory, as for the
                    // simple-detail switch above.
                    simpleDanmakuFlag = true;
                    File markerFile = new File(simpleDetailDanmakuDir, "1");
                    try {
                        markerFile.createNewFile();
                    } catch (Exception e) {
                    }
                } else {
                    simpleDanmakuFlag = false;
                    DetailUtils.deleteDirectory(simpleDetailDanmakuDir);
                }

                //配置是否显示俩中间tab
                File showTabValueDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/show_tab_value/");
                if (!showTabValueDir.exists()) {
                    showTabValueDir.mkdirs();
                }
                if (showTabCheckBox.isChecked()) {
                    // These switches also set a DetailUtils static field, so the new value applies
                    // in this process at once, while the marker keeps it on disk.
                    DetailUtils.showTabValue = true;
                    DetailUtils.createMarkerFile(showTabValueDir);
                } else {
                    DetailUtils.showTabValue = false;
                    DetailUtils.deleteDirectory(showTabValueDir);
                }

                //配置是否打开小窗
                File openPipValueDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/open_pip_value/");
                if (!openPipValueDir.exists()) {
                    openPipValueDir.mkdirs();
                }
                if (openPipCheckBox.isChecked()) {
                    DetailUtils.openPipValue = true;
                    DetailUtils.createMarkerFile(openPipValueDir);
                } else {
                    DetailUtils.openPipValue = false;
                    DetailUtils.deleteDirectory(openPipValueDir);
                }
                //配置是否卡预加载
                File closeCmsPreLoaderDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/close_cms_pre_loader/");
                if (!closeCmsPreLoaderDir.exists()) {
                    closeCmsPreLoaderDir.mkdirs();
                }
                if (closeCmsPreLoaderCheckBox.isChecked()) {
                    DetailUtils.closeCmsPreLoaderValue = true;
                    DetailUtils.createMarkerFile(closeCmsPreLoaderDir);
                } else {
                    DetailUtils.closeCmsPreLoaderValue = false;
                    DetailUtils.deleteDirectory(closeCmsPreLoaderDir);
                }
                LoginHelper.putBooleanPref("detail_base_debug", "force_play_first", cbPlayFirst.isChecked());

                File bizDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/biz/");
                // The old value is deleted first so that at most one entry remains. The entered
                // text itself becomes the file name: for example, typing abc leaves biz/abc, and
                // empty text leaves no biz directory at all.
                DetailUtils.deleteDirectory(bizDir);
                if (!TextUtils.isEmpty(bizEditTv.getText())) {
                    if (!bizDir.exists()) {
                        bizDir.mkdirs();
                    }
                    String bizValue = bizEditTv.getText().toString();
                    File markerFile = new File(bizDir, bizValue);
                    try {
                        markerFile.createNewFile();
                    } catch (Exception e) {
                    }
                }

                File sceneDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/scene/");
                // Scene follows the biz pattern: clear first, then store the chosen array entry as
                // a file name, skipping position 0 and empty entries.
                DetailUtils.deleteDirectory(sceneDir);
                if (sceneSpinner.getSelectedItemPosition() != 0) {
                    String sceneValue = sceneTypeArray[sceneSpinner.getSelectedItemPosition()];
                    if (!TextUtils.isEmpty(sceneValue)) {
                        if (!sceneDir.exists()) {
                            sceneDir.mkdirs();
                        }
                        File markerFile = new File(sceneDir, sceneValue);
                        try {
                            markerFile.createNewFile();
                        } catch (Exception e) {
                        }
                    }
                }

                DetailUtils.enabledFlag = enabledBox.isChecked();
                DetailUtils.cachedString = editText.getText().toString();
                // The confirmation toast is wrapped so a failure to show it cannot break out of
                // the click handler after the settings are saved.
                try {
                    Toast.makeText(DetailDebugActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } catch (Exception ee) {
                }
            }
        });

        Button closeButton = findViewById(R.id.close_btn_id);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailDebugActivity.this.finish();
            }
        });

        // The mock list is read once per onCreate; files copied in later appear only after the
        // screen is reopened.
        File mockRootDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/mock_list/");
        mockFiles = mockRootDir.listFiles();

        File reachRootDir = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/mock_reach_list/");
        // Read here, but shown only when the reach select button builds its list.
        reachFiles = reachRootDir.listFiles();


        RecyclerView recyclerView = findViewById(R.id.mock_file_list);
        mockFileNameView = findViewById(R.id.mock_file_name);
        // Labels the file chosen in an earlier session, since the selected path is static.
        if (selectedMockFilePath != null) {
            mockFileNameView.setText((new StringBuilder()).append("选中：").append((new File(selectedMockFilePath)).getName()).toString());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is stored because MockFileHolder clicks call notifyDataSetChanged on it.
        recyclerView.setAdapter(mockAdapter = new MockFileAdapter());

        // 清理用户点击，向导弹层出现过的记录
        findViewById(R.id.btn_clear_local_data_demo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.remove("binge_watching_tips_guide", "is_show");
            }
        });

        // 清理播放器关注相关信息
        findViewById(R.id.btn_clear_player_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every key currently in the sp_follow_guide store, one at a time.
                String[] pref = LoginHelper.getPrefKeys("sp_follow_guide");
                for (int i = 0; i < pref.length; i++) {
                    LoginHelper.remove("sp_follow_guide", pref[i]);
                }
            }
        });

        // 设备信息展示
        deviceInfoView = findViewById(R.id.deviceInfo);
        StringBuilder stringBuilder = new StringBuilder();
        // Each value falls back to -1 when its preference has never been written, so -1 on screen
        // means no data.
        int netDeviceLevel = ApmUtils.getPrefInt("ykapm_net_device_level", -1);
        int ykDeviceScore = ApmUtils.getPrefInt("ykapm_net_device_score", -1);
        int ykSelfDeviceScore = ApmUtils.getPrefInt("ykapm_net_yk_device_score", -1);
        int localDeviceLevel = ApmUtils.getPrefInt("ykapm_local_device_level", -1);
        int localDeviceScore = ApmUtils.getPrefInt("ykapm_local_device_score", -1);
        stringBuilder.append("设备等级: ")
                .append(netDeviceLevel)
                .append("     【等级分01234   0最好 4最差】")
                .append("\n")
                .append("云算得分:")
                .append(ykDeviceScore)
                .append("\n")
                .append("自研得分:")
                .append(ykSelfDeviceScore)
                .append("\n")
                .append("本地等级:")
                .append(localDeviceLevel);

        // Appends the local score line and the logcat hint to the same builder before it is shown.
        MiscUtils.appendDeviceFields(stringBuilder, "\n", "本地分数:", localDeviceScore, "\nlogcat 过滤tag  detail_device_info  可获取文字");
        deviceInfoView.setText(stringBuilder);


        stringBuilder.toString();

        // hook toast
        findViewById(R.id.id_hook_toast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installs the toast hook on demand; nothing is hooked until this button is
                // tapped.
                ToastHooker.getInstance().hookToastService();
            }
        });

        findViewById(R.id.id_hook_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHooker hooker = ToastHooker.getInstance();
                Context applicationContext = getApplicationContext();
                // Logging on the hooker is switched on just for this test toast, and the task
                // posted to the main looper runs 2000 ms later.
                ToastHooker.debugLogging = true;
                Toast.makeText(applicationContext, "Hook失败", Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper())
                        .postDelayed(new ResetDebugFlagTask(hooker), 2000);
            }
        });
    }

    /**
     * Static toggle flipped by the reach button; it is not part of the modify-button save and
     * keeps its value only for the process lifetime.
     */
    public static boolean reachDebugEnabled = false;

    /** Debug builds: the page drops all reach area data (guides, reach, recommend-watch, play end). */
    public static boolean disableReachData = false;


    /**
     * Set in onCreate and used to add overlays and, in the drag listener, to move them.
     */
    public WindowManager windowManager;

    public TextView deviceInfoView;

    public static TextView intentParserView;

    public View floatingView;

    public WindowManager.LayoutParams layoutParams;

    /**
     * Same cache rule as simpleDetailFlag: null until read from simple_danmaku_enable, then kept
     * in step by the modify button.
     */
    public static Boolean simpleDanmakuFlag;

    /**
     * Lists mockFiles by name and highlights the row at selectedMockIndex.
     */
    public class MockFileAdapter extends RecyclerView.Adapter {
        public int getItemCount() {
            return mockFiles != null ? mockFiles.length : 0;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MockFileHolder fileHolder = (MockFileHolder) holder;
            // The position is kept on the item view so the holder's click handler can recover
            // which file was tapped.
            fileHolder.itemView.setTag(position);
            if (position == selectedMockIndex) {
                fileHolder.itemView.setBackgroundColor(Color.RED);
            } else {
                // Recycled rows need their background cleared, or an old red highlight would stay
                // on a row that is no longer selected.
                fileHolder.itemView.setBackground(null);
            }

            ((TextView) fileHolder.itemView).setText(mockFiles[position].getName());
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextColor(Color.BLACK);
            if (parent instanceof RecyclerView) {
                // The cast works because LinearLayoutManager's default layout params are
                // RecyclerView.LayoutParams, a MarginLayoutParams subclass; every row fills the
                // width and wraps its text height.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
            }

            return new MockFileHolder(textView);
        }
    }

    public TextView mockFileNameView;

    /**
     * The holder is its own click listener, so a tap on any row goes through onClick below.
     */
    public class MockFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MockFileHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            // Reads back the index from the tag set in onBindViewHolder, then updates the label.
            selectedMockIndex = (Integer) v.getTag();
            MiscUtils.setTextConcat("选中：", mockFiles[selectedMockIndex].getName(), mockFileNameView);
            // A full rebind is used so the old row loses its highlight and the new one turns red.
            mockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * -1 until a reach row is tapped; the modify button reads it together with reachFiles.
     */
    public int selectedReachIndex = -1;

    public boolean reachListAttached;
    public File[] reachFiles;

    public TextView reachFileNameView;
    public ReachFileAdapter reachAdapter;

    /**
     * Mirrors MockFileAdapter for reachFiles and selectedReachIndex.
     */
    public class ReachFileAdapter extends RecyclerView.Adapter {
        public int getItemCount() {
            return reachFiles != null ? reachFiles.length : 0;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReachFileHolder fileHolder = (ReachFileHolder) holder;
            fileHolder.itemView.setTag(position);
            if (position == selectedReachIndex) {
                fileHolder.itemView.setBackgroundColor(Color.RED);
            } else {
                fileHolder.itemView.setBackground(null);
            }

            ((TextView) fileHolder.itemView).setText(reachFiles[position].getName());
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextColor(Color.BLACK);
            if (parent instanceof RecyclerView) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
            }

            return new ReachFileHolder(textView);
        }
    }

    public class ReachFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ReachFileHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            // Same flow as the mock holder: tag to index, label update, full rebind to move the
            // highlight.
            selectedReachIndex = (Integer) v.getTag();
            MiscUtils.setTextConcat("选中：", reachFiles[selectedReachIndex].getName(), reachFileNameView);
            reachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drags an overlay window by its raw screen coordinates and turns a near-still press into a
     * click.
     */
    public class IntentParserDragListener implements View.OnTouchListener {
        public int lastRawX, lastRawY;
        public int downRawX, downRawY;

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curRawX = (int) event.getRawX();
                    int curRawY = (int) event.getRawY();
                    // Movement is measured from the previous event, not from the press point: a
                    // move from (100,200) to (130,190) gives dx 30 and dy -10, which are added to
                    // the window position.
                    int dx = curRawX - lastRawX;
                    int dy = curRawY - lastRawY;
                    lastRawX = curRawX;
                    lastRawY = curRawY;
                    // layoutParams is shared by every overlay, so the next overlay opens where the
                    // last dragged one was left.
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // 判断点击事件,扣掉移动的情况
                    if (Math.abs(event.getRawX() - downRawX) < 10
                            && Math.abs(event.getRawY() - downRawY) < 10) {
                        try {
                            // 获取View.mListenerInfo
                            Field listenerInfoField = View.class
                                    .getDeclaredField("mListenerInfo");
                            listenerInfoField.setAccessible(true);
                            Object listenerInfo = listenerInfoField.get(v);
                            // 获取mListenerInfo.mOnClickListener
                            Class<?> listenerInfoClazz = listenerInfo
                                    .getClass();
                            Field clickListenerField = listenerInfoClazz
                                    .getDeclaredField("mOnClickListener");
                            clickListenerField.setAccessible(true);
                            Object clickListener = clickListenerField
                                    .get(listenerInfo);
                            if (clickListener != null
                                    && clickListener instanceof View.OnClickListener) {
                                // 执行View.OnClickListener.onclick()
                                ((View.OnClickListener) clickListener).onClick(v);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
            // Always consumes the event, which is why the tap case above has to call the click
            // listener itself.
            return true;
        }
    }
}

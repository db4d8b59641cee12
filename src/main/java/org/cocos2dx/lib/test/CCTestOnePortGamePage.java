/*
 * Drives one game engine instance from buttons: prepare it, attach and show it, reset it, and
 * record its screen. startGame builds a fresh GameInstance, wires error, destroy, prepared and
 * message callbacks on its config, then prepares the GameInfo picked by index. The preparing and
 * startWhenReady flags link the "prepare and start" button to the later onPrepared callback, so
 * the game is attached to this activity and gameContainer once preparation ends. Page pause,
 * resume and reset map onto the config's pause, play and reset.
 */
package org.cocos2dx.lib.test;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import app.login.engine.ReleaseCallback;
import game.adapter.GameLog;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;

import java.util.Map;

import media.player.core.internal.debug.LogSwitch;
import media.player.core.test.NativeBridge;
import shared.runtime.env.StreamUtils;

public class CCTestOnePortGamePage extends NativeBridge {

    /**
     * Set by the prepare-and-start button when no prepared instance can be shown yet; onPrepared
     * reads it to decide whether to attach and show at once, then clears it.
     */
    public volatile boolean startWhenReady;
    /**
     * True from the prepare call until onPrepared runs; while it is set, the start button only
     * raises startWhenReady instead of calling startGame again, so a second click does not create
     * another instance.
     */
    public volatile boolean preparing;
    public FrameLayout gameContainer;
    public GameInstance gameInstance;

    /**
     * Caches the recorder last fetched from gameInstance, so the record button can still stop a
     * recording after the destroy callback has cleared gameInstance.
     */
    public ReleaseCallback recorder;

    public CCTestOnePortGamePage() {
        new Handler();
    }

    @Override
    public void onReset(int flags) {
        // The flags argument is ignored; a reset is forwarded only when an instance exists.
        if (this.gameInstance != null) {
            this.gameInstance.config.reset();
        }
    }

    @Override
    public void onPagePause() {
        // Only a playing engine is paused; a prepared or already paused one is left as it is.
        if (this.gameInstance != null && this.gameInstance.isPlaying()) {
            this.gameInstance.config.pause();
        }
    }

    @Override
    public void onPageResume() {
        // Only a paused engine is told to play; any other state leaves the engine untouched.
        if (this.gameInstance != null && this.gameInstance.isPaused()) {
            this.gameInstance.config.play();
        }
    }

    /**
     * playModel is used directly as the gameInfos index, so it must lie in 0..size-1. A current
     * instance that is prepared, paused or playing blocks the call; in any other state the field
     * is overwritten with a new instance without being reset.
     */
    public void startGame(final int playModel) {
        // 判断一下当前引擎实例是否存在且符合条件
        if (this.gameInstance != null) {
            if (this.gameInstance.isPrepared() || this.gameInstance.isPaused() || this.gameInstance.isPlaying()) {
                // 提示引擎正在运行
                showMessage("游戏正在运行中...");
                // 不需要准备新的游戏
                return;
            }
        }

        if (gameInfos == null || gameInfos.isEmpty()) {
            showMessage("没有游戏列表数据");
            return;
        }
        // The field is assigned before the callbacks are registered, so the destroy callback's
        // identity check compares against this newest instance.
        final GameInstance newInstance = new GameInstance();
        this.gameInstance = newInstance;

        // 设定view类型
        newInstance.config.setViewType(parseViewType(findViewById(R.id.cc_game_view_type)));

        // 处理游戏错误回调
        newInstance.config.setErrorCallback(new EngineConfig.GameErrorCallback() {
            @Override
            public void onError(EngineConfig gameInstance, int errCode, Map<String, Object> extra) {
                if (GameLog.enabled) {
                    int[] codes = NativeBridge.codes;
                    GameLog.debug("CC>>>TestPage",
                            "onError() - gameInstance:" + gameInstance + " errCode:" + errCode + " extra:" + JSON.toJSONString(extra));
                }
                showMessage(MiscUtils.buildErrorMessage("发生错误 erroCode:", errCode, " extra:").append(JSON.toJSONString(extra)).toString());
            }
        });

        // 引擎销毁回调
        newInstance.config.setDestroyCallback(new EngineConfig.GameDestroyCallback() {
            @Override
            public void onDestroyed() {
                int[] codes = NativeBridge.codes;
                GameLog.debug("CC>>>TestPage", "onDestroyed()");
                // reset game instance
                if (gameInstance == newInstance) {
                    // Only the instance that registered this callback is reset and cleared; if a
                    // newer instance has replaced it, the field is left alone and only the message
                    // is shown.
                    gameInstance.config.reset();
                    gameInstance = null;
                    GameLog.debug("CC>>>TestPage", "onDestroyed() - reset GameInstance");
                }
                showMessage("游戏引擎已被销毁");
            }
        });

        // 设定游戏信息
        final GameInfo gameInfo = gameInfos.get(playModel);
        // 设定业务名称
        gameInfo.params.put("business_name", "");

        // 准备游戏
        this.preparing = true;
        // Preparation completes in onPrepared, which clears preparing and, if startWhenReady was
        // raised in the meantime, attaches the engine to this activity and gameContainer, resumes
        // through onPageResume and lowers the flag.
        newInstance.config.prepare(this, gameInfo, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig gameInstance, GameInfo gameInfo1) {
                if (GameLog.enabled) {
                    int[] codes = NativeBridge.codes;
                    GameLog.debug("CC>>>TestPage", "onPrepared() - gameInstance:" + gameInstance + " gameInfo1:" + gameInfo1);
                }
                preparing = false;
                // 提示完成准备游戏
                showMessage("完成准备游戏...");
                // 是否游戏引擎已准备好、且需要马上显示
                if (startWhenReady) {
                    // 挂载activity
                    gameInstance.attachActivity(CCTestOnePortGamePage.this);
                    // 挂载容器
                    gameInstance.attachContainer(gameContainer);
                    // 让引擎正常工作
                    onPageResume();
                    // 提示开始游戏
                    showMessage("开始游戏...");
                    // reset值
                    startWhenReady = false;
                }
            }
        });

        // 处理游戏消息回调
        newInstance.config.setMessageCallback(new EngineConfig.GameMessageCallback() {
            @Override
            public void handleOneWayMessage(String message, String data) {
                if (GameLog.enabled) {
                    int[] codes = NativeBridge.codes;
                    MiscUtils.logDebug("handleGameEvent() - message:", message, " data:", data, "CC>>>TestPage");
                }
                // Posted through runOnUiThread so showMessage runs on the UI thread, whatever
                // thread delivers the game message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(MiscUtils.buildMessage("收到游戏消息:").append(message).append(" data:").append(data).toString());
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启调试开关
        LogSwitch.enabled = true;
        // These are static fields, so the most recently created page overwrites the context and
        // data source for every reader of StreamUtils.
        StreamUtils.context = this;
        StreamUtils.dataSource = createDataSource();
        setContentView(R.layout.cc_one_game_layout);
        this.gameContainer = findViewById(R.id.game_container);

        // 自定义游戏view类型
        setupViewTypeSpinner(findViewById(R.id.cc_game_view_type));

        // 准备游戏
        findViewById(R.id.cc_prepare_game_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameInfos == null || gameInfos.isEmpty()) {
                    showMessage("没有游戏列表数据");
                    return;
                }
                // Prepare only: startWhenReady stays false, so the game is prepared but not
                // attached. The view-type spinner value doubles as the gameInfos index.
                startGame(getViewType());
            }
        });

        // 准备并开始
        findViewById(R.id.cc_create_game_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameInfos == null || gameInfos.isEmpty()) {
                    showMessage("没有游戏列表数据");
                    return;
                }
                final int playModel = getViewType();
                // Three cases. If the game is playing, only a message is shown. If it is prepared,
                // it is attached and shown now. Otherwise, including when there is no instance,
                // startWhenReady is raised and preparation starts unless it is already running, in
                // which case onPrepared does the attaching.
                if (gameInstance != null) {
                    if (gameInstance.isPlaying()) {
                        showMessage("游戏正在运行中...");
                        return;
                    }
                    // 完成准备引擎的情况
                    if (gameInstance.isPrepared()) {
                        // 挂载activity
                        gameInstance.config.attachActivity(CCTestOnePortGamePage.this);
                        // 挂载容器
                        gameInstance.config.attachContainer(gameContainer);
                        // 让引擎正常工作
                        onPageResume();
                        // 提示开始游戏
                        showMessage("开始游戏...");
                        // 完成画面展示后返回
                        return;
                    }
                }
                // 标识等待游戏引擎准备好后展示画面
                startWhenReady = true;
                // 检测引擎是否被准备
                if (!preparing) {
                    // 启动游戏
                    startGame(playModel);
                }
            }
        });

        // 销毁游戏
        findViewById(R.id.cc_destroy_game_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameInfos == null || gameInfos.isEmpty()) {
                    showMessage("没有游戏列表数据");
                    return;
                }
                // Only the config is reset here; the field itself is cleared in the destroy
                // callback.
                if (gameInstance != null) {
                    // 重置游戏，销毁引擎
                    gameInstance.config.reset();
                }
            }
        });

        // 隐藏跳转到单游戏演示界面的按钮
        findViewById(R.id.cc_one_game_page_btn).setVisibility(View.GONE);

        // 隐藏跳转到多游戏演示界面的按钮
        findViewById(R.id.cc_multi_game_page_btn).setVisibility(View.GONE);

        // 录屏
        Button recorderBtn = findViewById(R.id.cc_record_game_btn);
        recorderBtn.setVisibility(View.VISIBLE);
        recorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles recording. If gameInstance exists, its recorder is fetched
                // and cached; otherwise the cached recorder is used. A recorder that is recording
                // is stopped, and an idle one starts writing to a fixed file path.
                if (gameInstance == null && recorder == null) {
                    showMessage("没有游戏实例");
                    return;
                }
                ReleaseCallback tempRecorder = gameInstance == null ? recorder : (recorder = gameInstance.getRecorder());
                if (tempRecorder == null) {
                    showMessage("没有GameRecorder");
                    return;
                }
                if (!tempRecorder.isValid()) {
                    showMessage("GameRecorder无效");
                    return;
                }
                if (tempRecorder.isRecording()) {
                    showMessage("GameRecorder正在录屏，结束录屏");
                    tempRecorder.stop();
                    return;
                }
                String savePath = "/sdcard/a_record.mp4";
                tempRecorder.start(savePath);
            }
        });
    }
}

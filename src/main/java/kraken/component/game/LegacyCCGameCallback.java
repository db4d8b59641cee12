/*
 * Handles the result of resolving a game. A failure is reported to stats and passed to the
 * component's shared error handler. A success records resolve timing, resets any previous engine,
 * creates a new GameInstance and wires its error and destroy callbacks. It then fills a GameInfo
 * parameter map from the resolved item and component settings and asks the engine to prepare;
 * rendering starts only in the prepared callback. The resolveSuccessTime stored here is later read
 * by GameMessageHandler to time game initialisation.
 */
package kraken.component.game;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import app.home.game.GameBundleConfig;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSON;
import com.youku.kraken.component.game.LegacyCCGameComponent;

import java.util.HashMap;
import java.util.Map;

public class LegacyCCGameCallback implements GameResolver.ResolveCallback {

    public final LegacyCCGameComponent component;

    public LegacyCCGameCallback(LegacyCCGameComponent component) {
        this.component = component;
    }

    @Override
    public void onFailure(int errCode, String errResult) {
        // 统计
        HashMap<String, String> extraArgs = new HashMap<>();
        MiscUtils.putErrorInfo(errCode, extraArgs,"errCode","errResult",errResult);
        StatsReporter.reportEvent("ccgame_kraken", 19999, "resolve_fallback", component.gameId, "", extraArgs);

        GameLog.trace("LegacyCCGameComponent", "resolveGame onFallback "+errCode+ ": "+errResult);

        LegacyCCGameComponent.handleGameError(component,errCode,errResult);
    }

    //调用解析服务成功之后
    @Override
    public void onSuccess(GameResolveItem item) {

        // Resolve cost is the time since resolveStartTime, e.g. start 500 and success 1200 gives
        // 700; resetting the start to -1 makes a later success without a new start report 0.
        component.resolveSuccessTime = System.currentTimeMillis();
        long resolveCost  = 0;
        if(component.resolveStartTime>0){
            resolveCost = component.resolveSuccessTime  - component.resolveStartTime;
            component.resolveStartTime = -1;
        }
        StatsReporter.reportEvent("ccgame_kraken", 19999, "resolve_success", component.gameId, String.valueOf(resolveCost), null);

        // The previous engine is reset before its instance is replaced, and this happens even when
        // the method returns just below.
        if(component.gameInstance != null) {
            component.gameInstance.engine.reset();
        }

        // Without a container there is nowhere to render, so only the stats and the reset take
        // effect and no new instance is created.
        boolean addNoTouchView = component.gameContainer != null;
        if(!addNoTouchView) return;

        /*
         * Step 1: 创建游戏实例.
         */

        component.gameInstance= new GameInstance(); //创建GameInstance实例

        /*
         * Step 2: 设置GameInstance的游戏类型.
         */

        component.gameInstance.engine.setViewType(item.viewType);

        /*
         * Step 3: 设置容器View的触摸拦截.
         */

        component.gameContainer.setIsInterceptTouchEvent(item.interceptTouchEvent);
        component.gameContainer.setIsInterceptTouchEvent(true);


        /*
         * Step 4: 设置GameInstance的错误回调.
         */

        component.gameInstance.engine.setErrorCallback( new EngineConfig.GameErrorCallback() {
            // Engine errors are reported with the extra map serialized as JSON, then sent down the
            // same handleGameError path as resolve failures.
            @Override
            public void onError(EngineConfig gameInstance, int errCode, Map<String, Object> extra) {
                // 统计
                HashMap<String, String> extraArgs = new HashMap<>();
                extraArgs.put("errCode", String.valueOf(errCode));
                extraArgs.put("errResult", JSON.toJSONString(extra));
                StatsReporter.reportEvent("ccgame_kraken", 19999, "engine_error", component.gameId, "", extraArgs);

                GameLog.error("LegacyCCGameComponent", "onError() - gameInstance:" + gameInstance+ " errCode:" + errCode + " extra:" + JSON.toJSONString(extra));
                LegacyCCGameComponent.handleGameError(component, errCode, JSON.toJSONString(extra));
            }
        });

        // On destroy the container's touch interception and touch listener are cleared; any
        // exception, including a container that is gone, is logged instead of thrown.
        component.gameInstance.engine.setDestroyCallback( new EngineConfig.GameDestroyCallback() {
            @Override
            public void onDestroyed() {
                GameLog.trace("LegacyCCGameComponent", "onDestroyed()");
                try {
                    GameLog.trace("LegacyCCGameComponent","mGameContainer remove onTouchListener");
                    component.gameContainer.setIsInterceptTouchEvent(false);
                    component.gameContainer.setOnTouchListener(null);
                } catch (Exception e) {
                    GameLog.errorWithThrowable("LegacyCCGameComponent",e.getMessage(),e);
                }
            }
        });


        /*
         * Step 5: 准备GameInstance.
         */
        GameInfo gameInfo2 = new GameInfo();
        try {
            // A null gameId also throws NumberFormatException here and is skipped the same way as
            // a non-numeric one.
            Integer gameId = Integer.valueOf(component.gameId);
            gameInfo2.params.put("gameId", gameId);
        } catch (Exception e) {
            // gameId不是数字时不放入
        }
        //游戏包下载url
        gameInfo2.params.put("game_bundle_url", item.gameUrl);
        //脚本热更资源
        gameInfo2.params.put("game_hot_update_url", item.gameHotUrl);
        //脚本加密key
        gameInfo2.params.put("script_encrypt_key", item.gameJsKey);
        //交互
        gameInfo2.params.put("enable_touch_transmission", item.touchTransmission);
        //业务参数
        gameInfo2.params.put("gameBizParam", item.gameBizParam);

        // Local bundle data is applied only when the component asks for it, and before the version
        // info from the resolved item.
        if(component.useLocalBundle) {
            GameBundleConfig.applyLocalBundle(gameInfo2, component.gameId);  //填充本地游戏包
        }
        GameBundleConfig.applyLatestVersion(gameInfo2, item);  //包版本信息

        //kraken组件带的参数
        String weex_component_param = component.weexComponentParam;
        // The component's parameter reaches the game only when non-null.
        if(weex_component_param != null) {
            MiscUtils.logPair("ccgame initial param put weex_component_param ", weex_component_param, "LegacyCCGameComponent");
            gameInfo2.params.put("weex_component_param", weex_component_param);
        }

        // The prepared callback reads component.gameInstance and gameContainer when it fires, not
        // as they are at this point.
        component.gameInstance.engine.prepare(component.getHostContext(), gameInfo2, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig gameInstance, GameInfo gameInfo2) {
                GameLog.verbose("LegacyCCGameComponent", "onPrepared() - GameInstance:" + gameInstance + " gameInfo:" + gameInfo2);
                component.getHostContext();
                component.renderGame(component.gameInstance, component.gameContainer); //渲染游戏
            }
        });
    }

}

/*
 * Resolves a game id into a GameResolveItem by fetching the game's description from a remote mtop
 * API and reporting the outcome through a ResolveCallback. resolveGame rejects a null context or
 * empty id, gets a container version (from ContainerHolder.materialResult when present, else null)
 * and only then builds the request parameters from the id, the cached device score, the device
 * model, available RAM and serialized system info. The response handler turns API errors, empty
 * data and exceptions into onFailure codes and hands non-empty data to parseGame. It then cancels
 * the request's ApiID. parseGame copies the JSON fields into the item, with gameId, gameUrl and
 * gameHotUrl required.
 */
package game.resolver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.framework.activity.ActivityProvider;
import app.game.container.ContainerHolder;
import app.game.container.MaterialResult;
import game.adapter.GameLog;
import app.game.container.callback.ContainerVersionCallback;
import app.core.mtop.MtopProvider;

import com.youku.gameresolver.activity.GameSettingActivity;

import game.resolver.model.GameResolveItem;
import game.resolver.request.GameRequest;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONObject;

/**
 * game resolver by arg gameId
 */
public class GameResolver {

  /**
   * Failure codes used in this class are -1701 for bad input, -1702 for empty response data and
   * -1703 for an exception; an API error passes the mtop response code instead.
   */
  public static interface ResolveCallback {
    // on resolve game failure
    void onFailure(int failCode, String errorMessage);

    // on resolve game success
    void onSuccess(GameResolveItem success);
  }

  public static void resolveGame(final Context context, final String gameId, final ResolveCallback callback) {
    MiscUtils.logTrace("resolveGame ", gameId, "GameResolver");

    // Check if input parameters are valid or empty
    if (null == context || TextUtils.isEmpty(gameId)) {
      // callback must be non-null on this path, since this call has no null check, unlike the ones
      // in the response handler.
      callback.onFailure(-1701, "input parameter empty!");
      return; // return directly while invalid parameters are found
    }

    // All request building sits inside this callback so it runs only once the container version is
    // known, whether materialResult supplies it or it is passed directly as null.
    ContainerVersionCallback getContainerVersionCallback = new ContainerVersionCallback() {
      @Override
      public void onContainerVersion(String containerVersion) {

        GameLog.verbose("GameResolver", "containerVersionStr: " + containerVersion);

        // Created before the mtop callback so its finally block can cancel it; apiId is assigned
        // only after the request is sent.
        final GameRequest request = new GameRequest();

        MtopCallback mtopCallback = new MtopCallback() {
          @Override
          public void onFinished(MtopResult mtopResult, Object object) {
            try {
              final MtopResponse mtopResponse = mtopResult.response;

              if (mtopResponse.isApiSuccess()) {
                JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
                // An empty object such as {} counts as no data and is reported as -1702 rather
                // than parsed.
                if (dataJsonObject != null && dataJsonObject.length() > 0) {
                  GameLog.trace("GameResolver", "resolveGame.mtop.request.onFinished.success:" + dataJsonObject);
                  parseGame(dataJsonObject, callback);
                } else {
                  if (callback != null) {
                    callback.onFailure(-1702, "mtop response data empty!");
                  }
                }
              } else {
                int responseCode = mtopResponse.getResponseCode();
                // The message combines both values as "retCode:retMsg".
                String retCodeMsg = mtopResponse.getRetCode() + ":" + mtopResponse.getRetMsg();
                if (callback != null) {
                  callback.onFailure(responseCode, retCodeMsg);
                }
              }
            } catch (Exception e) {
              // Any exception, including a NullPointerException when the result has no response,
              // is reported as -1703; getMessage may return null.
              GameLog.errorWithThrowable("GameResolver", "resolveGame.mtop.request.onFinished.Exception", e);
              String errorMessage = e.getMessage();
              if (callback != null) {
                callback.onFailure(-1703, errorMessage);
              }
            } finally {
              // destroy request
              if (request != null) {
                // Runs after success and failure alike, so the request's ApiID is always cancelled
                // and cleared once a result has been handled.
                request.cancel();
              }
            }
          }
        };

        GameLog.verbose("GameResolveMtop", "game resolve request");

        // the gameId argument is a must
        HashMap<String, String> dataParams = MiscUtils.buildParams(16, "gameId", gameId, "deviceSystem", "android");

        // attach containerVersionStr
        dataParams.put("containerVersion", containerVersion);

        // if Debug setting, set verify = 1
        if (GameSettingActivity.gameVerifyChecked) {
          dataParams.put("verify", "1");
        }

        // deviceScore is static, so this lookup runs only until a value is cached. It prefers
        // "oldDeviceScore" from ActivityProvider preferences and falls back to "device_score" in
        // the "device_score" preferences file, then to -1. An exception also caches -1.
        if (GameRequest.deviceScore == null) {
          try {
            GameRequest.deviceScore = ActivityProvider.getPreferences().getInt("oldDeviceScore",
                context.getSharedPreferences("device_score", 0).getInt("device_score", -1));
          } catch (Exception e) {
            GameRequest.deviceScore = -1;
          }
        }

        // fetch net detailed info from system
        GameRequest.DeviceInfo2 info = new GameRequest.DeviceInfo2();

        // set device score in data param
        dataParams.put("deviceScore", String.valueOf(GameRequest.deviceScore));

        // set device brand in data param
        dataParams.put("deviceBrand", Build.MODEL);

        // calculate free memory size in MB
        long availMem2 = 0;
        if (context != null) {
          final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
          ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
          activityManager.getMemoryInfo(memoryInfo);
          // Converts bytes to whole megabytes with integer division, e.g. 1610612736 / 1048576 =
          // 1536 MB, and drops any fraction.
          availMem2 = memoryInfo.availMem / 1048576;
        }
        GameLog.trace("GameResolveMtop", "available memo is " + availMem2 + "MB");
        dataParams.put("deviceRam", String.valueOf(availMem2));

        // set extra system info in data param
        dataParams.put("systemInfo", info.toString());

        // Check Before Analyze Input parameters
        if (dataParams.isEmpty()) {
          return;
        }

        MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.monet.game.querySingleGame", "1.0", false);
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(dataParams));
        // The returned ApiID is stored on request so the response handler's finally block can
        // cancel it.
        request.apiId = MtopProvider.getMtop()
            .build(mtopRequest, MtopProvider.getTtid())
            .b(mtopCallback).setConnectionTimeoutMilliSecond(15000)
            .setSocketTimeoutMilliSecond(15000).l(0).e();
      }
    };

    // ask the container for its version, if one is present
    MaterialResult materialResult = ContainerHolder.materialResult;
    if (materialResult != null) {
      materialResult.getContainerVersion(context, getContainerVersionCallback);
    } else {
      // Without a material result the callback runs at once on this thread, and containerVersion
      // is stored in the params as null.
      getContainerVersionCallback.onContainerVersion(null);
    }
  }

  /**
   * getString throws when gameId, gameUrl or gameHotUrl is missing, and the failure is reported as
   * -1703.
   */
  public static void parseGame(JSONObject dataJsonObject, ResolveCallback callback) {
    GameResolveItem item = new GameResolveItem();
    try {
      item.gameId = dataJsonObject.getString("gameId");
      dataJsonObject.optString("gameName", "name" + item.gameId);
      item.version = dataJsonObject.optString("version", "");

      // gameUrl and gameHotUrl are required
      item.gameUrl = dataJsonObject.getString("gameUrl");
      item.gameHotUrl = dataJsonObject.getString("gameHotUrl");
      // Forces a trailing slash, e.g. "games/a" becomes "games/a/", so relative paths can be
      // appended directly.
      if (!item.gameHotUrl.endsWith("/")) {
        item.gameHotUrl += "/";
      }

      item.gameJsKey = dataJsonObject.optString("gameJsKey", "");

      // Optional fields fall back to defaults: viewType 1, interceptTouchEvent true,
      // touchTransmission false, and empty strings for version, gameJsKey and gameBizParam.
      int viewType = dataJsonObject.optInt("viewType", 1);
      item.viewType = viewType;

      boolean interceptTouchEvent = dataJsonObject.optBoolean("isInterceptTouchEvent", true);
      item.interceptTouchEvent = interceptTouchEvent;

      dataJsonObject.optInt("stopBleedingLimit", Integer.MAX_VALUE);

      boolean touchTransmission = dataJsonObject.optBoolean("touchTransmission", false);
      item.touchTransmission = touchTransmission;

      String gameBizParam = dataJsonObject.optString("gameBizParam", "");
      item.gameBizParam = gameBizParam;

      if (callback != null) {
        callback.onSuccess(item);
      }
    } catch (Exception e) {
      GameLog.errorWithThrowable("GameResolver", "resolveGame.mtop.request.onFinished.parseGameResolveItem.Exception", e);
      String errorMessage = e.getMessage();
      if (callback != null) {
        callback.onFailure(-1703, errorMessage);
      }
    }
  }

}

/*
 * Bridges the native opr library to Android services: a static dispatcher takes an integer message
 * code with an argument object and either returns a value (a rendered text or round-rect bitmap, a
 * config value, a shader string, the phone level, the latest head-pose string) or starts work such
 * as downloads, display-error reports, light-sensor and spatial-audio listening. Results of that
 * asynchronous work flow back through the native methods declared at the end. State shared between
 * messages lives in static fields: the context, the pending download's native pointer and
 * downloader, the last check's trace id and the spatial audio flag and pose string. Building an
 * instance stores the context and starts fetching the pixel AI model and its remote so libraries.
 */
package com.youku.android.opr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.screen.judge.PlayerBitmapJudge;
import common.app.media.audio.spatial.SpatialAudioController;
import common.app.media.audio.spatial.SpatialAudioDevice;
import app.opr.download.Downloader2;
import app.opr.download.DownloaderCallback;
import app.opr.download.HttpDownloader;
import app.opr.download.NetworkDownloader;
import app.main.gift.render.GiftPlayerImpl;
import common.app.media.light.LightSensorListener;
import common.app.media.light.LightSensorManager;
import common.app.media.light.LightSensorState;
import common.app.media.pixelai.AliCvKitSoCallback;
import app.opr.model.ModelDownloadTask;
import common.app.media.pixelai.OprCvSoCallback;
import app.opr.model.PixelAIModelManager;
import common.app.media.pixelai.PixelAiSoCallback;
import app.main.service.api.task.TaskScheduler;

import com.youku.android.audio.spatial.OPRSpatialAudioListener;
import com.youku.android.audio.spatial.OPRSpatialAudioVivo;
import com.youku.android.barrage.utils.OPRBitmapUtils;
import com.youku.android.barrage.utils.OPRImageUtils;
import com.youku.android.barrage.utils.OPRTextUtils;
import com.youku.android.downloader.OPRDownloaderData;
import com.youku.android.downloader.OPRDownloaderType;
import com.youku.android.utils.ApsConfigParams;
import com.youku.android.utils.OPRData;
import com.youku.android.utils.OPRUtils;
import com.youku.android.utils.OprLogUtils;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.judge.Judge;
import com.youku.arch.judge.type.HealthPageType;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class OprEngine {
    private static final String TAG = "OPR_v3_OprEngine";

    private long             mNativeEngineContext = 0;
    /**
     * Static and set only by the constructor; until then it is null and getPackageName returns an
     * empty string.
     */
    private static Context   mContext             = null;
    static {
        // Runs at class load, so the library is present before any native method below is called.
        System.loadLibrary("opr");
    }

    private OprEngine(Context context) {
        OPRUtils.setContext(context);
        mContext = context;

        // schedule the pixel AI task and fetch the remote so libraries it needs
        PixelAIModelManager modelManager = PixelAIModelManager.InstanceHolder.INSTANCE;
        // The group must be registered before the task is executed in it on the next line.
        TaskScheduler.registerGroup("OPR", 2);
        TaskScheduler.execute("OPR", "OPRPixelAITask", TaskType.CPU, Priority.IMMEDIATE,
                new ModelDownloadTask(modelManager, context));
        // The three requests share one model manager, so each callback reports its library to the
        // same manager that the model task above uses.
        OPRUtils.getRemoteSo("mediasdk", "libAliCVKit.so", new AliCvKitSoCallback(modelManager));
        OPRUtils.getRemoteSo("mediasdk", "libopr_cv.so", new OprCvSoCallback(modelManager));
        OPRUtils.getRemoteSo("AX3DEngineSDK", "libpixelai.so", new PixelAiSoCallback(modelManager));
    }

    public static String getPackageName() {
        return mContext != null ? mContext.getApplicationInfo().packageName : "";
    }

    private static native void nativeInitOprWithObj(Object handler);

    public static void InitOprWithObj(Object handler) {
        nativeInitOprWithObj(handler);
    }

    private static native void nativeDestroyOprObj();

    public static void DestroyOprObj() {
        nativeDestroyOprObj();
    }

    /**
     * Native pointer of the download in progress; 0 means no download or a cancelled one, and the
     * download callbacks deliver nothing while it is 0.
     */
    private static long mDataPointer      = 0;
    private static boolean mSpatialAudioEnabled = false;
    /**
     * Created lazily on the first start-download message and reused by later ones until the cancel
     * message clears it.
     */
    private static Downloader2 mDownloader = null;

    /**
     * Empty until message 11 runs; message 12 reports display errors under the latest value.
     */
    private static String mTraceId        = "";

    /**
     * Latest head pose as "roll_pitch_yaw"; empty while spatial audio is off or no pose has
     * arrived, and returned as-is by message 72.
     */
    private static String mRollPitchYaw = "";

    /**
     * Returns null for messages that yield no value, for null or wrong-typed arguments and
     * whenever a branch throws, since every throwing branch catches Throwable and only logs.
     */
    private static Object postMessageToOprEngine(int msg, int type, int arg1, Object obj) {
        Object ret = null;
        switch (msg) {
            case 3: // NOTIFY_GET_STR_BITMAP
                if (obj == null) {
                    Log.e(TAG, "NOTIFY_GET_STR_BITMAP, obj is null");
                    break;
                }
                try {
                    OPRTextUtils textUtils = (OPRTextUtils)obj;
                    String text = textUtils.mText;
                    String typefaceFileDir = textUtils.mFontFile;
                    int textColor = textUtils.mTextColor;
                    int borderColor = textUtils.mBorderColor;
                    int textSize = textUtils.mTextSize;
                    boolean useGradualColor = textUtils.mIsGradualColor;
                    boolean isVertical = textUtils.mIsVertical;
                    int startColor = textUtils.mStartColor;
                    int endColor = textUtils.mEndColor;
                    boolean useSp = textUtils.mUseSp;
                    int limitWidth = textUtils.mLimitWidth;
                    // When mUseSp is set the size is converted with dp2pxConvertInt and written
                    // back into the object, so the border-gradual path, which reads the object
                    // itself, also sees the converted size.
                    if (useSp) {
                        textSize = OPRBitmapUtils.dp2pxConvertInt(mContext, textSize);
                        textUtils.mTextSize = textSize;
                    }
                    // Without a gradual border the fields are passed one by one; with one the
                    // whole object goes to the single-argument overload.
                    if (!textUtils.mIsBorderGradual) {
                        ret = OPRBitmapUtils.getOPRBarrageBitmap(text, textColor, borderColor, textSize,
                                typefaceFileDir, useGradualColor, isVertical, startColor, endColor, limitWidth);
                    } else {
                        ret = OPRBitmapUtils.getOPRBarrageBitmap(textUtils);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "NOTIFY_GET_STR_BITMAP error: " + e);
                }
                break;

            case 10: // round rect bitmap
                if (obj == null) {
                    Log.e(TAG, "NOTIFY_GET_STR_BITMAP, obj is null");
                    break;
                }
                try {
                    OPRImageUtils imageUtils = (OPRImageUtils)obj;
                    ret = OPRBitmapUtils.getRoundRectBitmap(
                            imageUtils.mRadius,
                            imageUtils.mStrokeWidth,
                            imageUtils.mStretchableWidth
                    );
                } catch (Throwable e) {
                    Log.e(TAG, "NOTIFY_GET_STR_BITMAP error: " + e);
                }
                break;

            case 8: // NOTIFY_OPR_GET_APS_CONFIG
                if (obj == null) {
                    Log.e(TAG, "NOTIFY_OPR_GET_APS_CONFIG, obj is null");
                    break;
                }
                try {
                    ApsConfigParams configParams = (ApsConfigParams) obj;
                    ret = OPRUtils.getApsConfig(
                            configParams.mNs,
                            configParams.mKey,
                            configParams.mDefaultVal
                    );
                } catch (Throwable e) {
                    Log.e(TAG, "NOTIFY_OPR_GET_APS_CONFIG error: " + e);
                }
                break;

            case 6: // NOTIFY_OPR_GET_SHADER
                if (obj == null) {
                    Log.e(TAG, "NOTIFY_OPR_GET_SHADER, obj is null");
                    break;
                }
                // A non-String argument leaves the result null.
                if (obj instanceof String) {
                    ret = OPRUtils.getShaderAES((String)obj);
                }
                break;

            case 4: // NOTIFY_OPR_TLOG
                if (obj == null) {
                    Log.e(TAG, "NOTIFY_OPR_TLOG, obj is null");
                    break;
                }
                if (obj instanceof String) {
                    OprLogUtils.TLogPrint("TLogs", (String)obj);
                }
                break;

            case 80: // NOTIFY_OPR_START_DOWNLOAD
                if (obj == null) {
                    break;
                }
                try {
                    OPRDownloaderData oprDownloaderData = (OPRDownloaderData)obj;
                    // Stored before the type check, so even an unsupported type replaces the
                    // pointer that the callbacks report to.
                    mDataPointer = oprDownloaderData.mDataPointer;
                    String url = oprDownloaderData.mUrl;
                    int downloadType = oprDownloaderData.mDownloadType;
                    Log.e(TAG, "NOTIFY_OPR_START_DOWNLOAD dataPointer: " + mDataPointer + ", downloadType: " + downloadType + ", url: " + url);
                    // The type is compared with the enum ordinal; because the downloader is only
                    // created when null, an existing downloader is reused even if this request
                    // names the other type.
                    if (downloadType == OPRDownloaderType.OPR_DOWNLOADER_TYPE_NETWORKSDK.ordinal()) {
                        if (mDownloader == null) {
                            mDownloader = new NetworkDownloader();
                        }
                    } else if (downloadType == OPRDownloaderType.OPR_DOWNLOADER_TYPE_HTTP.ordinal()) {
                        if (mDownloader == null) {
                            mDownloader = new HttpDownloader();
                        }
                    } else {
                        Log.e(TAG, "NOTIFY_OPR_START_DOWNLOAD should not be here, downloadType: " + downloadType + ", url: " + url);
                        break;
                    }

                    mDownloader.download(url, new DownloaderCallback() {
                        @Override
                        public void OnOPRDownloaderDataReady(byte[] data) {
                            // The callback reads the static pointer when it fires, so a cancel
                            // (message 81) before completion stops delivery.
                            if (mDataPointer != 0) {
                                // Empty results are not forwarded; success is reported with error
                                // id 0 and the byte count.
                                if (data.length > 0) {
                                    nativeSetDownloadData(mDataPointer, 0, data, data.length);
                                }
                            }
                        }

                        @Override
                        public void OnOPRDownloaderError(int errId, String errMsg) {
                            if (mDataPointer != 0) {
                                // Errors pass the error id with no data and size 0.
                                nativeSetDownloadData(mDataPointer, errId, null, 0);
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 81: // cancel download
                // Zeroing the pointer first keeps any late callback from reaching native code once
                // the downloader is cancelled.
                mDataPointer = 0;
                if (mDownloader != null) {
                    mDownloader.cancel();
                    mDownloader = null;
                }
                break;

            case 12: // NOTIFY_UPLOAD_ABNORMAL_IMAGE
                if (obj == null) {
                    Log.e(TAG, "NOTIFY_UPLOAD_ABNORMAL_IMAGE, obj is null");
                    break;
                }

                try {
                    OPRData data = (OPRData)obj;
                    // copyPixelsFromBuffer needs four bytes per pixel in data.data, so a 100x50
                    // image needs 20000 bytes; a shorter buffer throws and is caught below.
                    Bitmap bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(data.data);
                    PlayerBitmapJudge.reportPlayerDisplayError(bitmap, mTraceId, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 9: // current phone level
                ret = OPRUtils.getCurrentPhoneLevel();
                break;

            case 11: // start player white screen check
                CopyOnWriteArraySet<String> whitelist = PlayerBitmapJudge.whitelist;
                // The id is the current time in milliseconds with Judge.getIdentifier() appended
                // as text; it is whitelisted, then kept in mTraceId for later display-error
                // reports.
                String traceId = "" + System.currentTimeMillis() + Judge.getIdentifier();
                PlayerBitmapJudge.whitelist.add(traceId);
                HashMap<String, String> properties = new HashMap<>();
                properties.put("play", "1");
                properties.put("type", HealthPageType.PLAYER_START.name());
                DebugModule.reportJudgeResult(null, properties);

                Log.e("PlayerJudge", "start player white screen check.");
                mTraceId = traceId;
                break;

            case 70: // light sensor config, "engineId_templateId_wnnId_mode" or "_0"
                if (obj == null) {
                    break;
                }

                if (!(obj instanceof String)) {
                    break;
                }

                try {
                    LightSensorManager sensorManager = LightSensorManager.getInstance();
                    Context context = mContext;
                    LightSensorState sensorState = sensorManager.state;
                    // An empty weak reference replaces a null listenerRef, so the state never
                    // holds a null reference object.
                    if (sensorState.listenerRef == null) {
                        sensorState.listenerRef = new WeakReference<>(null);
                    }
                    // The sensor state is reinitialised only when the context differs from the one
                    // it was built with.
                    if (context != sensorState.context) {
                        sensorState.context = context;
                        sensorState.init(context);
                    }
                    String irisId = (String)obj;
                    // A valid config splits into exactly four numeric parts, such as "3_7_1_2"
                    // giving engine 3, template 7, wnn 1 and mode 2; "_0" splits into two parts,
                    // so it lands in the branch below that turns the sensor off.
                    String[] stringArray = irisId.split("_");
                    if (stringArray.length != 4) {
                        if (irisId.equals("_0")) {
                            LightSensorManager.getInstance().setFastMode(false);
                            LightSensorManager.getInstance().setEnabled(false);
                            LightSensorManager.getInstance().setListener(null);
                        } else {
                            Log.e(TAG, "format illegal: " + irisId);
                        }
                        break;
                    }

                    // A non-numeric part throws NumberFormatException, which the outer catch
                    // absorbs without changing the sensor.
                    final int engineId = Integer.valueOf(stringArray[0]);
                    final int templateId = Integer.valueOf(stringArray[1]);
                    final int wnnId = Integer.valueOf(stringArray[2]);
                    final int irisId1 = Integer.valueOf(stringArray[3]);
                    // Mode 0 turns the sensor off and drops the listener; mode 2 turns fast mode
                    // on before enabling; any other nonzero mode enables without changing fast
                    // mode.
                    if (irisId1 == 0) {
                        LightSensorManager.getInstance().setFastMode(false);
                        LightSensorManager.getInstance().setEnabled(false);
                        LightSensorManager.getInstance().setListener(null);
                    } else {
                        if (irisId1 == 2) {
                            LightSensorManager.getInstance().setFastMode(true);
                        }
                        LightSensorManager.getInstance().setEnabled(true);
                        LightSensorManager.getInstance().setListener(new LightSensorListener() {
                            @Override
                            public boolean onLightChange(int lux) {
                                // Each lux reading is forwarded with the three ids parsed from the
                                // config, and the listener always returns true.
                                nativeOnLightSensorChange(engineId, templateId, wnnId, lux);
                                return true;
                            }

                            @Override
                            public void onLcmNitChange(int nit) {
                                nativeOnLcmNitChange(engineId, templateId, wnnId, nit);
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 71: // spatial audio enable: "0" off, "1" on
                if (obj == null) {
                    break;
                }

                if (!(obj instanceof String)) {
                    break;
                }

                try {
                    // A non-integer string throws here and is caught at the end of this case;
                    // integers other than 0 and 1 are only logged.
                    int enable = Integer.valueOf((String)obj);
                    switch (enable) {
                        case 0:
                            try {
                                // Release is wrapped on its own so the flag and pose are cleared
                                // even if it throws.
                                SpatialAudioController.getInstance().release();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            mSpatialAudioEnabled = false;
                            mRollPitchYaw = "";
                            break;

                        case 1:
                            // The stored pose is cleared on every enable request, even when
                            // spatial audio is already on and the setup below is skipped.
                            mRollPitchYaw = "";
                            if (!mSpatialAudioEnabled) {
                                try {
                                    SpatialAudioController controller = SpatialAudioController.getInstance();
                                    OPRSpatialAudioListener listener = new OPRSpatialAudioListener() {
                                        @Override
                                        public void onHeadPoseUpdated(float roll, float pitch, float yaw) {
                                            // Each pose update replaces the string, for example
                                            // roll 1.0, pitch -2.5 and yaw 3.0 give
                                            // "1.0_-2.5_3.0".
                                            mRollPitchYaw = "" + roll + "_" + pitch + "_" + yaw;
                                            String rollPitchYaw = mRollPitchYaw;
                                        }

                                        @Override
                                        public void onTurnOffSpatialAudio(boolean isTurnOffSpatialAudio) {
                                            // When the device reports spatial audio turned off,
                                            // the flag and pose are cleared, so the next "1"
                                            // message runs the setup again.
                                            if (isTurnOffSpatialAudio) {
                                                Log.e(TAG, "onTurnOffSpatialAudio true");
                                                mRollPitchYaw = "";
                                                mSpatialAudioEnabled = false;
                                            }
                                        }
                                    };
                                    SpatialAudioDevice device = controller.device;
                                    if (device != null) {
                                        SpatialAudioDevice vivoDevice = (OPRSpatialAudioVivo) device;
                                        String log = "setSpatialAudioListener OPRSpatialAudioListener: " + listener;
                                        // The listener is assigned while holding the device's
                                        // monitor.
                                        synchronized (vivoDevice) {
                                            vivoDevice.listener = listener;
                                        }
                                    }
                                    // The listener is attached to the current device before init
                                    // is called with the stored context.
                                    SpatialAudioController.getInstance().init(mContext);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    mRollPitchYaw = "";
                                    mSpatialAudioEnabled = false;
                                }
                            }
                            mSpatialAudioEnabled = true;
                            break;

                        default:
                            Log.e(TAG, "error, value not correct: " + (String)obj);
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 72: // spatial audio data
                // Returns the latest pose string, empty while spatial audio is off or before the
                // first update.
                ret = mRollPitchYaw;
                break;

            default:
                Log.e(TAG, "Can not support such msg: " + msg);
                break;
        }
        return ret;
    }

    /**
     * Always returns null; only message 60 has an effect, releasing the gift player passed as obj,
     * and a wrong-typed obj is caught and logged.
     */
    private static Object postMessageWithObj(Object obj, int msg, Object arg) {
        switch (msg) {
            case 60: // release gift player
                if (obj == null) {
                    break;
                }
                try {
                    GiftPlayerImpl giftPlayer = (GiftPlayerImpl)obj;
                    giftPlayer.release();
                } catch (Throwable e) {
                    Log.e(TAG, "err: " + e);
                }
                break;

            case 50: // NOTIFY_OPR_SET_PTS
                Log.e(TAG, "NOTIFY_OPR_SET_PTS not supported right now");
                break;

            default:
                Log.e(TAG, "Can not support such msg: " + msg);
                break;
        }
        return null;
    }

    /**
     * Called with error id 0 and the bytes on success, or with the error id, null and 0 on
     * failure, always for the pointer saved by message 80.
     */
    private static native void nativeSetDownloadData(long dataPointer, int errId, byte[] data, int size);

    /**
     * Receives the engine, template and wnn ids parsed by message 70, in that order, followed by
     * the lux reading.
     */
    private static native void nativeOnLightSensorChange(int enableView, int enableSubView, int mAsyncOrder, int lux_value);

    private static native void nativeOnHeadPoseUpdated(float roll, float pitch, float yaw);

    /**
     * Receives the same three ids as the light callback, followed by the panel brightness in nits.
     */
    private static native void nativeOnLcmNitChange(int enableView, int enableSubView, int mAsyncOrder, int lcm_nit);
}

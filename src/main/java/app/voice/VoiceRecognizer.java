/*
 * Runs speech recognition sessions. Each call to startRecognition checks the audio permission and
 * makes sure a downloadable library is present. The first call that gets past both checks builds
 * the SDK client and a recorder-backed dialog request; every call that gets through then
 * configures and starts a dialog. The context is held weakly, so the recognizer does not keep it
 * alive. RecognizeCallback and LibraryReadyCallback read this object's listener, tracker and
 * recording flag. cancel clears recording, so a pending library download does not start
 * recognition when it finishes.
 */
package app.voice;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.solid.SolidLoader;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.voice.callback.RecognizerListener;
import app.voice.track.RecognizeTracker;
import app.permission.check.PermissionHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.requests.NlsSpeechClient;
import com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant.DialogRequest;
import com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant.DialogRequestWithRecorder;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.youku.arch.solid.Status;
import com.youku.onevoice.data.ResultData;

import app.core.device.MtopProvider;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class VoiceRecognizer {
    public static final String tag = "c.q0.w3.c";

    /**
     * Each use calls get() and must handle a collected context, which comes back as null.
     */
    public final WeakReference<Context> contextRef;
    public NlsSpeechClient client;
    public DialogRequestWithRecorder dialogRequest;

    public final RecognizeTracker tracker;
    // silence limits and max record duration, in milliseconds
    public int startSilenceMs = 1000;
    public int endSilenceMs = 1000;
    /**
     * 12 * 1000 gives 12000 ms, a twelve-second cap passed to setMaxRecordDuration.
     */
    public int maxDurationMs = 12 * 1000;

    /**
     * Set once the client and request are built; later calls reuse them and only reconfigure and
     * start a new dialog.
     */
    public boolean started = false;
    /**
     * Set true after the permission check passes and cleared by cancel. LibraryReadyCallback
     * restarts recognition only while it is still true.
     */
    public boolean recording = false;

    public VoiceRecognizer(Context ctx, String businessName) {
        this.contextRef = new WeakReference<>(ctx);
        this.tracker = new RecognizeTracker(businessName);
        // startTime is taken here, so every tracked measure counts from construction, not from any
        // particular startRecognition call.
        this.tracker.startTime = SystemClock.uptimeMillis();
    }

    public RecognizerListener listener;

    public void cancel() {
        if (dialogRequest != null) {
            dialogRequest.cancel();
        }
        this.recording = false;
    }

    public void startRecognition() {
        Context permissionContext = contextRef.get();
        boolean granted;
        // 0 is PackageManager.PERMISSION_GRANTED. A collected context also counts as not granted.
        if (permissionContext != null
                && ContextCompat.checkSelfPermission(permissionContext, "android.permission.RECORD_AUDIO") == 0) {
            granted = true;
        } else {
            Log.e(PermissionHelper.TAG, String.format("%s does not granted", "android.permission.RECORD_AUDIO"));
            granted = false;
        }
        if (!granted) {
            if (listener != null) {
                listener.onError();
            }
            Log.e(tag, "permission not granted");
            return;
        }

        // Set before the library check so that a download finishing later can still restart
        // recognition.
        this.recording = true;

        boolean ready = true;
        DownloadRequest2 dr = new DownloadRequest2();
        dr.name = "AX3DEngineSDK";
        Status status = SolidLoader.getStatus(dr);
        // Only WAIT_TO_DOWNLOAD and DOWNLOAD_FAIL start a download; any other status counts as
        // ready. The download callback calls startRecognition again, which repeats the permission
        // and status checks.
        if (Status.WAIT_TO_DOWNLOAD.equals(status) || Status.DOWNLOAD_FAIL.equals(status)) {
            SolidLoader.download(dr, new LibraryReadyCallback(this));
            ready = false;
            if (listener != null) {
                listener.onLoading();
            }
        }
        if (!ready) {
            Log.e(tag, "library not ready");
            return;
        }

        // Both keys are read from the static data store. If the context is gone or the component
        // is null, they keep their initial values.
        if (!started) {
            Context context = contextRef.get();
            String appKey = "";
            if (context != null) {
                IStaticDataStoreComponent sdsComponent = SecurityGuardManager.getInstance(context).getStaticDataStoreComp();
                if (sdsComponent != null) {
                    appKey = sdsComponent.getExtraData("AISDK_ACCESSTOKEY_ONLINE");
                }
            }
            client = NlsSpeechClient.getInstance("wss://nls-gateway-inner.aliyuncs.com/ws/v1", appKey);

            dialogRequest = client.createDialogRequestWithRecorder(new RecognizeCallback(this));

            Context ctx = contextRef.get();
            String appKey2 = "";
            if (ctx != null) {
                IStaticDataStoreComponent sdsComponent = SecurityGuardManager.getInstance(ctx).getStaticDataStoreComp();

                if (sdsComponent != null) {
                    appKey2 = sdsComponent.getExtraData("AISDK_APPKEY_ONLINE");
                }
            }

            dialogRequest.setAppKey(appKey2);

            this.started = true;
        }
        // These settings are applied on every call, so changes to the silence and duration fields
        // take effect on the next dialog.
        if (dialogRequest != null) {
            dialogRequest.setSampleRate(16000);
            dialogRequest.setFormat("opu");
            dialogRequest.setInverseTextNormalization(true);
            dialogRequest.enableVoiceDetection(true);
            dialogRequest.enableIntermediateResult(true);
            dialogRequest.enablePunctuationPrediction(true);
            dialogRequest.setMaxRecordDuration(maxDurationMs);

            dialogRequest.setMaxStartSilence(startSilenceMs);
            dialogRequest.setMaxEndSilence(endSilenceMs);
            dialogRequest.setDeviceId(MtopProvider.getDeviceId());
            dialogRequest.setJobModel(DialogRequest.JobsMode.ASR);
            // A random UUID with its hyphens stripped gives a 32-hex-character id, new for each
            // dialog.
            dialogRequest.setSessionId(UUID.randomUUID().toString().replaceAll("-", ""));

            dialogRequest.startDialog();
        }

    }

    /**
     * Returns payload.result from the SDK JSON. It returns an empty result when the payload or
     * result is null, and logs any exception (for example malformed or null input) before
     * returning empty.
     */
    public static String parseResult(VoiceRecognizer owner, String s) {
        try {
            JSONObject root = JSON.parseObject(s);
            ResultData rd = root.toJavaObject(ResultData.class);
            if (rd != null && rd.payload != null) {
                return rd.payload.result != null ? rd.payload.result : "";
            }
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
        }
        return "";
    }
}

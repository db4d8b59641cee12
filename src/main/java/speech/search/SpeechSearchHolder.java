package speech.search;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.ai.sdk.common.entity.AiResult;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.common.helpers.MiscUtils;
import app.voice.track.RecognizeTracker;

/**
 * The voice search panel: the recognized text and its sub text, a volume indicator, and what one
 * recognition collected (request id, query, the server's result) for the search started at its end.
 */
public class SpeechSearchHolder {
    public final RelativeLayout rootView;
    public final TextView textView;
    public final TextView subTextView;
    public final View volumeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final RecognizeTracker tracker = new RecognizeTracker("voice_search");
    public String requestId;
    public String voiceQuery;
    public AiResult aiResult;
    public JSONObject resultJson;
    public boolean hasRecognizeSuccess;

    public SpeechSearchHolder(RelativeLayout rootView, TextView textView, TextView subTextView, View volumeView) {
        this.rootView = rootView;
        this.textView = textView;
        this.subTextView = subTextView;
        this.volumeView = volumeView;
    }

    /** Shows a state's text and sub text; call on the main thread. */
    public void showState(SpeechState state) {
        if (state == null) {
            return;
        }
        if (textView != null) {
            textView.setText(state.text);
        }
        if (subTextView != null) {
            subTextView.setText(state.subText);
            subTextView.setVisibility(TextUtils.isEmpty(state.subText) ? View.GONE : View.VISIBLE);
        }
    }

    /** Grows the volume indicator with the voice volume (0..100). */
    public void showVolume(int volume) {
        if (volumeView != null) {
            float scale = 1f + Math.max(0, Math.min(volume, 100)) / 100f;
            volumeView.setScaleX(scale);
            volumeView.setScaleY(scale);
        }
    }

    /**
     * What the panel shows: text and sub text, the scene, and the state (1 recognizing, 2
     * recognized, 3 failed).
     */
    public class SpeechState {
        public final String text;
        public final String subText;
        public final int scene;
        public final int state;

        public SpeechState(String text, String subText, int scene, int state) {
            this.text = text;
            this.subText = subText;
            this.scene = scene;
            this.state = state;
        }
    }

    /**
     * Opens the search results of the recognized query (the server's "voiceQuery" when it gave
     * one), unless the panel is gone.
     */
    public static class SearchResultTask implements Runnable {
        public final WeakReference<RelativeLayout> rootRef;
        public final AiResult aiResult;
        public final String voiceQuery;
        public final JSONObject resultJson;

        public SearchResultTask(WeakReference<RelativeLayout> rootRef, AiResult aiResult, String voiceQuery, JSONObject resultJson) {
            this.rootRef = rootRef;
            this.aiResult = aiResult;
            this.voiceQuery = voiceQuery;
            this.resultJson = resultJson;
        }

        @Override
        public void run() {
            RelativeLayout root = rootRef != null ? rootRef.get() : null;
            if (root == null || TextUtils.isEmpty(voiceQuery)) {
                return;
            }
            Context context = root.getContext();
            MiscUtils.openUri(context, "youku://soku/searchresult?text=" + Uri.encode(voiceQuery));
        }
    }
}

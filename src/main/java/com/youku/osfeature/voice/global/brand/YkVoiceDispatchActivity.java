/*
 * Handles a voice request delivered as an intent URI by reading its command and param query
 * parameters and routing each command to a page opened through Nav, a play-history lookup or a
 * search-then-play request. Results go back as codes through an ActivityVoiceCommand that holds a
 * reference to this activity. That handler is created only for one device brand or when a debug
 * switch is on; otherwise the activity just finishes. Synchronous commands reply 200 at the end of
 * onCreate, asynchronous ones leave the reply to their callbacks, and unknown commands reply 202.
 * onDestroy drops the handler's reference to the activity.
 */
package com.youku.osfeature.voice.global.brand;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.voice.search.AbsVoiceCommand;
import app.voice.search.CommandTarget;
import app.voice.search.PlayHistoryCallback;
import app.voice.search.PlaySearchResponseHandler;
import app.voice.search.result.ActivityVoiceCommand;
import app.voice.search.result.CommandResultCallback;
import app.voice.search.result.SearchFallbackCallback;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;

import app.platform.service.api.voice.VoiceRequester;
import c.q0.u2.api.app.stream.ServiceFacade;
import util.reflect.ServiceLoader2;

import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.youku.osfeature.net.OFRequestUtils;

import org.json.JSONObject;

/**
 * Dispatches voice commands passed as the "command" and "param" query parameters of the intent URI.
 */
public class YkVoiceDispatchActivity extends Activity {
    /**
     * Set in onCreate; null means commands are not handled here and the activity finishes at once.
     */
    public CommandTarget commandHandler;
    /** The search-to-play service, loaded on first use and shared by later launches. */
    public static VoiceRequester voiceSearchToPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches build the same handler, so only the brand check or a debug switch decides
        // whether commands are handled at all.
        if ("honor".equalsIgnoreCase(Build.BRAND) ||
                "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            commandHandler = new ActivityVoiceCommand();
        } else if (AbsVoiceCommand.isDebugEnabled() || DebugConfig.isEnabled()) {
            commandHandler = new ActivityVoiceCommand();
        } else {
            commandHandler = null;
        }
        TLog.logd("yk_voice", "-", "YkVoiceDispatchActivity Create");
        if (commandHandler != null) {
            ActivityVoiceCommand handler = (ActivityVoiceCommand) commandHandler;
            // The handler finishes and replies through this activity, so it must be set before any
            // of the early exits below.
            handler.activity = this;
            Uri data = getIntent().getData();
            if (data == null) {
                handler.activity.finish();
                return;
            }
            // In browse mode no command runs; a toast is shown and the activity closes without
            // sending a result code.
            if (ServiceFacade.isBrowseMode(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "\u8be5\u6a21\u5f0f\u4e0b\u4e0d\u53ef\u7528", Toast.LENGTH_LONG).show();
                handler.activity.finish();
                return;
            }
            String command = data.getQueryParameter("command");
            String param = data.getQueryParameter("param");
            handler.logTrace("command=" + command + " param=" + param);
            if (TextUtils.isEmpty(command)) {
                handler.activity.finish();
                return;
            }
            // Commands that answer asynchronously clear this flag
            boolean replySuccess = true;
            Activity activity = handler.activity;
            switch (command) {
                case "play_from_keyword": {
                    SearchFallbackCallback callback = new SearchFallbackCallback(handler, param);
                    String emptyEpisode = "";
                    String name = "";
                    int episode;
                    // param is expected to be JSON with name and episode; a parse failure leaves
                    // name empty, so the request falls back to the search page.
                    try {
                        JSONObject object = new JSONObject(param);
                        name = object.optString("name");
                        // A missing episode gives 0, which later becomes an empty episode string.
                        episode = object.optInt("episode", 0);
                    } catch (Exception e) {
                        episode = 1;
                    }
                    // Both branches below reply through callback, so the final 200 reply must be
                    // skipped.
                    replySuccess = false;
                    if (TextUtils.isEmpty(name)) {
                        new Nav(activity).i(handler.buildSearchUri(null));
                        callback.onSuccess();
                        break;
                    }
                    // Episode 1 or above is turned into text; 0 or a negative value gives the
                    // empty string, so no episode is passed on.
                    String episodeStr = episode >= 1 ? MiscUtils.concat(episode, "") : emptyEpisode;
                    handler.logTrace("playSearchKey start keyWord = " + name + ", episodeStr=" + episodeStr);
                    // Loaded once by class name and kept in the static field, so later launches
                    // reuse the same requester.
                    if (voiceSearchToPlay == null) {
                        voiceSearchToPlay = (VoiceRequester) ServiceLoader2.load("com.renvomex.searchsdk.new_arch.request_builders.voice.VoiceSearchToPlayImpl")
                                .create().instance;
                    }
                    // The outcome is reported later through the response handler and callback
                    // passed here, not by this method.
                    voiceSearchToPlay.request(name, new PlaySearchResponseHandler(handler, callback, activity, name, episodeStr));
                    break;
                }
                case "record":
                    new Nav(activity)
                            .i(handler.buildUri("a2hez.20802117.ykvoice.history", "videoapp://usercenter/openHistory"));
                    break;
                case "search":
                    new Nav(activity).i(handler.buildSearchUri(param));
                    break;
                case "play_download":
                case "download":
                    new Nav(activity)
                            .i(handler.buildUri("a2hez.20802117.ykvoice.download",
                                    "videoapp://usercenter/openDownloaded"));
                    break;
                case "play_record": {
                    CommandResultCallback callback = new CommandResultCallback(handler);
                    // The reply is left to callback once the history arrives, hence the flag is
                    // cleared.
                    OFRequestUtils.getPlayHistory(new PlayHistoryCallback(handler, activity, callback));
                    replySuccess = false;
                    break;
                }
                case "favor":
                case "play_favor":
                    // The target scheme comes from remote config, with the built-in scheme used
                    // when no value is set.
                    new Nav(activity)
                            .i(handler.buildUri("a2hez.20802117.ykvoice.collection",
                                    RemoteConfig.getString("detail_osf_config_vivo_shoucang", "scheme",
                                            "videoapp://page/node?nav_style=5&bizKey=NODE_PAGE&nodeKey=ZYS_SHOUCANG&mscode=2019071900&disableRefresh=1")));
                    break;
                default:
                    // Unknown commands answer 202 right away and must not also get the 200 reply.
                    handler.finishWithResult(202, "no support!");
                    replySuccess = false;
                    break;
            }
            if (replySuccess) {
                handler.finishWithResult(200, "success");
            }
        } else {
            // No handler for this device, so close without reading the URI.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the back reference keeps the handler from holding or finishing a destroyed
        // activity.
        super.onDestroy();
        if (commandHandler != null) {
            ((ActivityVoiceCommand) commandHandler).activity = null;
        }
    }
}

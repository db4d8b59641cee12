/*
 * Parses a voice search response and opens playback of the first third-level item that matches the
 * spoken keyword, reporting the outcome to the search callback. It needs data.nodes with a
 * non-empty first module. It collects every module's nested nodes through the command's parseNodes
 * and then scans only the third level. Matching play links are rewritten to the honorplay scheme
 * and wrapped by buildUri before navigation.
 */
package app.voice.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.platform.service.api.voice.VoiceRequester;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaySearchResponseHandler implements VoiceRequester.ParseCallback {

    public final AbsVoiceCommand command;
    public final AbsVoiceCommand.SearchCallback callback;
    public final Context context;
    public final String keyword;
    /**
     * An empty showStage selects exact title matching. A non-empty one selects matching on both
     * the title and the episode stage.
     */
    public final String showStage;

    public PlaySearchResponseHandler(AbsVoiceCommand command, AbsVoiceCommand.SearchCallback callback, Context context, String keyword, String showStage) {
        this.command = command;
        this.callback = callback;
        this.context = context;
        this.keyword = keyword;
        this.showStage = showStage;
    }

    @Override
    public void reportFailure(String ErrorMsg) {
        callback.onFail(ErrorMsg);
        command.logTrace("playSearchKey  end on ErrorMsg= " + ErrorMsg);
    }

    @Override
    public void parseResponse(String rawData) {
        command.logTrace("playSearchKey onResponse rawData=" + rawData);
        try {
            JSONObject data = new JSONObject(rawData);

            JSONObject responseData = data.optJSONObject("data");
            if (responseData == null) {
                callback.onFail("parseResult responseData error");
                return;
            }

            JSONArray modules = responseData.optJSONArray("nodes");
            if (modules == null || modules.length() <= 0) {
                callback.onFail("parseResult modulesJsonArrayData error");
                return;
            }

            // A null first module or first component makes a later call throw, and the catch turns
            // that into a failure.
            JSONObject module1 = modules.optJSONObject(0);
            JSONArray componetJsonArray = module1.optJSONArray("nodes");
            if (componetJsonArray == null || componetJsonArray.length() <= 0) {
                callback.onFail("parseResult componetJsonArray error");
                return;
            }

            // This first component is only logged. Matching below works on all collected
            // third-level nodes.
            JSONObject componetJsonObject = componetJsonArray.optJSONObject(0);
            command.logTrace("first type =" + componetJsonObject.optInt("type") + " level=" + componetJsonObject.optInt("level"));

            ArrayList<JSONObject> level1Nodes = new ArrayList<>();
            ArrayList<JSONObject> level2Nodes = new ArrayList<>();
            ArrayList<JSONObject> level3Nodes = new ArrayList<>();
            // Every module is collected, not just the first. A response whose nested nodes are all
            // empty fails at the size check below.
            for (int i = 0; i < modules.length(); i++) {
                JSONObject jsonObject = modules.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                level1Nodes.add(jsonObject);
                command.parseNodes(level2Nodes, level3Nodes, jsonObject);
            }


            if (level3Nodes.size() == 0) {
                callback.onFail("parseResult level3Nodes is null");
                return;
            }
            boolean jumpSuc = false;

            // Title mode: the trimmed keyword must equal tempTitle or titleDTO.displayName
            // exactly. A null keyword throws here and is reported through the catch.
            if (TextUtils.isEmpty(showStage)) {
                for (JSONObject jsonObject : level3Nodes) {
                    JSONObject data3 = jsonObject.optJSONObject("data");
                    if (data3 == null) {
                        continue;
                    }
                    String tempTitle = data3.optString("tempTitle");
                    JSONObject titleDtoObj = data3.optJSONObject("titleDTO");
                    JSONObject actionObj = data3.optJSONObject("action");

                    String titleDtoDisplayName = (titleDtoObj == null ? null : titleDtoObj.optString("displayName"));
                    command.logTrace("jump 1 tempTitle=" + tempTitle + ", keyWord=" + keyword + ", titleDtoDisplayName=" + titleDtoDisplayName + ", actionObj=" + actionObj);
                    if ((TextUtils.equals(keyword.trim(), tempTitle)
                            || TextUtils.equals(titleDtoDisplayName, keyword.trim()))
                            && actionObj != null) {
                        String value = actionObj.optString("value");
                        if (!TextUtils.isEmpty(value) && (value.startsWith("youku://play") || value.startsWith("youku://honorplay"))) {
                            Uri endUri = command.buildUri(
                                    "a2hez.20802117.ykvoice.searchplay",
                                    value.startsWith("youku://play") ? value.replace("youku://play", "youku://honorplay") : value
                            );
                            new Nav(context).i(endUri);
                            command.logTrace("jump 1 endUri: " + endUri.toString());
                            callback.onSuccess();
                            jumpSuc = true;
                            break;
                        }
                    }
                }
            } else {
                for (JSONObject jsonObject : level3Nodes) {
                    JSONObject data3 = jsonObject.optJSONObject("data");
                    if (data3 == null) {
                        continue;
                    }
                    String title = data3.optString("title");
                    String showVideoStage = data3.optString("showVideoStage");
                    JSONObject actionObj = data3.optJSONObject("action");
                    // Stage mode: the title must contain the trimmed keyword, and showVideoStage
                    // must equal the trimmed showStage. Example: keyword "Show" with stage "5"
                    // matches title "Show S1" whose showVideoStage is "5".
                    if (!TextUtils.isEmpty(title) && title.contains(keyword.trim()) && TextUtils.equals(showVideoStage, showStage.trim()) && actionObj != null) {
                        String value = actionObj.optString("value");
                        if (!TextUtils.isEmpty(value) && (value.startsWith("youku://play") || value.startsWith("youku://honorplay"))) {
                            Uri endUri = command.buildUri(
                                    "a2hez.20802117.ykvoice.searchplay",
                                    value.startsWith("youku://play") ? value.replace("youku://play", "youku://honorplay") : value
                            );
                            new Nav(context).i(endUri);
                            command.logTrace("jump 2 uri: " + endUri.toString());
                            callback.onSuccess();
                            jumpSuc = true;
                            break;
                        }
                    }
                }
            }
            // Reached when no node matched in either mode; the loop stops at the first success.
            if (!jumpSuc) {
                callback.onFail("parseResult fail not found play info ");
            }
            command.logTrace("level1NodesSize=" + level1Nodes.size() + ", level2NodesSize=" + level2Nodes.size() + ", level3NodesSize=" + level3Nodes.size());
        } catch (Exception e) {
            // Exceptions from parsing or navigation inside the try end up here as a failure that
            // carries the stack trace.
            callback.onFail("parseResult Exception " + Log.getStackTraceString(e));
        }
    }

}

package app.common.planet.input;

import com.youku.planet.input.ChatEditData;

import java.util.Map;

/**
 * The comment input as its page drives it: settings, showing and hiding (with a draft key and the
 * panel to open), the drafts kept per key, the send state and the lifecycle.
 */
public interface InputView {
    void setConfig(InputConfig config);

    void show(String key);

    void showInput(String key, String panelKey);

    void hide();

    void cancelEdit();

    void sendSuccess();

    void setSendEnable(boolean enable);

    void saveData(String key, Map<String, Object> data);

    void setInputData(String key, ChatEditData data);

    ChatEditData getData(String key);

    Map<String, Object> getDataMap(String key);

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}

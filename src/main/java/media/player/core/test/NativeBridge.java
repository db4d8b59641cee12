package media.player.core.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import game.adapter.GameLog;

/**
 * Base of the game engine's test pages. It reads the games to try from the launch intent
 * (EXTRA_GAME_INFOS: a JSON array of parameter objects, one per game), offers the engine's view
 * types in a spinner, shows messages as toasts and maps the activity lifecycle to the page hooks
 * onPageResume / onPagePause / onReset.
 */
public class NativeBridge extends Activity {

    public static final String TAG = "CC>>>TestPage";
    public static final String EXTRA_GAME_INFOS = "game_infos";
    /** The engine's view types, by spinner position. */
    public static final String[] VIEW_TYPES = {"SurfaceView", "TextureView"};

    public static int[] codes = new int[0];

    /** The games of the launch intent; empty when it names none. */
    public List<GameInfo> gameInfos = new ArrayList<>();
    public int viewType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameInfos = parseGameInfos(getIntent() == null ? null : getIntent().getStringExtra(EXTRA_GAME_INFOS));
    }

    public static List<GameInfo> parseGameInfos(String json) {
        List<GameInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                JSONObject params = array.getJSONObject(i);
                if (params != null) {
                    GameInfo info = new GameInfo();
                    info.params.putAll(params);
                    result.add(info);
                }
            }
        } catch (Exception e) {
            GameLog.warn(TAG, "parseGameInfos() - bad game list:" + json);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPagePause();
    }

    @Override
    public void onDestroy() {
        onReset(0);
        super.onDestroy();
    }

    /** The page comes to the front. */
    public void onPageResume() {
        GameLog.debug(TAG, "onPageResume()");
    }

    /** The page leaves the front. */
    public void onPagePause() {
        GameLog.debug(TAG, "onPagePause()");
    }

    /** The page goes away: it drops what it runs. */
    public void onReset(int flags) {
        GameLog.debug(TAG, "onReset() - flags:" + flags);
    }

    public void showMessage(String message) {
        GameLog.debug(TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Fills the spinner with the engine's view types and keeps the chosen one in viewType. */
    public void setupViewTypeSpinner(View view) {
        if (!(view instanceof Spinner)) {
            return;
        }
        Spinner spinner = (Spinner) view;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, VIEW_TYPES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(viewType);
    }

    /** The view type chosen in the spinner (its position), or the last one kept. */
    public int parseViewType(View view) {
        if (view instanceof Spinner) {
            int position = ((Spinner) view).getSelectedItemPosition();
            if (position >= 0) {
                viewType = position;
            }
        }
        return viewType;
    }

    public int getViewType() {
        return parseViewType(findViewById(com.hihonor.youku.video.R.id.cc_game_view_type));
    }

    /** Answers a game's data requests: "metadata" gets the page's game list as JSON. */
    public EngineConfig.GameDataCallback createDataSource() {
        return new EngineConfig.GameDataCallback() {
            @Override
            public String onGameData(String type, String param) {
                if ("metadata".equals(type)) {
                    List<Object> params = new ArrayList<>();
                    for (GameInfo info : gameInfos) {
                        params.add(info.params);
                    }
                    return JSON.toJSONString(params);
                }
                return "";
            }
        };
    }
}

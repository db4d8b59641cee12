/*
 * Reads query parameters from the data URI that launched the activity and applies each one as a
 * separate switch. It can set a product root path, start a mocked clock, clear stored pop and
 * frequency counts, or enable mocking for a list of task ids. When gaia is "1", it shows a test
 * layout whose button sends an in-app broadcast, and it renders a fixed sample payload as a GaiaX
 * template inside a container, capped to a maximum width. Without a data URI, or without gaia set
 * to "1", the activity finishes after applying whatever settings were given.
 */
package com.youku.evnelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.evnelor.util.EvneLorUtils;
import app.home.util.HomeUtils;
import app.xspace.MockConfigManager;
import app.common.helpers.MiscUtils;
import app.evnelor.util2.EvneLorConstants;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import evnelor.storage.FrequencyStore;
import render.size.data.FloatTemplateData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.utils.PopLayerSharedPrererence;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.evnelor.config.ConfigService;

@PopLayer.PopupAllowedFromFragment
public class EvnelorActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();

        // A missing intent returns before any setup and without calling finish; only a missing
        // data URI below closes the activity at this stage.
        if(intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        // All five parameters are optional and read independently; each block below acts only when
        // its own parameter is non-empty, so one URI can combine several of them.
        String date = uri.getQueryParameter("date");
        String hour = uri.getQueryParameter("hour");
        String rootPath = uri.getQueryParameter("rootpath");;
        String isClean = uri.getQueryParameter("isClean");
        String  taskId = uri.getQueryParameter("taskId");

        // The root path is kept in the static productTag for the running process and also
        // persisted under a fixed key, so it is still available after a restart.
        if(!TextUtils.isEmpty(rootPath)) {
            EvneLorConstants.productTag = rootPath;
            EvneLorUtils.putKvString("evnelor_root_patch_cache_key",rootPath);
        }

        if(!TextUtils.isEmpty(date) && !TextUtils.isEmpty(hour)) {

            // For example, date "D" and hour "9" give "D 9:00:00"; the hour is used as given, with
            // no zero padding. The same string starts the mock clock and marks the config cache
            // state.
            String time = MiscUtils.concatStrings(date, " ", hour, ":00:00");

            MockConfigManager.getInstance().startMock(time, null);
            ConfigService.getInstance().updateCacheState(true, time);
        }

        // Only the exact string "1" triggers the reset, so a value such as "true" is ignored.
        // Counts are cleared in four separate stores: the helper's counts, PopLayer pop counts,
        // page frequency and view frequency.
        if(!TextUtils.isEmpty(isClean) && isClean.equals("1")) {

            EvneLorUtils.clearAllCounts();
            // popCount 存储在 SharePreference 中
            PopLayerSharedPrererence.clearPopCounts();
            FrequencyStore.FrequencyHolder.pageFrequency.clear(this);
            FrequencyStore.FrequencyHolder.viewFrequency.clear(this);
        }

        // mockEnabled is switched on before the ids are parsed, so the parsed task ids apply with
        // mocking already active.
        if(!TextUtils.isEmpty(taskId)) {
            MockConfigManager.getInstance().mockEnabled = true;
            MockConfigManager.getInstance().parseIds(taskId);
        }

        String gaia = uri.getQueryParameter("gaia");

        // Any gaia value other than "1", including none, goes to the else branch and finishes the
        // activity. The settings above stay applied even though no UI is shown.
        if(!TextUtils.isEmpty(gaia) && gaia.equals("1")) {

            setContentView(R.layout.activity_evnelor_layout);
            View notifyBtn = findViewById(R.id.buttonView);

            // Each tap sends a local broadcast that stays within the app process. It carries the
            // event name and the parameter object serialized as a JSON string.
            notifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject paramMap = MiscUtils.buildJsonObject(
                            "notificationType", "follow",
                            "notificationSource", "pg_tunnel_EdgeAI"
                    );

                    // showId is added after the object is built, so the payload has three fields:
                    // the two from the builder plus this fixed id.
                    paramMap.put("showId", "faee5f00aade4286890f");

                    // sendBroadCast
                    Intent localIntent = new Intent("com.youku.evnelor.action.real.load");
                    localIntent.putExtra("event_name", "pushOnPermission");
                    localIntent.putExtra("event_params", paramMap.toString());
                    LocalBroadcastManager.getInstance(EvnelorActivity.this).sendBroadcast(localIntent);
                }
            });

            FrameLayout frameLayout = findViewById(R.id.inner_push_body);

            try {
                // A fixed sample payload serves as the template data; if it fails to parse, the
                // catch block below logs the error and nothing is rendered.
                String jsonString = "{\"img\":\"https://img.example/product/image/2022-07-25/3e872a1cdca32ecfb88e28f3ba873db6.png\",\"titleMessage\":\"加追图文测试\",\"preApiType\":\"mtop\",\"customApi\":\"mtop.youku.favorite.update.insert\",\"jumpBtnMessage\":\"加追\",\"autoCloseTime\":6,\"customEventList\":[{\"autoClose\":true,\"autoCloseTime\":6,\"businessType\":\"catchUpGuide\",\"eventType\":\"universalEvent\",\"img\":\"https://img.example/product/image/2022-07-25/3e872a1cdca32ecfb88e28f3ba873db6.png\",\"jumpBtnMessage\":\"加追\",\"passParamType\":\"dynamicObtain\",\"relatedBusiness\":\"catchUpGuide\",\"showCloseBtn\":true,\"showStyle\":\"high\",\"subtitleMessage\":\"加追测试\",\"titleMessage\":\"加追图文测试\"}],\"relatedBusiness\":\"catchUpGuide\",\"eventType\":\"universalEvent\",\"preCustomParam\":\"{\\\"spm\\\":\\\"a2h0f.8263585.XSPACE_21549.bubble\\\",\\\"showId\\\":\\\"566\\\",\\\"appName\\\":\\\"ios_favorite_sdk\\\",\\\"bizInfo\\\":\\\"{\\\\\\\"bizSource\\\\\\\":\\\\\\\"xspace_api@@XSPACE_21549,15976\\\\\\\"}\\\",\\\"appKey\\\":\\\"YOUR_APP_KEY\\\",\\\"scm\\\":\\\"20140699.manual.15976.111\\\"}\",\"subtitleMessage\":\"加追测试\",\"customParam\":\"{\\\"spm\\\":\\\"a2h0f.8263585.XSPACE_21549.bubble\\\",\\\"targetId\\\":\\\"566\\\",\\\"appName\\\":\\\"ios_favorite_sdk\\\",\\\"bizInfo\\\":\\\"{\\\\\\\"bizSource\\\\\\\":\\\\\\\"xspace_api@@XSPACE_21549,15976\\\\\\\"}\\\",\\\"appKey\\\":\\\"YOUR_APP_KEY\\\",\\\"targetType\\\":\\\"TRACK_SHOW\\\",\\\"scm\\\":\\\"20140699.manual.15976.111\\\"}\",\"preCustomApi\":\"mtop.youku.favorite.query.trackshow.popInfo\",\"showStyle\":\"high\",\"passParamType\":\"dynamicObtain\",\"from\":\"BUBBLE_0_0\",\"showCloseBtn\":true,\"businessType\":\"catchUpGuide\",\"autoClose\":true,\"apiType\":\"mtop\"}";
                // template的数据
                JSONObject jsonObject = JSON.parseObject(jsonString);

                LoadType type = LoadType.ASYNC_NORMAL;

                // The render width is the smaller of the screen width and the device cap. For
                // example, a 1600 px screen with a 900 px cap renders at 900 px, while a 720 px
                // screen under the same cap stays at 720 px.
                int width = DisplayUtils.getScreenWidth(EvnelorActivity.this);

                /**
                 * 添加新的业务，可以调用GaiaX.i().e方法
                 */
                int maxWidth = 0;
                if (DeviceUtils.isTablet(EvnelorActivity.this)) {
                    // 平板上最大宽度
                    maxWidth = HomeUtils.dpToPx(EvnelorActivity.this, 450.0F);
                } else {
                    // 其他设备上最大宽度
                    maxWidth = HomeUtils.dpToPx(EvnelorActivity.this, 440.0F);
                }
                if (maxWidth < width) {
                    width = maxWidth;
                }

                // The exception is thrown inside the try, so a missing container is logged by the
                // catch below instead of crashing the activity.
                if (frameLayout == null) {
                    throw new IllegalArgumentException("param container is null");
                }

                // The capped width, boxed as a Float, is passed as the template size; the second
                // argument is null.
                FloatTemplateData<Float> t = new FloatTemplateData<>(Float.valueOf(width), null);

                // templateId 是目标模板的ID
                GaiaX.m_2 request = new GaiaX.m_2("pop-gmtest", "",
                        "gmtest", frameLayout.getContext(), frameLayout, jsonObject, t, null);
                request.j = false;
                request.k = false;
                request.a(type);
                request.v = null;
                request.x = 0;

                // 错误回调
                request.r = new GaiaX.c_2() {
                    @Override
                    public void onError(String method) {

                    }
                };

                request.q = new GaiaX.k_2() {
                    @Override
                    public void d(GaiaX.m_2 params, View view) {
                    }

                    @Override
                    public void f(GaiaX.m_2 params, View view) {
                    }
                };

                GaiaX.i().e(request);

            } catch (Exception e) {
                // Failures are only logged; the activity stays open, showing the layout with the
                // button but possibly an empty container.
                Log.e("Evnelor_Activity", "onCreate: ", e);
            }
        } else {
            finish();
        }
    }
}

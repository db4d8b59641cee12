/*
 * Connects the tiny window to a live channel when run, but only if the shared AppConfigManager
 * config allows it. A fresh LiveConnector is stored on the manager, and its context is used either
 * to open a session through the ChannelSessionManager singleton or to create and start a
 * ChannelRequest. Both paths get success and failure callbacks bound to that same connector.
 */
package app.tinywindow;

import android.text.TextUtils;

import app.live.channel.request.ChannelRequest;
import app.live.channel.session.ChannelSessionManager;
import app.tinywindow.connect.ConnectFailureCallback;
import app.tinywindow.connect.ConnectSuccessCallback;
import app.tinywindow.connect.LiveConnector;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.tinywindow.TinyWindowConfig;

public class ConnectTask implements Runnable {
    public final AppConfigManager service;
    public final long requestId;
    public final String channelId;

    public ConnectTask(AppConfigManager service, long requestId, String channelId) {
        this.service = service;
        this.requestId = requestId;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        TinyWindowConfig config = service.config;
        // Proceeds only when a config exists, its mode is 1, its stream id is non-empty and its
        // room id is nonzero; otherwise run does nothing and leaves the manager's connector
        // unchanged.
        if (config != null && config.mode == 1 && !TextUtils.isEmpty(config.streamId)
            && service.config.roomId != 0) {
            service.connector = new LiveConnector(service.context);
            LiveConnector connector = service.connector;
            long requestId = this.requestId;
            String channelId = this.channelId;
            ConnectSuccessCallback onSuccess = new ConnectSuccessCallback(connector);
            ConnectFailureCallback onFailure = new ConnectFailureCallback(connector);
            // Remote switch between the session manager and the older direct request
            if (Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "fixIssue34662430", true)) {
                // The session handle is kept on the connector; the flag's default of true selects
                // this path.
                connector.session = ChannelSessionManager.getInstance().open(connector.context, requestId, channelId, "", onSuccess, onFailure);
            } else {
                (connector.request = ChannelRequest.of(requestId).create(connector.context, channelId)).start(onSuccess, onFailure);
            }
        }
    }
}

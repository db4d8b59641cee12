package com.youku.service.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.youku.service.push.activity.EmptyPushActivity;

/**
 * Receives the click of a push notification as a service (no page of its own on screen) and
 * opens the page the click asks for, as EmptyPushActivity does.
 */
public class StartActivityIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EmptyPushActivity.handleClick(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

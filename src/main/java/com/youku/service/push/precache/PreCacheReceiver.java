/*
 * Reacts to any broadcast it receives by building a PushMsg of type 19 and a new Intent that
 * carries it with fixed from, action and owner extras, then passing that Intent to
 * StartActivityService.startActivity; nothing in the incoming Intent is read.
 */
package com.youku.service.push.precache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.base.push.impl.utils.DeviceUtil;

import com.youku.service.push.PushMsg;
import com.youku.service.push.service.StartActivityService;

/**
 * 推送预缓存消息的广播接收对象.<br />
 */
public class PreCacheReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushMsg pushMsg = new PushMsg();
        pushMsg.type = 19;
        Intent startIntent = new Intent();
        startIntent.setFlags(876609536);
        startIntent.putExtra("PushMsg", pushMsg);
        startIntent.putExtra("from", "push");
        startIntent.putExtra("action", "IMG");
        startIntent.putExtra("owner", DeviceUtil.getOwner());
        StartActivityService.startActivity(context, startIntent);
    }
}

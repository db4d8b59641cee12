/*
 * Activity that receives callbacks from the CMB payment SDK. onCreate gets the handler from
 * CmbPayLauncher once; the launch intent, each new intent and each activity result are then passed
 * to it with this activity as the listener. On destroy it sends a broadcast with a fixed action.
 */
package com.youku.android.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pay.channel.CmbPayLauncher;

import cmbsdk.CmbCallback;
import cmbsdk.CmbEntryListener;
import cmbsdk.CmbPayHandler;

public class CMBApiEntryActivity extends Activity implements CmbEntryListener {

	/**
	 * Set in onCreate and cast to CmbCallback at each use, so the handler object must implement
	 * that interface.
	 */
	public CmbPayHandler api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 生成对象
        api = CmbPayLauncher.getCmbApi(this);

        // 处理启动时携带的回调
        Intent intent = getIntent();
        ((CmbCallback) api).handleIntent(intent, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Keeps getIntent returning the newest intent rather than the one the activity was
    	// launched with.
    	setIntent(intent);
        ((CmbCallback) api).handleIntent(intent, this);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        ((CmbCallback) api).handleIntent(intent, this);
    }

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		sendBroadcast(new Intent("com.youku.pay.action.cmb.onDestroy"));
	}

}

package com.youku.player2.arch.mtop;

import android.content.Context;

import app.core.mtop.MtopProvider;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

import t.d.b.e_2;

/**
 * One gateway (mtop) call of the player: the api name and version, the parameters (sent as the
 * call's JSON data) and the listener that hears of its answer.
 */
public class MtopRequestImpl extends BaseMtopRequest {
    public HashMap<String, Object> mParams = new HashMap<>();
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /** Any gateway finish listener: a MtopCallback or a plain one that reads the raw event. */
    public e_2 mMtopListener;
    public final Context context;

    public MtopRequestImpl(Context context) {
        this.context = context;
    }

    /** Sends the call with mParams; the listener hears of its answer. */
    public ApiID doRequet() {
        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);
        request.setVersion(VERSION);
        request.setNeedEcode(NEED_ECODE);
        request.setData(convertMapToDataStr(mParams));
        return MtopProvider.getInstance().build(request, MtopProvider.getTtid()).b(mMtopListener).e();
    }
}

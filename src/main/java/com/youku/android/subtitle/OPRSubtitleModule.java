/*
 * Bridges the subtitle API to a native engine loaded from "opr". The first valid SetOPRSubtitle
 * initialises the engine, passing a weak reference to this object, and sets mHasInited; until then
 * every other control call skips native code and returns 0 or does nothing. Native code reports
 * back through the two static methods, which resolve the weak reference. Events go to a
 * main-looper Handler, which forwards status codes to the callback and, for SDK rendering,
 * rebuilds the OPRSubtitleView lines. StopOPRSubtitle and DestroyOPRSubtitle clear mHasInited, so
 * a later SetOPRSubtitle initialises again.
 */
package com.youku.android.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;

import lib.subtitle.render.text.item.SubtitleItem;

import com.youku.android.subtitle.view.OPRSubtitleView;
import com.youku.android.utils.OprLogUtils;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class OPRSubtitleModule extends AbsOPRSubtitle
{
    /**
     * Status code sent to OnSubtitleMsg when SetOPRSubtitle rejects its parameters; the method
     * passes the literal 2451 rather than this constant.
     */
    private static final int OPR_SUBTITLE_INVALID_PARAMS = 2451;
    private static final String TAG = "OPR_v3_SubtitleModule";
    private String auroraSoName = "aurora";
    private OPRSubtitleCallback mCallback = null;
    /**
     * Kept only so event 950 and rejection messages can report "URL=" plus the current source.
     */
    private String mCurUrl = null;
    private MessageHandler mEventHandler = null;
    private boolean mHasInited = false;
    /**
     * Read by MessageHandler, which drops every message while this is 0; no Java code in the class
     * sets it nonzero, and DestroyOPRSubtitle resets it to 0.
     */
    private long mNativeContext = 0L;
    /**
     * Decides how event 1001 is handled: only RENDER_SDK fills the view, RENDER_OPR leaves drawing
     * to native code, and other values are logged as unsupported.
     */
    private int mRenderType = OPRSubtitleParams.OPR_SUBTITLE_RENDER_TYPE.RENDER_INVALID.ordinal();
    private OPRSubtitleView mSubtitleView = null;

    static 
    {
        // Runs when the class loads, so each native method below is bound before any instance
        // exists.
        System.loadLibrary("opr");
    }

    /**
     * Static and taking an Object so native code can call it with the WeakReference given at init.
     * Returns -1 when the module has been collected or no callback is set; otherwise the
     * callback's position.
     */
    private static int GetCurrentPosition (Object ref)
    {
        int ret = -1;
        OPRSubtitleModule module = (OPRSubtitleModule)((WeakReference)ref).get();
        if (module == null)
        {
            Log.e(TAG, "GetCurrentPosition ref is null");
        }
        else
        {
            OPRSubtitleCallback callback = module.mCallback;
            if (callback != null)
                ret = callback.GetCurrentPosition();
        }
        return ret;
    }

    /**
     * Looks up the platform's path for the "aurora" library through the class loader; if the
     * loader is not a BaseDexClassLoader the result stays the empty string.
     */
    private String GetDefaultLib ()
    {
        String str = "";
        ClassLoader classLoader = getClass().getClassLoader();
        if ((classLoader instanceof BaseDexClassLoader))
          str = ((BaseDexClassLoader)classLoader).findLibrary(this.auroraSoName);
        Log.d(TAG, "GetDefaultLib path: " + str);
        return str;
    }

    /**
     * Creates the handler on the main looper once and reuses it. The weak reference lets native
     * code hold onto the module without keeping it alive.
     */
    private void InitOPRSubtitleModule ()
    {
        if (this.mEventHandler == null)
          this.mEventHandler = new MessageHandler(this, Looper.getMainLooper());
        NativeInitOPRSubtitle(new WeakReference<>(this));
        this.mHasInited = true;
    }

    /**
     * Entry point for native events. Each one is wrapped in a Message and handled later on the
     * main thread, not on the native caller's thread. Events are dropped when the module is gone
     * or the handler was cleared by DestroyOPRSubtitle.
     */
    private static void PostOPRSubtitleEventFromNative (Object ref, int what, int arg1, int arg2, Object obj)
    {
        OPRSubtitleModule module = (OPRSubtitleModule)((WeakReference)ref).get();
        if (module == null)
        {
            Log.e(TAG, "PostOPRSubtitleEventFromNative ref is null");
        }
        else
        {
            Handler handler = module.mEventHandler;
            if (handler != null)
            {
                Message message = handler.obtainMessage(what, arg1, arg2, obj);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Only clears Java-side state; it makes no native call. Once the handler is null, pending
     * native events are dropped in PostOPRSubtitleEventFromNative.
     */
    public void DestroyOPRSubtitle ()
    {
        this.mCallback = null;
        this.mEventHandler = null;
        this.mNativeContext = 0L;
        this.mSubtitleView = null;
        this.mHasInited = false;
    }

    public String GetRenderInfo ()
    {
        String str = "";
        if (this.mHasInited)
          str = NativeGetRenderInfo();
        return str;
    }

    /**
     * Installs LinkMovementMethod on each call before returning the view. Returns null unless
     * SetOPRSubtitle was called with RENDER_SDK.
     */
    public OPRSubtitleView GetSubtitleView ()
    {
        String str = "GetSubtitleView: " + this.mSubtitleView;
        if (this.mSubtitleView != null)
          this.mSubtitleView.setMovementMethod(LinkMovementMethod.getInstance());
        return this.mSubtitleView;
    }

    public int PauseOPRSubtitle ()
    {
        int ret = 0;
        if (this.mHasInited)
          ret = NativePauseOPRSubtitle();
        return ret;
    }

    public int ResumeOPRSubtitle ()
    {
        int ret = 0;
        if (this.mHasInited)
          ret = NativeResumeOPRSubtitle();
        return ret;
    }

    /**
     * Example: 0x80FF0000 gives alpha = -128 after the sign-extending shift, (255 - -128) & 0xFF =
     * 0x7F, red 0xFF, and transformed = 0xFF00007F. Because '-' binds tighter than '&', the
     * inversion happens before masking.
     */
    public void SetBackgroundColor (int color)
    {
        int green = 0xFF & color >> 8;
        int red = 0xFF & color >> 16;
        int alpha = color >> 24;
        int blue = 0xFF & color >> 0;
        // ARGB -> RRGGBB in the upper bytes, inverted alpha in the lowest byte
        int transformed = 255 - alpha & 0xFF | red << 24 | green << 16 | blue << 8;
        Integer.toHexString(color);
        Integer.toHexString(transformed);
        // The colour is dropped, not stored, when called before initialisation.
        if (this.mHasInited)
          NativeSetBackgroundColor(transformed);
    }

    public void SetEnableSubtitle (boolean enable)
    {
        if (this.mHasInited)
          NativeSetEnableSubtitle(enable);
    }

    public void SetFps (int fps)
    {
        if (this.mHasInited)
          NativeSetFps(fps);
    }

    public void SetOPRExclusiveTimeRange (String timeRange)
    {
        if (this.mHasInited)
          NativeSetADPosition(timeRange);
    }

    public void SetOPRMinSetTimeRange (String timeRange)
    {
        if (this.mHasInited)
          NativeSetSkipTimeRange(timeRange);
    }

    /**
     * Initialisation runs before the render checks, so a call later rejected for a missing context
     * or bad render id still leaves the module initialised with mCurUrl and mRenderType updated.
     */
    public int SetOPRSubtitle (OPRSubtitleParams params)
    {
        if ((params != null) && (!TextUtils.isEmpty(params.mUrl)))
        {
              if (!this.mHasInited)
                InitOPRSubtitleModule();
              this.mCurUrl = params.mUrl;
              Log.i(TAG, "SetOPRSubtitle url: " + params.mUrl + ", so: " + params.mSoPath + ", renderType: " + params.mRenderType + ", renderId: " + params.mVideoRenderId);
              this.mRenderType = params.mRenderType;
              // SDK rendering needs a Context to build the view whose lines MessageHandler fills
              // on event 1001.
              if (this.mRenderType == OPRSubtitleParams.OPR_SUBTITLE_RENDER_TYPE.RENDER_SDK.ordinal())
              {
                if (params.mContext == null)
                {
                  OprLogUtils.TLogPrint("OPR_v3_SubtitleModule", "params.mContext is null, illegal params");
                    return -1;
                }
                this.mSubtitleView = new OPRSubtitleView(params.mContext);
                this.mSubtitleView.setTextSize(params.mFontSize);
              }
              else
              {
                // the video render id has to consist of three "_"-separated parts
                boolean validRenderId = false;
                if (!TextUtils.isEmpty(params.mVideoRenderId))
                {
                  // split drops trailing empty strings, so "a_b_c" and "a__b" both give three
                  // parts and pass, while "a_b_" gives two and is rejected.
                  String[] renderIdParts = params.mVideoRenderId.split("_");
                  if (renderIdParts.length == 3)
                    validRenderId = true;
                }
                // An invalid render id is rejected; the callback is told when one is set.
                if (!validRenderId)
                {
                  if (this.mCallback != null)
                    this.mCallback.OnSubtitleMsg(2451, "URL=" + params.mUrl);
                  return -1;
                }
              }
              // A missing or nonexistent library path is replaced before the params reach native
              // code; params.mSoPath is overwritten on the caller's own object.
              if ((TextUtils.isEmpty(params.mSoPath)) || (!new File(params.mSoPath).exists()))
                params.mSoPath = GetDefaultLib();
              return NativeSetOPRSubtitle(params);
        }
        OprLogUtils.TLogPrint("OPR_v3_SubtitleModule", "params is null, invalid params");
        // Reached for null params or an empty URL; the message then carries "URL=null" or "URL=".
        if (this.mCallback != null)
          this.mCallback.OnSubtitleMsg(2451, "URL=" + (params != null ? params.mUrl : null));
        return -1;
    }

    public void SetOPRSubtitleCallback (OPRSubtitleCallback callback)
    {
        String str = "SetOPRSubtitleCallback callback: " + callback;
        this.mCallback = callback;
    }

    public int SetOPRSubtitleFontSize (int fontSize, int secondFontSize)
    {
        int ret = 0;
        if (this.mHasInited)
          ret = NativeSetOPRSubtitleFontSize(fontSize, secondFontSize);
        return ret;
    }

    public int SetOPRSubtitleParams (Map<String, String> map)
    {
        Log.e(TAG, "SetOPRSubtitleParams, unimplemented");
        return 0;
    }

    public void SetPlaySpeed (float speed)
    {
        if (this.mHasInited)
          NativeSetPlaySpeed(speed);
    }

    public void SetSubtitlePosition (OPRSubtitleLayoutAlignment alignment, int marginL, int marginR, int marginV)
    {
        String str = "SetSubtitlePosition alignment: " + alignment + ", marginL: " + marginL + ", marginR: " + marginR + ", marginV: " + marginV;
        if (this.mHasInited)
          NativeSetSubtitlePosition(alignment.ordinal(), marginL, marginR, marginV);
    }

    public int StartOPRSubtitle ()
    {
        int ret = 0;
        if (this.mHasInited)
          ret = NativeStartOPRSubtitle();
        return ret;
    }

    /**
     * Clears mHasInited before the native stop, so afterwards every control call is skipped until
     * SetOPRSubtitle initialises again.
     */
    public int StopOPRSubtitle ()
    {
        int ret = 0;
        if (this.mHasInited)
        {
          this.mHasInited = false;
          ret = NativeStopOPRSubtitle();
        }
        return ret;
    }

    /**
     * The URL is recorded even when not initialised, so later event messages report it.
     */
    public int SwitchOPRSubtitle (String url)
    {
        int ret = 0;
        this.mCurUrl = url;
        if (this.mHasInited)
          ret = NativeSwitchOPRSubtitle(url);
        return ret;
    }

    private native String NativeGetRenderInfo ();

    private native int NativeInitOPRSubtitle ( Object weakThis);

    private native int NativePauseOPRSubtitle ();

    private native int NativeResumeOPRSubtitle ();

    private native void NativeSetADPosition (String timeRange);

    private native void NativeSetBackgroundColor (int color);

    private native void NativeSetEnableSubtitle (boolean enable);

    private native void NativeSetFps (int fps);

    private native int NativeSetOPRSubtitle ( Object params);

    private native int NativeSetOPRSubtitleFontSize (int fontSize, int secondFontSize);

    private native void NativeSetPlaySpeed (float speed);

    private native void NativeSetSkipTimeRange (String timeRange);

    private native void NativeSetSubtitlePosition (int alignment, int marginL, int marginR, int marginV);

    private native int NativeStartOPRSubtitle ();

    private native int NativeStopOPRSubtitle ();

    private native int NativeSwitchOPRSubtitle (String url);

    /**
     * Inner, non-static class: the field module and OPRSubtitleModule.this are the same object
     * whenever it is built by InitOPRSubtitleModule.
     */
    public class MessageHandler extends Handler
    {
        public OPRSubtitleModule module = null;

        public MessageHandler (OPRSubtitleModule subtitleModule, Looper looper)
        {
          super(looper);
            this.module = subtitleModule;
        }

        public void handleMessage (Message message)
        {
            OPRSubtitleModule currentModule = this.module;
            // Messages are ignored unless the module, its native context and the callback are all
            // present, so subtitle data is not rendered while no callback is set.
            if ((currentModule != null) && (currentModule.mNativeContext != 0L) && (OPRSubtitleModule.this.mCallback != null))
            {
              switch (message.what)
              {
              // Status event: arg1 carries the code, which is logged and passed to the callback
              // with the current URL.
              case 950:
                String str = "URL=" + OPRSubtitleModule.this.mCurUrl;
                Log.e(OPRSubtitleModule.TAG, "[opr_subtitle_info]OPR_SUBTITLE_EVENT: " + message.arg1 + ", detail: " + str);
                OprLogUtils.TLogPrint(OPRSubtitleModule.TAG, "[opr_subtitle_info]OPR_SUBTITLE_EVENT: " + message.arg1 + ", detail: " + str);
                if (OPRSubtitleModule.this.mCallback != null)
                  OPRSubtitleModule.this.mCallback.OnSubtitleMsg(message.arg1, str);
                break;
              // Subtitle data event: message.obj is expected to be an OPRSubtitleData. A failed
              // cast, or a lines array shorter than numLines, throws and is caught below; the view
              // then keeps whatever list state it had reached.
              case 1001:
                try
                {
                  OPRSubtitleData subtitleData = (OPRSubtitleData)message.obj;
                  if (OPRSubtitleModule.this.mRenderType != OPRSubtitleParams.OPR_SUBTITLE_RENDER_TYPE.RENDER_OPR.ordinal())
                  {
                    if (OPRSubtitleModule.this.mRenderType == OPRSubtitleParams.OPR_SUBTITLE_RENDER_TYPE.RENDER_SDK.ordinal())
                    {
                      if (OPRSubtitleModule.this.mSubtitleView != null)
                      {
                        OPRSubtitleView view = OPRSubtitleModule.this.mSubtitleView;
                        // drop the lines shown so far
                        while (view.subtitleList.size() > 0)
                          view.subtitleList.remove(0);
                        // Null data or zero lines leaves the list empty, so the invalidate below
                        // clears the displayed subtitle.
                        if ((subtitleData != null) && (subtitleData.numLines > 0))
                        {
                          for (int i = 0; i < subtitleData.numLines; i++)
                          {
                            OPRSubtitleLine[] lines = subtitleData.lines;
                            if (lines[i] != null)
                            {
                              // A fontSize of 0 or less becomes 48; for example, 0 renders at 48
                              // and 30 stays 30.
                              int fontSize = lines[i].fontSize > 0 ? lines[i].fontSize : 48;
                              // A colour of 0 falls back to -1 (0xFFFFFFFF).
                              int color = lines[i].startColor != 0 ? lines[i].startColor : -1;
                              OPRSubtitleView targetView = OPRSubtitleModule.this.mSubtitleView;
                              SubtitleItem.Builder builder = new SubtitleItem.Builder(subtitleData.lines[i].text);
                              builder.fontSize = fontSize;
                              builder.color = color;
                              SubtitleItem item = new SubtitleItem(builder);
                              targetView.subtitleList.add(item);
                            }
                          }
                        }
                        // Redraws once after the whole list is rebuilt, not once per line.
                        OPRSubtitleModule.this.mSubtitleView.InvalidateSubtitle();
                      }
                      else
                      {
                        Log.e(OPRSubtitleModule.TAG, "mSubtitleView is null, should not be here");
                      }
                    }
                    else
                    {
                      Log.e(OPRSubtitleModule.TAG, "Unsupported render type: " + OPRSubtitleModule.this.mRenderType);
                    }
                  }
                }
                catch (Throwable throwable)
                {
                  throwable.printStackTrace();
                }
                break;
              }
              return;
            }
            String str = "OPRSubtitle went away with unhandled events, mCallback: " + OPRSubtitleModule.this.mCallback;
        }
    }
}

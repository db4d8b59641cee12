/*
 * Bridges speech recognizer callbacks to the voice-input plugin. Each callback wraps the matching
 * state hook in a small task and passes it to runOnMainThread. Loading maps to onLoading, started
 * to onLoaded, error to onError, finished to onWaitingTimeout, and results and volume changes to
 * their own hooks.
 */
package app.danmaku.holder;

import android.text.TextUtils;

import app.voice.callback.RecognizerListener;

public class DanmakuPlayerListener implements RecognizerListener {
   public final DanmakuVoiceInputPlugin presenter;

   public DanmakuPlayerListener(DanmakuVoiceInputPlugin presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onLoading() {
      presenter.runOnMainThread(new StartTask(presenter));
   }

   @Override
   public void onError() {
      presenter.runOnMainThread(new HideTask(presenter));
   }

   @Override
   public void onResult(String t) {
      // Null or empty recognition results are dropped, so no task is posted for them.
      if (!TextUtils.isEmpty(t)) {
         presenter.runOnMainThread(new SendTextTask(presenter, t));
      }
   }

   @Override
   public void onFinished() {
      presenter.runOnMainThread(new ClearTask(presenter));
   }

   @Override
   public void onStarted() {
      presenter.runOnMainThread(new StopTask(presenter));
   }

   @Override
   public void onVoiceVolume(int volume) {
      // status keeps the last reported volume, so repeated values post nothing and only real
      // changes reach the state.
      if (volume == presenter.status) {
         return;
      }
      presenter.status = volume;
      presenter.runOnMainThread(new SetVolumeTask(presenter, volume));
   }
}

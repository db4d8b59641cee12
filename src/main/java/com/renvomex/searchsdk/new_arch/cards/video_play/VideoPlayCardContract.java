/*
 * Groups the model, view and presenter interfaces that the video-play card's classes implement.
 * The view exposes the ad and video containers plus setters for the ad type, the replay button and
 * the mute icon. The presenter receives the view's replay, content, close and mute clicks. The two
 * integer constants are the values the presenter passes to changeAdType.
 */
package com.renvomex.searchsdk.new_arch.cards.video_play;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class VideoPlayCardContract {
	public interface Model<DTO extends BasicItemValue, D extends ComponentItem> extends IContract$Model<D> {

	}

	public interface View<DTO extends BasicItemValue, P extends Presenter> extends IContract$View<P> {
		int AD_TYPE_IMG = 1;
		int AD_TYPE_VIDEO = 2;

		FrameLayout getVideoContainer();

		ViewGroup getAdContainer();

		void onAdGetFailed();
		void onAdGetSucceed(android.view.View view, float width2HeightRate);

		void setReplayButtonVisible(boolean visible);

		void changeAdType(int adType);

		void changeMuteState(boolean mute);
	}

	public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
		void onReplayClick();
		void onAdContentClick();
		void onCloseClick();
		void onMuteClick();
	}

}

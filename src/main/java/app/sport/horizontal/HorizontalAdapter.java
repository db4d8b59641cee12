/*
 * Binds component items into horizontally scrolling cards and runs a muted preview video inside
 * the first card. For each item, binding picks the title (an RC title from the item extras when
 * the component enables it), the mark, the cover and corner images, the summaries, the rank and
 * the tracking. Playback starts and stops through startPlay and stopPlay, which are called from
 * the scroll and attach callbacks. Player notifications arrive on the player context's event bus
 * and update the shared playing, playedTime, maxPlayTime and startPosition fields, then report
 * play statistics through trackParams. A single player view moves between parents, so it is always
 * removed from its old parent before being added to the first card's container.
 */
package app.sport.horizontal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.stats.api.item.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.main.stats.CommonParams;
import app.main.sport.components.common.play.config.ScoreThreshold;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.vip.center.ImageLoader;
import app.log3.Logger2;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.player2.VideoParams;
import app.sport.scroll.binding.ItemClickBinder;
import app.sport.scroll.data.ItemDisplayInfo;
import app.sport.scroll.render.ScrollItemImageCallback;
import app.sport.scroll.render.ScrollItemTrackCallback;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.resource.widget.YKImageView;
import com.youku.sport.components.sporthorizontalscrollitem.presenter.ContainerPresenter;
import com.youku.sport.components.sporthorizontalscrollitem.view.HorizontalScrollItemView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import upload.core.AdUtils2;

public class HorizontalAdapter extends RecyclerView.Adapter {
	public final Context context;
	public List<ComponentItem> items;
	public IService service;
	public RecyclerView recyclerView;
	/**
	 * An empty id makes startPlay return early, so it must be set before any preview can start.
	 */
	public String videoId = "";
	/**
	 * The player position captured at real video start. reportPlayStats subtracts it from the
	 * current position to get the watched time.
	 */
	public int startPosition;

	public HashMap<String, String> trackParams = new HashMap<>();
	/**
	 * The preview cap in milliseconds. Progress updates stop playback once it is reached. With
	 * both this and playedTime starting at 0, the first startPlay sets it to 6000.
	 */
	public int maxPlayTime;
	/**
	 * The last reported position in milliseconds, used to resume the preview where it stopped.
	 */
	public int playedTime;

	/**
	 * Guards startPlay against double starts. It is set before the delayed attach step runs and
	 * cleared by stopPlay, error and completion.
	 */
	public boolean playing = false;
	/**
	 * Read by the attach listener and by startPlay; both do nothing while it is false.
	 */
	public boolean autoPlayEnabled;
	public Player player;
	public View playerView;
	public PlayerContext playerContext;
	public FrameLayout playerContainer;
	public YKImageView playerCoverImage;
	public ContainerPresenter containerPresenter;

	public HorizontalAdapter(Context context, RecyclerView recyclerView, boolean autoPlay) {
		this.context = context;
		this.recyclerView = recyclerView;
		// 监听滚动，滚动到后续Item时停止播放
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The cast requires this RecyclerView to use a LinearLayoutManager.
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
				// A first visible position above 0 means the first card, which holds the player,
				// has begun scrolling off. Position 0, or -1 when nothing is visible, leaves
				// playback running.
				if (firstVisibleItemPosition > 0) {
					stopPlay();
				}
			}
		});

		recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				//需要先确认当前视频范围还是否可视 在startPlay中判断
				if (autoPlayEnabled) {
					// Re-entering the window restarts the preview. startPlay itself re-checks the
					// network, the device score and page visibility.
					startPlay();
					if (DebugConfig.isDebug()) {
						Logger2.logError("ContainerPresenter  onViewAttachedToWindow ");
					}
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Leaving the window always asks for a stop, but stopPlay acts only if the player
				// is actually playing.
				stopPlay();
				if (DebugConfig.isDebug()) {
					Logger2.logError("ContainerPresenter  onViewDetachedFromWindow ");
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Null items count as an empty list.
		return items == null ? 0 : items.size();
	}

	public void initPlayer() {
		// The player is built once per adapter, and later calls do nothing while playerContext is
		// set. The cast requires the context to be an Activity. Registering this adapter on the
		// event bus is what delivers player notifications to the @Subscribe methods.
		if (playerContext == null) {
			PlayerContext mplayerContext = new PlayerContext((Activity) context);
			playerContext = mplayerContext;
			VideoParams videoParams = PlayerUtils2.createVideoParams(context);
			videoParams.quality = 1;
			videoParams.hardwareDecode = true;
			playerContext.setPlayerConfig(videoParams);
			playerContext.getEventBus().register(this);
			// The plugin set is read from a raw resource inside the running package.
			Uri pluginConfigUri = Uri.parse("android.resource://" + DebugConfig.getPackageName() + "/raw/player_plugins_sport_lunbo");
			playerContext.setPluginConfigUri(pluginConfigUri);
			playerContext.loadPlugins();
			player = playerContext.getPlayer();
			playerView = playerContext.getPlayerContainerView();
		}

	}

	/**
	 * Passing false does nothing. Passing true removes the player view from its parent and hides
	 * both it and the container, but only once startPlay has set both.
	 */
	public void hidePlayer(boolean hide) {
		if (hide && playerContainer != null && playerView != null) {
			if (playerView.getParent() != null && playerView.getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) playerView.getParent();
				parent.removeView(playerView);
			}
			playerContainer.setVisibility(View.GONE);
			playerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder comes from onCreateViewHolder, so this cast holds.
		final HorizontalScrollItemView itemView = (HorizontalScrollItemView) holder;
		if (items != null && items.size() > 0 && itemView != null) {
			// A fresh click binder is created on every bind, carrying this item's display info, so
			// a recycled card never clicks through to stale data.
			ItemClickBinder itemClickBinder = new ItemClickBinder(context, containerPresenter, service);
			final ComponentItem component = items.get(position);
			itemView.clickView.setOnClickListener(itemClickBinder);
			itemClickBinder.itemInfo = new ItemDisplayInfo();
			itemClickBinder.itemInfo.component = component;
			itemClickBinder.itemInfo.item = DebugModule.getBasicItemValue(component);
			//清理图片
			if (itemView.coverImage != null) {
				// Clears overlays left on the reused cover by a previous item.
				itemView.coverImage.hideAll();
			}

			final BasicItemValue item = DebugModule.getBasicItemValue(component);
			//只有配置了才做替换
			boolean isUseDefaultRcTitle = false;
			if (component != null && component.getComponent() != null && component.getComponent().getProperty() != null && ((BasicComponentValue) component.getComponent().getProperty()).extraExtend != null) {
				Map<String, Serializable> extraExtend = ((BasicComponentValue) component.getComponent().getProperty()).extraExtend;
				if (extraExtend != null && extraExtend.containsKey("enableRcTitle")) {//component是否允许走ITEM标题
					String string = String.valueOf(extraExtend.get("enableRcTitle"));
					// Accepts "1" or any string Boolean.valueOf reads as true, ignoring case. For
					// example, "TRUE" enables the RC title, while "yes" does not, and neither does
					// a null value, which becomes "null".
					isUseDefaultRcTitle = "1".equalsIgnoreCase(string) || Boolean.valueOf(string);
				}
			}

			// Without the flag, or when the item has no non-empty rcTitle, the binder's default
			// title binding is used.
			if (!isUseDefaultRcTitle) {//不允许使用item title
				itemClickBinder.bindTitle(itemView, itemClickBinder.itemInfo);
			} else {
				//根据rc给的标题来展示
				if (item != null) {

					if (item.extraExtend != null && !TextUtils.isEmpty((String) item.extraExtend.get("rcTitle"))) {
						String stringTitle = (String) item.extraExtend.get("rcTitle");
						if (itemView.titleWidget != null) {
							itemView.titleWidget.setTitle(stringTitle);
						}
					} else {
						itemClickBinder.bindTitle(itemView, itemClickBinder.itemInfo);
					}

				} else {
					itemClickBinder.bindTitle(itemView, itemClickBinder.itemInfo);
				}
			}

			//rc下发的动态mark不为空 用下发的Mark,其他情况不变
			Mark mark = null;
			// A non-empty markContent extra replaces the item's own mark with a simple blue mark
			// holding that text. Otherwise the item's mark is kept, and it may be null.
			if (item != null && item.extraExtend != null && !TextUtils.isEmpty((String) item.extraExtend.get("markContent"))) {
				String markContent = (String) item.extraExtend.get("markContent");
				mark = new Mark();
				Mark.Data data = new Mark.Data();
				data.text = markContent;
				data.color = "BLUE";
				mark.setData(data);
				mark.type = "SIMPLE";
			} else {
				mark = itemClickBinder.itemInfo.item != null ? itemClickBinder.itemInfo.item.mark : null;
			}


			// The same mark text and type code go to both the cover and the corner image.
			if (itemView.coverImage != null) {
				String text = DebugModule.getMarkText(mark);
				int markTypeCode = DebugModule.getMarkTypeCode(mark);
				itemView.coverImage.setTopRight(text, markTypeCode);
			}

			if (itemView.cornerImage != null) {
				String text = DebugModule.getMarkText(mark);
				int markTypeCode = DebugModule.getMarkTypeCode(mark);
				itemView.cornerImage.setTopRight(text, markTypeCode);
			}

			//cover图
			String url = itemClickBinder.itemInfo.getImageUrl();
			if (itemView.coverImage != null) {
				DebugModule.loadImageWithStatKey(url, itemView.coverImage, 0,
						new ScrollItemImageCallback(itemView),
						new ScrollItemTrackCallback(itemView),
						null,
						null);

			}

			//角标图
			String cornerUrl = itemClickBinder.itemInfo.getImageUrl();
			if (itemView.cornerImage != null) {
				ImageLoader.loadImage(itemView.cornerImage, cornerUrl, false);
			}

			//直播赛程上下角标
			itemView.bindTopSummary(itemClickBinder.itemInfo.item != null ? itemClickBinder.itemInfo.item.summary : null, itemClickBinder.itemInfo.item != null ? itemClickBinder.itemInfo.item.summaryType : null);
			itemView.bindBottomSummary(itemClickBinder.itemInfo.item != null ? itemClickBinder.itemInfo.item.summary : null, itemClickBinder.itemInfo.item != null ? itemClickBinder.itemInfo.item.summaryType : null);

			//标题行数
			boolean enableNewLine = itemClickBinder.itemInfo.isNewlineEnabled();
			if (itemView.titleWidget != null) {
				// Shows two title lines when newline is enabled and one otherwise.
				itemView.titleWidget.setTitleLines(enableNewLine ? 2 : 1);
			}

			//排名
			int rank = AdStatsReporter.getRank(itemClickBinder.itemInfo.component);
			// The rank badge appears only for positive ranks.
			if (rank > 0) {
				if (itemView.coverImage != null) {
					itemView.coverImage.setRank(rank);
				}
			}

			// Auto tracking is bound only when the item has report data and a container presenter
			// is set.
			if (item != null && item.action != null && item.action.report != null
					&& containerPresenter != null) {
				Map<String, String> trackParamsPar = DebugModule.buildItemParams(item.action.report, item);

				AbsPresenter.bindAutoTracker(itemView.clickView, trackParamsPar, "all_tracker");
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.vase_sport_horizontal_scroll_item, parent, false);
		return new HorizontalScrollItemView(view);
	}

	@Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.POSTING)
	public void onError(Event event) {
		if (DebugConfig.isDebug()) {
			Logger2.logErrorWithTag("ContainerPresenter.HorizontalAdapter", "播放器播放异常");
		}
		playing = false;
		if (trackParams != null) {
			trackParams.put("play_codes", "-996");
		}
		reportPlayStats();
		hidePlayer(true);
		try {
			Map event1 = (Map) event.data;
			Integer what = (Integer) event1.get("what");
			Integer extra = (Integer) event1.get("extra");
			AdUtils2.reportError("sports-component-horizontal", "1007", "what =" + what + "  extra = " + extra);
		} catch (Throwable e) {

		}

	}

	@Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.POSTING)
	public void onPlayerCompletion(Event event) {
		if (DebugConfig.isDebug()) {
			Logger2.logErrorWithTag("ContainerPresenter.HorizontalAdapter", MiscUtils.newStringBuilder("播放自然结束 ").append(event.message).toString());
		}
		playing = false;
		hidePlayer(true);
		reportPlayStats();
	}

	@Subscribe(eventType = {"kubus://player/notification/on_player_pause"}, priority = 1, threadMode = ThreadMode.POSTING)
	public void onPlayerPause(Event event) {
		if (DebugConfig.isDebug()) {
			Logger2.logErrorWithTag("ContainerPresenter.HorizontalAdapter", MiscUtils.newStringBuilder("播放暂停 ").append(event.message).toString());
		}
		reportPlayStats();

	}

	@Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
	public void onPlayerRealVideoStart(Event event) {
		if (DebugConfig.isDebug()) {
			Logger2.logErrorWithTag("ContainerPresenter.HorizontalAdapter", MiscUtils.newStringBuilder("正片起播 ").append(event.message).toString());
		}
		if (player != null) {
			// Each real start forces the voice off, so previews stay muted.
			player.enableVoice(0);
		}


		// Example: with a duration of 30000 ms and playedTime at 30000, a new PlayVideoInfo starts
		// at 0 instead of resuming at the end. Otherwise the cover is hidden, trackParams gets
		// play code 200 and the spm args, and startPosition is recorded for duration reporting.
		if (player != null && playedTime >= player.getDuration()) {
			PlayVideoInfo mPlayVideoInfo = new PlayVideoInfo(videoId);
			mPlayVideoInfo.autoPlay = true;
			playedTime = 0;
			mPlayVideoInfo.startPosition = playedTime;
			player.setVideoInfo(mPlayVideoInfo);
		} else {
			if (playerCoverImage != null) {
				playerCoverImage.setVisibility(View.GONE);
			}
			if (player != null && trackParams != null) {
				trackParams.put("play_codes", "200");
				trackParams.put("arg1", videoId);
				MiscUtils.putSpmArg(MiscUtils.newStringBuilder("a2h05.8165803_SPORTS_JINGXUAN.henghuadrawer.all_"), videoId, trackParams, "arg2");
				trackParams.put("arg3", "");
				trackParams.put("spm-url", "a2h05.8165803_SPORTS_JINGXUAN.henghuadrawer.all");
				startPosition = player.getCurrentPosition();
				CommonParams.addCommonParams(trackParams);
			}
			hidePlayer(false);
		}
	}

	@Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.POSTING)
	public void onProgressUpdate(Event event) {
		Map map = (Map) event.data;
		Integer currentPosition = (Integer) map.get("currentPosition");
		if (currentPosition != null) {
			playedTime = currentPosition;
		}
		if (maxPlayTime > 0 && currentPosition >= maxPlayTime) {
			stopPlay();
		}
		if (DebugConfig.isDebug()) {
			Logger2.logVerbose("ContainerPresenter.HorizontalAdapter", MiscUtils.concatString("播放进度 ON_CURRENT_POSITION_CHANGE position = ", currentPosition));
		}
	}


	/**
	 * Checks, in order, the auto-play flag, a non-empty video id, the network, the device score
	 * against the threshold, page visibility and the playing flag, and returns at the first
	 * failure. synchronized serializes callers on this adapter.
	 */
	public synchronized void startPlay() {

		if (DebugConfig.isDebug()) {
			Logger2.logError("ContainerPresenter  startPlay");
		}
		if (!autoPlayEnabled) {
			return;
		}
		if (TextUtils.isEmpty(videoId)) {
			return;
		}
		if (!CommonParams.hasNetwork(context)) {
			return;
		}
		int score = ToastUtil2.getDeviceScore();
		if (DebugConfig.isDebug()) {
			Logger2.logVerbose("ContainerPresenter.HorizontalAdapter", "horizontal adapter startPlay  score = " + score);
		}
		//低端机不自动播放
		if (score < ScoreThreshold.getThreshold()) {
			return;
		}

		//页面不可见或拿不到页面时不播放
		if (containerPresenter != null) {
			// With a container presenter set, a missing page context or fragment, or a fragment
			// that is not added, also blocks play. Without a presenter this check is skipped.
			if (containerPresenter.mData != null && containerPresenter.mData.getPageContext() != null &&
					containerPresenter.mData.getPageContext().getFragment() != null &&
					containerPresenter.mData.getPageContext().getFragment().isAdded()) {
				if (!containerPresenter.mData.getPageContext().getFragment().isFragmentVisible()) {
					return;
				}
			} else {
				return;
			}

		}
		if (playing) {
			return;
		}

		// The player is created before the visibility check, so it can exist even when play is
		// then refused.
		initPlayer();

		//只有第一个Item可视才播放
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
		// Position 0, or -1 when nothing is laid out yet, lets play proceed. playing is set now so
		// that a second call during the 200 ms delay returns early.
		if (firstVisibleItemPosition <= 0) {
			playing = true;
		} else {
			return;
		}

		// The delay gives the first card time to be laid out before its view is looked up by
		// position 0.
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				View firstItemView = layoutManager.findViewByPosition(0);
				if (firstItemView != null) {
					playerContainer = (FrameLayout) firstItemView.findViewById(R.id.player_container);
					playerCoverImage = (YKImageView) firstItemView.findViewById(R.id.player_container_img);
					if (playerView != null && playerContainer != null && player != null && !TextUtils.isEmpty(videoId)) {
						// The shared player view must leave its old card first, because addView
						// throws if the child still has a parent.
						if (playerView.getParent() != null && playerView.getParent() instanceof ViewGroup) {
							ViewGroup parent = (ViewGroup) playerView.getParent();
							parent.removeView(playerView);
						}
						playerView.setBackgroundColor(Color.TRANSPARENT);
						playerView.setVisibility(View.VISIBLE);
						playerContainer.setVisibility(View.VISIBLE);
						if (playerCoverImage != null) {
							playerCoverImage.setVisibility(View.VISIBLE);
						}
						LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

						// Index 0 places the player behind any other children of the container.
						playerContainer.addView(playerView, 0, playerLayoutParams);
						PlayVideoInfo mPlayVideoInfo = new PlayVideoInfo(videoId);
						mPlayVideoInfo.autoPlay = true;
						//播放进度达到上限后从头播放
						if (playedTime >= maxPlayTime) {
							playedTime = 0;
							maxPlayTime = 6 * 1000;
						}
						if (playedTime > 0) {
							playedTime += 1000;//续播时前进1秒
						}
						mPlayVideoInfo.startPosition = playedTime;

						player.enableVoice(0);
						player.setVideoInfo(mPlayVideoInfo);
					}

				}

			}
		}, 200);
	}


	public void stopPlay() {
		//可能在离开屏幕位置停止播放
		if (player != null && player.isPlaying()) {
			if (DebugConfig.isDebug()) {
				Logger2.logError("ContainerPresenter  stopPlay ");
			}
			player.pause();
			player.stop();
			playing = false;
			hidePlayer(true);
		}
	}

	/**
	 * Reports the watched time in arg3 as seconds since startPosition; for example, a current
	 * position of 8500 ms and a start of 2500 ms gives "6.0". When the position is 0 or not past
	 * the start, arg3 is empty.
	 */
	public final void reportPlayStats() {
		if (player != null && trackParams != null) {
			trackParams.put("arg1", videoId);
			MiscUtils.putSpmArg(MiscUtils.newStringBuilder("a2h05.8165803_SPORTS_JINGXUAN.henghuadrawer.all_"), videoId, trackParams, "arg2");
			trackParams.put("spm-url", "a2h05.8165803_SPORTS_JINGXUAN.henghuadrawer.all");
			if (player.getCurrentPosition() > 0 && (player.getCurrentPosition() - startPosition > 0)) {
				trackParams.put("arg3", (((float) (player.getCurrentPosition() - startPosition)) / 1000) + "");
			} else {
				trackParams.put("arg3", "");
			}
			CommonParams.reportCommonParams(trackParams);
		}

	}

}

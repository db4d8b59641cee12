/*
 * Receives gift package callbacks from the gift API, but acts only on a package fetch result,
 * which it publishes with its red-mark flag to the plugin's host. Every other callback is an empty
 * handler. The listener keeps the GiftPlugin that created it and reads that plugin's host when
 * each callback arrives. If the host is null at that moment, the result is dropped.
 */
package app.dago.gift.preload;

import app.media.dago.room.gift.board.api.GiftApi;
import app.media.live.widget.plugin.ChannelMessenger;

import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.packageuse.UsePackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.sendgift.SendGiftResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.ujewel.UjewelResult;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelnfoModel;

import java.util.Map;

public class GiftPackageListener implements GiftApi.GiftPackageCallback {
	/**
	 * The owning plugin, whose host receives the fetched package data and flags.
	 */
	public final GiftPlugin plugin;
	public GiftPackageListener(GiftPlugin plugin) {
		this.plugin = plugin;
	}
	@Override
	public void onGetUjewel(UjewelResult result) {
	}
	@Override
	public void onSendGift(SendGiftResponseData data, Map<String, String> params, String sendEventId) {
	}
	@Override
	public void onSendGiftError(String type, String msg) {
	}
	@Override
	public void onUserLevel(UserLevelnfoModel userLevelnfoModel) {
	}
	@Override
	public void onError(String msg) {
	}
	@Override
	public void onPackageGet(GetPackageResponseData data) {
		// A null response publishes nothing, so any earlier package data and red-mark flags stay
		// in place.
		if (data != null) {
			ChannelMessenger host = plugin.host;
			if (host != null) {
				host.putData("mtop.youku.live.package.get", data);
			}
			boolean hasRedMark = data.hasRedMark;
			if (host != null) {
				// One flag drives both the prop tab mark and the gift icon mark, so a package
				// without a red mark sets both to false.
				host.putData("DagoLiveGiftPropHasRedMark", hasRedMark);
				host.putData("DagoLiveGiftIconHasRedMark", hasRedMark);
			}
		}
	}
	@Override
	public void onUsePackage(UsePackageResponseData data, Map<String, String> params, GiftPropBean prop) {
	}
	@Override
	public void onUsePackageError(String code, String msg) {
	}
}

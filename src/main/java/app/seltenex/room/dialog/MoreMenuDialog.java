/*
 * Shows the room's more menu as a bottom-sheet DialogFragment whose content is a GaiaX template
 * rendered into a container view. onAttach keeps the activity that onCreateDialog needs for
 * inflation and strings, and onDetach clears it. onCreateDialog builds the window and fills a
 * fastjson object, from RoomInfoManager, with which entries to show and their labels. It records
 * exposure tracking and hands the template parameters, with a MoreMenuActionListener, to GaiaX. A
 * configuration change closes the menu, and show first dismisses the current one.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.seltenex.util.SelteNexUtils;
import app.room.sync.RoomMenuController;

/**
 * 聊天房间更多菜单
 */
public class MoreMenuDialog extends DialogFragment {

	public interface MoreMenuHost{

	}
	
	public View contentView;
	public View containerView;
	public Dialog dialog;
	public Activity activity;
	/**
	 * MoreMenuActionListener calls exitRoom on this; when it is null, leaving the room is skipped.
	 */
	public RoomMenuController menuListener;
	/**
	 * Must be non-null for the notice entry to do anything.
	 */
	public MoreMenuHost host;
	public GaiaX.m_2 alveNiaView;

	public MoreMenuDialog(RoomMenuController controller, MoreMenuHost host){
		this.menuListener = controller;
		this.host = host;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
        activity = null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Any configuration change, such as a rotation, closes the menu instead of laying it
            // out again.
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// Dismisses first, with failures only printed, then calls super.show unless the
			// fragment is still added.
			this.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(this.isAdded()) {
				return;
			}
			super.show(manager, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		contentView = View.inflate(activity, R.layout.user_bottom_select_dialog_ly, null);
		containerView = contentView.findViewById(R.id.bottom_sheet_holder_ly);
		dialog = new Dialog(activity, R.style.DetailBaseDialogFullscreen);
		dialog.setContentView(contentView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		boolean useExactWidth = SelteNexUtils.adjustLayoutForTablet(getActivity(),
				containerView,params);
		// The tablet helper decides the width; when it returns false, the sheet spans the full
		// width.
		if (!useExactWidth) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.dimAmount = 0.6f;
		params.windowAnimations = R.style.AnimBottom;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setNavigationBarColor(0);
		JSONObject data = new JSONObject();
		SelteNexUtils.trackRoomViewIfVisible(containerView, SelteNexUtils.buildSettingStatKey("invite"));
		// isSecretDisplay and isNoticeDisplay are true only for the room owner, and only the owner
		// gets setPrivateTxt. A private room gets the make-normal label and a public one the
		// make-private label.
		data.put("isSecretDisplay",RoomInfoManager.getInstance().isRoomOwner());
		if(RoomInfoManager.getInstance().isRoomOwner()){
			if(RoomInfoManager.getInstance().isPrivateRoom()){
				data.put("setPrivateTxt",activity.getResources().getString(R.string.let_us_more_set_normal));
				SelteNexUtils.trackRoomViewIfVisible(containerView, SelteNexUtils.buildSettingStatKey("open"));
			}else {
				data.put("setPrivateTxt",activity.getResources().getString(R.string.let_us_more_set_private));
				SelteNexUtils.trackRoomViewIfVisible(containerView, SelteNexUtils.buildSettingStatKey("close"));
			}
		}
		data.put("isNoticeDisplay",RoomInfoManager.getInstance().isRoomOwner());
		data.put("isReportDisplay",true);
		SelteNexUtils.trackRoomViewIfVisible(containerView, "a2h8d.19544167.player.more_report");
		SelteNexUtils.trackRoomViewIfVisible(containerView, SelteNexUtils.buildSettingStatKey("quit"));

		LoadType loadType = LoadType.ASYNC_NORMAL;
		View container = containerView;
		Float viewWidth = SelteNexUtils.computeDialogWidth(activity);
		// containerView comes from findViewById and is null if the layout lacks the holder id; in
		// that case this throws IllegalArgumentException before rendering.
		if (container == null) {
			throw new IllegalArgumentException("param container is null");
		}
		GaiaX.m_2 viewParams = new GaiaX.m_2("let_us_more", "", "yk-watch", container.getContext(), container, data,
				new render.size.data.FloatTemplateData<>(viewWidth, null), null);
		viewParams.j = false;
		viewParams.k = false;
		viewParams.a(loadType);
		viewParams.v = null;
		viewParams.x = 0;
		alveNiaView = viewParams;
		// MoreMenuActionListener is built with this dialog and the same data object that holds the
		// display flags.
		viewParams.n = new MoreMenuActionListener(this, data);
		GaiaX.i().e(alveNiaView);
        return dialog;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is recorded on every resume, not only the first.
		SelteNexUtils.trackPageOpen(getActivity());
	}
}

/*
 * Shows a bottom-anchored dialog that lists playback speeds, with the list adapter reporting back
 * to this fragment as its SpeedListener. Before showing, the caller passes the speeds through
 * setSpeeds and the selected index through selectedSpeed. onCreateDialog inflates the layout,
 * copies the speeds into the adapter in setupView and builds the window in createDialog. When
 * eventBus is set, showing, dismissing and cancelling each post a kubus event. dismissListener is
 * told whenever the dialog closes.
 */
package app.smallvideo.interactive;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.player.effects.GradientMaskDrawable;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.ui.SmallVideoSpeedAdapter;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍速弹窗
 */
public class SpeedDialogFragment extends DialogFragment implements SmallVideoSpeedAdapter.SpeedListener {

    public RecyclerView speedList;
    public SmallVideoSpeedAdapter speedAdapter;
    public DialogInterface.OnDismissListener dismissListener;
    public EventBus eventBus;
    public int selectedSpeed;
    public List<String> speeds;
    public List<String> itemsSpeed = new ArrayList<>();

    /**
     * itemsSpeed is a separate copy, so later changes to the caller's list don't reach the
     * adapter. A null argument sets speeds to null but leaves itemsSpeed as it was.
     */
    public void setSpeeds(List<String> speeds) {
        this.speeds = speeds;

        if (speeds != null) {
            itemsSpeed.clear();
            for (String speed : this.speeds) {
                itemsSpeed.add(speed);
            }
        }

    }

    public int layoutId() {
        return R.layout.svf_dialog_change_speed;
    }

    public Dialog createDialog(View view) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullscreen);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.windowAnimations = R.style.AnimBottom;

        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public SmallVideoSpeedAdapter createAdapter(Context context) {
        return new SmallVideoSpeedAdapter(context);
    }

    public RecyclerView findSpeedList(View view) {
        return (RecyclerView) view.findViewById(R.id.sv_speed_recycler);
    }

    /**
     * The event is posted right after super.show, which only commits the fragment transaction.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if (eventBus != null) {
            MiscUtils.postEvent("kubus://on_speed_dialog_hide/event:/", eventBus);
        }
    }

    /**
     * The dismiss event is posted only when super.dismiss returns normally. If it throws, the
     * event is skipped and the exception is only logged.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (eventBus != null) {
                eventBus.post(new Event("kubus://on_speed_dialog_dissmiss/event:/"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling with back or an outside touch goes through onCancel rather than the dismiss()
     * override, so the same dismiss event is posted here as well.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (eventBus != null) {
            MiscUtils.postEvent("kubus://on_speed_dialog_dissmiss/event:/", eventBus);
        }
    }

    public void applyBackground(View view) {
        GradientMaskDrawable mDrawable = new GradientMaskDrawable();
        {
            mDrawable.setOrientation(1);
        }
        view.setBackgroundDrawable(mDrawable);
    }

    public void setupView(View view) {
        if (view == null) {
            dismiss();
            return;
        }

        speedList = findSpeedList(view);
        speedList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        if (speedAdapter == null) {
            speedAdapter = createAdapter(getActivity());
        }
        speedList.setAdapter(speedAdapter);
        speedAdapter.listener = this;
        // The adapter's speeds are replaced by itemsSpeed and redrawn. If setSpeeds was never
        // called, this empties the adapter.
        if (itemsSpeed != null) {
            speedAdapter.speeds.clear();
            speedAdapter.speeds.addAll(itemsSpeed);
            speedAdapter.notifyDataSetChanged();
        }

        // selectedSpeed is an index into the list, not a speed value. The row at that index is
        // refreshed to show the selection.
        speedAdapter.selectedIndex = selectedSpeed;
        speedAdapter.notifyItemChanged(selectedSpeed);

        applyBackground(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only landscape dismisses, and that path also posts the dismiss event.
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    dismiss();
                    break;
            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
        setupView(view);
        return createDialog(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}

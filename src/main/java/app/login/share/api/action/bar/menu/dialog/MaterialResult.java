package app.login.share.api.action.bar.menu.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.youku.arch.pom.item.property.ComplainDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import feed.complain.ComplainData;

/**
 * The more menu of a post. With maxSpan 2 it lists the complaint reasons (row keys 10000 + index,
 * as ComplainData keys them); otherwise it offers the one post action: pin ("置顶") while selected
 * (the post is not pinned yet), unpin ("取消置顶") else (row key KEY_TOP). The tapped row goes to
 * listener.
 */
public class MaterialResult {
    public static final int KEY_TOP = 1;

    /** Told which row of the menu was tapped (complaint: its ComplainDTO, else null). */
    public interface OnItemClickListener {
        void onItemClick(MaterialResult menu, int key, ComplainDTO complain);
    }

    public final FragmentActivity activity;
    public final ComplainData data;
    public OnItemClickListener listener;
    public AlertDialog dialog;

    public MaterialResult(FragmentActivity activity, ComplainData data) {
        this.activity = activity;
        this.data = data;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        final List<Integer> keys = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        if (data.maxSpan >= 2 && data.complains != null) {
            for (Map.Entry<Integer, ComplainDTO> entry : new TreeMap<>(data.complains).entrySet()) {
                ComplainDTO complain = entry.getValue();
                if (complain != null && !TextUtils.isEmpty(complain.title)) {
                    keys.add(entry.getKey());
                    labels.add(complain.title);
                }
            }
        } else {
            keys.add(KEY_TOP);
            labels.add(data.selected ? "置顶" : "取消置顶");
        }
        if (keys.isEmpty()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int key = keys.get(which);
                        if (listener != null) {
                            listener.onItemClick(MaterialResult.this, key,
                                    data.complains == null ? null : data.complains.get(key));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

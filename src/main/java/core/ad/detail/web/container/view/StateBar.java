package core.ad.detail.web.container.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.ad.detail.container.download.DownloadManagerActivity;

import core.ad.detail.web.container.download.model.ApkItem;
import core.ad.detail.web.container.download.model.TaskItem;

/**
 * The title bar of the download manager screen. The left button goes back (or, while editing,
 * leaves edit mode); the right one starts editing, and while editing selects or clears all items.
 * The listener is the screen.
 */
public class StateBar implements View.OnClickListener {
    /** The screen the bar belongs to (a DownloadManagerActivity). */
    public interface Listener {
    }

    public final View container;
    public final TextView leftText;
    public final TextView rightText;
    public Listener listener;

    public StateBar(View container) {
        this.container = container;
        leftText = container.findViewById(R.id.ad_download_title_left);
        rightText = container.findViewById(R.id.ad_download_title_right);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    public void setLeftButton(String text, int iconRes) {
        leftText.setText(text);
        leftText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (!(listener instanceof DownloadManagerActivity)) {
            return;
        }
        DownloadManagerActivity host = (DownloadManagerActivity) listener;
        if (v == leftText) {
            if (host.editMode) {
                host.downloadData.selectAll(false);
                host.exitEditMode();
            } else {
                host.finish();
            }
        } else if (v == rightText) {
            if (!host.editMode) {
                enterEditMode(host);
            } else {
                host.downloadData.selectAll(host.canSelectAll);
                host.refreshList();
            }
        }
    }

    private void enterEditMode(DownloadManagerActivity host) {
        if (!host.downloadData.hasItems()) {
            return;
        }
        host.editMode = true;
        Context context = container.getContext();
        setLeftButton(context.getString(android.R.string.cancel), 0);
        for (ApkItem item : host.downloadData.apkItems) {
            item.editing = true;
        }
        for (TaskItem item : host.downloadData.taskItems) {
            item.editing = true;
        }
        host.editBar.container.setVisibility(View.VISIBLE);
        host.refreshList();
    }
}

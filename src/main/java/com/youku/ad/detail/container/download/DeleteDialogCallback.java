/*
 * Handles the two buttons of the delete confirmation dialog shown by DownloadManagerActivity.
 * Cancel just dismisses the activity's dialog. Confirm removes each selected ApkItem and TaskItem
 * from the FeedModule lists, deletes each removed APK's file and removes each removed task from
 * DownloadTaskManager by its download URL. It then leaves edit mode, redraws the list and shows
 * the empty view if nothing remains.
 */
package com.youku.ad.detail.container.download;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.download.task.DownloadTaskManager;
import core.ad.detail.web.container.download.FeedModule;
import core.ad.detail.web.container.download.model.ApkItem;
import core.ad.detail.web.container.download.model.TaskItem;
import core.common.util.base.AdHelper;

import com.youku.ad.detail.container.download.dialog.IDialogCallback;

import java.util.ArrayList;

public class DeleteDialogCallback implements
        IDialogCallback {

    /**
     * Activity that holds the dialog and the FeedModule this callback edits.
     */
    public final DownloadManagerActivity activity;

    public DeleteDialogCallback(DownloadManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDialogCancelCallback(Dialog dialog, Bundle extras) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onDialogConfirmCallback(Dialog dialog, Bundle extras) {
        FeedModule downloadData = activity.downloadData;
        // Selected items are gathered first and removed afterwards, because removing from a list
        // while a for-each loop walks it throws ConcurrentModificationException.
        ArrayList<ApkItem> selectedApks = new ArrayList<>();
        for (ApkItem apkItem : downloadData.apkItems) {
            if (apkItem.selected) {
                selectedApks.add(apkItem);
            }
        }
        downloadData.apkItems.removeAll(selectedApks);
        for (ApkItem apkItem : selectedApks) {
            AdHelper.deleteFile(apkItem.filePath);
        }
        ArrayList<TaskItem> selectedTasks = new ArrayList<>();
        for (TaskItem taskItem : downloadData.taskItems) {
            if (taskItem.selected) {
                selectedTasks.add(taskItem);
            }
        }
        downloadData.taskItems.removeAll(selectedTasks);
        for (TaskItem taskItem : selectedTasks) {
            DownloadTaskManager.getInstance().removeTask(taskItem.downloadUrl);
        }
        DownloadManagerActivity host = (DownloadManagerActivity) downloadData.listener;
        host.exitEditMode();
        host.listLayout.adapter.notifyDataSetChanged();
        // The empty view is only shown here, never hidden, since a delete can only shrink the
        // lists.
        if (!host.downloadData.hasItems()) {
            host.defaultLayout.emptyView.setVisibility(View.VISIBLE);
        }
        activity.dialog.dismiss();
    }
}

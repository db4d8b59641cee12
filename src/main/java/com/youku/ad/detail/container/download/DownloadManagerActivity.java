/*
 * Screen that lists downloaded APK files and download tasks held by a FeedModule, with an edit
 * mode for selecting and deleting them. onCreate inflates the layout and wraps its included
 * sections in ListLayout, MaterialResult, DefaultLayout and StateBar helpers. It then points the
 * list adapter at the FeedModule's own lists, so later changes to those lists show after
 * notifyDataSetChanged, and starts outside edit mode. The activity is the listener for both bars
 * and is passed to the FeedModule. refreshList posts the empty-view, select-all and adapter
 * updates to the root view. onDestroy detaches the FeedModule from the event bus and from the
 * connection and download-task listener lists.
 */
package com.youku.ad.detail.container.download;

import android.os.Bundle;
import android.view.View;

import app.download.task.ConnectionHolder;
import app.download.task.DownloadTaskManager;
import core.ad.detail.web.container.download.EventBusHolder;
import core.ad.detail.web.container.download.FeedModule;
import core.ad.detail.web.container.download.listener.DataChangeListener;
import core.ad.detail.web.container.download.model.ApkItem;
import core.ad.detail.web.container.download.model.TaskItem;
import core.ad.detail.web.container.view.DefaultLayout;
import core.ad.detail.web.container.view.ListLayout;
import core.ad.detail.web.container.view.MaterialResult;
import core.ad.detail.web.container.view.StateBar;

import com.hihonor.youku.video.R;
import com.youku.ad.detail.container.download.dialog.DownloadCustomDialog;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class DownloadManagerActivity extends FragmentActivity implements StateBar.Listener, MaterialResult.Listener, DataChangeListener {

    public static final int INITIAL_INDEX = 0;

    public View rootView;

    public ListLayout listLayout;

    public DefaultLayout defaultLayout;

    public StateBar titleBar;

    public MaterialResult editBar;

    public FeedModule downloadData;

    /**
     * True while rows take part in selection; updateSelectAllState changes the title bar's right
     * text only when this is set.
     */
    public boolean editMode;

    /**
     * Set by updateSelectAllState: false when every item is selected, true otherwise.
     */
    public boolean canSelectAll;

    /**
     * Delete confirmation dialog; DeleteDialogCallback dismisses it on both cancel and confirm.
     */
    public DownloadCustomDialog dialog;


    /**
     * Restores the back and Edit labels, clears the editing flag on every APK and task item,
     * requests a refresh and hides the edit bar. It runs at the end of onCreate and after a
     * confirmed delete.
     */
    public final void exitEditMode() {
        editMode = false;
        titleBar.setLeftButton(getResources().getString(R.string.text_back), R.drawable.icon_back);
        titleBar.rightText.setText(getResources().getString(R.string.text_edit));
        for (ApkItem apkItem : downloadData.apkItems) {
            apkItem.editing = false;
        }
        for (TaskItem taskItem : downloadData.taskItems) {
            taskItem.editing = false;
        }
        ((DownloadManagerActivity) downloadData.listener).refreshList();
        // refreshList above only posts its work, so the list redraw happens after this hide, on a
        // later pass of the main loop.
        editBar.container.setVisibility(View.GONE);
    }

    /**
     * Sets the empty placeholder in both directions from FeedModule.hasItems, so it is correct
     * after items are added as well as removed.
     */
    public final void updateEmptyView() {
        if (downloadData.hasItems()) {
            defaultLayout.emptyView.setVisibility(View.GONE);
        } else {
            defaultLayout.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_download_manager_layout);

        //must follow setContentView()
        rootView = findViewById(R.id.ad_download_manager_layout);

        //must follow above two lines
        listLayout = new ListLayout(this.rootView);
        editBar = new MaterialResult(rootView.findViewById(R.id.ad_bar_edit_delete_include));
        defaultLayout = new DefaultLayout(rootView.findViewById(R.id.ad_download_default_include));
        titleBar = new StateBar(rootView.findViewById(R.id.ad_download_title_layout_include));
        // Title-bar and edit-bar events reach this activity through these listener fields.
        titleBar.listener = this;

        titleBar.setLeftButton(getResources().getString(R.string.text_back), R.drawable.icon_back);
        editBar.listener = this;

        editBar.container.setVisibility(View.GONE);

        // The activity is handed to the FeedModule, which supplies the apkItems and taskItems
        // lists read next.
        downloadData = new FeedModule(this);
        List<ApkItem> apkItems = downloadData.apkItems;
        // A null list leaves the adapter's own list in place. Otherwise the adapter shares the
        // same list object, so removals made through downloadData appear after
        // notifyDataSetChanged.
        if (apkItems != null) {
            listLayout.adapter.apkItems = apkItems;
        }
        List<TaskItem> taskItems = downloadData.taskItems;
        if (taskItems != null) {
            listLayout.adapter.taskItems = taskItems;
        }
        listLayout.adapter.notifyDataSetChanged();
        updateEmptyView();
        // exitEditMode also sets the title labels and posts a refreshList, so the list is
        // refreshed once more after onCreate returns.
        exitEditMode();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedModule downloadData = this.downloadData;
        EventBusHolder eventBusHolder = EventBusHolder.getInstance();
        // The isRegistered check lets this teardown run whether or not the FeedModule ever
        // subscribed to the bus.
        if (eventBusHolder.eventBus.isRegistered(downloadData)) {
            eventBusHolder.eventBus.unregister(downloadData);
        }
        // Dropping the FeedModule from these singleton lists stops them from calling into it once
        // the screen is gone.
        ConnectionHolder.getInstance().listeners.remove(downloadData);
        DownloadTaskManager.getInstance().globalListeners.remove(downloadData);
    }


    /**
     * Does nothing before the layout is set. Posting to rootView runs the three updates together
     * on the main thread, so callers on other threads can use this method.
     */
    public void refreshList() {
        if (rootView != null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    updateEmptyView();
                    updateSelectAllState();
                    listLayout.adapter.notifyDataSetChanged();
                }
            });
        }
    }


    //update select all state
    public void updateSelectAllState() {
        // 1.check select all status
        boolean currentAllState = downloadData.getSelectedCount()
                == downloadData.apkItems.size() + downloadData.taskItems.size();

        // Example: with 2 APKs, 1 task and 3 selected, the counts match, so the title offers
        // cancel-select-all and the bar reads delete-all. With 1 selected, the bar shows the
        // format string filled with "1". When both lists are empty, 0 equals 0 and the
        // all-selected branch is taken.
        if (currentAllState) {
            canSelectAll = false;

            // The title text changes only in edit mode, so outside it the Edit label set by
            // exitEditMode stays.
            if (editMode) {
                titleBar.rightText.setText(getResources().getString(R.string.text_cancel_select_all));
            }
            editBar.deleteText.setText(getResources().getString(R.string.text_delete_all));
        } else {
            canSelectAll = true;

            if (editMode) {
                titleBar.rightText.setText(getResources().getString(R.string.text_select_all));
            }
            editBar.deleteText.setText(getResources().getString(R.string.format_hint_delete_apks,
                    String.valueOf(downloadData.getSelectedCount())));
        }
    }

}

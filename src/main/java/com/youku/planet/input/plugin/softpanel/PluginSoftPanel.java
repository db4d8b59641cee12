package com.youku.planet.input.plugin.softpanel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.planet.input.InputConfig;
import app.common.planet.input.QualityAdapter;
import app.common.planet.input.panel.media.MultiMediaView;

import java.util.Map;

/**
 * A panel of the comment input that shows in place of the keyboard (emoji, colour, gif, picture
 * ...): its entry icon in the utility row (util view), its soft view, its shown/selected/enabled
 * state, and the callbacks through which it asks the input to show or hide it.
 */
public interface PluginSoftPanel extends QualityAdapter {
    /** The panel puts text into the edit field (emoji): it stays usable in title mode. */
    int TYPE_TEXT = 1;
    /** The panel styles the text (colour). */
    int TYPE_TEXT_STYLE = 2;
    /** The panel adds media (pictures, gifs). */
    int TYPE_MEDIA = 3;

    /** The panel's key in the input's panels ("text-emoji", "color", "img", "gif" ...). */
    String getFeatureType();

    int getPluginType();

    /** The view shown in the panel area, or null for a panel that only acts on a tap. */
    View getSoftView();

    /** The soft view goes above the edit field (with the keyboard) instead of in its place. */
    boolean isTopSoftView();

    void showSoftPanel();

    void hideSoftPanel();

    boolean isShowSoftPanel();

    View getUtilView();

    int getUtilsViewWidth();

    int getUtilsViewHeight();

    void setUtilSelected(boolean selected);

    void setUtilEnable(boolean enable);

    void setConfig(InputConfig config);

    void setSoftPanelCallBack(SoftPanelCallBack callBack);

    void setDataUpdateCallBack(DataUpdateCallBack callBack);

    void setShowPanelCallBack(ShowPanelCallBack callBack);

    void setMultiMediaView(MultiMediaView view);

    void updateData(Map<String, Object> data);

    void updateStyle();

    void reset();

    /** Tells the input that a media item view left or came back to the media row. */
    interface DataUpdateCallBack {
        void onItemRemove(View view);

        void onItemReAdd(View view);

        /** The media list changed: the list view shows the new items. */
        default void updateRecyclerView(RecyclerView recyclerView) {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** Asks the input to show this panel in place of the keyboard, or to hide the panels. */
    interface SoftPanelCallBack {
        void onHideSoftPanel();

        void onShowSoftPanel(PluginSoftPanel panel);

        /** The panel wants the keyboard down; inputs that track it themselves keep this default. */
        default void hideKeyboard() {
        }

        /** The panel gives up (its cancel button); by default the panels are hidden. */
        default void cancel() {
            onHideSoftPanel();
        }
    }

    /** Keyboard requests of a panel's own edit field (a search field in the panel). */
    interface ShowPanelCallBack {
        default void showKeyboard() {
        }

        default void hideKeyboard() {
        }
    }
}

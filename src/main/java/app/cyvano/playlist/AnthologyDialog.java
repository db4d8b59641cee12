/*
 * Shows a dialog anchored to the bottom of the screen that lists series in a RecyclerView and lets
 * the user pick one. onAttach stores the Activity, and onCreateDialog uses it to inflate the
 * layout, build the Dialog and size its window. onDetach clears it. The inner SeriesAdapter reads
 * the outer seriesList and currentSeries directly. Each row gets a SeriesClickListener, which
 * reaches back through getOwner to dismiss the dialog and read the listener. show does nothing if
 * the fragment is already added.
 */
package app.cyvano.playlist;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import detail.util.GuideLineUtil;
import app.detail.layout.SafeLinearLayoutManager;
import app.pip.state.ResponsiveIntelligence;
import app.core.room.ui.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.pagecanvas.player.SeriesDataBean;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.List;

public class AnthologyDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Compared by reference in onBindViewHolder, so only this exact instance in seriesList is
     * drawn as selected; an equal but distinct bean is not.
     */
    public SeriesDataBean currentSeries;
    /**
     * May be null: getItemCount then reports 0 and onCreateDialog skips the height cap.
     */
    public List<SeriesDataBean> seriesList;
    public RecyclerView recyclerView;
    /**
     * Read by SeriesClickListener through the adapter's owner, which casts it to
     * SeriesSelectHandler to reach the PlayListView.
     */
    public SeriesSelectListener listener;
    public SeriesAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach; onCreateDialog inflates and builds the dialog with
     * it, so it has to run while the fragment is attached.
     */
    public Activity activity;
    public View cancelButton;
    public View rootView;
    public View tabSelectLayout;
    public View separator;
    public Dialog dialog;

    public AnthologyDialog(SeriesDataBean seriesDataBean, List<SeriesDataBean> list, SeriesSelectListener listener) {
        currentSeries = seriesDataBean;
        seriesList = list;
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.anthology_tab_select_dialog, null);
        recyclerView = rootView.findViewById(R.id.download_setting_list);
        tabSelectLayout = rootView.findViewById(R.id.series_tab_select_ly);
        TextView titleText = rootView.findViewById(R.id.cancel_text);
        separator = rootView.findViewById(R.id.select_separator);

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(activity));
        rootView.setBackground(getResources().getDrawable(R.drawable.series_tab_select_dialog_bg));

        adapter = new SeriesAdapter();
        recyclerView.setAdapter(adapter);
        // The dialog is built here and returned, so the DialogFragment hosts this instance with
        // the fullscreen style rather than a default dialog.
        dialog = new Dialog(activity, R.style.DetailBaseDialogFullscreen);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        // With responsive support and a guide line, the window sits bottom-right with a width from
        // GuideLineUtil; in the other two cases it spans the full width at the bottom. Height
        // wraps content in every case.
        WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (GuideLineUtil.hasGuideLine()) {
                mParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                mParams.width = GuideLineUtil.getDialogWidth(activity);
                mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                mParams.gravity = Gravity.BOTTOM;
                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            mParams.gravity = Gravity.BOTTOM;
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Content behind the window is dimmed by 0.6, and the window animates with the AnimBottom
        // style.
        mParams.dimAmount = 0.6f;
        mParams.windowAnimations = R.style.AnimBottom;
        dialog.getWindow().setAttributes(mParams);

        cancelButton = rootView.findViewById(R.id.select_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from dismiss is printed and swallowed so the cancel tap cannot
                // crash.
                try {
                    AnthologyDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Limit the list height when there are many series
        if (seriesList != null && seriesList.size() > 7) {
            // With 8 or more series the list is fixed to the public_base_630px dimension and
            // scrolls; with 7 or fewer it keeps its layout height and grows with its content.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            int height = (int) (activity.getResources().getDimension(R.dimen.public_base_630px));
            if (layoutParams != null) {
                layoutParams.height = height;
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            recyclerView.setLayoutParams(layoutParams);
        }

        return dialog;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets the Activity be released once the fragment is detached.
        this.activity = null;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Repeated calls while the fragment is already added return here instead of adding it
            // twice; exceptions from show are printed and ignored.
            if (this.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class: each call reads seriesList and currentSeries from the owning dialog,
     * so changes to those fields show up on the next bind.
     */
    public final class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return seriesList != null ? seriesList.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.anthology_tab_select_adapter_item_ly, parent, false);
            return new SeriesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
            // The row is tagged with its bean so SeriesClickListener can read the chosen series
            // from the clicked view.
            SeriesDataBean seriesDataBean = seriesList.get(position);
            seriesHolder.itemView.setTag(seriesDataBean);
            seriesHolder.itemView.setOnClickListener(new SeriesClickListener(this, position));
            if (seriesDataBean == currentSeries) {
                seriesHolder.titleView.setSelected(true);
            } else {
                seriesHolder.titleView.setSelected(false);
            }

            seriesHolder.titleView.setText(seriesList.get(position).getTitle());
            // An exposure event with the row position is reported on every bind, including rebinds
            // when a row scrolls back into view.
            StatisticsParam statisticsParam = new StatisticsParam("page_cyvano_room_videolist")
                    .withSpm("a2h8d.19544203.videolist.season_" + position)
                    .withArgsRoomId(RoomInfoManager.getInstance().getRoomId());
            StatsReporter.reportEvent(statisticsParam);
        }

        /**
         * Lets SeriesClickListener, a separate class, reach the dialog to dismiss it and read its
         * listener.
         */
        public AnthologyDialog getOwner() {
            return AnthologyDialog.this;
        }
    }

    public final class SeriesViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SeriesViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_id);
        }
    }

    /**
     * Declares no methods; SeriesClickListener casts the instance to SeriesSelectHandler to get at
     * its PlayListView.
     */
    public interface SeriesSelectListener {

    }
}

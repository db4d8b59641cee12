/*
 * Shows a popup list of the audio languages of the media being cast and switches playback to the
 * one the user taps. loadData copies the languages from the plugin's play info into languages. The
 * adapter renders one row per entry and marks the current language as selected, and a row click
 * submits a TaskResult holding its index. onItemSelected then posts a change-language event and a
 * language-changed notification on the player event bus, and empties the list so that loadData's
 * empty-list check passes on the next load.
 */
package app.dlna.picker;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.dlna.proj.DlnaPlugin;
import app.youku.dlna.proj.DlnaUtils;
import app.cast.state.CastStatsReporter;
import app.player.audio.lang.AudioLang;
import app.tv.common.ui.popup.task.TaskHandle;
import app.tv.common.ui.popup.task.TaskResult;
import app.tv.common.ui.widget.list.decor.SpaceItemDecoration;

import com.hihonor.youku.video.R;
import com.youku.android.dlna_plugin.view.DlnaDlg;
import com.youku.kubus.Event;
import com.yunos.tvhelper.ui.app.UiAppDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguagePicker extends TaskHandle {
    /**
     * Filled by loadData and emptied by onItemSelected; rows, clicks and the selection all index
     * into it.
     */
    public List<AudioLang> languages = new ArrayList<>();
    /**
     * Must be a DlnaPlugin.LanguageCallback at run time, because binding, selection and loading
     * all cast it; any other implementation throws ClassCastException.
     */
    public DlnaDlg.LanguagePickerCallback callback;
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = (TextView) LayoutInflater
                    .from(getContext()).inflate(R.layout.proj_picker_popup_item, parent, false);
            LanguageViewHolder holder = new LanguageViewHolder(item);
            item.setOnClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioLang audioLang = languages.get(position);
            if (audioLang != null) {
                TextView textView = (TextView) holder.itemView;
                textView.setText(audioLang.lang);
            }
            // Highlights the row whose lang equals the current language's lang exactly
            // (case-sensitive); a null on either side leaves the row unselected. The else branch
            // is needed because holders are reused and would otherwise keep an earlier row's
            // state.
            AudioLang currentLang = ((DlnaPlugin.LanguageCallback) callback).getCurrentLanguage();
            if ((audioLang != null) && (currentLang != null)
                    && (audioLang.lang != null) && (currentLang.lang != null)
                    && audioLang.lang.equals(currentLang.lang)
                    ) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }

            // Stores the bound position so that the holder's click handler knows which entry it
            // shows.
            LanguageViewHolder langVh = LanguageViewHolder.class.cast(holder);
            langVh.position = position;
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    };

    public LanguagePicker(DlnaDlg.LanguagePickerCallback callback) {
        // Only null is rejected here; the LanguageCallback cast is checked later, when it is first
        // used.
        Preconditions.checkArgument(callback != null);
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView) {
        return inflater.inflate(R.layout.proj_picker_popup_new, rootView);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View rootView) {
        RecyclerView recyclerView = getRootView().findViewById(R.id.proj_picker_popup_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(1, false, true)
        );


        // Makes the cancel row visible; its button dismisses the popup without submitting a
        // selection.
        LinearLayout cancelLayout = getRootView().findViewById(R.id.pop_cancel);
        cancelLayout.setVisibility(View.VISIBLE);
        TextView btnCancle = cancelLayout.findViewById(R.id.pop_cancel_tv);
        btnCancle.setOnClickListener(new LanguagePickerCancelListener(this));
    }

    @Override
    public void onItemSelected(TaskResult result) {
        // An invalid result keeps selectedIdx at -1, so nothing is posted, but the list is still
        // cleared at the end.
        int selectedIdx = -1;
        if (result.isValid()) {
            Preconditions.checkArgument(result.index >= 0 && result.index < languages.size());
            Logger2.v(Logger2.tagOf(this), MiscUtils.newLogBuilder("selected idx: ")
                    .append(result.index)
                    .append(", definition: ").append(languages.get(result.index))
                    .toString());
            selectedIdx = result.index;
        }

        if (selectedIdx >= 0 && languages.get(selectedIdx) != null) {
            AudioLang selected = languages.get(selectedIdx);
            // The plugin's own languageCallback, not this picker's callback, supplies the current
            // language. If that returns null, the report and log are skipped but the change still
            // goes ahead.
            DlnaPlugin plugin = ((DlnaPlugin.LanguageCallback) callback).plugin;
            AudioLang current = ((DlnaPlugin.LanguageCallback) plugin.languageCallback).getCurrentLanguage();
            if (current != null && selected != null) {
                // Reports the transition as current code, underscore, selected code; for example,
                // zh to en gives zh_en.
                CastStatsReporter.getInstance().report(false, "language", current.langcode + "_" + selected.langcode);
                MiscUtils.appendAndLog(new StringBuilder().append("selectLanguage langcode:").append(selected.langcode)
                        .append(",lang:"), selected.lang, "DLNA", "BaseDlnaPlugin");
            }
            TextUtils.isEmpty("fromDlna");
            // The change request is posted sticky with the selected AudioLang as data, while the
            // notification below uses a plain post carrying code and name in a map, with the
            // message fromDlna.
            Event event = new Event("kubus://function/dlna/change_language");
            event.data = selected;
            plugin.getPlayerContext().getEventBus().postSticky(event);
            Event notifyEvent = new Event("kubus://player/notification/on_change_language");
            HashMap<String, String> map = new HashMap<>();
            map.put("language_code", selected.langcode);
            map.put("language_name", selected.lang);
            notifyEvent.message = "fromDlna";
            notifyEvent.data = map;
            plugin.getPlayerContext().getEventBus().post(notifyEvent);
        }
        // Runs for both valid and invalid results, restoring the empty list that loadData asserts.
        languages.clear();
    }

    @Override
    public void loadData() {
        // Throws if an earlier load was never followed by onItemSelected, instead of appending
        // duplicate rows.
        Preconditions.checkArgument(languages.isEmpty());
        DlnaPlugin plugin = ((DlnaPlugin.LanguageCallback) callback).plugin;
        // A null language list leaves the popup empty; the adapter is notified either way.
        if (DlnaUtils.getAudioLangs(plugin.dlnaPlayInfo) != null) {
            languages.addAll(DlnaUtils.getAudioLangs(plugin.dlnaPlayInfo));
        }
        adapter.notifyDataSetChanged();
    }

    public class LanguageViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public int position;

        public LanguageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the picker does not accept interaction.
            if (!LanguagePicker.this.canInteract()) return;

            // Drops a stale position, for example a row tapped after onItemSelected has cleared
            // the list.
            if (position < 0 || position >= languages.size()) return;

            TaskResult result = TaskResult.obtain();

            result.index = this.position;

            submit(result);
        }
    }
}

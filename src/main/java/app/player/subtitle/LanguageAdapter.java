/*
 * Shows the audio-language choices as a horizontal list and turns a tap into a language switch.
 * Each row shows the first string of a pair and stores its position as a view tag, and it is drawn
 * bold and selected when that position equals selectedIndex. onClick reads the tag back as an
 * index into the current video's language list or, while projecting over DLNA, into a list rebuilt
 * from the DLNA play info. onClick casts the listener to SubtitleLanguagePanel and does the switch
 * through that panel's presenter, so the listener must be that panel. The first row shows a header
 * spacer and the last row shows a footer spacer.
 */
package app.player.subtitle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.audio.lang.AudioLang;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.core.player.data.VideoUrlInfo;
import app.player.util3.PlayerUtils;
import app.common.helpers.MiscUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.log4.ViewUtils;
import app.dlna.proj.model.DlnaPlayInfo;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context = null;
    public LayoutInflater inflater;
    public List<Pair<String, String>> items = null;
    /**
     * Position of the highlighted row; -1 highlights nothing. onClick moves it to the tapped row,
     * and the panel can also set it without asking for a redraw.
     */
    public int selectedIndex = -1;
    /**
     * While this is null, taps do nothing. It must be a SubtitleLanguagePanel because onClick
     * casts it to that type outside the try block.
     */
    public LanguageSelectListener listener = null;

    /**
     * This interface has no methods. It only marks the panel so it can be assigned to listener.
     */
    public interface LanguageSelectListener {
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView = null;
        public View headerView = null;
        public View footerView = null;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.headerView = itemView.findViewById(R.id.header_view);
            this.footerView = itemView.findViewById(R.id.footer_view);
            ViewUtils.setViewSize(itemView, -2, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_40px));
            ViewUtils.setTextSize(this.titleView, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_28px));
        }
    }

    public LanguageAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
    }

    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads items before they are
        // set.
        return this.items != null ? this.items.size() : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        Pair<String, String> model = this.items.get(position);
        String title = model.first;
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(title);
        // The position tag goes on both the title and the row. onClick reads it from the row,
        // because the click listener is attached to itemView.
        holder.titleView.setTag(Integer.valueOf(position));
        holder.titleView.setSelected(this.selectedIndex == position);
        // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL, so only the selected row is
        // bold.
        holder.titleView.setTypeface(this.selectedIndex == position ? Typeface.defaultFromStyle(1) : Typeface.defaultFromStyle(0));
        holder.itemView.setSelected(this.selectedIndex == position);
        holder.itemView.setTag(Integer.valueOf(position));
        // The automation tag is "fullplayer.yy_" followed by the pair's second string.
        PlayerUtils.setViewAutoTestTag(holder.itemView, MiscUtils.newStringBuilder("fullplayer.yy_").append(model.second).toString());
        // With three rows, row 0 shows only the header, row 2 only the footer, and row 1 neither.
        // With a single row, position 0 takes the first branch, so the footer stays hidden.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);
        } else if (position == this.items.size() - 1) {
            holder.headerView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        if (this.listener != null) {
            // Redraws the previously highlighted row before selectedIndex changes, so its
            // highlight is cleared.
            notifyItemChanged(this.selectedIndex);
            SubtitleLanguagePanel panel = (SubtitleLanguagePanel) this.listener;
            int checkedId = ((Integer) view.getTag()).intValue();
            // This labeled block lets the DLNA branch break out when the play info has no audio
            // languages. The highlight update after the block still runs in that case.
            select:
            {
                try {
                    PlayerContext playerContext = panel.presenter.getPlayerContext();
                    String logTag = PlayerUtils2.TAG;
                    // If there is no URL info or no language list, nothing is switched and the
                    // panel stays open. The tapped row still becomes highlighted.
                    VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
                    if (videoUrlInfo != null) {
                        ArrayList<Language> languages = videoUrlInfo.languages;
                        if (languages != null) {
                            // In DLNA mode, videoUrlInfo.languages must still be non-null to get
                            // here, even though the choices come from the DLNA audio list.
                            if (ModeManager.isDlna(panel.presenter.getPlayerContext())) {
                                // While projecting, the choices come from the DLNA play info
                                Language currentLanguage = panel.presenter.getDlnaLanguage();
                                Object playInfo = panel.presenter.getDlnaVideoInfo();
                                ArrayList<Language> dlnaLanguages = null;
                                // If the play info is not a DlnaPlayInfo, dlnaLanguages stays null
                                // and the panel is simply hidden.
                                if (playInfo instanceof DlnaPlayInfo) {
                                    DlnaPlayInfo dlnaPlayInfo = (DlnaPlayInfo) playInfo;
                                    if (dlnaPlayInfo.audioLangs == null) {
                                        break select;
                                    }
                                    dlnaLanguages = new ArrayList<>();
                                    // Null audio entries are skipped, so any later entries move
                                    // down one index. checkedId is then matched against this
                                    // filtered list.
                                    for (AudioLang audioLang : dlnaPlayInfo.audioLangs) {
                                        if (audioLang != null) {
                                            Language language = new Language();
                                            language.lang = audioLang.lang;
                                            language.langCode = audioLang.langcode;
                                            language.vid = audioLang.vid;
                                            dlnaLanguages.add(language);
                                        }
                                    }
                                }
                                // A tapped index beyond the DLNA list just hides the panel.
                                if (dlnaLanguages != null && checkedId < dlnaLanguages.size()) {
                                    Language selected = dlnaLanguages.get(checkedId);
                                    // A language is sent only when it differs from the current
                                    // one, or when the current code is unknown. For example, if
                                    // the current code is "en" and "en" is tapped, nothing is sent
                                    // and the panel stays open.
                                    if (selected != null && (currentLanguage == null || currentLanguage.langCode == null
                                            || !currentLanguage.langCode.equals(selected.langCode))) {
                                        panel.presenter.sendDlnaLanguage(selected);
                                        panel.hide();
                                    }
                                } else {
                                    panel.hide();
                                }
                            } else if (checkedId < languages.size()) {
                                Language language = languages.get(checkedId);
                                if (language != null) {
                                    ChangeLanguagePlugin plugin = panel.presenter;
                                    if (plugin != null && plugin.player != null) {
                                        // If videoInfo is null, this throws and the catch below
                                        // absorbs it, so no switch happens.
                                        String currentCode = videoUrlInfo.videoInfo.langCode;
                                        boolean same;
                                        // If either code is null the two count as different, so
                                        // the switch goes ahead.
                                        if (currentCode != null && language.langCode != null) {
                                            same = currentCode.equals(language.langCode);
                                        } else {
                                            same = false;
                                        }
                                        if (!same) {
                                            panel.presenter.switchLanguage(language.langCode, language.lang);
                                            panel.hide();
                                        }
                                    }
                                }
                            } else {
                                panel.hide();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The highlight moves to the tapped row whether or not a switch happened.
            this.selectedIndex = ((Integer) view.getTag()).intValue();
            notifyItemChanged(this.selectedIndex);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The car-mode layout is chosen each time a holder is created. Every row registers this
        // adapter as its click handler.
        RecyclerView.ViewHolder holder = new LanguageViewHolder(this.inflater.inflate(DeviceUtils.isCarMode() ? R.layout.subtitle_language_item_carmode : R.layout.subtitle_language_item, parent, false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

}

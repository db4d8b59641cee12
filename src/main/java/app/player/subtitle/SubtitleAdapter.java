/*
 * Shows subtitle tracks as a horizontal list and sends the chosen track to the player. Binding
 * moves selectedIndex to the row whose subtitle_lang matches currentLanguage, picks a badge from
 * the language, url and isVip, and builds the title from subtitle_info. A tap looks up its tagged
 * position in the presenter's own subtitles list, not in this adapter's list. If the track is
 * missing or already current, the panel just closes; a track with no url posts a pay-jump request,
 * and otherwise the language is recorded and a switch_subtitle event is posted. When the track
 * differs from the current one, click tracking is sent and the panel is hidden. The listener must
 * be a SubtitleLanguagePanel, because onClick casts it to that type.
 */
package app.player.subtitle;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.player.ups.model.SubtitleInfo2;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.log4.ViewUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.List;

public class SubtitleAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context = null;
    public LayoutInflater inflater;
    /**
     * Rows come from this list, but onClick indexes the presenter's list. The two lists must stay
     * in the same order for a tap to pick the row that was shown.
     */
    public List<SubtitleInfo2> subtitles = null;
    public int selectedIndex = -1;
    public SubtitleSelectListener listener = null;

    public interface SubtitleSelectListener {
    }

    public class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView = null;
        public View headerView = null;
        public View footerView = null;
        public ImageView iconView = null;

        public SubtitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.iconView = (ImageView) itemView.findViewById(R.id.item_img);
            this.headerView = itemView.findViewById(R.id.header_view);
            this.footerView = itemView.findViewById(R.id.footer_view);
            ViewUtils.setViewSize(itemView, -2, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_40px));
            ViewUtils.setTextSize(this.titleView, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_28px));
        }
    }

    public SubtitleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        return this.subtitles != null ? this.subtitles.size() : 0;
    }

    /**
     * Only decides the badge for tracks that have a url: the VIP icon when true, the free icon
     * otherwise.
     */
    public boolean isVip;

    /**
     * Compared case-sensitively with subtitle_lang while binding to decide which row is
     * highlighted.
     */
    public String currentLanguage;

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SubtitleViewHolder holder = (SubtitleViewHolder) viewHolder;
        SubtitleInfo2 model = this.subtitles.get(position);
        // Binding the matching row moves selectedIndex to it. Rows bound before it keep the state
        // they were drawn with until they are bound again.
        if (model != null && !TextUtils.isEmpty(model.subtitle_lang) && model.subtitle_lang.equals(currentLanguage)) {
            selectedIndex = position;
        }
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setTag(Integer.valueOf(position));
        holder.titleView.setSelected(this.selectedIndex == position);
        holder.titleView.setTypeface(this.selectedIndex == position ? Typeface.defaultFromStyle(1) : Typeface.defaultFromStyle(0));
        holder.itemView.setSelected(this.selectedIndex == position);
        holder.itemView.setTag(Integer.valueOf(position));
        // This assumes model and its subtitle_lang are non-null. "chs" and "default" (in any case)
        // get no badge. Any other track with an empty url shows the VIP icon, as does any track
        // when isVip is true; the rest show the free-time icon.
        if (model.subtitle_lang.equalsIgnoreCase("chs") || model.subtitle_lang.equalsIgnoreCase("default")) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(model.url)) {
                holder.iconView.setImageResource(R.drawable.player_quality_vip_icon_3x);
            } else if (isVip) {
                holder.iconView.setImageResource(R.drawable.player_quality_vip_icon_3x);
            } else {
                holder.iconView.setImageResource(R.drawable.freetime);
            }
        }


        // Builds the title from subtitle_info, starting with the first entry and adding each later
        // one after a "+" separator. For example, {"A","B","C"} gives "A+B+C". A null or empty
        // array leaves the title empty.
        String subtitleItemContent = "";
        if (model.subtitle_info != null) {
            if (model.subtitle_info.length != 0) {
                subtitleItemContent = model.subtitle_info[0];
                int i = 1;
                while (true) {
                    int index = i;
                    if (index >= model.subtitle_info.length) {
                        break;
                    }
                    subtitleItemContent = MiscUtils.joinBuilder(subtitleItemContent, "+").append(model.subtitle_info[index]).toString();
                    i = index + 1;
                }
            }
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("Subtitle", MiscUtils.appendAll(MiscUtils.newStringBuilder("item.subtitle_lang: "), model.subtitle_lang, ", Subtitle item  txt: ", subtitleItemContent));
        }
        // "default" with no text shows "默认", and "default" with text gets the "(默认)" suffix. A
        // non-default row with empty text gets an empty title.
        if (TextUtils.isEmpty(subtitleItemContent) && model.subtitle_lang.equalsIgnoreCase("default")) {
            holder.titleView.setText("默认");
        } else if (!TextUtils.isEmpty(subtitleItemContent) && model.subtitle_lang.equalsIgnoreCase("default")) {
            MiscUtils.setTextWithSuffix(subtitleItemContent, "(默认)", holder.titleView);
        } else if (!TextUtils.isEmpty(subtitleItemContent) && !model.subtitle_lang.equalsIgnoreCase("default")) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("Subtitle", MiscUtils.concatStrings("setText(txt): ", subtitleItemContent));
            }
            holder.titleView.setText(subtitleItemContent);
        } else {
            holder.titleView.setText("");
        }
        // Header and footer spacers follow the same rule as the language list: header on the first
        // row, footer on the last, and a single row shows only the header.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);
        } else if (position == this.subtitles.size() - 1) {
            holder.headerView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.headerView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        if (this.listener != null) {
            SubtitleLanguagePanel presenter = (SubtitleLanguagePanel) this.listener;
            int checkedId = ((Integer) view.getTag()).intValue();
            ChangeLanguagePlugin changeLanguagePlugin = presenter.presenter;
            // If the presenter has no subtitles, the index is out of range, or the player, video
            // info or bit streams are missing, the panel only hides. The highlight still moves to
            // the tapped row.
            if (changeLanguagePlugin.subtitles != null && checkedId < changeLanguagePlugin.subtitles.size() && changeLanguagePlugin.player != null && changeLanguagePlugin.player.getVideoInfo() != null && changeLanguagePlugin.player.getVideoInfo().bitStreams != null) {
                SubtitleInfo2 subtitle = changeLanguagePlugin.subtitles.get(checkedId);
                // getCurrentSubtitleLang is compared ignoring case. Tapping the track already in
                // use only closes the panel.
                if (subtitle == null || changeLanguagePlugin.getCurrentSubtitleLang().equalsIgnoreCase(subtitle.subtitle_lang)) {
                    changeLanguagePlugin.languageView.hide();
                } else {
                    // A track with an empty url is not switched. A pay-jump request goes to the
                    // event bus instead, and tracking and hiding below still run.
                    if (TextUtils.isEmpty(subtitle.url)) {
                        if (changeLanguagePlugin.mPlayerContext != null) {
                            MiscUtils.postEvent("kubus://player/request/request_jump_vip_pay", changeLanguagePlugin.mPlayerContext.getEventBus());
                        }
                    } else {
                        String lang = subtitle.subtitle_lang;
                        if (!TextUtils.isEmpty(lang)) {
                            // The language is stored on the plugin and passed to the tracker
                            // before the switch event is posted, so time from now on counts under
                            // the new size#language key.
                            changeLanguagePlugin.subtitleLang = lang;
                            if (changeLanguagePlugin.subtitleTracker != null) {
                                changeLanguagePlugin.subtitleTracker.updateSubtitle(changeLanguagePlugin.subtitleMode, lang);
                            }
                        }
                        // The event carries the SubtitleInfo2 object itself under the key
                        // "subtitle". Unlike the pay branch, this branch does not null-check
                        // mPlayerContext before posting.
                        HashMap<String, Object> data = new HashMap<>(1);
                        data.put("subtitle", subtitle);
                        Event event = new Event("kubus://player/request/switch_subtitle");
                        event.data = data;
                        changeLanguagePlugin.mPlayerContext.getEventBus().post(event);
                    }
                    // subtitle_info_code entries are joined with no separator, so {"ab","cd"}
                    // gives "abcd".
                    String lang_code_str = "";
                    String lang_code_show = "";
                    if (subtitle.subtitle_info_code != null) {
                        if (subtitle.subtitle_info_code.length != 0) {
                            lang_code_str = subtitle.subtitle_info_code[0];
                            int i = 1;
                            while (true) {
                                int i2 = i;
                                if (i2 >= subtitle.subtitle_info_code.length) {
                                    break;
                                }
                                lang_code_str = MiscUtils.newStringBuilder(lang_code_str).append(subtitle.subtitle_info_code[i2]).toString();
                                i = i2 + 1;
                            }
                        }
                    }
                    // The code-based click is sent only when the codes give a non-empty string.
                    // The subtitle_lang-based click below is always sent.
                    if (!TextUtils.isEmpty(lang_code_str)) {
                        lang_code_show = MiscUtils.concatStrings("fullplayer.yy_zimu_", lang_code_str);
                        changeLanguagePlugin.trackClickWithSPMCD(changeLanguagePlugin.player, lang_code_show, MiscUtils.concatStrings("yy_", lang_code_str));
                    }
                    changeLanguagePlugin.trackClickWithSPMCD(changeLanguagePlugin.player, MiscUtils.newStringBuilder("fullplayer.yy_zimu_").append(subtitle.subtitle_lang).toString(), MiscUtils.newStringBuilder("yy_").append(subtitle.subtitle_lang).toString());
                    changeLanguagePlugin.languageView.hide();
                }
            } else {
                changeLanguagePlugin.languageView.hide();
            }
            // In every branch, including pay-jump and already-current, the tapped row becomes the
            // highlighted one.
            this.selectedIndex = ((Integer) view.getTag()).intValue();
            notifyItemChanged(this.selectedIndex);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new SubtitleViewHolder(this.inflater.inflate(DeviceUtils.isCarMode() ? R.layout.subtitle_language_item_carmode : R.layout.subtitle_language_item, parent, false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

}

/*
 * A bottom-anchored dialog that lets the user pick a download definition and, when at least two
 * languages exist, a language. onCreateDialog picks a single-list or a two-list layout from
 * hasMultipleLanguages(), so setLanguages must run before the dialog is created for the language
 * list to appear. DefinitionAdapter and LanguageAdapter bind the rows, and their click listeners
 * close the dialog and report through listener. selectedDefinition and selectedLanguage carry
 * picks between those listeners and getDownloadPath, which builds the format/language label and
 * can write the chosen language to DownloadManager. The activity field is set in onAttach and
 * cleared in onDetach.
 */
package app.download.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.download.panel.DownloadListState;
import app.download.cache.DownloadFormats;
import c.q0.j4.language.LanguageUtils;
import core.app.feature.language.data.PlayInfo2;
import app.list.ListLayoutManager;
import app.pip.state.CacheStatsTracker;
import app.player.helpers.QualityUtils;
import app.style.DimenStyleParser;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.phone.detail.DetailBaseFragment;
import com.youku.phone.detail.data.CacheVideoLanguage;
import com.youku.phone.detail.data.NowPlayingVideo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadSettingDialog extends DialogFragment {
    /**
     * Receives picks; both click listeners cast it to QualityPickListener, so it must implement
     * that type.
     */
    public SelectionListener listener;
    /**
     * Set in onAttach and null after onDetach; onCreateDialog and the adapters inflate and read
     * colors through it.
     */
    public Activity activity;
    public Dialog dialog;
    public View contentView;
    public LinearLayout settingView;
    public RecyclerView singleList;
    /**
     * Name of the current download format, captured in onCreateDialog; a definition row with this
     * name is highlighted.
     */
    public String currentDefinition;
    public String showId;
    public String videoType;
    public String sourceId;
    /**
     * Raw list from setLanguages; languageNames holds the display names built from it.
     */
    public List<CacheVideoLanguage> languages;
    /**
     * Row labels for the definition list as passed to the constructor; list indices match adapter
     * positions.
     */
    public List<String> definitionNames;
    public List<String> languageNames;
    public PlayInfo2 videoInfo;
    public DefinitionAdapter definitionAdapter;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            // Skips a second show while the fragment is already added; any exception from the
            // framework show is printed and swallowed.
            if (isAdded()){
                return;
            }
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public LanguageAdapter languageAdapter;
    public RecyclerView languageList;
    public RecyclerView definitionList;

    public final boolean hasMultipleLanguages() {
        // The size test decides: one language counts as none, so the single-list layout is used.
        if (languageNames != null && !languageNames.isEmpty() && languageNames.size() >= 2) {
            return true;
        }
        return false;
    }

    public final String currentLanguageCode() {
        // When videoInfo is null, the NowPlayingVideo keeps its default fields and the result
        // rests on videoType and showId alone.
        NowPlayingVideo video = new NowPlayingVideo();
        if (videoInfo != null) {
            video.videoId = videoInfo.getNowPlayingVideoId();
            video.showId = videoInfo.getNowPlayingShowId();
            video.languageCode = videoInfo.getLanguageCode();
        }
        return LanguageUtils.resolveLanguage(videoType, showId, video);
    }

    public final class DefinitionAdapter extends RecyclerView.Adapter {
        /**
         * Lets DownloadOptionClickListener reach the dialog through the adapter it holds.
         */
        final DownloadSettingDialog dialogFragment = DownloadSettingDialog.this;

        @Override
        public int getItemCount() {
            return definitionNames != null ? definitionNames.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardViewHolder holder1 = (CardViewHolder) holder;
            if (holder1 == null || definitionNames == null || definitionNames.isEmpty()) {
                return;
            }
            try {
                String definition = definitionNames.get(position);
                int format = DownloadFormats.getFormatIdByName(definition);
                // These five format ids get the card layout with vipText instead of plain
                // titleText. Id 4 shows a fixed resource string instead of its name, and 57 shows
                // its entry from formatDescriptions and lets the mark widen to fit it.
                if (format == 99 || format == 14 || format == 10 || format == 4 || format == 57) {
                    holder1.titleText.setVisibility(View.GONE);
                    holder1.cardLayout.setVisibility(View.VISIBLE);
                    holder1.vipText.setText(definition);
                    if (format == 4) {
                        holder1.vipText.setText(getString(R.string.detail_cache_definition_1080p));
                    }
                    if (format == 57) {
                        String description;
                        // Locks the same DownloadFormats class monitor that getDownloadPath holds
                        // while it reads the shared format maps.
                        synchronized (DownloadFormats.class) {
                            description = DownloadFormats.formatDescriptions.get(format);
                        }
                        holder1.vipMark.setText(description);
                        holder1.vipMark.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    holder1.cardLayout.setVisibility(View.GONE);
                    holder1.titleText.setVisibility(View.VISIBLE);
                    holder1.titleText.setText(definition);
                }
                // Java binds && tighter than ||, so the row is highlighted when it equals a
                // non-empty selectedDefinition or when it equals currentDefinition.
                if (!TextUtils.isEmpty(definition)
                        && !TextUtils.isEmpty(selectedDefinition)
                        && selectedDefinition.equals(definition)
                        || definition.equals(currentDefinition)) {
                    holder1.titleText.setTextColor(activity.getResources().getColor(R.color.download_ui_detail_cache_card_setting_select));
                    holder1.vipText.setTextColor(activity.getResources().getColor(R.color.download_ui_detail_cache_card_setting_select));
                }
                // Content descriptions copy the visible text for accessibility services.
                holder1.titleText.setContentDescription(holder1.titleText.getText());
                holder1.vipText.setContentDescription(holder1.vipText.getText());
                // The tag holds the position, but the click listener uses the position it captured
                // itself.
                holder1.rootView.setTag(position);
                holder1.rootView.setOnClickListener(new DownloadOptionClickListener(this, position));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the attached activity when there is one, otherwise with the parent's
            // context.
            return activity == null ? new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_setting_item, parent, false)) : new CardViewHolder(LayoutInflater.from(activity).inflate(R.layout.download_setting_item, parent, false));
        }
    }

    public final class LanguageAdapter extends RecyclerView.Adapter {
        final DownloadSettingDialog dialogFragment = DownloadSettingDialog.this;

        @Override
        public int getItemCount() {
            return languageNames != null ? languageNames.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardViewHolder holder1 = (CardViewHolder) holder;
            if (holder1 == null || languageNames == null || languageNames.isEmpty()) {
                return;
            }
            try {
                holder1.titleText.setText(languageNames.get(position));
                holder1.rootView.setTag(position);
                // Highlighted when the name equals currentLanguageCode(), which is resolved again
                // for each row.
                if (languageNames.get(position).equals(currentLanguageCode())) {
                    holder1.titleText.setTextColor(activity.getResources().getColor(R.color.download_ui_detail_cache_card_setting_select));
                }
                holder1.rootView.setOnClickListener(new LanguageClickListener(this, position));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return activity == null ? new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_setting_item, parent, false)) : new CardViewHolder(LayoutInflater.from(activity).inflate(R.layout.download_setting_item, parent, false));
        }
    }

    /**
     * One holder type serves both adapters; the card views are used only by definition rows.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleText;
        public RelativeLayout cardLayout;
        public TextView vipText;
        public TextView vipMark;
        
        public CardViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rootview);
            titleText = v.findViewById(R.id.detail_cache_card_setting_text);
            cardLayout = v.findViewById(R.id.detail_cache_card_1080);
            vipText = v.findViewById(R.id.detail_cache_card_setting_vip_text);
            vipMark = v.findViewById(R.id.detail_cache_card_setting__vip_mark);
            // On large screens the row, card and mark heights are doubled from their layout
            // values, and both texts take the "posteritem_maintitle" size in pixels from
            // DimenStyleParser.
            if(DeviceUtils.isLargeScreen()){
                rootView.getLayoutParams().height = rootView.getLayoutParams().height*2;
                cardLayout.getLayoutParams().height = cardLayout.getLayoutParams().height*2;
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "posteritem_maintitle").intValue());
                vipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "posteritem_maintitle").intValue());
                vipMark.getLayoutParams().height = vipMark.getLayoutParams().height *2;

            }
        }
    }

    /**
     * Languages start empty, so call setLanguages before the dialog is created to get the two-list
     * layout; fragment is the host whose loading flag DetailNavClickListener sets.
     */
    public DownloadSettingDialog(PlayInfo2 videoInfo, String videoType, String sourceId, String showId, List<String> definitionNames, DetailBaseFragment fragment) {
        this.languageNames = new ArrayList<>();
        this.selectedLanguage = "";
        this.selectedDefinition = "";
        this.showId = showId;
        this.videoType = videoType;
        this.sourceId = sourceId;
        this.definitionNames = definitionNames;
        this.videoInfo = videoInfo;
        this.fragment = fragment;
    }

    /**
     * Leaves videoType, videoInfo and definitionNames null, so the definition adapter reports zero
     * rows until the fields are filled.
     */
    public DownloadSettingDialog() {
        this.languageNames = new ArrayList<>();
        this.selectedLanguage = "";
        this.selectedDefinition = "";
    }

    /**
     * Shows the common cache dialog for code, tagged with DownloadListState's showId rather than
     * this dialog's showId. It records trackVipDialogShown with 1 for code 5, 2 for code 6, 3 for
     * code 4 and 0 for any other code, such as 12. It does nothing when activity is null.
     */
    public static void showCacheDialog(DownloadSettingDialog dialogFragment, Activity activity,int code) {
        if (activity != null) {
            YKCacheCommonDialog cacheDialog = new YKCacheCommonDialog(dialogFragment.videoType, code);
            cacheDialog.showId = DownloadListState.getInstance().showId;
            if ("detail".equals(dialogFragment.videoType)) {
            } else if ("download".equals(dialogFragment.videoType)) {
            } else if ("search".equals(dialogFragment.videoType)) {
            } else if ("subshow".equals(dialogFragment.videoType)) {
            }
            int dialogType = 0;
            if (code == 5) {
                dialogType = 1;
            } else if (code == 6) {
                dialogType = 2;
            } else if (code == 4) {
                dialogType = 3;
            }
            CacheStatsTracker.trackVipDialogShown(dialogType);
            cacheDialog.showFromActivity(activity);
        }
    }

    /**
     * Host fragment from the constructor; DetailNavClickListener sets its loading flag.
     */
    public DetailBaseFragment fragment;

    /**
     * Builds the label for the current download choice. It starts from the display name of
     * DownloadManager's format, falling back to QualityUtils' name and then to format 2's name. If
     * the current format name is not in definitionNames, the first definition becomes
     * selectedDefinition and its display name is used. For example, with names ["A","B"] and
     * current "C", selectedDefinition becomes "A". With two or more languages, the language is
     * written to DownloadManager and the label becomes "format/lang".
     */
    public String getDownloadPath() {
        String currentFormat = app.download.cache.DownloadFormats.getCurrentFormatName();

        String format;
        // The inner block locks the same monitor again; Java monitors are reentrant, so it adds no
        // extra wait.
        synchronized (app.download.cache.DownloadFormats.class) {
            int downloadFormat = DownloadManager.getInstance().getDownloadFormat();
            boolean containsFormat;
            synchronized (app.download.cache.DownloadFormats.class) {
                containsFormat = DownloadFormats.formatDisplayNames.containsKey(downloadFormat);
            }
            if (containsFormat) {
                format = DownloadFormats.getDisplayName(downloadFormat);
            } else {
                format = QualityUtils.getFormatName(downloadFormat);
                // An unknown format id gives an empty name, so format 2's name is used instead.
                if (TextUtils.isEmpty(format)) {
                    format = QualityUtils.getFormatName(2);
                }
            }
        }
        if (definitionNames != null && !definitionNames.isEmpty()) {
            if (!definitionNames.contains(currentFormat)) {
                // Side effect: this highlights that row, and it becomes the definition
                // LanguageClickListener sends.
                selectedDefinition = definitionNames.get(0);
                format = app.download.cache.DownloadFormats.getDisplayName(DownloadFormats.getFormatIdByName(selectedDefinition));
            }
            if (hasMultipleLanguages()) {
                String videoLang = currentLanguageCode();
                if (languageNames != null && !languageNames.isEmpty()) {
                    boolean haveDownloadLang = false;
                    // Keeps the resolved language only if it is one of the offered names;
                    // otherwise the first offered name is used.
                    for (String lang : languageNames) {
                        if (!TextUtils.isEmpty(videoLang) && videoLang.equals(lang)) {
                            haveDownloadLang = true;
                        }
                    }
                    if (!haveDownloadLang) {
                        videoLang = languageNames.get(0);
                    }
                    // Stores both the numeric id and the key derived from the same name, so the
                    // two stay consistent.
                    DownloadManager.getInstance().setDownloadLanguage(LanguageUtils.getLanguageId(videoLang));
                    DownloadManager.getInstance().setDownloadLangCode(app.download.cache.LanguageUtils.getLanguageKey(videoLang));
                }
                // selectedLanguage is set only on this path, when a non-empty language ends up in
                // the label.
                if (!TextUtils.isEmpty(videoLang)) {
                    selectedLanguage = videoLang;
                    return MiscUtils.concat(format, "/", videoLang);
                }
            }
            return format;
        }
        return format;
    }

    /**
     * Clears and refills languageNames without notifying any adapter. onCreateDialog reads this
     * list to choose the layout, so it must run before the dialog is created.
     */
    public void setLanguages(ArrayList<CacheVideoLanguage> languages) {
        this.languages = languages;
        if (languageNames == null) {
            languageNames = new ArrayList<>();
        } else {
            languageNames.clear();
        }
        this.languageNames.addAll(LanguageUtils.buildLanguageList(languages));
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
        // Captured once per dialog creation; later format changes are not reflected in the
        // highlight.
        currentDefinition = DownloadFormats.getCurrentFormatName();
        contentView = View.inflate(activity, R.layout.detail_base_download_setting, null);
        settingView = contentView.findViewById(R.id.download_setting_view);
        singleList = contentView.findViewById(R.id.download_setting_list);
        definitionList = contentView.findViewById(R.id.download_def_list);
        languageList = contentView.findViewById(R.id.download_language_list);
        // The two-list layout needs both adapters; the single list shows only definitions and no
        // language rows.
        if (hasMultipleLanguages()) {
            settingView.setVisibility(View.VISIBLE);
            singleList.setVisibility(View.GONE);
            definitionList.setLayoutManager(new ListLayoutManager(activity));
            languageList.setLayoutManager(new ListLayoutManager(activity));
            definitionAdapter = new DefinitionAdapter();
            languageAdapter = new LanguageAdapter();
            definitionList.setAdapter(definitionAdapter);
            languageList.setAdapter(languageAdapter);
        } else {
            settingView.setVisibility(View.GONE);
            singleList.setVisibility(View.VISIBLE);
            singleList.setLayoutManager(new ListLayoutManager(activity));
            definitionAdapter = new DefinitionAdapter();
            singleList.setAdapter(definitionAdapter);
        }
        // Full width, wrapped height, anchored at the bottom with 0.6 dim and the AnimBottom
        // animation; a touch outside cancels it.
        dialog = new Dialog(activity, R.style.DetailBaseDialogFullscreen);
        dialog.setContentView(contentView);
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops holding the activity once detached.
        activity = null;
    }


    /**
     * Set by LanguageClickListener and by getDownloadPath; starts as "".
     */
    public String selectedLanguage;

    /**
     * Set by getDownloadPath when the current format is not offered, cleared by
     * DownloadOptionClickListener, and preferred by LanguageClickListener over the current format
     * name.
     */
    public String selectedDefinition;

    /** Told the definition and language the user picked. */
    public interface SelectionListener {
        /**
         * format is the definition row name; languageLabel can be "" when no language applies.
         */
        void onSelected(String format, String languageLabel);
    }
}

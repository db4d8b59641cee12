/*
 * Backs a list of banned words shown in the settings panel and lets the user delete a word from
 * each row. A delete removes the word from the adapter's own list first, then refreshes the count
 * and title on the host settings view. After that it removes the word from the presenter's saved
 * settings, persists them, and pushes the saved list to the danmaku context. The in-memory list
 * and the saved list are separate, so both must be changed for a delete to last.
 */
package danmu.banned.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.danmaku.compose.DanmakuUtils;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmaku.settings.panel.DanmakuConfigHolder;
import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingValue;
import danmaku.settings.panel.DanmuSettingPresenter;

import java.util.ArrayList;
import java.util.List;

public class BannedWordAdapter extends BaseAdapter {
    public final DanmuSettingsHost host;
    /**
     * Starts empty and is the list the adapter displays. Other classes fill or change it directly,
     * then call notifyDataSetChanged.
     */
    public final List<String> bannedWords;
    public final LayoutInflater inflater;

    public BannedWordAdapter(Context context, DanmuSettingsHost host) {
        this.host = host;
        this.inflater = LayoutInflater.from(context);
        this.bannedWords = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return bannedWords.size();
    }

    @Override
    public Object getItem(int position) {
        return bannedWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its ViewHolder from the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_item_danmu_banned_word, parent, false);
            holder.wordView = (TextView) convertView.findViewById(R.id.banned_word);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.del_banned_word);
            convertView.setTag(holder);
            // The row itself is hidden from accessibility services, so the delete button, labelled
            // below, is what they reach.
            convertView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.wordView.setText(bannedWords.get(position));
        // A new listener is set on every bind, so a recycled button always acts on the position it
        // was last bound to.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bannedWord = bannedWords.get(position);
                bannedWords.remove(position);
                notifyDataSetChanged();
                if (host != null) {
                    // host must be a DanmuSettingsView, or this cast throws ClassCastException.
                    // The count is read back from the adapter after the removal, so 3 words become
                    // a title showing 2.
                    DanmuSettingsView settingsView = (DanmuSettingsView) host;
                    settingsView.bannedWordCount = settingsView.bannedWordsAdapter.getCount();
                    TextView titleView = settingsView.bannedWordsSwitchText;
                    Resources resources = settingsView.context.getResources();
                    titleView.setText(resources.getString(R.string.new_danmu_settings_banned_words_title,
                            settingsView.bannedWordCount));
                    settingsView.updateBannedWordsTitle();
                    DanmuPresenter presenter = settingsView.presenter;
                    if (presenter != null) {
                        // 从配置中移除禁刷词并同步
                        DanmuSettingPresenter settingsPresenter = (DanmuSettingPresenter) presenter;
                        DanmakuConfigHolder configHolder = settingsPresenter.settingsModel;
                        DanmuSettingValue settingValue = configHolder.settings;
                        // persist runs only when the word was really in the saved list. An empty
                        // word or one already gone leaves the stored settings untouched.
                        if (!TextUtils.isEmpty(bannedWord) && settingValue.bannedWordList.remove(bannedWord)) {
                            configHolder.persist();
                        }
                        List<String> savedWords = configHolder.settings.bannedWordList;
                        savedWords.toString();
                        // The sync still runs when nothing was removed, so the danmaku context
                        // always gets the current saved list.
                        DanmakuUtils.syncBannedWords(settingsPresenter.danmakuContext, savedWords,
                                settingsPresenter.playerConfig.getUploadTitle());
                    }
                }
            }
        });
        DanmakuUtils.setupAccessibility(holder.deleteButton, "删除");
        return convertView;
    }

    /**
     * A marker type with no methods. The delete handler relies on the instance being a
     * DanmuSettingsView.
     */
    public interface DanmuSettingsHost {

    }

    public static class ViewHolder {
        public TextView wordView;
        public ImageView deleteButton;
    }
}

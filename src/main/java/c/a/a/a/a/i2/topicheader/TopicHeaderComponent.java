/*
 * Builds a horizontally scrolling row of topic header entries. The component configures the
 * RecyclerView with a horizontal linear layout and its adapter, the adapter inflates one item
 * layout per entry and binds it from its own item list, and each holder renders title, subtitle,
 * banner image and icon in theme-dependent colours. Binding hands post-layout sizing to
 * ResizeTitleRunnable and banner load success to BannerImageLoadListener, both of which act on the
 * holder's views. Tapping an entry reports its tracking event and then navigates to its target
 * URL.
 */
package c.a.a.a.a.i2.topicheader;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;

import app.core.stats.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHeaderComponent {

    /**
     * Plain data for one entry; trackEvent and trackArgs feed the click report, targetUrl the
     * navigation.
     */
    public static class TopicHeaderItemData {
        public String iconUrl;
        public String imageUrl;
        public String title;
        public String subtitle;
        public String targetUrl;
        public String trackEvent;
        public Map<String, String> trackArgs;
    }

    public static class TopicHeaderItemAdapter extends RecyclerView.Adapter {

        @NonNull
        public List<TopicHeaderItemData> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_topic_header_item_view, parent, false);
            return new TopicHeaderItemHolder(view);
        }

        /**
         * Any exception thrown while binding, such as from a null entry, is printed and swallowed,
         * leaving that row with whatever views were set before the failure.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            TopicHeaderItemHolder itemHolder = (TopicHeaderItemHolder) holder;
            try {
                itemHolder.bind(items.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so callers that change items must notify the adapter for the
            // row to update.
            return items.size();
        }
    }

    /**
     * The whole item view is the click target, and clicks act on the entry stored by the latest
     * bind.
     */
    public static class TopicHeaderItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TopicHeaderItemData data;

        public final TextView titleView;
        public final TextView subtitleView;
        public final TUrlImageView bannerImageView;
        public final TUrlImageView bannerIconView;
        public final YKIconFontTextView arrowView;

        public TopicHeaderItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.topic_title);
            subtitleView = itemView.findViewById(R.id.topic_subtitle);
            bannerImageView = itemView.findViewById(R.id.topic_header_banner_image);
            bannerIconView = itemView.findViewById(R.id.topic_header_banner_icon);
            arrowView = itemView.findViewById(R.id.topic_header_arrow);
            itemView.setOnClickListener(this);
        }

        /**
         * Colours are chosen from the theme at bind time, so a theme switch only shows after the
         * row is bound again.
         */
        public void bind(final TopicHeaderItemData data) {
            Resources resources = arrowView.getContext().getResources();

            // Stored before any view is touched, so a later click uses this entry even if a
            // following step throws.
            this.data = data;

            titleView.setText(data.title);
            titleView.setTextColor(titleView.getResources().getColor(ThemeManager4.instance.isDarkMode() ? R.color.cw_1 : R.color.cd_1));

            subtitleView.setText(data.subtitle);
            // Dark mode uses a literal ARGB colour, while light mode uses a colour resource.
            subtitleView.setTextColor(ThemeManager4.instance.isDarkMode() ? 0x99FFFFFF : resources.getColor(R.color.cg_17));

            // Posted so that it runs after layout, when the title and subtitle widths and
            // positions it reads are known.
            subtitleView.post(new ResizeTitleRunnable(this));

            bannerImageView.setImageUrl(data.imageUrl);
            // On a successful load, the listener resizes the banner width to match the loaded
            // bitmap.
            bannerImageView.succListener(new BannerImageLoadListener(this));

            bannerIconView.setImageUrl(data.iconUrl);

            arrowView.setTextColor(ThemeManager4.instance.isDarkMode() ? 0x99FFFFFF : 0xFF343434);
        }

        @Override
        public void onClick(View v) {
            // A click before the first bind has no entry and is ignored.
            if (data == null) {
                return;
            }
            // The report is sent under the "default" label before navigation starts.
            StatsReporter.report(data.trackEvent, "default", (HashMap)data.trackArgs);
            Nav nav = new Nav(v.getContext());
            nav.k(data.targetUrl);
        }
    }

    public View rootView;
    @NonNull
    public List<TopicHeaderItemData> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public TopicHeaderItemAdapter adapter;
    public String headerTitle;
    public String headerSubtitle;

    /**
     * Configures the list once: fixed size, horizontal linear layout, not focusable, with a fresh
     * adapter that starts empty.
     */
    public TopicHeaderComponent(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        adapter = new TopicHeaderItemAdapter();
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.swapAdapter(adapter, false);
    }
}

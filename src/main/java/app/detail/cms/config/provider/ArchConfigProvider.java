package app.detail.cms.config.provider;

import android.net.Uri;

import com.youku.detail.constant.PageMode;

import java.util.Map;

/**
 * Adds card definitions to the detail page's arch config: JSON text (layout and the model,
 * presenter and view classes of each item view type) keyed by component type, for the page mode
 * and page uri being configured.
 */
public interface ArchConfigProvider {

    void onAddZalnoRixStringConfig(PageMode pageMode, Uri pageUri, Map<Integer, String> zalnoRixStringConfig);
}

package lib.core.social.widget.title;

import android.text.TextUtils;
import android.view.View;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Map;

/**
 * An image a title tab shows (in place of its text, or as a corner icon). It shows selectedUrl
 * while the tab is selected and unselectedUrl otherwise (either falls back to the other).
 */
public class TitleImage {
    public final TUrlImageView view;
    public String selectedUrl;
    public String unselectedUrl;
    public boolean selected;

    public TitleImage(TUrlImageView view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setUrls(String selectedUrl, String unselectedUrl) {
        this.selectedUrl = selectedUrl;
        this.unselectedUrl = unselectedUrl;
        apply();
    }

    public void onSelect() {
        selected = true;
        apply();
    }

    public void onUnselect() {
        selected = false;
        apply();
    }

    /** Shows the image of the current state again (the style may have replaced it). */
    public void resetStyle() {
        apply();
    }

    /** Images take no colours from the style; the current state's image is shown again. */
    public void setStyle(Map params) {
        apply();
    }

    public void apply() {
        String url = selected ? (TextUtils.isEmpty(selectedUrl) ? unselectedUrl : selectedUrl)
                : (TextUtils.isEmpty(unselectedUrl) ? selectedUrl : unselectedUrl);
        if (!TextUtils.isEmpty(url)) {
            view.setImageUrl(url);
        }
    }
}

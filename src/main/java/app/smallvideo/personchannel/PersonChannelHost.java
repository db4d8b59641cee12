/*
 * Exposes a person-channel page's view pager, fragment and id, and receives show and hide events,
 * each with an argument map.
 */
package app.smallvideo.personchannel;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public interface PersonChannelHost {

    ViewPager getViewPager();

    Fragment getPage();

    String getId();

    void onPageShow(HashMap<String, Object> args);

    void onPageHide(HashMap<String, Object> args);

    interface CloseListener {
    }
}

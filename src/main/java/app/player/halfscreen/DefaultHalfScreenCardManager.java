package app.player.halfscreen;

import com.youku.newdetail.pageservice.halfscreen.HalfScreenServiceImpl;

import app.detail.activity.ActivityData2;

/**
 * The detail page's own half-screen card manager, used when the page service does not provide
 * one: the half-screen service bound to this page.
 */
public class DefaultHalfScreenCardManager extends HalfScreenServiceImpl {

    public DefaultHalfScreenCardManager(ActivityData2 host) {
        setActivityData(host);
    }
}

/*
 * Declares the leaderboard card's MVP roles. Only Presenter has methods: one for a header click,
 * one for a tab click, and one for reading the current tab.
 */
package com.renvomex.searchsdk.new_arch.cards.leaderboard;

import com.renvomex.searchsdk.new_arch.dto.SearchTabDTO;

public class LeaderboardComponentContract {
    public interface Model {

    }

    public interface Presenter {
        void onViewClick(android.view.View view);

        void onTabClick(android.view.View view1, int position, SearchTabDTO tab);

        SearchTabDTO getCurrentRabData();
    }

    public interface View {
    }
}

/*
 * Serves a caller-supplied list of ChatMsgFragment pages through FragmentStatePagerAdapter,
 * indexing the list directly.
 */
package app.chat.view;

import androidx.fragment.app.Fragment;

import com.youku.ykletuslook.chat.view.ChatMsgFragment;

import java.util.List;

public class ChatPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Held by reference, so changes to the caller's list change the count and pages.
     */
    public List<ChatMsgFragment> fragments;

    public ChatPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<ChatMsgFragment> fragmentList) {
        super(fragmentManager);
        fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Keeps the base result, which reports every page as unchanged, so notifyDataSetChanged does
     * not rebuild existing pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}

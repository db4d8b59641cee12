/*
 * Serves a fixed list of MoviesFragment instances to a ViewPager, one tab per list entry, through
 * FragmentStatePagerAdapter. That base class may destroy and recreate fragment state as pages
 * leave and return. getItemPosition keeps the base behaviour, which treats existing pages as
 * unchanged.
 */
package app.movielist.view;

import androidx.fragment.app.Fragment;

import com.youku.ykletuslook.chat.movielist.MoviesFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MoviesPagerAdapter extends FragmentStatePagerAdapter {
    public List<MoviesFragment> fragments;

    public MoviesPagerAdapter(FragmentManager fragmentManager, List<MoviesFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);

    }
}

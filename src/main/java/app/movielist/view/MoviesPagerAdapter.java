package app.movielist.view;

import androidx.fragment.app.Fragment;

import com.youku.ykletuslook.chat.movielist.MoviesFragment;

import e.k.a.f_2;
import e.k.a.i_2;

import java.util.List;

/**
 * One pager page per fragment; the list is held by reference, so changing it changes getCount and
 * getItem.
 */
public class MoviesPagerAdapter extends i_2 {
    public List<MoviesFragment> fragments;

    public MoviesPagerAdapter(f_2 fragmentManager, List<MoviesFragment> fragments) {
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

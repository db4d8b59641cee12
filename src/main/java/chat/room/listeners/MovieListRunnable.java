package chat.room.listeners;

import com.youku.ykletuslook.SelteNexActivity;

public class MovieListRunnable implements Runnable {


    public final FragmentRef holder;

    public MovieListRunnable(FragmentRef holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Binds movie list data only when the host is a SelteNexActivity; a null activity also
        // fails this check.
        if (holder.fragment.getActivity() instanceof SelteNexActivity) {
            ((SelteNexActivity) holder.fragment.getActivity()).bindMovieListData();
        }
    }
}

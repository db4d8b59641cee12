package shared.app.child.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.detailchild.base.ChildBaseHolder;

/**
 * Base of the lists of the child detail pages (e.g. a star's page), whose rows are ChildBaseHolders;
 * a holder keeps its adapter to refresh the list when a row changes (e.g. the intro is expanded).
 */
public abstract class ChildAdapter extends RecyclerView.Adapter<ChildBaseHolder> {
}

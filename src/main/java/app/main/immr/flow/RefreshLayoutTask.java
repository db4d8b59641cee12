package app.main.immr.flow;

/**
 * Lays an immersive flow out again after its size changed (a responsive or fold change): the cards
 * are bound anew and the list goes back to the current card.
 */
public class RefreshLayoutTask implements Runnable {
    public final CardFlowController<?> flow;

    public RefreshLayoutTask(CardFlowController<?> flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.requestLayout();
        if (flow.adapter != null && flow.recyclerView != null) {
            flow.adapter.notifyDataSetChanged();
            int current = flow.getFlowContext().getCurrentIndex();
            if (current >= 0) {
                flow.recyclerView.scrollToPosition(current);
            }
        }
    }
}

/*
 * Base for one section of the device list: each section is a RecyclerView adapter bound once to a
 * fragment of type T and linked to the SectionAdapter that owns it, which pushes new client lists
 * into it.
 */
package app.daldalio.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.Preconditions;
import com.youku.multiscreen.Client;

import java.util.List;

public abstract class DaldalioSection<T> extends RecyclerView.Adapter {
    public T fragment;
    public SectionAdapter<T> adapter;

    public T getFragment() {
        // Fails until bindFragment has stored a fragment.
        Preconditions.checkTrue(fragment != null);
        return fragment;
    }

    public void bindFragment(T debugU2tFragment) {
        Preconditions.checkTrue(debugU2tFragment != null);
        Preconditions.checkTrueWithMsg("duplicated called", fragment == null);
        fragment = debugU2tFragment;
    }

    public abstract void onClientsChanged(List<Client> onlyYunosClients, List<Client> onlyThirdPartyClients, List<Client> cloudClients);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onStop();
}

/*
 * Supplies a single collapsible row listing third-party devices. onCreateViewHolder inflates a
 * DevThirdTitleView and wires a nested RecyclerView with its own DaldalioDeviceAdapter.
 * onClientsChanged fills that adapter, writes the collapsed summary text and decides whether the
 * row is folded. Updates are ignored until the view has been created and marked bound, and
 * bindFragment must run first because creation reads the fragment through getFragment.
 */
package app.daldalio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DevThirdTitleView;

import java.util.Iterator;
import java.util.List;

public class ThirdPartyTitleAdapter extends DaldalioSection {

    /**
     * Holds the most recently created view, so updates reach only the latest row.
     */
    public DevThirdTitleView titleView;

    @Override
    public void onClientsChanged(List yunosClients, List thirdPartyClients, List cooperateClients) {
        DevThirdTitleView titleView = this.titleView;
        if (titleView != null && titleView.bound) {
            int thirdPartySize = thirdPartyClients.size();
            StringBuilder sb = new StringBuilder();
            boolean fold = true;
            Client client;
            if (thirdPartySize > 0) {
                // The decoration is added only when none is present; onCreateViewHolder already
                // adds one, so this normally does nothing.
                if (titleView.recyclerView.getItemDecorationCount() == 0) {
                    titleView.recyclerView.addItemDecoration(new DaldalioDividerDecoration(false));
                }
                // set data
                titleView.adapter.clients = thirdPartyClients;
                titleView.adapter.notifyDataSetChanged();

                // Names are joined from the last client to the first with " | " between them, so
                // [A, B, C] becomes "C | B | A"; a null client adds no name but keeps its
                // separator, so [A, null] becomes " | A".
                for(int i = thirdPartySize - 1; i >= 0; --i) {
                    client = (Client)thirdPartyClients.get(i);
                    if (client != null) {
                        sb.append(client.getName());
                    }

                    if (i > 0) {
                        sb.append(" | ");
                    }
                }
            } else {
                // With no third-party clients the nested list is hidden, and the summary below is
                // set to an empty string.
                titleView.recyclerView.setVisibility(View.GONE);
            }

            titleView.collapsedView.setText(sb.toString());

            boolean noYunos = yunosClients.size() == 0;
            boolean noOnlineCloudDev = true;
            Iterator iterator = cooperateClients.iterator();

            while(iterator.hasNext()) {
                client = (Client)iterator.next();
                if (client != null && client.isOnline()) {
                    noOnlineCloudDev = false;
                    break;
                }
            }

            boolean haveCodeUUID = false;
            iterator = thirdPartyClients.iterator();

            while(iterator.hasNext()) {
                client = (Client)iterator.next();
                if (client != null && !TextUtils.isEmpty(client.getDeviceUuid())) {
                    haveCodeUUID = true;
                    break;
                }
            }

            boolean thirdDevFoldEnabled = AppOCfg_multiscreen.enbaleThirdDevFold();
            // The row starts folded unless all four conditions hold: no yunos clients, no online
            // client in the third list, some third-party client with a non-empty device UUID, and
            // the fold setting turned off.
            if (noYunos && noOnlineCloudDev && haveCodeUUID && !thirdDevFoldEnabled) {
                fold = false;
            }

            // Once the user has toggled the row, their folded state is reapplied and the computed
            // default is ignored.
            if (titleView.userToggled) {
                titleView.setFolded(titleView.folded);
            } else {
                titleView.setFolded(fold);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row, the title view; the third-party devices sit in its nested list.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getFragment fails its check if bindFragment has not run yet.
        titleView = (DevThirdTitleView) LayoutInflater.from(((DaldalioFragment) getFragment()).getHostActivity()).inflate(R.layout.daldalio_third, parent, false);
        TitleViewHolder2 titleViewHolder = new TitleViewHolder2(titleView);
        titleView.setOnClickListener(titleViewHolder);

        DevThirdTitleView titleView = this.titleView;
        titleView.fragment = (DaldalioFragment) getFragment();
        titleView.recyclerView = (RecyclerView)titleView.findViewById(R.id.devs_list_third);
        titleView.arrowIcon = (ImageView)titleView.findViewById(R.id.dev_third_devs_fold_expand);
        titleView.arrowIcon.setOnClickListener(titleView.toggleClickListener);
        titleView.collapsedView = (TextView)titleView.findViewById(R.id.dev_third_devs_fold_tv);
        titleView.recyclerView.setLayoutManager(new LinearLayoutManager(titleView.getContext()));
        titleView.recyclerView.setHasFixedSize(true);
        titleView.recyclerView.setNestedScrollingEnabled(false);
        titleView.adapter = new DaldalioDeviceAdapter();
        // The nested adapter reads the fragment when it inflates rows, so it is bound before
        // setAdapter.
        titleView.adapter.bindFragment(titleView.fragment);
        titleView.recyclerView.setAdapter(titleView.adapter);
        titleView.recyclerView.addItemDecoration(new DaldalioDividerDecoration(false));
        // Set only after every field is wired, so onClientsChanged never reads a half-built view.
        titleView.bound = true;
        titleView.foldShown = false;
        titleView.expandShown = false;
        return titleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void bindFragment(Object debugU2tFragment) {
        // The cast makes any argument other than a DaldalioFragment throw ClassCastException.
        super.bindFragment((DaldalioFragment)debugU2tFragment);
    }

    public class TitleViewHolder2 extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public TitleViewHolder2(View view) {
            super(view);
        }

        /**
         * Clicks on the row itself do nothing; folding is driven by the arrow icon's
         * toggleClickListener.
         */
        @Override
        public void onClick(View v) {

        }
    }
}

/*
 * Outer list adapter in which each position is one section, and that section inflates its own row.
 * The constructor binds every section to the fragment and to this adapter, and fixes the
 * cooperate, normal and third-party roles by list index. updateDevices splits the incoming clients
 * into three lists, rebuilds which sections are shown on Honor white-box builds, then passes the
 * lists to each section currently shown.
 */
package app.daldalio.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import youku.player.util.PlayerUtils;
import app.util2.Logger2;
import app.util2.Preconditions;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter<T> extends RecyclerView.Adapter {
    public List<DaldalioSection<T>> sections = new ArrayList<>();
    public T fragment;
    public DaldalioSection<T> cooperateSection;
    public DaldalioSection<T> normalSection;
    public DaldalioSection<T> thirdPartySection;

    /**
     * Requires at least three sections, in the order cooperate, normal, third-party; fewer makes
     * get throw IndexOutOfBoundsException. Each section may belong to only one SectionAdapter and
     * may be bound only once.
     */
    public SectionAdapter(T fragment, List<DaldalioSection<T>> sections) {
        Preconditions.checkTrue(true);
        Preconditions.checkTrue(sections != null);
        this.fragment = fragment;

        this.sections.addAll(sections);

        cooperateSection = this.sections.get(0);
        normalSection = this.sections.get(1);
        thirdPartySection = this.sections.get(2);

        for(DaldalioSection<T> s : this.sections) {
            s.bindFragment(fragment);
            Preconditions.checkTrue(true);
            Preconditions.checkTrueWithMsg("duplicated called", s.adapter == null);
            s.adapter = this;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position, so the section at that index builds the row.
        return sections.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps a row of one section from being reused for another.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are never recycled, so each section's row stays with its position; no other binding
        // happens here.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() { return sections.size(); }

    public void updateDevices(List<Client> devices) {
        Logger2.log(Logger2.tag(this), "hit");

        List<Client> cloudClients = new ArrayList<>();
        List<Client> yunosClients = PlayerUtils.filterYunosDevs(devices, true);
        List<Client> thirdPartyClients = new ArrayList<>();

        for(Client c : devices) {
            // Clients that are neither cooperate devices nor matched by isYunosClient go to the
            // third-party list; a cloud device can land both here and in cloudClients.
            final boolean isCooperateDev = c != null && c.isCooperateDev();
            final boolean isYunos = PlayerUtils.isYunosClient(c);
            if(!isCooperateDev && !isYunos) {
                thirdPartyClients.add(c);
            }
        }

        for(Client c : devices) {
            if (c != null && c.isCloudDev()) {
                cloudClients.add(c);
            }
        }

        boolean isHonorWhiteBox = AppOCfg_multiscreen.isHonorWhiteBox();
        // Named for the cooperate section but counted from yunosClients, and this count decides
        // whether cooperateSection is shown.
        final int cooperateDevCnt = yunosClients.size();
        final int thirdPartyDevCnt = thirdPartyClients.size();

        if(isHonorWhiteBox) {
            // keep only the sections that have devices; the last section is always shown
            List<DaldalioSection<T>> newSections = new ArrayList<>();
            boolean sectionChanged = true;
            // Inserting at index 0 builds the list back to front, giving cooperate, normal,
            // third-party; for example, two yunos clients and no third-party ones yield
            // [cooperateSection, thirdPartySection].
            newSections.add(0, thirdPartySection);
            if(thirdPartyDevCnt> 0) {
                newSections.add(0, normalSection);
            }
            if(cooperateDevCnt > 0) {
                newSections.add(0, cooperateSection);
            }

            // Equal sizes with the same section at every index mean nothing changed, so
            // notifyDataSetChanged is skipped and the rows are not rebuilt.
            if(newSections.size() == sections.size()) {
                sectionChanged = false;
                for (int i = 0, COUNT = sections.size(); i < COUNT; ++i) {
                    if (sections.get(i) != null && !sections.get(i).equals(newSections.get(i))) {
                        sectionChanged = true;
                        break;
                    }
                }
            }
            if(sectionChanged) {
                sections = newSections;
                notifyDataSetChanged();
            }
        }

        // Only sections still in the list receive the new clients; a section dropped above keeps
        // its previous data.
        for (DaldalioSection<T> section : sections) {
            section.onClientsChanged(yunosClients, thirdPartyClients, cloudClients);
        }
    }
}

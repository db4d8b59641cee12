package core.ad.detail.web.container.view;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.task.DownloadInfo;
import app.download.task.DownloadTask2;
import app.download.task.DownloadTaskManager;
import lib.common.util.CollectionUtils;

import com.hihonor.youku.video.R;

import core.ad.detail.web.container.download.listener.DataChangeListener;
import core.ad.detail.web.container.download.model.ApkItem;
import core.ad.detail.web.container.download.model.TaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the download manager screen: the downloads (with their progress) first, then the
 * downloaded packages. While editing a tap selects an item; otherwise a package is installed and a
 * stopped download is started again.
 */
public class ListLayout {
    public final RecyclerView recyclerView;
    public final Adapter adapter;

    public ListLayout(View rootView) {
        recyclerView = rootView.findViewById(R.id.ad_download_list);
        adapter = new Adapter(rootView.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final Context context;
        public List<ApkItem> apkItems = new ArrayList<>();
        public List<TaskItem> taskItems = new ArrayList<>();

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return taskItems.size() + apkItems.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_download_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (position < taskItems.size()) {
                final TaskItem item = taskItems.get(position);
                DownloadInfo info = item.info;
                holder.name.setText(info != null && info.advItem != null && info.advItem.getTitle() != null
                        ? info.advItem.getTitle() : item.downloadUrl);
                holder.detail.setText((info == null ? 0 : info.progress) + "%");
                holder.check.setVisibility(item.editing ? View.VISIBLE : View.GONE);
                holder.check.setChecked(item.selected);
                holder.itemView.setOnClickListener(v -> {
                    if (item.editing) {
                        item.selected = !item.selected;
                        changed();
                    } else if (info != null && (info.getStatus() == DownloadInfo.STATUS_PAUSED
                            || info.getStatus() == DownloadInfo.STATUS_FAILED)) {
                        DownloadTask2 task = DownloadTaskManager.getInstance().findTask(item.downloadUrl, "");
                        if (task != null) {
                            task.start();
                        }
                    }
                });
            } else {
                final ApkItem item = apkItems.get(position - taskItems.size());
                holder.name.setText(item.name);
                holder.detail.setText(Formatter.formatFileSize(context, item.size));
                holder.check.setVisibility(item.editing ? View.VISIBLE : View.GONE);
                holder.check.setChecked(item.selected);
                holder.itemView.setOnClickListener(v -> {
                    if (item.editing) {
                        item.selected = !item.selected;
                        changed();
                    } else {
                        try {
                            context.startActivity(CollectionUtils.buildIntent(context, item.filePath));
                        } catch (RuntimeException e) {
                            // no installer
                        }
                    }
                });
            }
        }

        private void changed() {
            if (context instanceof DataChangeListener) {
                ((DataChangeListener) context).refreshList();
            } else {
                notifyDataSetChanged();
            }
        }

        public static class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView detail;
            final CheckBox check;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.ad_download_item_name);
                detail = itemView.findViewById(R.id.ad_download_item_detail);
                check = itemView.findViewById(R.id.ad_download_item_check);
                check.setClickable(false);
            }
        }
    }
}

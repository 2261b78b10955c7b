package com.dordetro.photopicker.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordetro.photopicker.LayoutResources;
import com.dordetro.photopicker.Selection;
import com.dordetro.photopicker.StringResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The photos of a signed-in cloud source (Google Photos "picasa", Facebook, Instagram) as a grid:
 * a folder opens its photos, back returns to the top; a photo joins or leaves the selection, up
 * to the product's limit. Photos below the required size can't be chosen.
 */
public class CloudListFragment extends Fragment implements AvailabilityCheck {

    private static final String ROOT = "/";

    private String source;
    private int maxLimit;
    private ArrayList requiredImageSize;
    private String directory = ROOT;
    private final List<CloudItem> items = new ArrayList<>();
    private final CloudAdapter adapter = new CloudAdapter();
    private Disposable loading;

    public static CloudListFragment newInstance(String source, int maxLimit, boolean showLimits, ArrayList requiredImageSize) {
        CloudListFragment fragment = new CloudListFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putInt("max_limit", maxLimit);
        args.putBoolean("show_limits", showLimits);
        if (requiredImageSize != null) args.putIntegerArrayList("required_image_width_height", new ArrayList<Integer>(requiredImageSize));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        source = args.getString("source");
        maxLimit = args.getInt("max_limit", 1);
        requiredImageSize = args.getIntegerArrayList("required_image_width_height");
        if (requiredImageSize == null) requiredImageSize = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutResources.photopicker__fragment_cloud_list, container, false);
        RecyclerView recycler = new RecyclerView(requireContext());
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recycler.setAdapter(adapter);
        root.addView(recycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        load(ROOT);
        return root;
    }

    private void load(String dir) {
        directory = dir;
        if (loading != null) loading.dispose();
        loading = listing(dir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show((CloudResponse) response), error -> show(null));
    }

    private Single listing(String dir) {
        switch (source) {
            case "picasa":
                return GooglePhotosHelper.getInstance(requireContext().getApplicationContext()).loadPhotosAsync(source, dir, null, requiredImageSize);
            case "instagram":
                return InstagramPhotosHelper.getInstance(requireContext().getApplicationContext()).loadMediaAsync(source, dir, null);
            default:
                return FacebookPhotosHelper.getInstance(requireContext().getApplicationContext()).getCloudItemsAsync(source, dir, null);
        }
    }

    private void show(CloudResponse response) {
        items.clear();
        if (response != null && response.items != null) items.addAll(Arrays.asList(response.items));
        adapter.notifyDataSetChanged();
    }

    private static boolean isFolder(CloudItem item) {
        return "application/folder".equals(item.getUniqueKey());
    }

    private Selection toSelection(CloudItem item) {
        return new Selection(source, item.getId(), item.getThumbnailUrl(), item.getName());
    }

    private void onItemClicked(CloudItem item, int position) {
        if (isFolder(item)) {
            load(item.getId());
            return;
        }
        if (!item.isEnabled()) {
            Toast.makeText(requireContext(), StringResources.photopicker_low_resolution_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Selection selection = toSelection(item);
        SelectionStore store = Util.getSelectionStore();
        if (!store.getSelections().contains(selection) && store.getSelections().size() >= maxLimit) return;
        store.tryAdd(selection, true);
        adapter.notifyItemChanged(position);
    }

    /** Back inside a folder returns to the top listing; at the top the activity handles it. */
    @Override
    public boolean isAvailable() {
        if (ROOT.equals(directory)) return false;
        load(ROOT);
        return true;
    }

    @Override
    public void onDestroyView() {
        if (loading != null) loading.dispose();
        super.onDestroyView();
    }

    private class CloudAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.photopicker__cloud_grid_item, parent, false);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CloudItem item = items.get(position);
            ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
            Glide.with(image).load(item.getThumbnailUrl()).centerCrop().into(image);
            boolean chosen = !isFolder(item) && Util.getSelectionStore().getSelections().contains(toSelection(item));
            holder.itemView.setAlpha(!item.isEnabled() || chosen ? 0.5f : 1f);
            holder.itemView.setOnClickListener(v -> onItemClicked(item, holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

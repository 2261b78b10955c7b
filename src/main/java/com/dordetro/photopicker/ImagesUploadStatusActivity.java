/*
 * Shows a grid of the selected images while they upload, and finishes with the list once every one
 * is done. The list comes from the launching Intent. Results arrive as local broadcasts from the
 * upload service, or from an AsyncTask when the user taps a row's retry icon. Both paths set the
 * Selection flags (uploaded, or hidden for failed and awaiting retry) and, on success, raise
 * uploadedCount and call finishIfDone. A connectivity receiver resends failed entries to the
 * service when the network returns. A stall checker that reposts itself every 7 seconds warns when
 * uploadedCount has not moved.
 */
package com.dordetro.photopicker;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordetro.photopicker.database.UploadedImages;
import com.dordetro.photopicker.internal.AwsUploadHelper;
import com.dordetro.photopicker.internal.FileLink;
import com.dordetro.photopicker.internal.StorageOptions;
import com.dordetro.photopicker.internal.UploadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ImagesUploadStatusActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView cancelButton, titleView, imageCountView, uploadedCountView;

    /**
     * Raw list of Selection objects, replaced by loadSelections with the Intent's list; its
     * indices are the adapter positions.
     */
    ArrayList selections = new ArrayList();
    private BroadcastReceiver uploadReceiver;

    /**
     * Entries confirmed uploaded, whether by broadcast or by a retry task; progress and finishing
     * compare it with selections.size().
     */
    private int uploadedCount = 0;

    /**
     * Last selection read from an upload broadcast, or null when a non-failure broadcast carried
     * none.
     */
    Selection currentSelection = null;

    SelectedImagesAdapter adapter;

    /**
     * Cleared for good on the first user drag, after which successes no longer scroll the grid.
     */
    private boolean autoScroll = true;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; all
     * stall-check scheduling goes through it.
     */
    private Handler handler = new Handler();
    NetworkChangeReceiver networkReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(LayoutResources.photopicker_activity_images_upload_status);
            // Connectivity changes drive NetworkChangeReceiver, which resends failed uploads and
            // refreshes the row icons.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkChangeReceiver();
            registerReceiver(networkReceiver, filter);

            // Initially, we will wait for 7 seconds to revieve an event
            // If an event(Progress/Success/Failure for the upload) comes
            // we'll remove the runnable and again, will wait for another
            // 7 seconds.
            handler.postDelayed(stallChecker, 7000);

            // Views must be bound and the selections loaded before updateTitle, which reads both.
            bindViews();
            loadSelections();
            updateTitle();


            // A "status" of "failed" (any case) marks the matching pending entry for retry. Any
            // other broadcast restarts the stall timer and, if it carries a "selection", is taken
            // as that entry's success.
            uploadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {


                        Bundle data = intent.getExtras();


                        if (data.containsKey("status") && intent.getStringExtra("status").equalsIgnoreCase("failed")) {
                            try {

                                // A failure changes neither uploadedCount nor the stall timer;
                                // hidden=true makes the row show the retry icon and lets
                                // startPendingUploads resend it.
                                currentSelection = intent.getParcelableExtra("selection");
                                Selection updSelection = findPendingSelection(currentSelection);

                                if (updSelection != null) {


                                    int index = selections.indexOf(updSelection);

                                    updSelection.uploaded = false;
                                    updSelection.hidden = true;
                                    selections.set(index, updSelection);
                                    adapter.notifyItemChanged(index);
                                }


                            } catch (Exception ex) {

                                Log.e("ImagesUploadStatus", ex.getMessage());

                            }
                        } else {
                            if (data.containsKey("selection")) {
                                currentSelection = intent.getParcelableExtra("selection");
                            } else {
                                currentSelection = null;
                            }

                            // The checker reposts itself, so removing it before posting keeps one
                            // pending chain; without this, each broadcast would start another
                            // 7-second loop.
                            if (networkReceiver != null) {
                                handler.removeCallbacks(stallChecker);
                            }

                            // Will be waiting for progress, success/failure...
                            handler.postDelayed(stallChecker, 7000);


                            if (currentSelection != null) {
                                // Entries already marked uploaded are skipped, so a repeated
                                // success for the same createdAt finds nothing and is not counted
                                // twice.
                                Selection updSelection = findPendingSelection(currentSelection);
                                if (updSelection != null) {
                                    int index = selections.indexOf(updSelection);

                                    // Scrolls one past the finished entry, e.g. index 4 of 10
                                    // scrolls to 5; finishing the last entry does not scroll.
                                    if (autoScroll && (index < selections.size() - 1)) {
                                        recyclerView.scrollToPosition(index + 1);
                                    }

                                    // Stores the last two path segments of the returned tag as the
                                    // handle in the app database before the entry is marked
                                    // uploaded.
                                    UploadedImages uploadedImages = new UploadedImages();

                                    uploadedImages.setHandle(getImageKey(currentSelection.tag));

                                    PhotoPicker.filestackDB.uploadedImagesDao().insert(uploadedImages);


                                    updSelection.uploaded = true;
                                    // The list entry takes the broadcast's tag, which getImageKey
                                    // just split as a '/'-separated path.
                                    updSelection.tag = currentSelection.tag;
                                    selections.set(index, updSelection);
                                    adapter.notifyItemChanged(index);

                                    uploadedCount++;
                                    updateProgress();
                                    finishIfDone();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("ImagesUploadStatus", ex.toString());
                    }
                }
            };

            // Only broadcasts sent with this action through LocalBroadcastManager in this process
            // reach uploadReceiver.
            LocalBroadcastManager.getInstance(ImagesUploadStatusActivity.this).registerReceiver(uploadReceiver, new IntentFilter("com.filestack.android.BROADCAST_UPLOAD"));
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, 16.0F, -10.0F, 16.0F, 2.0F, false);
            // Three-column vertical grid; bindItem makes each card square.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(itemDecoration);
            // The first drag turns off autoScroll and removes this listener, so later scroll
            // states are ignored.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        autoScroll = false;
                        recyclerView.removeOnScrollListener(this);
                    }
                }
            });
            adapter = new SelectedImagesAdapter(this);
            recyclerView.setAdapter(adapter);

            // Max equals the entry count, so setProgress(uploadedCount) reaches full when all are
            // done.
            progressBar.setMax(selections.size());

            // Cancel only finishes the activity; unlike onBackPressed, it sends no stop action to
            // UploadService.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {

                        finish();


                    } catch (Exception ex) {
                        Log.e("ImagesUploadStatus", ex.getMessage());

                    }

                }
            });

        } catch (Exception ex) {
            Log.e("ImagesUploadStatus", ex.toString());
        }
    }


    /**
     * When a network is connected or connecting, it resends hidden entries to the service and
     * restarts the 7-second stall timer. Otherwise it stops the timer, so no stall toasts repeat
     * while offline, and shows a no-internet toast.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (isNetworkAvailable()) {


                startPendingUploads();

                // Starting a 7 seconds timer waiting for event and will keep on waiting
                if (networkReceiver != null) {
                    handler.removeCallbacks(stallChecker);
                }

                handler.postDelayed(stallChecker, 7000);

            } else {
                if (stallChecker != null) {
                    handler.removeCallbacks(stallChecker);
                }
                Toast.makeText(ImagesUploadStatusActivity.this, ImagesUploadStatusActivity.this.getResources().getString(StringResources.photopicker_no_internet), Toast.LENGTH_SHORT).show();
            }

            // Every row is rebound because bindItem chooses icons from isNetworkAvailable;
            // offline, every entry not yet uploaded shows the retry icon.
            adapter.notifyDataSetChanged();
        }
    }




    /**
     * Runs 7 seconds after each scheduling and reposts itself until removed. If uploadedCount
     * equals the count saved on the previous run, it warns of slow or no internet; otherwise it
     * saves the new count. For example, 2 then 2 gives a toast, while 2 then 3 saves 3 silently.
     * With nothing finished in the first 7 seconds both counts are 0, so the first run already
     * warns.
     */
    Runnable stallChecker = new Runnable() {
        @Override
        public void run() {
            try {

                // Check if we have any progress since the Runnable was fired
                if (lastUploadedCount == uploadedCount) {

                    // Have no progress, means we have some issue
                    // either internet issue iss problem or we have messed up with our code
                    // in case of internet issue, will notify the user to check the internet connection
                    if (isNetworkAvailable()) {
                        Toast.makeText(ImagesUploadStatusActivity.this, ImagesUploadStatusActivity.this.getResources().getString(StringResources.photopicker_slow_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ImagesUploadStatusActivity.this, ImagesUploadStatusActivity.this.getResources().getString(StringResources.photopicker_no_internet), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Saving the last upload image count
                    lastUploadedCount = uploadedCount;
                }

                // Will run this Runnable again after 7 seconds to check if we have some progress
                handler.postDelayed(this, 7000);

            } catch (Exception ex) {
                Log.e("ImagesUploadStatus", ex.getMessage());
            }
        }
    };


    /**
     * Joins the last two '/'-separated segments, e.g. "a/b/c.jpg" gives "b/c.jpg". A value without
     * '/' has one segment, so index -1 throws; the catch logs it and the empty string is returned.
     */
    private String getImageKey(String filePath) {
        String nKey = "";

        try {

            String[] keyParts = filePath.split("/");
            nKey = keyParts[keyParts.length - 2] + "/" + keyParts[keyParts.length - 1];
        } catch (Exception ex) {
            Log.e("getImageKey",ex.getMessage());
        }

        return nKey;
    }


    /**
     * Reads the "selectionList" parcelable list from the launch Intent; a missing bundle or key
     * ends with an empty list, so later size() calls do not see null.
     */
    private void loadSelections() {


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.selections = bundle.getParcelableArrayList("selectionList");
        }

        if (this.selections == null) {
            selections = new ArrayList();
        }
    }

    /**
     * Returns the first entry with the same createdAt that is not yet uploaded, or null. Matching
     * by createdAt lets the broadcast's Selection find its list entry.
     */
    private Selection findPendingSelection(Selection selection) {

        try {

            Iterator i = selections.iterator();
            while (i.hasNext()) {
                Selection currSelection = (Selection) i.next();
                if (currSelection.createdAt == selection.createdAt) {
                    if (!currSelection.uploaded) {
                        return currSelection;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("ImagesUploadStatus", ex.toString());
        }

        return null;
    }

    private void bindViews() {


        try {

            recyclerView = (RecyclerView) findViewById(IdResources.rvSelectedImages);
            progressBar = (ProgressBar) findViewById(IdResources.progress_horizontal);
            cancelButton = (TextView) findViewById(IdResources.tvCancel);
            titleView = (TextView) findViewById(IdResources.tvTitle);
            imageCountView = (TextView) findViewById(IdResources.tvImageCount);
            uploadedCountView = (TextView) findViewById(IdResources.tvUploadedImageCount);

        } catch (Exception ex) {
            Log.e("ImagesUploadStatus", ex.toString());
        }

    }


    /**
     * Scans the running services that ActivityManager reports for one whose class name equals the
     * given class's name.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called only after a success raises uploadedCount. When the count reaches the list size (e.g.
     * the third of 3), the whole list is returned as the result under "selectionList" with
     * RESULT_OK. An empty list therefore never finishes on its own.
     */
    private void finishIfDone() {
        if (uploadedCount == selections.size()) {


            Intent output = new Intent();
            output.putExtra("selectionList", selections);
            setResult(RESULT_OK, output);
            finish();
        }
    }

    /**
     * Clears the hidden flag on every failed entry and collects them. If there is at least one and
     * the "autoUpload" extra is true or absent, it starts UploadService with action "start", the
     * caller's "storeOpts" and just those entries. Results come back through uploadReceiver.
     */
    private void startPendingUploads() {

        ArrayList tempSelections = new ArrayList();

        try {

            Iterator i = selections.iterator();
            while (i.hasNext()) {
                Selection currSelection = (Selection) i.next();
                if (currSelection.hidden) {
                    currSelection.hidden = false;
                    tempSelections.add(currSelection);
                }
            }

            if (tempSelections.size() > 0) {
                tempSelections.toString();

                Intent intent = getIntent();
                boolean autoUpload = intent.getBooleanExtra("autoUpload", true);

                if (autoUpload) {

                    StorageOptions storageOptions = (StorageOptions) intent.getSerializableExtra("storeOpts");

                    Intent uploadService = new Intent(this, UploadService.class);
                    uploadService.setAction("start");
                    uploadService.putExtra("storeOpts", storageOptions);
                    uploadService.putExtra("selectionList", tempSelections);
                    ContextCompat.startForegroundService(this, uploadService);
                }
            }
        } catch (Exception ex) {

            Log.e("ImagesUploadStatus", ex.getMessage());
        }
    }

    /**
     * The title counts all entries, e.g. "3 FILE SELECTED", and is followed by the initial
     * progress.
     */
    private void updateTitle() {
        titleView.setText(selections.size() + " FILE SELECTED");


        updateProgress();
    }

    /**
     * Shows "(done/total)", e.g. "(2/5)". The status reads complete when the counts match
     * (including 0 of 0), plural for more than one entry, singular otherwise.
     */
    private void updateProgress() {
        imageCountView.setText(String.format(Locale.getDefault(), "(%d/%d)", uploadedCount, selections.size()));
        progressBar.setProgress(uploadedCount);
        if (uploadedCount == selections.size()) {
            uploadedCountView.setText("UPLOADING COMPLETE");
        } else if (selections.size() > 1) {
            uploadedCountView.setText("UPLOADING PHOTOS");
        } else {
            uploadedCountView.setText("UPLOADING PHOTO");
        }
    }

    /**
     * A connecting network counts as available, so resends and retries can start before the
     * connection is fully up.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * uploadedCount as seen by stallChecker's previous run.
     */
    private int lastUploadedCount = 0;

    /**
     * super.onBackPressed runs first. The stop request then goes through startForegroundService
     * with action "stop", and only if UploadService is listed as running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {

            if (isServiceRunning(UploadService.class)) {
                Intent intent = new Intent(this, UploadService.class);
                intent.setAction("stop");
                ContextCompat.startForegroundService(this, intent);
            }

        } catch (Exception ex) {
            Log.e("ImagesUploadStatus", ex.getMessage());

        }
    }

    /**
     * Unregisters both receivers and cancels stallChecker, which would otherwise keep reposting
     * itself on the handler after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (uploadReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
            }
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }

            if (stallChecker != null) {
                handler.removeCallbacks(stallChecker);
            }

        } catch (Exception ex) {

            Log.e("ImagesUploadStatus", ex.getMessage());
        }
    }


    /**
     * Binds each entry of the outer selections list to a square card with a name, a thumbnail and
     * a check or retry icon. It reads that list directly, so callers must notify it after changing
     * an entry.
     */
    class SelectedImagesAdapter extends RecyclerView.Adapter {

        private Context context;

        public SelectedImagesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.photopicker_row_image_upload_status, parent, false));
        }

        /**
         * Uses the folder when it is not blank, otherwise the last path segment of the display
         * name parsed as a Uri. Any exception, including a null folder, gives an empty name.
         */
        private String getDisplayName(Selection selection) {

            try {

                if (!selection.getFolder().trim().equalsIgnoreCase("")) {
                    return selection.getFolder();
                } else {

                    return Uri.parse(selection.getDisplayName()).getLastPathSegment();
                }


            } catch (Exception ex) {
                Log.e("ImagesUploadStatus", ex.toString());
            }

            return "";

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ImageViewHolder) holder, position);
        }

        /**
         * Returning the position gives each row its own view type, so RecyclerView never reuses a
         * holder made for another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public void bindItem(final ImageViewHolder holder, final int position) {
            try {
                final Selection selection = (Selection) selections.get(position);

                // After the first layout, sets the card's height to its width so thumbnails are
                // square; the listener removes itself first so it runs once per bind.
                ViewTreeObserver vto = holder.cardView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = holder.cardView.getWidth();
                        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
                        layoutParams.height = width;
                        holder.cardView.setLayoutParams(layoutParams);
                    }
                });

                holder.nameView.setText(getDisplayName(selection));
                Glide.with(context)
                        .load(selection.getUri())
                        .into(holder.thumbnail);

                // Online, an entry that is neither uploaded nor hidden is still in progress and
                // shows no icon.
                if (isNetworkAvailable()) {
                    if (selection.uploaded) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        holder.retryIcon.setVisibility(View.GONE);
                    } else if (selection.hidden) {
                        holder.checkIcon.setVisibility(View.GONE);
                        holder.retryIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcon.setVisibility(View.GONE);
                        holder.retryIcon.setVisibility(View.GONE);
                    }
                } else {

                    if (selection.uploaded) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        holder.retryIcon.setVisibility(View.GONE);
                    } else {
                        holder.checkIcon.setVisibility(View.GONE);
                        holder.retryIcon.setVisibility(View.VISIBLE);
                    }
                }

                // Retry uploads this one entry here through UploadTask, not through UploadService.
                // It first clears both flags so the row shows no icon, then restarts the stall
                // timer. The notify uses the position captured at bind time.
                holder.retryIcon.setOnClickListener(v -> {
                    try {

                        if (getActivity().isNetworkAvailable()) {
                            holder.checkIcon.setVisibility(View.GONE);
                            holder.retryIcon.setVisibility(View.GONE);
                            selection.hidden = selection.uploaded = false;
                            SelectedImagesAdapter.this.notifyItemChanged(position);
                            new UploadTask(selection).execute();


                            if (getActivity().networkReceiver != null) {
                                handler.removeCallbacks(getActivity().stallChecker);
                            }

                            handler.postDelayed(getActivity().stallChecker, 7000);

                        } else {
                            Toast.makeText(context, getActivity().getString(StringResources.photopicker_no_internet), Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception ex) {
                        Log.e("ImagesUploadStatus", ex.getMessage());

                    }
                });


            } catch (Exception ex) {
                Log.e("ImagesUploadStatus", ex.toString());
            }

        }

        @Override
        public int getItemCount() {
            return selections.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView checkIcon, retryIcon, thumbnail;
            private TextView nameView;
            private CardView cardView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.checkIcon = (ImageView) itemView.findViewById(IdResources.checkbox);
                this.retryIcon = (ImageView) itemView.findViewById(IdResources.img_retry);
                this.nameView = (TextView) itemView.findViewById(IdResources.tvName);
                this.thumbnail = (ImageView) itemView.findViewById(IdResources.imgSelectedImage);
                this.cardView = (CardView) itemView.findViewById(IdResources.layoutSelectedPhotos);
            }
        }

        private ImagesUploadStatusActivity getActivity() {
            return ImagesUploadStatusActivity.this;
        }

        /**
         * Uploads one selection off the main thread and applies the result to the list on the main
         * thread. Options come from the Intent's "storeOpts" or, when that is absent, a default
         * StorageOptions built when the task is created.
         */
        class UploadTask extends AsyncTask<Void, Void, Void> {

            private StorageOptions options = getIntent().getSerializableExtra("storeOpts") != null
                    ? (StorageOptions) getIntent().getSerializableExtra("storeOpts")
                    : new StorageOptions.Builder().build();
            private Selection selection;

            public UploadTask(Selection selection) {
                this.selection = selection;
            }

            /**
             * A null link, a link with an error or an empty URL marks the entry failed (hidden,
             * retry icon); otherwise it becomes uploaded with the URL as its tag. An exception
             * leaves both flags false, as the retry click set them.
             */
            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    FileLink fileLink = null;
                    AwsUploadHelper awsHelper = AwsUploadHelper.getInstance(ImagesUploadStatusActivity.this.getApplicationContext());
                    // Per-selection options: the caller's StorageOptions (or defaults) with this
                    // selection's folder and thumbnail.
                    StorageOptions storeOpts = this.options.newBuilder().folder(selection.getFolder()).thumbnail(selection.getThumbnail()).build();

                    String pickerSource = selection.getPath();

                    switch (pickerSource) {

                        case "camera":
                            fileLink = awsHelper.resolveFileLink(this.selection, storeOpts);
                            break;
                        default:
                            fileLink = awsHelper.resolveFileLink(this.selection, storeOpts);
                            break;
                    }

                    if (fileLink == null) {
                        this.selection.uploaded = false;
                        this.selection.hidden = true;
                    } else {
                        if (fileLink.hasError() || fileLink.getUrl().equals("")) {
                            this.selection.uploaded = false;
                            this.selection.hidden = true;
                        } else {
                            this.selection.uploaded = true;
                            this.selection.hidden = false;
                            this.selection.tag = fileLink.getUrl();
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ImagesUploadStatus", ex.toString());
                }

                return null;
            }

            /**
             * The entry is located with indexOf; if it is no longer in the list the index is -1,
             * and set throws and is logged. Only a success counts toward uploadedCount and can
             * finish the activity.
             */
            @Override
            protected void onPostExecute(Void aVoid) {


                try {

                    int index = selections.indexOf(this.selection);

                    selections.set(index, this.selection);

                    adapter.notifyItemChanged(index);

                    if (this.selection.uploaded) {
                        uploadedCount++;
                        updateProgress();
                        finishIfDone();
                    }

                } catch (Exception ex) {

                    Log.e("ImagesUploadStatus", ex.toString());
                }


            }
        }
    }
}

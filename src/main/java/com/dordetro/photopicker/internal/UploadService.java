/*
 * Runs photo uploads for a started foreground service, one at a time on a single worker thread.
 * onStartCommand raises the foreground notification, adds the new selections to pending and queues
 * one task for each. Each task, upload, resolves a FileLink through AwsUploadHelper, broadcasts
 * that photo's result, lowers pending and calls finishIfIdle. finishIfIdle uses the same lock as
 * pending; once pending reaches zero it sends the completion broadcast and stops the service. The
 * helper session is created in onCreate, before any command, and onDestroy shuts the worker down.
 */
package com.dordetro.photopicker.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordetro.photopicker.DrawableResources;
import com.dordetro.photopicker.Selection;
import com.dordetro.photopicker.StringResources;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the chosen photos in the foreground. Action "start" with "selectionList" (and
 * "storeOpts") queues them; each upload goes through AwsUploadHelper, and its outcome is
 * broadcast locally as "com.filestack.android.BROADCAST_UPLOAD" with "status" ("completed" or
 * "failed") and the "selection", its url in the selection's tag. When the queue is empty,
 * "com.filestack.android.BROADCAST_UPLOAD_COMPLETE" carries "status_upload_complete" and the
 * service stops. Action "stop" drops what is queued.
 */
public class UploadService extends Service {

    /**
     * The channel for the foreground notification on API 26 and later; buildNotification creates
     * it again on each command.
     */
    private static final String CHANNEL_ID = "photopicker_upload";
    /**
     * One fixed id, so every startForeground call replaces the same notification rather than
     * adding another.
     */
    private static final int NOTIFICATION_ID = 2001;

    /**
     * Single-threaded, so uploads run one after another in the order they were queued, across all
     * start commands.
     */
    private ExecutorService executor;
    /**
     * Uploads queued but not yet finished; read and written only under the lock on this service.
     */
    private int pending = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
        // The helper's session is renewed once per service instance, before the first command can
        // queue an upload.
        AwsUploadHelper.getInstance(getApplicationContext()).createNewSession();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs first on every command, including stop and empty ones, so the service is in the
        // foreground whichever branch follows.
        startForeground(NOTIFICATION_ID, buildNotification());
        // A null intent is handled like "stop"; anything still queued is dropped when onDestroy
        // shuts the executor down.
        if (intent == null || "stop".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // A missing extra, or one of another type, falls back to default options built fresh.
        final StorageOptions options = intent.getSerializableExtra("storeOpts") instanceof StorageOptions
                ? (StorageOptions) intent.getSerializableExtra("storeOpts") : new StorageOptions.Builder().build();
        ArrayList<Selection> selections = intent.getParcelableArrayListExtra("selectionList");
        // With nothing to queue, the service stops only if no earlier upload is pending; otherwise
        // the last running upload finishes it.
        if (selections == null || selections.isEmpty()) {
            finishIfIdle();
            return START_NOT_STICKY;
        }
        // The whole batch is counted before any task is queued. With three selections pending is 3
        // before the first runs, so the first finished upload sees 2 and cannot stop the service
        // while the others are still being queued.
        synchronized (this) {
            pending += selections.size();
        }
        for (final Selection selection : selections) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    upload(selection, options);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void upload(Selection selection, StorageOptions options) {
        // The photo's own folder and thumbnail are set on top of the shared options, for this
        // upload only.
        StorageOptions storeOpts = options.newBuilder().folder(selection.getFolder()).thumbnail(selection.getThumbnail()).build();
        FileLink fileLink = AwsUploadHelper.getInstance(getApplicationContext()).resolveFileLink(selection, storeOpts);
        // A null link, an error or an empty URL all count as failed, and the selection is then
        // broadcast unchanged.
        boolean failed = fileLink == null || fileLink.hasError() || fileLink.getUrl().isEmpty();
        if (!failed) {
            selection.tag = fileLink.getUrl();
            selection.uploaded = true;
        }
        Intent status = new Intent("com.filestack.android.BROADCAST_UPLOAD");
        status.putExtra("status", failed ? "failed" : "completed");
        status.putExtra("selection", selection);
        LocalBroadcastManager.getInstance(this).sendBroadcast(status);
        // Lowered after the result broadcast, so the completion broadcast always follows the last
        // per-photo one.
        synchronized (this) {
            pending--;
        }
        finishIfIdle();
    }

    /**
     * Synchronized on the service, the same lock as the pending updates; it is called from the
     * worker thread after each upload and from the main thread for an empty command.
     */
    private synchronized void finishIfIdle() {
        if (pending > 0) return;
        Intent done = new Intent("com.filestack.android.BROADCAST_UPLOAD_COMPLETE");
        done.putExtra("status", "status_upload_complete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(done);
        stopForeground(true);
        stopSelf();
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(StringResources.photopicker__notify_channel_upload_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(StringResources.photopicker__notify_channel_upload_description));
            manager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(DrawableResources.photopicker__ic_menu_upload_white)
                .setContentTitle(getString(StringResources.photopicker__uploading))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops queued uploads and interrupts the running one, so those photos get no
        // result broadcast.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it works only through start commands.
        return null;
    }
}

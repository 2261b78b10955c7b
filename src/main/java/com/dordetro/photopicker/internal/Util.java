/*
 * Static helpers for the photo picker; the only state is one selection store shared by the whole
 * process. Source names pass through toSourceType and toSourceKey before getCloudAccount turns
 * them into accounts. URLs are moved to the configured server using WebApiClient.baseUrl, and
 * camera captures get files in the app's external folders, shared through a FileProvider URI. The
 * Instagram token, expiry and user id are kept as strings in the private "photopicker" preferences
 * file and parsed when read. SimpleSelectionStore holds the session's chosen photos and reports
 * each change to a single listener.
 */
package com.dordetro.photopicker.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.dordetro.photopicker.DrawableResources;
import com.dordetro.photopicker.Selection;
import com.dordetro.photopicker.StringResources;
import com.dordetro.webservices.WebApiClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * The photo picker's shared helpers: its sources, the selection of the current session, files
 * for new photos, and the Instagram sign-in kept in preferences.
 */
public class Util {

    private static final String PREFERENCES = "photopicker";
    /**
     * All three Instagram values are stored as strings, including the numeric expiry and user id,
     * and the getters parse them back.
     */
    private static final String INSTAGRAM_TOKEN = "InsatLongAccessToken";
    private static final String INSTAGRAM_EXPIRY = "InsatTokenExpireTime";
    private static final String INSTAGRAM_USER_ID = "InsatUserID";

    /**
     * One store for the process; it keeps its entries until clear() is called.
     */
    private static final SelectionStore selectionStore = new SimpleSelectionStore();

    public static SelectionStore getSelectionStore() {
        return selectionStore;
    }

    public static List<String> getSources() {
        // A new mutable list on each call, so a caller may remove sources without affecting later
        // calls.
        return new ArrayList<>(Arrays.asList("device", "camera", "picasa", "facebook", "instagram"));
    }

    public static CloudAccount getCloudAccount(String source) {
        // Keys go through toSourceKey first: " Google Photos " is trimmed and lowercased to
        // "google photos", becomes "picasa" and yields the Google Photos account. Unknown or null
        // sources return null.
        switch (toSourceKey(source)) {
            case "device":
                // Device and camera pass null as the last argument; the cloud sources pass a
                // provider name.
                return new CloudAccount("device", StringResources.photopicker__source_device, DrawableResources.photopicker__ic_source_device, null);
            case "camera":
                return new CloudAccount("camera", StringResources.photopicker__source_camera, DrawableResources.photopicker__ic_source_camera, null);
            case "picasa":
                return new CloudAccount("picasa", StringResources.photopicker__source_google_photos, DrawableResources.photopicker__ic_source_google_photos, "google");
            case "facebook":
                return new CloudAccount("facebook", StringResources.photopicker__source_facebook, DrawableResources.photopicker__ic_source_facebook, "facebook");
            case "instagram":
                return new CloudAccount("instagram", StringResources.photopicker__source_instagram, DrawableResources.photopicker__ic_source_instagram, "instagram");
            default:
                return null;
        }
    }

    /** The source's type as the spinner lists it ("Google Photos" and the like become keys). */
    public static String toSourceType(String source) {
        // Null becomes an empty string, for which getCloudAccount returns null; other values are
        // only trimmed and lowercased in the root locale, so "Facebook " gives "facebook".
        return source == null ? "" : source.trim().toLowerCase(Locale.ROOT);
    }

    /** The key the picker uses for a source type; Google Photos is "picasa". */
    public static String toSourceKey(String type) {
        String key = toSourceType(type);
        // Both spellings of Google Photos map to "picasa"; every other type is its own key.
        return key.equals("google photos") || key.equals("google_photos") ? "picasa" : key;
    }

    public static boolean contains(String[] values, String value) {
        // A null array gives false; the lookup uses equals, so a null value matches a null
        // element.
        return values != null && Arrays.asList(values).contains(value);
    }

    /**
     * The same URL on the server that the "stub.url" setting names, path and query kept; the
     * cloud hosts (Google Photos, Instagram, the photo transfer) are reached there.
     */
    public static HttpUrl toServer(HttpUrl url) {
        // The server is read from the system property on every call, so a changed setting applies
        // at once.
        HttpUrl server = WebApiClient.Companion.baseUrl();
        // Only scheme, host and port are swapped, while path, query, fragment and user info stay;
        // an https URL with a query keeps it but takes the server's scheme, host and port.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static String toServer(String url) {
        // HttpUrl.get throws IllegalArgumentException for text that is not a valid http or https
        // URL.
        return toServer(HttpUrl.get(url)).toString();
    }

    // region files
    public static File createImageFile(Context context) throws IOException {
        return createFile(context, Environment.DIRECTORY_PICTURES, "JPEG_", ".jpg");
    }

    public static File createVideoFile(Context context) throws IOException {
        return createFile(context, Environment.DIRECTORY_MOVIES, "MP4_", ".mp4");
    }

    private static File createFile(Context context, String type, String prefix, String suffix) throws IOException {
        // The stamp has one-second resolution and uses the US locale so its digits stay ASCII.
        // createTempFile adds random digits after it, so two files made in the same second still
        // get different names: JPEG_yyyyMMdd_HHmmss_, then digits, then .jpg.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The app-specific external folder for the type; it is null when shared storage is not
        // available.
        File dir = context.getExternalFilesDir(type);
        // A missing folder is created; if there is no folder, or creating it fails, the caller
        // gets an IOException instead of a file.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) throw new IOException("No folder for " + type);
        return File.createTempFile(prefix + stamp + "_", suffix, dir);
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".provider". A FileProvider with that authority
        // must cover the file's folder, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** Lets the gallery apps see a photo taken with the camera. */
    public static void addToGallery(Context context, String path, String name) {
        // The media scanner broadcast makes the system index the file, so gallery apps list it.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scan);
    }

    /** The clockwise rotation in degrees that the photo's EXIF orientation asks for. */
    public static int getOrientation(String path) {
        try {
            // A missing tag reads as normal; mirrored and transposed orientations fall to the
            // default and get no rotation.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, String path, int orientation) {
        Matrix matrix = new Matrix();
        // createBitmap fits the rotated image into a new bitmap, so a 400 by 300 bitmap turned by
        // 90 comes out 300 by 400, with filtering smoothing the pixels.
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    // endregion

    // region views
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input manager leaves the keyboard as it is.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Ignores further taps on the view for a moment, so one tap starts one action. */
    public static void onViewClicked(final View view) {
        // Disabled at once and enabled again 900 milliseconds later through the view's message
        // queue; a second tap in that time does nothing.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 900);
    }

    public static void replaceText(TextView textView, String target, String replacement) {
        // String.replace changes every occurrence, so target "%d" with replacement "3" turns "%d
        // of %d" into "3 of 3"; any styling is lost because the text is set from a plain string.
        if (textView != null) textView.setText(textView.getText().toString().replace(target, replacement));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    // endregion

    // region Instagram sign-in
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void removePreference(Context context, String key) {
        // apply writes to disk in the background, but a read straight after already sees the
        // change.
        preferences(context).edit().remove(key).apply();
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    // The names other screens save and read a text preference by.
    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveStringPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** The text stored under key, or defaultValue when there is none. */
    public static Object getPreferenceValue(Context context, String key, Object defaultValue) {
        // getAll returns values of any stored type, so the result may be a String, a number or a
        // set; an absent key gives defaultValue.
        Object value = preferences(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static CloudAccount provideProviderName(String source) {
        // The same lookup as getCloudAccount, including the source-key mapping.
        return getCloudAccount(source);
    }

    public static void saveInsatLongAccessToken(Context context, String token) {
        saveAccessToken(context, token);
    }

    public static void saveAccessToken(Context context, String token) {
        // Stored under the key that getInstagramToken reads, replacing any earlier token.
        preferences(context).edit().putString(INSTAGRAM_TOKEN, token).apply();
    }

    /** expiry: the time in epoch milliseconds when the token runs out. */
    public static void saveTokenExpiry(Context context, String expiry) {
        // getInstagramTokenExpiryTime parses this text as a long, so anything other than a whole
        // number makes that getter throw NumberFormatException.
        preferences(context).edit().putString(INSTAGRAM_EXPIRY, expiry).apply();
    }

    public static void saveUserId(Context context, String userId) {
        // Same rule: getInstagramUserId parses it as a long.
        preferences(context).edit().putString(INSTAGRAM_USER_ID, userId).apply();
    }

    public static String getInstagramToken(Context context) {
        // An empty string when no token has been saved.
        return preferences(context).getString(INSTAGRAM_TOKEN, "");
    }

    public static long getInstagramTokenExpiryTime(Context context) {
        // An absent value gives 0; stored text that is not a whole number throws
        // NumberFormatException here.
        return Long.parseLong(preferences(context).getString(INSTAGRAM_EXPIRY, "0"));
    }

    /**
     * The Instagram user id, which a CloudAuthResponse carries in its expiry field (as the
     * Facebook one does); InstagramPhotosHelper lists "/<id>/media" with it.
     */
    public static long getInstagramUserId(Context context) {
        // An absent value gives 0; the parse is the same as for the expiry.
        return Long.parseLong(preferences(context).getString(INSTAGRAM_USER_ID, "0"));
    }
    // endregion

    /**
     * The photos chosen in this picker session, in the order they were added.
     */
    private static class SimpleSelectionStore implements SelectionStore {
        /**
         * The live list in insertion order; add refuses duplicates.
         */
        private final ArrayList<Selection> selections = new ArrayList<>();
        /**
         * At most one listener: setting another replaces it, and null stops notifications.
         */
        private Listener listener;

        @Override
        public boolean add(Selection selection) {
            return add(selection, false);
        }

        @Override
        public boolean add(Selection selection, boolean hideUpload) {
            // Membership uses Selection.equals; null and repeated items return false without
            // notifying the listener.
            if (selection == null || selections.contains(selection)) return false;
            selections.add(selection);
            // hideUpload goes to the listener unchanged; the single-argument add passes false.
            if (listener != null) listener.onChanged(hideUpload);
            return true;
        }

        @Override
        public void clear() {
            selections.clear();
            if (listener != null) listener.onCleared();
        }

        @Override
        public ArrayList<Selection> getSelections() {
            // The list itself, not a copy, so changes made through it reach no listener.
            return selections;
        }

        /** Adds the item, or with remove takes it out again when it is already there. */
        @Override
        public boolean tryAdd(Selection item, boolean remove) {
            // Present and remove false returns false with no change. Present and remove true
            // removes the item, calls onChanged(false) and returns true. Absent adds the item as
            // add does.
            if (selections.contains(item)) {
                if (!remove) return false;
                selections.remove(item);
                notifyChanged();
                return true;
            }
            return add(item, false);
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void notifyChanged() {
            if (listener != null) listener.onChanged(false);
        }

        @Override
        public boolean isEmpty() {
            return selections.isEmpty();
        }

        @Override
        public boolean isFull() {
            // Never full, so only duplicates are refused.
            return false;
        }
    }
}

/*
 * Resolves a picked photo into a remote link, either by uploading a local file to an S3 bucket or
 * by asking an HTTP endpoint to copy a remote photo into storage. One shared instance holds the S3
 * client, built once from string resources, and a session id that createNewSession must set before
 * resolveFileLink runs. That id prefixes every uploaded object key and is sent as the bucket for
 * remote copies. resolveFileLink picks the route from the selection's path and returns a FileLink,
 * using FileLink("", true) on most failures, while upload problems are reported to Firebase
 * Analytics with the device model.
 */
package com.dordetro.photopicker.internal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dordetro.photopicker.PhotoPickerConstants;
import com.dordetro.photopicker.Selection;
import com.dordetro.photopicker.StringResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AwsUploadHelper {
    private static AwsUploadHelper instance;
    private AmazonS3Client s3Client;
    private BasicAWSCredentials credentials;
    /**
     * Stays null until createNewSession runs, and resolveFileLink refuses to work while it is
     * null.
     */
    private String sessionId = null;
    /**
     * Package-visible and true by default, so upload links are rewritten to the accelerated host
     * unless code in this package turns it off.
     */
    boolean useAccelerate = true;
    private static final String TAG = "AWSUploadHelper";
    private Context context;

    private AwsUploadHelper(Context context){
        this.context = context;
        initS3Client();
    }

    /**
     * Sends a progress code as a Firebase event; a failure while logging is only written to the
     * log, so it never disturbs the upload.
     */
    private void logAwsError(int error){
        try {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("model_name", Build.MODEL);
            errorBundle.putString("error_code", String.valueOf(error));
            FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent("aws_error_message", errorBundle);
        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }
    }

    private void logZeroByteImage(){
        try {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("model_name", Build.MODEL);
            FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent("zero_byte_image", errorBundle);
        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Queries the content resolver for OpenableColumns.SIZE through the Uri from
     * Util.getUriForFile. A null or missing file, an empty cursor or any exception all give 0, and
     * the cursor is closed in every case.
     */
    private Long getFileSize(File file) {
        Long size = 0L;
        Cursor cursor = null;
        try {
            if (file != null && file.exists()) {
                Uri contentUri = Util.getUriForFile(context, file);
                cursor = context.getContentResolver().query(contentUri, null, null, null, null);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                cursor.moveToFirst();
                size = cursor.getLong(sizeIndex);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return size;
    }


    /**
     * The context passed on the first call is kept for good; later calls return the same instance
     * and ignore their argument, and no locking guards creation.
     */
    public static AwsUploadHelper getInstance(Context context){
        if (instance == null)
            instance = new AwsUploadHelper(context);
        return instance;
    }


    /**
     * The path is the app's external Pictures directory, a slash, then the selection's folder; an
     * empty string comes back when the directory is missing or the lookup throws.
     */
    private String getLocalPath(Selection selection){
        try{
            File external = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (external.exists())
                return external.getPath() + "/" + selection.getFolder();
        } catch(Exception ex){
            Log.e(TAG, ex.toString());
        }
        return "";

    }

    /**
     * If reading the resources or building the client throws, s3Client stays null and uploadToS3
     * later fails inside its own try, returning the failure link.
     */
    private void initS3Client(){
        try {
            credentials = new BasicAWSCredentials(context.getString(StringResources.aws_key),
                    context.getString(StringResources.aws_secret));
            s3Client = new AmazonS3Client(credentials);
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Sends a GET with the source URL, the session id as bucket and the target file name as query
     * parameters, then reads the "location" field of the JSON reply. Mode 0 selects the non-live
     * URL, any other mode the live one. Network, body or JSON errors all give FileLink("", true).
     */
    private FileLink transferViaLambda(Uri original, String name){
        try{
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            OkHttpClient client = builder.build();

            String lambdaUrlLive = context.getString(StringResources.photopicker_transfer_photo_lambda_url_live);
            String location = Uri.parse(PhotoPickerConstants.mode == 0 ? context.getString(StringResources.photopicker_transfer_photo_lambda_url) : context.getString(StringResources.photopicker_transfer_photo_lambda_url_live))
                    .buildUpon()
                    .appendQueryParameter("url", original.toString())
                    .appendQueryParameter("bucket", sessionId)
                    .appendQueryParameter("filename", name)
                    .build().toString();
            Request request = new Request.Builder()
                    .url(Util.toServer(location))
                    .get()
                    .build();

            Response response = client.newCall(request).execute();
            JSONObject obj = new JSONObject(response.body().string());
            return new FileLink(obj.getString("location"), false);
        } catch (Exception ex){
            Log.e(TAG, ex.toString());
            return new FileLink("", true);
        }
    }

    /**
     * Treats the selection's display name as the photo URL and its last path segment as the file
     * name. For picasa the URL gets "=d" appended and the name becomes the current time in
     * milliseconds plus ".jpg". Returns null only when parsing throws before the copy call.
     */
    private FileLink getRemoteLink(Selection selection, boolean isPicasa){
        try{
            Uri uri = Uri.parse(selection.getDisplayName());
            String name = uri.getLastPathSegment();
            if (isPicasa) {
                uri = Uri.parse(selection.getDisplayName() + "=d");
                name = String.valueOf(System.currentTimeMillis()) + ".jpg";
            }
            return transferViaLambda(uri, name);
        } catch (Exception ex){
            Log.e(TAG, ex.toString());
        }
        return null;
    }
    /**
     * Uploads the file under the key sessionId/fileName with public-read access, to the bucket
     * picked by mode (0 for the non-live name, otherwise live), and returns its resource URL from
     * the same bucket. Any exception, including a null client, gives FileLink("", true).
     */
    private FileLink uploadToS3(Selection selection){
        try {
            s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
            // The bucket is reached on the server that the "stub.url" setting names.
            s3Client.setEndpoint(Util.toServer("https://s3.ap-south-1.amazonaws.com/").replaceAll("/$", ""));
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());

            File localFile = new File(getLocalPath(selection));
            // A file that does not exist also measures 0, so it takes this branch and is logged as
            // a zero-byte image instead of reaching the exists check below.
            if (getFileSize(localFile) == 0L){
                FileLink fileLink = new FileLink("", true);
                logZeroByteImage();
                return fileLink;
            }
            if (!localFile.exists())
                throw new FileNotFoundException();

            PutObjectRequest req = PhotoPickerConstants.mode == 0 ? new PutObjectRequest(context.getString(StringResources.s3_bucket_name), sessionId + "/" + localFile.getName(), localFile) : new PutObjectRequest(context.getString(StringResources.s3_bucket_name_live), sessionId + "/" + localFile.getName(), localFile);
            req.setCannedAcl(CannedAccessControlList.PublicRead);
            // Only event codes 8, 4096 and 16 are forwarded to Firebase; every other progress
            // event is ignored.
            req.setGeneralProgressListener(new ProgressListener() {
                @Override
                public void progressChanged(ProgressEvent progressEvent) {
                    if (progressEvent.getEventCode() == 8) {
                        logAwsError(progressEvent.getEventCode());
                    }
                    if (progressEvent.getEventCode() == 4096) {
                        logAwsError(progressEvent.getEventCode());
                    }
                    if (progressEvent.getEventCode() == 16) {
                        logAwsError(progressEvent.getEventCode());
                    }
                }
            });

            PutObjectResult result = s3Client.putObject(req);
            String url = PhotoPickerConstants.mode == 0 ? s3Client.getResourceUrl(context.getString(StringResources.s3_bucket_name), req.getKey()) : s3Client.getResourceUrl(context.getString(StringResources.s3_bucket_name_live), req.getKey());
            // Point the URL at the S3 transfer acceleration endpoint
            if (useAccelerate){
                // Replaces the service name and region name joined by a dot with "s3-accelerate";
                // a URL without that text is left unchanged.
                url = url.replace(s3Client.getServiceName() + "." + Regions.AP_SOUTH_1.getName(), "s3-accelerate");
            }
            result.toString();
            return new FileLink(url, false);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return new FileLink("", true);
        }
    }

    public void createNewSession(){
        // Each call starts a new random prefix, so later uploads land under a different key folder
        // while earlier links stay valid.
        sessionId = UUID.randomUUID().toString();
    }


    /**
     * The session check sits outside the try, so its IllegalStateException reaches the caller.
     * Camera and device selections are uploaded, picasa, instagram and facebook ones are copied
     * through the endpoint, and any other path returns the display name unchanged as the link.
     */
    public FileLink resolveFileLink(Selection selection, StorageOptions pickerOptions){
        String thumbnailUrl, displayName, folderName, path;
        FileLink fileLink;
        displayName = selection.getDisplayName();
        folderName = selection.getFolder();
        thumbnailUrl = selection.getThumbnail();
        pickerOptions.newBuilder().folder(folderName).thumbnail(thumbnailUrl).build();
        if (sessionId == null )
            throw new IllegalStateException("Session id not initiated. Please call createNewSession");

        try {
            path = selection.getPath();
            // A null path makes the string switch throw, and the catch below turns that, like any
            // other exception here, into a null result.
            switch (path){
                case "camera":
                case "device":
                    fileLink = uploadToS3(selection);
                    break;
                case "picasa":
                    fileLink = getRemoteLink(selection, true);
                    break;
                case "instagram":
                    fileLink = getRemoteLink(selection, false);
                    break;
                case "facebook":
                    fileLink = getRemoteLink(selection, false);
                    break;
                default:
                    fileLink = new FileLink(displayName, false);
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return fileLink;
    }
}

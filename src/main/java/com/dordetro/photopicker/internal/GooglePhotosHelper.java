/*
 * Pages through a user's Google Photos library for the picker and returns each page as a
 * CloudResponse of CloudItems. loadPhotosAsync defers loadPhotos, which routes on the directory
 * string to an album listing, an all-media listing or an album search, each built from one Photos
 * Library REST reply. Every request reads the API key from the app's manifest metadata and the
 * bearer token from the "picasa" entry of the CloudAuthHelper cache, so that entry must hold a
 * CloudAuthResponse before any load. Folder ids are "/" plus an album id, and page tokens come
 * back as nextToken, so the caller passes an item id or a token back to get the next listing.
 * Failures are logged and become a null JSON reply or a partly filled response rather than
 * exceptions.
 */
package com.dordetro.photopicker.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePhotosHelper {

    private static GooglePhotosHelper instance;

    /**
     * Used to read the API key from manifest metadata and to reach CloudAuthHelper's token cache.
     */
    private Context context;

    private GooglePhotosHelper(Context context) {
        this.context = context;
    }

    /**
     * Lists one album's items by POSTing a JSON body with albumId, plus pageToken when given, to
     * mediaItems:search. The key goes in the query string and the cached token goes in the bearer
     * header. Returns the parsed reply, or null after logging any failure, such as a missing token
     * entry or a body that is not JSON.
     */
    private JSONObject searchMediaItems(String albumId, int pageSize, String nextPageToken) {

        try {
            JSONObject body = new JSONObject();
            body.put("albumId", albumId);

            String apiKey = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("google_api_key_2_data");
            String access_token = ((CloudAuthResponse) CloudAuthHelper.getInstance(this.context).getCache().get("picasa")).getAccessToken();
            OkHttpClient client = new OkHttpClient();

            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("pageSize", "20");
            formBodyBuilder.add("key", apiKey);
            formBodyBuilder.add("albumId", albumId);

            // A null or empty token means the first page, so no pageToken is sent.
            if (nextPageToken != null && !nextPageToken.equalsIgnoreCase("")) {
                formBodyBuilder.add("pageToken", nextPageToken);
                body.put("pageToken", nextPageToken);
            }

            RequestBody theBody = RequestBody.create(JSON_MEDIA_TYPE, body.toString());

            Request request = new Request.Builder()
                    .url(Util.toServer("https://content-photoslibrary.googleapis.com/v1/mediaItems:search?alt=json&key=" + apiKey))
                    .addHeader("Authorization", "Bearer " + access_token)
                    .post(theBody)
                    .build();
            Response response = client.newCall(request).execute();
            // The body is parsed without checking the status code, so any JSON reply, including an
            // error object, is returned as is.
            return new JSONObject(response.body().string());
        } catch (Exception ex) {

            Log.e("GooglePhotosHelper", ex.toString());

            return null;
        }
    }

    /**
     * Fetches one page of the user's albums by GET, 20 per page, and appends pageToken only when
     * the token is not blank. Returns the parsed reply, or null after logging.
     */
    private JSONObject fetchAlbums(int size, String nextPageToken) {

        try {
            String apiKey = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("google_api_key_2_data");
            String access_token = ((CloudAuthResponse) CloudAuthHelper.getInstance(this.context).getCache().get("picasa")).getAccessToken();

            OkHttpClient client = new OkHttpClient();

            String uri = "https://content-photoslibrary.googleapis.com/v1/albums?pageSize=" + 20 + "&key=" + apiKey;
            if (nextPageToken != null && !nextPageToken.trim().equalsIgnoreCase(""))
                uri = uri + "&pageToken=" + nextPageToken;

            Request request = new Request.Builder()
                    .url(Util.toServer(uri))
                    .addHeader("Authorization", "Bearer " + access_token)
                    .get()
                    .build();

            Response response = client.newCall(request).execute();

            return new JSONObject(response.body().string());
        } catch (Exception ex) {

            Log.e("GooglePhotosHelper", ex.toString());

            return null;
        }
    }

    /**
     * Builds the root listing: a synthetic "All Photos" folder first (on the first page only), then
     * one folder per album. A reply with no "albums" key makes it fall back to listing all media
     * items.
     */
    private CloudResponse buildAlbumsResponse(String provider, String directory, String token, ArrayList minResolution) {
        CloudResponse response = null;
        ArrayList<CloudItem> allItems = new ArrayList<>();

        try {
            response = new CloudResponse();
            response.directory = directory;

            // A null reply from fetchAlbums makes has() throw, and the catch then returns the bare
            // response holding only the requested directory.
            JSONObject resp = fetchAlbums(20, token);
            if(!resp.has("albums"))
                return buildMediaResponse(provider, directory, token, minResolution);

            JSONArray albums = resp.getJSONArray("albums");

            CloudItem item = new CloudItem();
            item.id = "/" + "_unsorted_photos_without_album" + "/";
            // Setting video to true together with the application/folder key is how every folder
            // entry here is marked; media entries set video to false.
            item.video = true;
            item.uniqueKey = "application/folder";
            item.thumbnailUrl = "https://assets.filestackapi.com/api/1.0.0/img/thumbnails/folder.png";
            item.name = "All Photos";

            // The synthetic folder is added only when the token is blank, so it appears once, at
            // the head of the first page. Its id later routes through loadPhotos to
            // buildMediaResponse.
            if (token == null || token.trim().equalsIgnoreCase(""))
                allItems.add(item);

            for (int index = 0; index < albums.length(); index++) {
                JSONObject album = albums.getJSONObject(index);

                CloudItem cloudItem = new CloudItem();
                // An album id "abc" becomes "/abc", which later comes back to loadPhotos as the
                // directory and is searched with albumId "abc". An album without an id gets the
                // all-photos folder id instead.
                if (album.has("id") && !album.isNull("id"))
                    cloudItem.id = "/" + album.getString("id") + "";
                else
                    cloudItem.id = "/" + "_unsorted_photos_without_album" + "/";
                cloudItem.video = true;
                cloudItem.uniqueKey = "application/folder";
                // A missing cover or title falls back to the generic folder icon or "Untitled".
                if (album.has("coverPhotoBaseUrl") && !album.isNull("coverPhotoBaseUrl"))
                    cloudItem.thumbnailUrl = album.getString("coverPhotoBaseUrl");
                else
                    cloudItem.thumbnailUrl = "https://assets.filestackapi.com/api/1.0.0/img/thumbnails/folder.png";
                if (album.has("title") && !album.isNull("title"))
                    cloudItem.name = album.getString("title");
                else
                    cloudItem.name = "Untitled";

                allItems.add(cloudItem);
            }

            CloudItem[] items = allItems.toArray(new CloudItem[allItems.size()]);
            response.directory = "Google Photos";
            response.provider = provider;
            // nextToken carries the reply's nextPageToken, or is empty on the last page.
            response.nextToken = resp.has("nextPageToken") ? resp.getString("nextPageToken") : "";
            response.items = items;
            return response;
        } catch (Exception ex) {
            Log.e("GooglePhotosHelper", ex.toString());
            return response;
        }
    }

    private JSONObject fetchMediaItems(String albumId, int size, String nextPageToken) {

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);

            String access_token = ((CloudAuthResponse) CloudAuthHelper.getInstance(this.context).getCache().get("picasa")).getAccessToken();
            OkHttpClient client = builder.build();
            HttpUrl.Builder httpBuilder = new HttpUrl.Builder();

            String apiKey = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("google_api_key_2_data");

            httpBuilder.scheme("https");
            httpBuilder.host("photoslibrary.googleapis.com");
            httpBuilder.addPathSegments("v1/mediaItems");
            httpBuilder.addQueryParameter("pageSize", "20");
            httpBuilder.addQueryParameter("key", apiKey);
            httpBuilder.build();

            String uri = "https://content-photoslibrary.googleapis.com/v1/mediaItems" + "?pageSize=" + 20 + "&key=" + apiKey;
            if (nextPageToken != null && !nextPageToken.trim().equalsIgnoreCase("")) {
                httpBuilder.addQueryParameter("pageToken", nextPageToken);
                uri = uri + "&pageToken=" + nextPageToken;
            }

            Request request = new Request.Builder()
                    .url(Util.toServer(uri))
                    .addHeader("Authorization", "Bearer " + access_token)
                    .get()
                    .build();

            Response response = client.newCall(request).execute();

            String dataResponse = response.body().string();

            return new JSONObject(dataResponse);
        } catch (Exception ex) {

            Log.e("GooglePhotosHelper", ex.toString());

            return null;
        }
    }

    /**
     * Maps one page of all media items to CloudItems. baseUrl serves as both id and thumbnail,
     * mimeType as uniqueKey, and the mediaMetadata width and height feed the resolution check. A
     * null reply or any missing field aborts the whole page into the catch, which returns a
     * response with only the directory set.
     */
    private CloudResponse buildMediaResponse(String provider, String directory, String token, ArrayList minResolution) {
        CloudResponse response = null;
        ArrayList<CloudItem> allItems = new ArrayList<>();

        try {
            response = new CloudResponse();
            response.directory = directory;

            JSONObject resp = fetchMediaItems(directory.replace("/", ""), 20, token);
            JSONArray mediaItems = resp.getJSONArray("mediaItems");
            for (int i = 0; i < mediaItems.length(); i++) {
                JSONObject mediaItem = mediaItems.getJSONObject(i);
                CloudItem item = new CloudItem();
                item.id = mediaItem.getString("baseUrl");
                item.video = false;
                item.uniqueKey = mediaItem.getString("mimeType");
                item.thumbnailUrl = mediaItem.getString("baseUrl");
                item.name = mediaItem.getString("filename");
                item.width = mediaItem.getJSONObject("mediaMetadata").getInt("width");
                item.height = mediaItem.getJSONObject("mediaMetadata").getInt("height");

                if (isLowResolution(item.width, item.height, minResolution))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);

                allItems.add(item);
            }

            CloudItem[] items = allItems.toArray(new CloudItem[allItems.size()]);
            // The label is always "All Photos" here, also when this method is reached as the
            // fallback from the album listing.
            response.directory = "All Photos";
            response.provider = provider;
            // Without a nextPageToken in the reply, nextToken is not assigned.
            if (resp.has("nextPageToken"))
                response.nextToken = resp.getString("nextPageToken");
            response.items = items;
            return response;
        } catch (Exception ex) {
            Log.e("GooglePhotosHelper", ex.toString());
            return response;
        }
    }

    /**
     * The all-photos id is checked first because "/_unsorted_photos_without_album/" is not "/" and
     * would otherwise be sent to search. For example, "/" lists albums, "/abc" searches album abc,
     * and the synthetic folder lists all media. A null directory throws here, and the method
     * returns null.
     */
    private CloudResponse loadPhotos(String provider, String directory, String token, ArrayList minResolution) {
        try {
            CloudResponse response;
            if (directory.contains("_unsorted_photos_without_album"))
                response = buildMediaResponse(provider, directory, token, minResolution);
            else if (!directory.equalsIgnoreCase("/"))
                response = buildSearchResponse(provider, directory, token, minResolution);
            else
                response = buildAlbumsResponse(provider, directory, token, minResolution);

            return response;
        } catch (Exception ex) {
            Log.e("GooglePhotosHelper", ex.toString());

            return null;
        }
    }

    /**
     * Lazily creates the single instance with the first Context passed; later calls return that
     * instance and ignore their argument.
     */
    public static GooglePhotosHelper getInstance(Context context) {
        if (instance == null)
            instance = new GooglePhotosHelper(context);

        return instance;
    }

    /**
     * Uses the same item mapping as buildMediaResponse, but the page comes from searchMediaItems
     * with the directory's slashes stripped to form the album id ("/abc" gives "abc"), and the
     * label is "Google Photos".
     */
    private CloudResponse buildSearchResponse(String provider, String directory, String token, ArrayList minResolution) {
        CloudResponse response = null;
        ArrayList<CloudItem> allItems = new ArrayList<>();

        try {
            response = new CloudResponse();
            response.directory = directory;

            JSONObject resp = searchMediaItems(directory.replace("/", ""), 20, token);
            JSONArray mediaItems = resp.getJSONArray("mediaItems");
            for (int i = 0; i < mediaItems.length(); i++) {
                JSONObject mediaItem = mediaItems.getJSONObject(i);
                CloudItem item = new CloudItem();
                item.id = mediaItem.getString("baseUrl");
                item.video = false;
                item.uniqueKey = mediaItem.getString("mimeType");
                item.thumbnailUrl = mediaItem.getString("baseUrl");
                item.name = mediaItem.getString("filename");
                item.width = mediaItem.getJSONObject("mediaMetadata").getInt("width");
                item.height = mediaItem.getJSONObject("mediaMetadata").getInt("height");

                if (isLowResolution(item.width, item.height, minResolution))
                    item.setEnabled(false);
                else
                    item.setEnabled(true);

                allItems.add(item);
            }

            CloudItem[] items = allItems.toArray(new CloudItem[allItems.size()]);
            response.directory = "Google Photos";
            response.provider = provider;
            if (resp.has("nextPageToken"))
                response.nextToken = resp.getString("nextPageToken");
            response.items = items;
            return response;
        } catch (Exception ex) {
            Log.e("GooglePhotosHelper", ex.toString());
            return response;
        }
    }

    /**
     * minResolution holds the minimum width at index 0 and the minimum height at index 1, and
     * falling short on either side counts as low. For example, with a minimum of [800, 600], a
     * 1024x500 item has 500 < 600 and is disabled. A null or short list, or entries that are not
     * Integers, throw and are logged, and the item then counts as not low.
     */
    private boolean isLowResolution(int width, int height, ArrayList minResolution) {
        try {
            return width < (int) minResolution.get(0) || height < (int) minResolution.get(1);
        } catch (Exception ex) {
            Log.e("isImageLowResolution", ex.getMessage());
        }
        return false;
    }

    /**
     * Nothing runs until the Single is subscribed; the callable then makes blocking OkHttp calls
     * on the subscribing thread, so the caller chooses the scheduler. If loadPhotos returns null,
     * RxJava 2's fromCallable signals a NullPointerException error instead of emitting a value.
     */
    public Single loadPhotosAsync(final String provider, final String directory, final String token, ArrayList minResolution) {
        return Single.fromCallable(new Callable() {
            @Override
            public CloudResponse call() {
                return loadPhotos(provider, directory, token, minResolution);
            }
        });
    }

    /**
     * Declared after its use, but as a static field it is set when the class loads, before
     * searchMediaItems can run.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
}

/*
 * Lists a user's Instagram media for the picker as CloudResponse pages. loadMediaAsync defers
 * loadMedia, which reads from one of three sources: the user's media feed, a paging URL handed
 * back earlier as nextToken, or, when a directory is given, a carousel's children cached under its
 * post id. Carousel posts become folder items, and their children are stored in the cache map, so
 * a folder opens only on the same instance that built the listing containing it. Items are mapped
 * from the JSON "data" array whichever source supplied it.
 */
package com.dordetro.photopicker.internal;

import android.content.Context;
import android.util.Log;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstagramPhotosHelper {

    private static InstagramPhotosHelper instance;

    private Context context;

    /**
     * Maps a carousel post id to its children JSON. It is filled while a listing is built and read
     * when that post is opened as a directory; this class never removes entries.
     */
    private HashMap cache;

    private InstagramPhotosHelper(Context context) {
        this.context = context;
        this.cache = new HashMap<String, JSONObject>();
    }

    /**
     * Fetches the media feed with the token of the cached "instagram" auth entry. The path segment
     * is the value getExpiry() returns on that entry, followed by "media". The fields list
     * requests children inline, so carousels arrive with their items. Returns null after logging
     * any failure.
     */
    private JSONObject fetchInstagramMedia() {

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);

            String access_token = ((CloudAuthResponse) CloudAuthHelper.getInstance(this.context).getCache().get("instagram")).getAccessToken();
            long user_id = ((CloudAuthResponse) CloudAuthHelper.getInstance(this.context).getCache().get("instagram")).getExpiry();
            OkHttpClient client = builder.build();
            HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("graph.instagram.com");
            httpBuilder.addPathSegments(user_id + "/media");
            httpBuilder.addQueryParameter("access_token", access_token);
            httpBuilder.addQueryParameter("fields", "caption,id,media_type,media_url,thumbnail_url,children{id,media_type,media_url,thumbnail_url}");
            HttpUrl url = Util.toServer(httpBuilder.build());

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            Response response = client.newCall(request).execute();

            String dataResponse = response.body().string();

            return new JSONObject(dataResponse);
        } catch (Exception ex) {

            Log.e("InstagramPhotosHelper", ex.toString());

            return null;
        }
    }

    private CloudResponse loadMedia(String provider, String directory, String url) {
        try {
            return buildMediaResponse(provider, directory, url);
        } catch (Exception ex) {
            Log.e("InstagramPhotosHelper", ex.toString());

            return null;
        }
    }

    /**
     * Lazily creates the single instance with the first Context passed; later calls ignore their
     * argument.
     */
    public static InstagramPhotosHelper getInstance(Context context) {
        if (instance == null)
            instance = new InstagramPhotosHelper(context);

        return instance;
    }

    /**
     * Fetches an absolute URL such as a paging.next link. No token or header is added, so the URL
     * must carry everything the request needs.
     */
    private JSONObject fetchJson(String endPoint) {

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);

            OkHttpClient client = builder.build();

            Request request = new Request.Builder()
                    .url(Util.toServer(endPoint))
                    .get()
                    .build();

            Response response = client.newCall(request).execute();

            String dataResponse = response.body().string();

            return new JSONObject(dataResponse);
        } catch (Exception ex) {

            Log.e("InstagramPhotosHelper", ex.toString());

            return null;
        }
    }

    private CloudResponse buildMediaResponse(String provider, String directory, String url) {
        CloudResponse response = null;
        ArrayList<CloudItem> allItems = new ArrayList<>();
        ArrayList<CloudItem> videoItems = new ArrayList<>();
        ArrayList<CloudItem> imageItems = new ArrayList<>();

        try {
            String directoryValue = directory;
            boolean inCache = false;

            // A directory such as "/17895" becomes "17895" and selects the cache, while null or
            // "/" strip to blank and fall through to a fetch. A cache miss leaves resp null, the
            // lookup below throws, and the method returns null.
            if (directory != null && !(directoryValue = directory.replace("/", "")).trim().equalsIgnoreCase(""))
                inCache = true;

            JSONObject resp = null;

            if (inCache)
                resp = (JSONObject) cache.get(directoryValue.trim());
            else if (url == null)
                resp = fetchInstagramMedia();
            else
                resp = fetchJson(url);

            JSONArray mediaItems = resp.getJSONArray("data");

            for (int i = 0; i < mediaItems.length(); i++) {
                JSONObject mediaItem = mediaItems.getJSONObject(i);
                CloudItem item = new CloudItem();
                // A carousel becomes a folder whose id is "/" plus the post id, so that id comes
                // back as a directory. Its children object, whose "data" array is later read like
                // a feed page, is cached under the bare id.
                if (mediaItem.has("children")) {
                    if (mediaItem.has("caption"))
                        item.name = mediaItem.getString("caption");
                    else
                        item.name = mediaItem.getString("id");
                    item.id = "/" + mediaItem.getString("id");
                    item.video = true;
                    item.uniqueKey = "application/folder";
                    item.thumbnailUrl = "https://assets.filestackapi.com/api/1.0.0/img/thumbnails/folder.png";
                    cache.put(mediaItem.getString("id"), mediaItem.getJSONObject("children"));
                } else {
                    item.name = "";
                    // The name always ends up as the post id, and media_url serves as the id and,
                    // for an image, the thumbnail; a video shows its thumbnail_url.
                    item.name = mediaItem.getString("id");
                    boolean isVideo = "VIDEO".equals(mediaItem.optString("media_type"));
                    item.uniqueKey = isVideo ? "video/mp4" : "image/jpeg";
                    item.thumbnailUrl = isVideo ? mediaItem.optString("thumbnail_url", mediaItem.getString("media_url")) : mediaItem.getString("media_url");
                    item.video = false;
                    item.setEnabled(true);
                    item.id = mediaItem.getString("media_url");
                }

                allItems.add(item);
            }

            // Items whose isVideo() holds go first, sorted by name, and the rest follow in feed
            // order.
            if (allItems.size() > 0) {
                for (int index = 0; index < allItems.size(); index++) {
                    CloudItem item = allItems.get(index);
                    if (item.isVideo())
                        videoItems.add(item);
                    else
                        imageItems.add(item);
                }

                if (videoItems.size() > 0) {
                    Collections.sort(videoItems, new Comparator<CloudItem>() {
                        public int compareByName(CloudItem left, CloudItem right) {
                            return left.name.compareTo(right.name);
                        }

                        @Override
                        public int compare(CloudItem left, CloudItem right) {
                            return compareByName(left, right);
                        }
                    });
                }
                if (imageItems.size() > 0 || videoItems.size() > 0) {
                    allItems = new ArrayList<>();
                    allItems.addAll(videoItems);
                    allItems.addAll(imageItems);
                }
            }

            CloudItem[] items = allItems.toArray(new CloudItem[allItems.size()]);
            // The response is created only after all parsing succeeds, so an earlier failure
            // returns null rather than a partial page.
            response = new CloudResponse();
            response.provider = provider;
            response.directory = "";
            // paging.next is a full URL that is later passed back as url. When it is absent, as on
            // the last page or in cached children, nextToken is empty.
            try {
                response.nextToken = resp.getJSONObject("paging").getString("next");
            } catch (Exception ex) {
                response.nextToken = "";
            }
            response.items = items;
        } catch (Exception ex) {
            Log.e("InstagramPhotosHelper", ex.toString());
        }
        return response;
    }

    /**
     * Runs loadMedia only on subscription, with blocking calls on the subscribing thread. In
     * RxJava 2, a null result reaches the subscriber as an error.
     */
    public Single loadMediaAsync(final String provider, final String directory, final String url) {
        return Single.fromCallable(new Callable() {
            @Override
            public CloudResponse call() {
                return loadMedia(provider, directory, url);
            }
        });
    }
}

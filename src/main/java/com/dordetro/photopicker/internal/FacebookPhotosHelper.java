/*
 * Loads the signed-in user's Facebook albums and photos through the Graph API and turns them into
 * CloudResponse pages of CloudItem entries. getCloudItemsAsync wraps the blocking work in an
 * RxJava Single, so the network calls run on whatever scheduler the subscriber chooses. loadItems
 * then sends the root directory "/" to the album listing and any other directory to that album's
 * photos. Album ids come back prefixed with "/", so passing one back as dir turns it into a Graph
 * path for loadPhotos. Later photo pages are fetched straight from the paging URL kept in
 * nextToken, and every failure is logged and ends as a null response.
 */
package com.dordetro.photopicker.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookPhotosHelper {
    /**
     * Shared across the process; the Context given on the first getInstance call is the one kept.
     */
    private static FacebookPhotosHelper instance;
    private Context context;

    private FacebookPhotosHelper(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing object and ignore their context argument.
     */
    public static FacebookPhotosHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookPhotosHelper(context);
        }
        return instance;

    }

    /**
     * A null pageToken asks for the first page; otherwise it must be a nextToken from an earlier
     * photo response. A null from loadItems reaches subscribers as an error, since fromCallable
     * does not accept null results.
     */
    public Single<CloudResponse> getCloudItemsAsync(final String name, final String dir, @Nullable final String pageToken) {
        return Single.fromCallable(new Callable<CloudResponse>() {
            @Override
            public CloudResponse call() throws Exception {
                return loadItems(name, dir, pageToken);
            }
        });
    }

    /**
     * A null dir throws on the comparison, lands in the catch and yields null, like any other
     * failure here.
     */
    private CloudResponse loadItems(String name, @Nullable String dir, @Nullable String pageToken) {
        try {
            if (dir.equalsIgnoreCase("/")) {
                return fetchAlbums(name);
            } else {
                return loadPhotos(name, dir, pageToken);
            }
        } catch (Exception e) {
            Log.e("FacebookPhotosHelper", e.toString());
        }
        return null;
    }

    /**
     * Makes one request for at most 50 albums and always sets nextToken to "", so albums beyond
     * the first 50 are never listed.
     */
    private CloudResponse fetchAlbums(String name) {
        CloudResponse response = null;
        try {
            GraphRequest request = new GraphRequest();
            request.setAccessToken(AccessToken.getCurrentAccessToken());
            request.setGraphPath("/me/albums");
            final Bundle params = new Bundle();
            params.putString("fields", "cover_photo,count,name,picture");
            params.putString("limit", "50");
            request.setParameters(params);
            GraphResponse graphResponse = request.executeAndWait();
            JSONObject result = new JSONObject(graphResponse.getRawResponse());
            JSONArray data = result.getJSONArray("data");
            ArrayList<CloudItem> cloudItems = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                CloudItem cloudItem = new CloudItem();
                cloudItem.name = item.getString("name");
                try {
                    // Albums without a usable picture object fall back to a generic folder
                    // thumbnail instead of failing the whole list.
                    cloudItem.thumbnailUrl = item.getJSONObject("picture").getJSONObject("data").getString("url");
                } catch (Exception e) {
                    cloudItem.thumbnailUrl = "https://assets.filestackapi.com/api/1.0.0/img/thumbnails/folder.png";
                }
                // Marks the entry as a folder, not as a media file.
                cloudItem.uniqueKey = "application/folder";
                cloudItem.video = true;
                // An album id such as 123 becomes "/123", which is not equal to "/", so it routes
                // to loadPhotos and works directly as its Graph path.
                cloudItem.id = "/" + item.getString("id");
                cloudItems.add(cloudItem);
            }
            CloudItem[] items = cloudItems.toArray(new CloudItem[cloudItems.size()]);
            response = new CloudResponse();
            response.provider = name;
            response.directory = "Facebook";
            response.nextToken = "";
            response.items = items;
        } catch (Exception e) {
            Log.e("FacebookPhotosHelper", e.toString());
        }
        return response;
    }

    /**
     * The first page comes from a Graph request on the album. Later pages come from the stored
     * paging URL, and both are reduced to the same shape before parsing.
     */
    private CloudResponse loadPhotos(String name, @Nullable String albumId, @Nullable String pageToken) {
        CloudResponse response = null;
        try {
            JSONObject result;
            GraphRequest request = new GraphRequest();
            request.setAccessToken(AccessToken.getCurrentAccessToken());
            request.setGraphPath(albumId);
            final Bundle params = new Bundle();
            // Expands the album's photos edge inline, 20 photos per page, so the album name and
            // the first photos arrive in one response.
            params.putString("fields", "name,photos.limit(20){picture,alt_text,alt_text_custom,name,height,width,images}");
            request.setParameters(params);
            if (pageToken == null) {
                GraphResponse graphResponse = request.executeAndWait();
                result = new JSONObject(graphResponse.getRawResponse());
            } else {
                // A paging URL returns only the photos object (data and paging), so it is wrapped
                // under "photos" with a blank name to match the first-page shape.
                JSONObject mergeResponse = fetchJson(pageToken);
                result = new JSONObject();
                result.put("name", "");
                result.put("photos", mergeResponse);
            }
            JSONArray data = result.getJSONObject("photos").getJSONArray("data");
            ArrayList<CloudItem> cloudItems = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                CloudItem cloudItem = new CloudItem();
                // The name falls back to the photo id, then to an empty string when neither field
                // is present.
                cloudItem.name = "";
                if (item.has("name")) {
                    cloudItem.name = item.getString("name");
                } else if (item.has("id")) {
                    cloudItem.name = item.getString("id");
                }
                cloudItem.uniqueKey = "image/jpeg";
                // picture, width and height are read with throwing getters, so one photo missing
                // any of them makes the whole page fail and return null.
                cloudItem.thumbnailUrl = item.getString("picture");
                cloudItem.width = item.getInt("width");
                cloudItem.height = item.getInt("height");
                                cloudItem.setEnabled(true);
                if (item.has("images")) {
                    // The source of the first images entry becomes the item's id; without an
                    // images array, id stays unset.
                    cloudItem.id = item.getJSONArray("images").getJSONObject(0).getString("source");
                }
                cloudItems.add(cloudItem);
            }
            CloudItem[] items = cloudItems.toArray(new CloudItem[cloudItems.size()]);
            response = new CloudResponse();
            response.provider = name;
            // Holds the album name on the first page, but "" on later pages because of the wrapper
            // built above.
            response.directory = result.getString("name");
            try {
                // No paging.next means this is the last page, signalled by an empty nextToken.
                response.nextToken = result.getJSONObject("photos").getJSONObject("paging").getString("next");
            } catch (Exception e) {
                response.nextToken = "";
            }
            response.items = items;
        } catch (Exception e) {
            Log.e("FacebookPhotosHelper", e.toString());
        }
        return response;
    }

    /**
     * Plain GET with no token added, so the URL itself must carry whatever the endpoint needs.
     * Returns null on any failure, which then fails the caller's parse.
     */
    private JSONObject fetchJson(String url) {
        JSONObject result = null;
        try {
            OkHttpClient.Builder clientbuilder = new OkHttpClient.Builder();
            // A new client with no response cache is built on every call.
            clientbuilder.cache(null);
            OkHttpClient Client = clientbuilder.build();
            Request request = new Request.Builder().
                    url(url).
                    get().
                    build();
            // Reads the whole body into memory before parsing it as a JSON object.
            String response = Client.newCall(request).execute().body().string();
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e("FacebookPhotosHelper", e.toString());
        }
        return result;
    }

}

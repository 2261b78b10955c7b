/*
 * Stand-in for the photo picker's outside services, part of the stub backend: the S3 bucket that picked
 * photos are uploaded to (path-style, /placeholder-bucket/...), the cloud-photo transfer lambda
 * (/transfer), the photo listings of Google Photos and Instagram (a few albums and pictures from
 * data/cloud.json, drawn by the server) and the token endpoints those two exchange a sign-in for. Sign-in
 * itself is not rebuilt.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.s;

final class Cloud {

    private static final String BUCKET = "/placeholder-bucket/";

    private final Catalogue catalogue;
    private final JsonObject data;
    /** Objects in the bucket by their path. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    Cloud(Catalogue catalogue) throws java.io.IOException {
        this.catalogue = catalogue;
        data = com.google.gson.JsonParser.parseString(
                java.nio.file.Files.readString(catalogue.dir.resolve("cloud.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register(StubServer server) {
        server.prefix(BUCKET, false, this::bucket);
        server.get("/transfer", false, this::transfer);
        server.get("/v1/albums", false, c -> albums(c));
        server.get("/v1/mediaItems", false, c -> mediaItems(c, null));
        server.post("/v1/mediaItems:search", false, c -> mediaItems(c, c.str("albumId")));
        server.pattern("/\\d+/media", false, this::instagramMedia);
        // Any request gets a new token here, with no code or app credentials checked, unlike the
        // real Instagram and Google token endpoints.
        server.post("/oauth/access_token", false, c -> obj("access_token", "ig-" + java.util.UUID.randomUUID(), "user_id", 17));
        server.post("/oauth2/v4/token", false, c -> obj("access_token", "g-" + java.util.UUID.randomUUID(), "token_type", "Bearer", "expires_in", 3600));
        server.get("/access_token", false, c -> obj("access_token", "ig-long-" + c.str("access_token"), "expires_in", 5184000));
    }

    /** PUT stores the object (an aws-chunked body is unwrapped) and answers its MD5 as ETag; GET gives it back. */
    private Object bucket(StubServer.Call c) {
        if (c.method.equals("PUT") || c.method.equals("POST")) {
            byte[] body = c.raw;
            String encoding = String.valueOf(c.headers.getFirst("Content-Encoding"));
            String sha = String.valueOf(c.headers.getFirst("x-amz-content-sha256"));
            if (encoding.contains("aws-chunked") || sha.startsWith("STREAMING-")) body = unchunk(body);
            keep(c.path, body);
            return StubServer.bytes(new byte[0], "text/plain").header("ETag", "\"" + md5(body) + "\"");
        }
        byte[] kept = objects.get(c.path);
        if (kept == null) return StubServer.notFound("Object " + c.path);
        // The content type is guessed from the second byte, not taken from the Content-Type sent
        // with the upload as S3 gives it back.
        return StubServer.bytes(kept, kept.length > 3 && kept[1] == 'P' ? "image/png" : "image/jpeg");
    }

    private void keep(String path, byte[] bytes) {
        objects.put(path, bytes);
        catalogue.keepUpload(path, bytes);
    }

    /** aws-chunked: "hex-size;chunk-signature=...\r\n" + data + "\r\n", ending with a chunk of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int eol = i;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) eol++;
            String head = new String(body, i, eol - i, StandardCharsets.US_ASCII);
            // Chunk signatures after the semicolon are neither read nor checked here, unlike S3,
            // which rejects a chunk whose signature does not match.
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /transfer?url=&bucket=&filename=: copies a cloud photo into the bucket and gives its location. */
    private JsonObject transfer(StubServer.Call c) {
        String url = c.str("url");
        String path = BUCKET + c.str("bucket") + "/" + c.str("filename");
        byte[] bytes = null;
        try {
            URI uri = URI.create(url);
            String own = URI.create(c.base).getAuthority();
            if (own.equals(uri.getAuthority())) {
                bytes = objects.get(uri.getPath());
                if (bytes == null) bytes = catalogue.upload(uri.getPath());
            }
        } catch (IllegalArgumentException e) {
            // not a URL: a drawn picture below
        }
        if (bytes == null) bytes = Catalogue.png(url);
        keep(path, bytes);
        return obj("location", c.base + path);
    }

    private JsonObject photo(String name, String base) {
        JsonObject meta = obj("width", s(data, "photo_width"), "height", s(data, "photo_height"));
        JsonObject o = obj("id", name, "baseUrl", base + "/images/" + name + ".png", "mimeType", "image/png", "filename", name + ".png");
        o.add("mediaMetadata", meta);
        return o;
    }

    private JsonObject albums(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("google_albums")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray photos = a.getAsJsonArray("photos");
            out.add(obj("id", s(a, "id"), "title", s(a, "title"), "mediaItemsCount", String.valueOf(photos.size()),
                    "coverPhotoBaseUrl", c.base + "/images/" + photos.get(0).getAsString() + ".png"));
        }
        JsonObject o = new JsonObject();
        o.add("albums", out);
        return o;
    }

    /** One album's photos, or every photo. */
    private JsonObject mediaItems(StubServer.Call c, String albumId) {
        // Every matching item comes in one reply with no nextPageToken, unlike Google Photos,
        // which pages its results.
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("google_albums")) {
            JsonObject a = e.getAsJsonObject();
            if (albumId != null && !albumId.equals(s(a, "id"))) continue;
            for (JsonElement p : a.getAsJsonArray("photos")) out.add(photo(p.getAsString(), c.base));
        }
        JsonObject o = new JsonObject();
        o.add("mediaItems", out);
        return o;
    }

    private JsonObject instagramMedia(StubServer.Call c) {
        JsonArray out = new JsonArray();
        // The same list comes back for any numeric user id in the path, and the paging cursors are
        // always empty.
        for (JsonElement e : data.getAsJsonArray("instagram_media")) {
            String name = e.getAsString();
            out.add(obj("id", name, "media_type", "IMAGE", "media_url", c.base + "/images/" + name + ".png",
                    "caption", "", "timestamp", Shop.now()));
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        o.add("paging", obj("cursors", Map.of("before", "", "after", "")));
        return o;
    }
}

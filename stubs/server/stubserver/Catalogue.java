/*
 * Stand-in for the app's backend, part 1 of 3: the catalogue (categories, products, banners, blog,
 * themes, landing pages, country codes, pincodes, product config, manifests, template files, images)
 * and the media hosts (image-process, filters, predict, card bins). Read from stubs/server/data.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.d;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.l;
import static stubserver.StubServer.linked;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

final class Catalogue {

    final Path dir;
    final JsonObject app;
    final JsonObject home;
    final JsonObject themes;
    final JsonObject checkout;
    /** Categories (ProductList shape, with "product") in file order. */
    final List<JsonObject> categories = new ArrayList<>();
    /** Every product (Product shape) by id. */
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    final JsonArray reviews;
    /** Pictures uploaded to /uploads/, by file name. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    Catalogue(Path dir) throws IOException {
        this.dir = dir;
        app = read("app.json");
        home = read("home.json");
        themes = read("themes.json");
        checkout = read("checkout.json");
        JsonObject cat = read("catalogue.json");
        reviews = cat.getAsJsonArray("reviews");
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            double from = Double.MAX_VALUE;
            for (JsonElement p : c.remove("products").getAsJsonArray()) {
                JsonObject product = product(p.getAsJsonObject(), c);
                products.put(l(product, "id"), product);
                list.add(product);
                from = Math.min(from, d(product, "offer_price"));
            }
            c.add("product", list);
            c.addProperty("total", list.size());
            c.addProperty("redirect_url", "category/" + s(c, "category_slug"));
            c.addProperty("category_banner_url", s(c, "category_mobile_banner_url"));
            categories.add(c);
        }
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A Product as the app reads it, from the short entry of the data file. */
    private JsonObject product(JsonObject p, JsonObject category) {
        String slug = s(p, "slug");
        long id = l(p, "id");
        int count = 0;
        double sum = 0;
        for (JsonElement r : reviews) {
            if (l(r.getAsJsonObject(), "product_id") == id) {
                count++;
                sum += d(r.getAsJsonObject(), "rating");
            }
        }
        JsonObject o = obj(
                "id", id, "name", s(p, "name"), "slug", slug,
                "category_id", l(category, "id"), "category", s(category, "name"), "category_slug", s(category, "category_slug"),
                "price", d(p, "price"), "offer_price", d(p, "offer_price"), "other_price", p.has("other_price") ? d(p, "other_price") : d(p, "offer_price"), "designer_theme_price", 0,
                "coupon_code", "", "coupon_discription", "", "visible", "1", "enable", "1",
                "product_created_at", "2026-01-01 00:00:00",
                "product_image_urls", List.of("{base}/images/" + slug + ".png", "{base}/images/" + slug + "-2.png"),
                "idea_inspiration", List.of("{base}/images/" + slug + "-idea.png"),
                "template_url", "{base}/templates/" + slug + "/template.json",
                "template_file_url", "{base}/templates/" + slug + ".zip",
                "version", "1", "updated_date", s(app, "slugs_updated_at"),
                "display_on_home", p.has("home") ? "1" : "0",
                "best_seller_product", p.has("best_seller") ? "1" : "0",
                "best_seller_image", "{base}/images/" + slug + "-best.png",
                "home_title", s(p, "name"), "size", s(p, "size"), "out_of_stock", 0, "out_of_stock_message", "",
                "sub_category", 0, "sub_category_slug", "", "sub_category_name", "", "quantity", 0,
                "color_id", "", "sticker_product_price", 0, "background_product_price", 0, "personalized_price", 0,
                "total_reviews", count, "average_rating", count == 0 ? 0 : sum / count, "total_unit_sold", 0,
                "redirect_url", "product/" + slug, "web_product", 0,
                "media_mobile_homepage_image", "{base}/images/" + slug + "-home.png",
                "media_web_homepage_image", "{base}/images/" + slug + "-home.png");
        o.addProperty("_type", s(p, "type"));
        o.addProperty("_frame_type", s(p, "frame_type"));
        o.addProperty("_theme", p.has("theme"));
        // The upsell chain before the cart (manifest upgrade_to, display, digital): slugs, when the data file names them.
        for (String key : List.of("upgrade_to", "display", "digital")) o.add("_" + key, p.has(key) ? p.get(key) : new JsonArray());
        return o;
    }

    /** A product without the data file's own keys (those starting with "_"). */
    static JsonObject clean(JsonObject product) {
        JsonObject o = product.deepCopy();
        o.remove("_type");
        o.remove("_frame_type");
        o.remove("_theme");
        for (String key : List.of("_upgrade_to", "_display", "_digital")) o.remove(key);
        return o;
    }

    JsonObject productById(long id) {
        return products.get(id);
    }

    JsonObject productBySlug(String slug) {
        for (JsonObject p : products.values()) if (s(p, "slug").equals(slug)) return p;
        return null;
    }

    JsonArray list(String file, String key) {
        JsonObject o = switch (file) {
            case "app" -> app;
            case "home" -> home;
            case "themes" -> themes;
            default -> checkout;
        };
        return o.getAsJsonArray(key);
    }

    void register(StubServer server) {
        // start
        server.post("/api/v4/app-config", false, c -> ok(app.get("app_config")));
        server.get("/product.json", false, c -> productConfig());
        server.get("/prod/api/v4/product-list", false, c -> linked(ok(productList(c)), c.base));
        server.get("/prod/api/v4/best-seller", false, c -> linked(ok(bestSellers()), c.base));
        server.get("/prod/api/v4/banner-list", false, c -> linked(ok(banners()), c.base));
        server.get("/prod/api/v4/wallet-banner-list", false,
                c -> linked(ok(obj("walletbannerList", home.get("wallet_banners"))), c.base));
        server.post("/api/v4/get-latest-wp-blog", false, c -> linked(ok(active(home.getAsJsonArray("blog"))), c.base));
        server.get("/api/v4/theme-shop-by-section", false, c -> linked(ok(themes.get("sections")), c.base));
        // browse
        server.get("/api/v4/theme-filters-and-sortby", false,
                c -> linked(ok(obj("filter", themes.get("sections"), "sort_by", themes.get("sort_by"))), c.base));
        server.post("/api/v4/theme-finder", false, c -> linked(themeFinder(c), c.base));
        server.post("/api/v4/product-theme-finder", false, c -> linked(themeFinder(c), c.base));
        server.post("/api/v4/theme-shop-by-category", false, c -> linked(ok(sectionsForCategory(c)), c.base));
        server.post("/api/v4/theme-shop-by-design", false, c -> linked(ok(shopByDesign(c)), c.base));
        server.post("/api/v4/theme-details", false, c -> linked(themeDetails(c), c.base));
        server.post("/api/v4/product-list-by-slug", false, c -> linked(productsBySlug(c), c.base));
        server.post("/api/v4/mobile-landing-page", false, c -> linked(landingPages(), c.base));
        server.post("/api/v4/mobile-landing-page-sub-cat", false, c -> linked(ok(home.get("gift_finder")), c.base));
        server.post("/api/v4/testimonials-list", false, c -> linked(ok(home.get("testimonials")), c.base));
        server.post("/api/v4/random-loader-message", false, c -> ok(active(app.getAsJsonArray("loader_messages"))));
        server.get("/api/v4/get-last-cache-timestamp", false,
                c -> ok(obj("id", "1", "last_cache_timestamp", s(app, "last_cache_timestamp"))));
        server.get("/api/v4/country-phone-code", false, c -> linked(ok(countryCodes()), c.base));
        server.get("/api/v4/get-state-city", false, c -> stateCity(c));
        server.prefix("/api/v4/manifests/", false, c -> linked(manifest(c.path.substring("/api/v4/manifests/".length())), c.base));
        server.prefix("/api/v4/get-product-reviews/", false, this::reviews);
        server.post("/api/v4/bulk-product-list", false, c -> linked(ok(bulkProducts()), c.base));
        server.post("/api/v4/donation-campaign-list", false, c -> linked(ok(checkout.get("donations")), c.base));
        server.post("/api/v4/bank-list", false, c -> linked(ok(checkout.get("banks")), c.base));
        // files
        server.prefix("/images/", false, c -> StubServer.bytes(png(c.path), "image/png"));
        server.prefix("/templates/", false, this::templateFile);
        server.prefix("/uploads/", false, this::upload);
        // media hosts
        for (String kind : List.of("photo", "live", "app", "media", "zoomin")) {
            server.get("/" + kind + "uploader_imageprocess_pdfer", false, this::imageProcess);
        }
        server.post("/dev/filters/", false, c -> filtered(c, "filter"));
        server.post("/dev/predict/", false, c -> filtered(c, "background"));
        server.prefix("/cardbins/", false, c -> cardBin(c.path.substring("/cardbins/".length())));
    }

    /** product.json: the product config (Slug rows) that the app stores at start. */
    private JsonObject productConfig() {
        JsonArray slugs = new JsonArray();
        for (JsonObject p : products.values()) {
            String type = s(p, "_type");
            slugs.add(obj("id", l(p, "id"), "slug", s(p, "slug"), "category_slug", s(p, "category_slug"), "type", type,
                    "frame_type", s(p, "_frame_type"), "is_theme", p.get("_theme").getAsBoolean(), "is_personalized", false,
                    "is_inside_page_style", false, "is_dropdown_selection", false, "is_letter_selection", false,
                    "is_default_orientation", false, "chart_image", "", "sticker", false, "aspectFit", 0, "upsellImage", 0,
                    "isDigitalProduct", 0));
        }
        JsonObject o = obj("status", 0, "message", "Success", "updated_at", s(app, "slugs_updated_at"));
        o.add("data", slugs);
        return o;
    }

    /** category_id 0: every category; else that id (or category_slug). */
    private JsonArray productList(StubServer.Call c) {
        long id = c.num("category_id");
        String slug = c.str("category_slug");
        JsonArray out = new JsonArray();
        for (JsonObject cat : categories) {
            if (id == 0 && slug.isEmpty() || l(cat, "id") == id || s(cat, "category_slug").equals(slug)) {
                JsonObject copy = cat.deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement p : cat.getAsJsonArray("product")) list.add(clean(p.getAsJsonObject()));
                copy.add("product", list);
                out.add(copy);
            }
        }
        return out;
    }

    private JsonArray bestSellers() {
        JsonArray out = new JsonArray();
        for (JsonObject p : products.values()) if (s(p, "best_seller_product").equals("1")) out.add(clean(p));
        return out;
    }

    private JsonObject banners() {
        JsonObject o = obj("bannerList", home.get("banners"));
        o.add("homepagePromo", home.get("homepage_promo"));
        o.add("launchCoupon", home.get("launch_coupon"));
        o.add("campaignbanner", home.get("campaign_banner"));
        return o;
    }

    private static JsonArray active(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) if (s(e.getAsJsonObject(), "is_active").equals("1")) out.add(e);
        return out;
    }

    private JsonArray countryCodes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : app.getAsJsonArray("country_codes")) {
            if (s(e.getAsJsonObject(), "status_id").equals("1")) out.add(e);
        }
        return out;
    }

    JsonObject pincode(String code) {
        for (JsonElement e : checkout.getAsJsonArray("pincodes")) {
            if (s(e.getAsJsonObject(), "pincode").equals(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject stateCity(StubServer.Call c) {
        String code = c.str("pincode").isEmpty() ? c.str("postal_code") : c.str("pincode");
        JsonObject p = pincode(code);
        if (p == null) return fail("We don't deliver to this pincode yet.");
        return ok(arr(List.of(obj("id", code, "pincode", code, "city", s(p, "city"), "state", s(p, "state"), "status", "1"))));
    }

    // ---- themes ----

    /** A theme (ThemeFinderDataList) with its product's name and prices. */
    JsonObject theme(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject product = productById(l(t, "product_id"));
        String slug = s(t, "theme_slug");
        o.addProperty("theme_home_title", s(t, "theme_name"));
        o.addProperty("display_on_homepage", "1");
        o.addProperty("status_id", "1");
        o.addProperty("product_names", product == null ? "" : s(product, "name"));
        o.addProperty("mobile_home_image", "{base}/images/theme-" + slug + ".png");
        o.addProperty("mobile_s3_video", "");
        o.addProperty("coupon_applied", "");
        o.addProperty("coupon_description", "");
        o.add("mobile_details_images", GSON.toJsonTree(List.of("{base}/images/theme-" + slug + "-1.png", "{base}/images/theme-" + slug + "-2.png")));
        o.addProperty("theme_category_id", product == null ? 0 : l(product, "category_id"));
        o.addProperty("artist_id", 0);
        double price = product == null ? 0 : d(product, "price");
        double offer = product == null ? 0 : d(product, "offer_price");
        o.addProperty("price", price + d(t, "theme_price"));
        o.addProperty("offer_price", offer + d(t, "theme_offer_price"));
        o.addProperty("product_min_price", offer);
        o.addProperty("is_photo_design", false);
        if (product != null) {
            // Read as a variant (ThemeFinderDataList) and as the product's manifest (ThemeDetailsFragment): both shapes.
            JsonObject m = obj("header_title", "Size", "title", s(product, "name"), "slug", s(product, "slug"),
                    "image", "{base}/images/" + s(product, "slug") + ".png", "info", "", "variants", new JsonArray(),
                    "id", l(product, "id"), "name", s(product, "name"), "product_slug", s(product, "slug"));
            m.add("related_variants", obj("header_title", "Size", "variants", new JsonArray()));
            m.add("color", obj("header_title", "", "variants", new JsonArray()));
            o.add("manifest_json", m);
        }
        return o;
    }

    private List<JsonObject> allThemes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : themes.getAsJsonArray("themes")) out.add(theme(e.getAsJsonObject()));
        return out;
    }

    /** ThemeFinderRequest: filter [{filter_by, filter_ids}] (a theme matches one id of each), sort_by, page. */
    private JsonObject themeFinder(StubServer.Call c) {
        List<JsonObject> list = allThemes();
        JsonElement filter = c.body.get("filter");
        if (filter != null && filter.isJsonArray()) {
            for (JsonElement f : filter.getAsJsonArray()) {
                String by = s(f.getAsJsonObject(), "filter_by");
                JsonElement ids = f.getAsJsonObject().get("filter_ids");
                if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) continue;
                List<Long> wanted = new ArrayList<>();
                for (JsonElement id : ids.getAsJsonArray()) wanted.add(id.getAsLong());
                list.removeIf(t -> {
                    JsonElement have = t.get(by);
                    if (have == null || !have.isJsonArray()) return !wanted.contains(l(t, by));
                    for (JsonElement h : have.getAsJsonArray()) if (wanted.contains(h.getAsLong())) return false;
                    return true;
                });
            }
        }
        String coupon = c.str("coupon");
        switch (c.str("sort_by")) {
            case "new" -> list.sort(Comparator.comparing((JsonObject t) -> !s(t, "is_new_theme").equals("1")));
            case "price_low_high" -> list.sort(Comparator.comparingDouble(t -> d(t, "offer_price")));
            case "price_high_low" -> list.sort(Comparator.comparingDouble((JsonObject t) -> d(t, "offer_price")).reversed());
            case "popular" -> list.sort(Comparator.comparing((JsonObject t) -> !t.get("is_popular").getAsBoolean()));
            default -> list.sort(Comparator.comparingLong(t -> l(t, "theme_position")));
        }
        if (!coupon.isEmpty()) {
            for (JsonObject t : list) t.addProperty("coupon_applied", coupon);
        }
        int total = list.size();
        int size = (int) (c.num("page_size") > 0 ? c.num("page_size") : 20);
        int page = (int) Math.max(1, c.num("page"));
        List<JsonObject> pageItems = list.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size));
        JsonObject o = ok(arr(pageItems));
        o.addProperty("total", total);
        return o;
    }

    /** The sections whose values lead to themes of this category's products. */
    private JsonArray sectionsForCategory(StubServer.Call c) {
        long id = c.num("category_id");
        String slug = c.str("category_slug");
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject t : allThemes()) {
            JsonObject p = productById(l(t, "product_id"));
            if (p != null && (l(p, "category_id") == id || s(p, "category_slug").equals(slug))) inCategory.add(t);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : themes.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            String by = s(section, "filter_by");
            JsonArray values = new JsonArray();
            for (JsonElement v : section.getAsJsonArray("filter_values")) {
                long vid = l(v.getAsJsonObject(), "id");
                boolean used = inCategory.stream().anyMatch(t -> t.get(by) != null && t.get(by).toString().matches(".*\\b" + vid + "\\b.*"));
                if (used) values.add(v);
            }
            if (!values.isEmpty()) {
                section.add("filter_values", values);
                out.add(section);
            }
        }
        return out;
    }

    private JsonObject shopByDesign(StubServer.Call c) {
        String themeSlug = c.str("theme_slug");
        long productId = c.num("product_id");
        JsonArray productsForTheme = new JsonArray();
        JsonArray themesForProduct = new JsonArray();
        for (JsonObject t : allThemes()) {
            if (s(t, "theme_slug").equals(themeSlug)) productsForTheme.add(t);
            if (l(t, "product_id") == productId) themesForProduct.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("product_for_theme", productsForTheme);
        o.add("theme_for_product", themesForProduct);
        return o;
    }

    private JsonObject themeDetails(StubServer.Call c) {
        long id = c.num("theme_id");
        for (JsonObject t : allThemes()) if (l(t, "id") == id) return ok(t);
        return fail("This theme is no longer available.");
    }

    /**
     * CartItem {slug, theme_slug}: the products of those slugs (a comma-separated list), or a theme slug's product
     * when only that is known.
     */
    private JsonObject productsBySlug(StubServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (String slug : c.str("slug").split(",")) {
            JsonObject q = productBySlug(slug.trim());
            if (q != null) found.add(clean(q));
        }
        if (found.size() > 1) return ok(arr(found));
        JsonObject p = productBySlug(c.str("slug"));
        if (p == null && found.size() == 1) return ok(arr(found));
        if (p == null) {
            for (JsonElement t : themes.getAsJsonArray("themes")) {
                String slug = s(t.getAsJsonObject(), "theme_slug");
                if (slug.equals(c.str("slug")) || slug.equals(c.str("theme_slug")) && c.str("slug").isEmpty()) {
                    p = productById(l(t.getAsJsonObject(), "product_id"));
                }
            }
        }
        if (p == null) return fail("This product is no longer available.");
        return ok(arr(List.of(clean(p))));
    }

    private JsonObject landingPages() {
        JsonArray out = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("landing_pages")) out.add(obj("json_data", e));
        return ok(out);
    }

    private JsonArray bulkProducts() {
        JsonArray out = new JsonArray();
        for (JsonObject cat : categories) {
            JsonArray list = new JsonArray();
            for (JsonElement p : cat.getAsJsonArray("product")) list.add(clean(p.getAsJsonObject()));
            out.add(obj("id", s(cat, "id"), "name", s(cat, "name"), "total", String.valueOf(list.size()), "product", list));
        }
        return out;
    }

    /**
     * ManifestDetails of a product by slug or id: data/manifests/SLUG.json when there is one, else from the product
     * (its variants: the products of its category and type, each opening the same editor).
     */
    JsonElement manifest(String key) throws IOException {
        JsonObject p = productBySlug(key);
        if (p == null && key.matches("\\d+")) p = productById(Long.parseLong(key));
        if (p == null) return fail("No manifest for " + key);
        String slug = s(p, "slug");
        Path file = dir.resolve("manifests").resolve(slug + ".json");
        if (Files.exists(file)) return ok(JsonParser.parseString(Files.readString(file)));
        JsonArray variants = new JsonArray();
        List<String> alsoLike = new ArrayList<>();
        for (JsonObject q : products.values()) {
            if (l(q, "category_id") == l(p, "category_id") && s(q, "_type").equals(s(p, "_type"))) {
                variants.add(obj("title", s(q, "name"), "slug", s(q, "slug"), "image", "{base}/images/" + s(q, "slug") + ".png",
                        "info", "", "header_title", "", "isSelected", false, "variants", new JsonArray()));
            } else if (alsoLike.size() < 3) {
                alsoLike.add(s(q, "slug"));
            }
        }
        JsonObject m = obj("id", l(p, "id"), "name", s(p, "name"), "capitalized_name", s(p, "name").toUpperCase(),
                "description", s(p, "name") + " made from your photos.", "specification", "", "type_id", s(p, "_type"),
                "enabled", true, "updated_at", s(p, "updated_date"), "category", s(p, "category"), "group", s(p, "category_slug"),
                "media_mobile_video", "", "display", p.get("_display"), "you_may_also_like", alsoLike,
                "media_mobile_images", p.get("product_image_urls"), "upgrade_to", p.get("_upgrade_to"), "productSummary", List.of(),
                "summary", Map.of("Price", String.valueOf(d(p, "offer_price"))), "print", List.of(), "digital", p.get("_digital"),
                "product_slug", slug, "media_mobile_homepage_image", s(p, "media_mobile_homepage_image"));
        m.add("related_variants", obj("header_title", "Size", "title", s(p, "name"), "slug", slug, "image", "", "info", "",
                "isSelected", true, "variants", variants));
        m.add("color", obj("header_title", "", "variants", List.of()));
        return ok(m);
    }

    /** /api/v4/get-product-reviews/ID?page=&perPage= */
    private Object reviews(StubServer.Call c) {
        long id = Long.parseLong(c.path.substring("/api/v4/get-product-reviews/".length()).replaceAll("\\D", "0"));
        List<JsonObject> list = new ArrayList<>();
        int n = 0;
        for (JsonElement e : reviews) {
            JsonObject r = e.getAsJsonObject();
            if (l(r, "product_id") != id) continue;
            JsonObject o = r.deepCopy();
            o.addProperty("id", ++n);
            o.addProperty("updated_at", s(r, "created_at"));
            o.addProperty("sub_order_id", "");
            o.addProperty("group_name", "");
            list.add(o);
        }
        int per = (int) (c.num("perPage") > 0 ? c.num("perPage") : 10);
        int page = (int) Math.max(1, c.num("page"));
        JsonObject out = ok(arr(list.subList(Math.min(list.size(), (page - 1) * per), Math.min(list.size(), page * per))));
        out.addProperty("total", list.size());
        return out;
    }

    /**
     * /templates/SLUG/FILE from data/templates/SLUG, or /templates/SLUG.zip: that folder zipped. Without a
     * folder, template.json is the product's bare template (ProductDetails, no pages) and manifest.json its
     * manifest; pictures under assets_client/ that the folder doesn't hold are drawn.
     */
    private Object templateFile(StubServer.Call c) throws IOException {
        String rest = c.path.substring("/templates/".length());
        Path root = dir.resolve("templates").normalize();
        if (rest.endsWith(".zip")) {
            String slug = rest.substring(0, rest.length() - 4);
            Path folder = root.resolve(slug).normalize();
            JsonObject p = productBySlug(slug);
            if (!folder.startsWith(root) || !Files.isDirectory(folder) && p == null) return StubServer.notFound("Template " + rest);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                if (Files.isDirectory(folder)) {
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                            zip.putNextEntry(new ZipEntry(folder.relativize(f).toString().replace('\\', '/')));
                            byte[] data = Files.readAllBytes(f);
                            if (f.toString().endsWith(".json")) {
                                data = new String(data, StandardCharsets.UTF_8).replace("{base}", c.base).getBytes(StandardCharsets.UTF_8);
                            }
                            zip.write(data);
                            zip.closeEntry();
                        }
                    }
                } else {
                    zip.putNextEntry(new ZipEntry("template.json"));
                    zip.write(GSON.toJson(linked(bareTemplate(p), c.base)).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return StubServer.bytes(bytes.toByteArray(), "application/zip");
        }
        Path file = root.resolve(rest).normalize();
        if (file.startsWith(root) && !Files.isRegularFile(file)) {
            String slug = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : "";
            JsonObject p = productBySlug(slug);
            if (p != null && rest.endsWith("/template.json")) return linked(bareTemplate(p), c.base);
            if (p != null && rest.endsWith("/manifest.json")) return linked(manifest(slug).getAsJsonObject().get("data"), c.base);
        }
        if (file.startsWith(root) && !Files.isRegularFile(file) && rest.contains("/assets_client/")) {
            // Page, layout, colour and preview pictures that the folder doesn't hold: a drawn picture.
            return StubServer.bytes(png(c.path, true), "image/png");
        }
        if (!file.startsWith(root) || !Files.isRegularFile(file)) return StubServer.notFound("Template " + rest);
        String type = rest.endsWith(".json") ? "application/json" : rest.endsWith(".png") ? "image/png" : "application/octet-stream";
        byte[] data = Files.readAllBytes(file);
        if (type.equals("application/json")) data = new String(data, StandardCharsets.UTF_8).replace("{base}", c.base).getBytes(StandardCharsets.UTF_8);
        return StubServer.bytes(data, type);
    }

    /** A product's template without pages: what the editors read before a fuller template is added to data/templates. */
    private JsonObject bareTemplate(JsonObject p) {
        String slug = s(p, "slug");
        JsonObject t = obj("id", slug, "category", s(p, "category_slug"), "version", s(p, "version"), "supportedSinceVersion", "1",
                "name", s(p, "name"), "categoryname", s(p, "category"), "description", s(p, "name"), "fetchTheme", "",
                "orientation", "portrait", "bestDPI", 300, "minimumNumberOfPages", 1, "maximumNumberOfPages", 1,
                "minimumNumberOfPhotos", 1, "maximumNumberOfPhotos", 100, "numberOfPhotos", 1);
        JsonObject o = obj("productId", l(p, "id"), "productName", s(p, "name"), "designerThemePrice", d(p, "designer_theme_price"),
                "productPrice", d(p, "offer_price"), "orientationType", "portrait", "updated_date", s(p, "updated_date"),
                "pages", List.of(), "theme", List.of(), "colors", List.of(), "layouts", List.of());
        o.add("template", t);
        return o;
    }

    /** PUT or POST /uploads/NAME keeps a picked photo; GET gives it back (a drawn picture for other names). */
    private Object upload(StubServer.Call c) {
        String name = c.path.substring("/uploads/".length());
        if (!c.method.equals("GET")) {
            keepUpload(name, c.raw);
            return obj("url", c.base + c.path);
        }
        byte[] kept = upload(name);
        return kept != null ? StubServer.bytes(kept, name.endsWith(".png") ? "image/png" : "image/jpeg") : StubServer.bytes(png(c.path), "image/png");
    }

    /**
     * The image-process host: with onlymetadata=true the width and height of the picture at "key"; else that
     * picture turned by "rotate" degrees (to the nearest quarter turn) and cut to "crop" (x,y,w,h in its pixels).
     */
    private Object imageProcess(StubServer.Call c) throws IOException {
        if (c.str("onlymetadata").equals("true")) return imageSize(c);
        String key = c.str("key");
        byte[] kept = upload(key);
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(kept != null ? kept : png(key)));
        if (img == null) return StubServer.bytes(kept, "application/octet-stream");
        int turns = (int) Math.round(c.num("rotate") / 90.0) & 3;
        for (int t = 0; t < turns; t++) {
            java.awt.image.BufferedImage r = new java.awt.image.BufferedImage(img.getHeight(), img.getWidth(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) r.setRGB(img.getHeight() - 1 - y, x, img.getRGB(x, y));
            }
            img = r;
        }
        String[] crop = c.str("crop").split(",");
        if (crop.length == 4) {
            try {
                int x = clamp(Double.parseDouble(crop[0]), img.getWidth() - 1), y = clamp(Double.parseDouble(crop[1]), img.getHeight() - 1);
                int w = clamp(Double.parseDouble(crop[2]), img.getWidth() - x), h = clamp(Double.parseDouble(crop[3]), img.getHeight() - y);
                if (w > 0 && h > 0) img = img.getSubimage(x, y, w, h);
            } catch (NumberFormatException e) {
                // An unreadable crop leaves the picture whole.
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return StubServer.bytes(out.toByteArray(), "image/png");
    }

    private static int clamp(double v, int max) {
        return (int) Math.max(0, Math.min(Math.round(v), max));
    }

    /** Width and height of the picture at "key" (this server's pictures are 640x480). */
    private JsonObject imageSize(StubServer.Call c) {
        String key = c.str("key");
        int[] size = uploadSize(key);
        return obj("width", size[0], "height", size[1]);
    }

    /**
     * The filters and predict hosts: a link to the picture with the filter or background applied. A filter is
     * computed from the picture at "url" (kept under /uploads/ as filter-ID-NAME.png, so its size check works too).
     */
    private JsonObject filtered(StubServer.Call c, String kind) throws IOException {
        String url = c.str("url");
        String name = url.replaceAll(".*/", "").replaceAll("\\?.*", "");
        String what = kind.equals("filter") ? c.str("filter_id") : String.join("-", colours(c));
        String out = c.base + "/images/" + kind + "-" + what + "-" + (name.isEmpty() ? "photo.png" : name);
        if (kind.equals("filter") && !name.isEmpty()) {
            byte[] kept = upload(name);
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(kept != null ? kept : png(name)));
            if (img != null) {
                int id = (int) c.num("filter_id");
                for (int y = 0; y < img.getHeight(); y++) {
                    for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, filter(img.getRGB(x, y), id));
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", bytes);
                String file = "filter-" + id + "-" + name.replaceAll("\\.\\w+$", "") + ".png";
                keepUpload(file, bytes.toByteArray());
                out = c.base + "/uploads/" + file;
            }
        }
        return obj("Filtered_image_url", kind.equals("filter") ? out : "", "bg_removed_url", kind.equals("filter") ? "" : out);
    }

    /** One pixel through a filter: by id grey, sepia, inverted, or warmer. */
    static int filter(int argb, int id) {
        int a = argb >>> 24, r = argb >> 16 & 0xff, g = argb >> 8 & 0xff, b = argb & 0xff;
        int grey = (r * 30 + g * 59 + b * 11) / 100;
        int[] o = switch (id % 4) {
            case 1 -> new int[]{grey, grey, grey};
            case 2 -> new int[]{Math.min(255, grey + 40), Math.min(255, grey + 20), Math.max(0, grey - 20)};
            case 3 -> new int[]{255 - r, 255 - g, 255 - b};
            default -> new int[]{Math.min(255, r + 30), g, Math.max(0, b - 30)};
        };
        return a << 24 | o[0] << 16 | o[1] << 8 | o[2];
    }

    private static List<String> colours(StubServer.Call c) {
        List<String> out = new ArrayList<>();
        JsonElement e = c.body.get("color");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString().replace("#", ""));
        return out;
    }

    /** Card-bin host: brand and type from the first six digits. */
    private JsonObject cardBin(String bin) {
        String brand = bin.startsWith("4") ? "VISA" : bin.matches("^5[1-5].*") ? "MASTERCARD" : bin.matches("^3[47].*") ? "AMEX"
                : bin.matches("^(60|65|81|82|508).*") ? "RUPAY" : "";
        return obj("id", bin, "object", "cardbin", "brand", brand, "bank", "", "country", "INDIA",
                "type", brand.isEmpty() ? "" : "CREDIT", "nameOnCard", "");
    }

    /** Width and height of a picture at this key: an uploaded PNG/JPEG, or this server's own 640x480 pictures. */
    int[] uploadSize(String key) {
        byte[] b = uploads.get(key.replaceAll(".*/", ""));
        if (b != null) {
            if (b.length > 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                return new int[]{(b[16] & 0xff) << 24 | (b[17] & 0xff) << 16 | (b[18] & 0xff) << 8 | b[19] & 0xff,
                        (b[20] & 0xff) << 24 | (b[21] & 0xff) << 16 | (b[22] & 0xff) << 8 | b[23] & 0xff};
            }
            for (int i = 2; i + 9 < b.length; ) {
                if ((b[i] & 0xff) != 0xff) break;
                int marker = b[i + 1] & 0xff;
                int len = (b[i + 2] & 0xff) << 8 | b[i + 3] & 0xff;
                if (marker >= 0xc0 && marker <= 0xc3) {
                    return new int[]{(b[i + 7] & 0xff) << 8 | b[i + 8] & 0xff, (b[i + 5] & 0xff) << 8 | b[i + 6] & 0xff};
                }
                i += 2 + len;
            }
        }
        if (key.contains("/images/") || key.contains("/uploads/")) return new int[]{640, 480};
        return new int[]{0, 0};
    }

    /** Keeps an uploaded picture under its file name. */
    void keepUpload(String name, byte[] bytes) {
        uploads.put(name.replaceAll(".*/", ""), bytes);
    }

    byte[] upload(String name) {
        return uploads.get(name.replaceAll(".*/", ""));
    }

    /** A 640x480 PNG whose colour follows the name, so each picture differs. */
    static byte[] png(String name) {
        return png(name, false);
    }

    /** frameOnly: a coloured border around a see-through middle (template pictures drawn over or under photos). */
    static byte[] png(String name, boolean frameOnly) {
        int w = 640, h = 480, px = frameOnly ? 4 : 3;
        int hash = name.hashCode();
        byte r = (byte) (96 + (hash & 0x7f)), g = (byte) (96 + (hash >> 8 & 0x7f)), b = (byte) (96 + (hash >> 16 & 0x7f));
        byte[] raw = new byte[h * (1 + w * px)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean band = y > h / 3 && y < h * 2 / 3;
                raw[i++] = band ? (byte) (r / 2) : r;
                raw[i++] = band ? (byte) (g / 2) : g;
                raw[i++] = band ? (byte) (b / 2) : b;
                if (frameOnly) raw[i++] = (byte) (x < 24 || y < 24 || x >= w - 24 || y >= h - 24 ? 255 : 0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, (byte) (frameOnly ? 6 : 2), 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}

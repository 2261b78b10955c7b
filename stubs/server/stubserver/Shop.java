/*
 * Stand-in for the app's backend, part 3 of 3: per-user carts, creations, addresses, coupons,
 * shipping and configuration, payment methods, orders and their payment status. In memory.
 * Payments: nothing here takes money. An order paid online stays unpaid ("payment_pending", the status the app's order screens read) until a test
 * calls StubServer.markPaid; cash on delivery and orders that come to zero are placed at once.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.d;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.l;
import static stubserver.StubServer.linked;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

/**
 * Serves the shop's checkout endpoints from state kept in this object's maps and lists: register
 * binds each path to a handler, and every handler finds the caller's Basket through basket, which
 * creates one on first use. One counter, nextId, numbers cart items, creations, addresses and
 * saved card tokens alike, while nextOrder numbers orders from 1001 and ids such as ORD1001 are
 * looked up by their digits. placeOrder reckons the total from the items, coupon, reward points,
 * shipping, COD and platform fee, stores the order, and calls paid when nothing is left to pay;
 * markPaid calls paid later for a pending order, and markShipped adds tracking only to a
 * successful one.
 */
final class Shop {

    /** One user's things. */
    private static final class Basket {
        final List<JsonObject> cart = new ArrayList<>();
        final List<JsonObject> creations = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<String> usedCoupons = new ArrayList<>();
    }

    private final Catalogue catalogue;
    private final Users users;
    private final Map<Long, Basket> baskets = new HashMap<>();
    /** Every order by its number, in order of placing. */
    private final Map<Long, JsonObject> orders = new java.util.LinkedHashMap<>();
    private final List<JsonObject> bulkOrders = new ArrayList<>();
    private final List<String> deletedImages = new ArrayList<>();
    private long nextId = 1;
    private long nextOrder = 1001;

    Shop(Catalogue catalogue, Users users) {
        this.catalogue = catalogue;
        this.users = users;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A creation's updated_at, in the app's DATE_TIME_FORMAT ("yyyy-MM-dd'T'hh:mm:ssZZ"). */
    static String stamp() {
        return java.time.OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
    }

    /** The page of a PaginationRequest (page from 1, per_page). */
    static List<JsonObject> page(List<JsonObject> all, StubServer.Call c) {
        int per = (int) (c.num("per_page") > 0 ? c.num("per_page") : 10);
        int page = (int) Math.max(1, c.num("page"));
        return all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per));
    }

    private synchronized Basket basket(Users.User u) {
        return baskets.computeIfAbsent(u.id, id -> new Basket());
    }

    private static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (l(o, "id") == id) return o;
        return null;
    }

    void register(StubServer server) {
        // cart
        server.post("/api/v4/add-edit-cart", true, c -> linked(addEditCart(c), c.base));
        server.post("/api/v4/cart-list-theme", true, c -> linked(cartList(basket(c.user)), c.base));
        server.post("/api/v4/detail-cart", true, c -> {
            JsonObject item = byId(basket(c.user).cart, c.num("id"));
            return item == null ? fail("This item is no longer in your cart.") : ok(item);
        });
        server.post("/api/v4/delete-cart", true, c -> {
            Basket b = basket(c.user);
            if (!b.cart.removeIf(i -> l(i, "id") == c.num("id"))) return fail("This item is no longer in your cart.");
            return cartList(b);
        });
        server.post("/api/v4/cart-qty-update", true, this::quantity);
        server.post("/api/v4/move-to-creation", true, this::moveToCreation);
        // creations
        server.post("/api/v4/add-edit-creation", true, this::addEditCreation);
        server.post("/api/v4/creation-list", true, c -> ok(arr(basket(c.user).creations)));
        server.post("/api/v4/detail-creation", true, c -> {
            JsonObject item = byId(basket(c.user).creations, c.num("id"));
            return item == null ? fail("This creation no longer exists.") : ok(item);
        });
        server.post("/api/v4/copy-creation", true, this::copyCreation);
        server.post("/api/v4/delete-creation", true, c -> {
            Basket b = basket(c.user);
            if (!b.creations.removeIf(i -> l(i, "id") == c.num("id"))) return fail("This creation no longer exists.");
            return ok("Creation deleted.", arr(b.creations));
        });
        // addresses
        server.post("/api/v4/add-edit-address", true, this::addEditAddress);
        server.post("/api/v4/address-list", true, c -> addressList(basket(c.user), 0));
        server.post("/api/v4/delete-address", true, c -> {
            Basket b = basket(c.user);
            JsonObject a = byId(b.addresses, c.num("id"));
            if (a == null) return fail("This address no longer exists.");
            b.addresses.remove(a);
            if (s(a, "default_address").equals("1") && !b.addresses.isEmpty()) b.addresses.get(0).addProperty("default_address", "1");
            return addressList(b, 0);
        });
        server.post("/api/v4/make-default-address", true, c -> {
            Basket b = basket(c.user);
            JsonObject a = byId(b.addresses, c.num("id"));
            if (a == null) return fail("This address no longer exists.");
            for (JsonObject o : b.addresses) {
                o.addProperty("default_address", o == a ? "1" : "0");
                o.addProperty("deliver_address", o == a ? "1" : "0");
            }
            return addressList(b, l(a, "id"));
        });
        // checkout
        server.post("/api/v4/configuration", true, c -> linked(configuration(c), c.base));
        server.post("/api/v4/estimate-delivery-time", false, this::deliveryTime);
        server.post("/api/v4/apply-remove-coupon", true, this::applyCoupon);
        server.post("/api/v4/payment-coupon-offers", true, c -> linked(couponsAndOffers(c), c.base));
        server.get("/api/v4/list-saved-coupons", true, this::savedCoupons);
        server.post("/api/v4/payment-gateway", true, c -> linked(paymentGateways(c), c.base));
        server.post("/api/v4/list-stored-cards", true,
                c -> ok(obj("customer_id", "cust" + c.user.id, "merchantId", "stub", "cards", basket(c.user).cards)));
        server.post("/api/v4/delete-stored-card", true, c -> {
            String token = c.str("card_token");
            boolean gone = basket(c.user).cards.removeIf(card -> s(card, "card_token").equals(token));
            return gone ? ok("Card removed.", obj("deleted", true, "card_token", token, "card_reference", ""))
                    : fail("This card is not saved.");
        });
        server.post("/api/v4/card-discout-check", true, c -> {
            double total = c.dbl("total_amount");
            return ok(obj("total_amount", String.valueOf(total), "total_card_discount", "0", "new_total_amount", String.valueOf(total),
                    "card_number", c.str("card_number")));
        });
        server.post("/api/v4/verify-vpa", true, c -> {
            String vpa = c.str("vpa_id").trim();
            boolean valid = vpa.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}");
            JsonObject o = ok(obj("vpa", vpa, "status", valid ? "VALID" : "INVALID", "customer_name", valid ? c.user.name : "",
                    "mandate_details", JsonNull.INSTANCE));
            o.addProperty("status", valid ? 1 : 0); // this call answers 1 for a VPA that is verified
            return o;
        });
        // orders and payment
        server.post("/api/v4/check-mobile-status", true, this::mobileStatus);
        server.post("/api/v4/place-order-dortarix-new-theme", true, this::placeOrder);
        server.post("/api/v4/check-payment-status", true, this::paymentStatus);
        server.post("/api/v4/order-history-list", true, c -> orderHistory(c));
        server.post("/api/v4/classic-order-history-list", true, c -> {
            JsonObject o = ok(new JsonArray());
            o.addProperty("classic_order_exists", 0);
            return o;
        });
        server.post("/api/v4/order-detail", true, c -> orderDetails(c));
        server.post("/api/v4/order-confirmation", true, c -> orderDetails(c));
        server.post("/api/v4/sub-order-detail", true, this::subOrder);
        server.post("/api/v4/update-order-address", true, this::updateOrderAddress);
        server.post("/api/v4/retry-order-theme", true, c -> retry(c, false));
        server.post("/api/v4/re-order", true, c -> retry(c, true));
        server.post("/api/v4/bulk-place-order", false, c -> {
            if (c.str("quantity").isEmpty() || c.num("product_id") == 0) return fail("Please choose a product and a quantity.");
            if (c.str("email").isBlank() && c.str("contact_number").isBlank()) return fail("Please give an e-mail or a mobile number.");
            synchronized (this) {
                JsonObject o = c.body.deepCopy();
                o.addProperty("user_id", c.user == null ? 0 : c.user.id);
                o.addProperty("created_at", now());
                bulkOrders.add(o);
            }
            return ok("Thank you: we will contact you about your bulk order.", null);
        });
        server.post("/api/v4/delete-filestack-images", false, c -> {
            JsonElement handles = c.body.get("filestack_handles");
            int n = 0;
            if (handles != null && handles.isJsonArray()) {
                synchronized (this) {
                    for (JsonElement h : handles.getAsJsonArray()) {
                        deletedImages.add(h.getAsString());
                        n++;
                    }
                }
            }
            return ok(n + " images deleted.", null);
        });
    }

    // ---- cart ----

    /** A cart item (or creation) priced from the catalogue: price, total, tax and names. */
    private JsonObject priced(JsonObject item) {
        JsonObject product = catalogue.productById(l(item, "product_id"));
        if (product == null) product = catalogue.productBySlug(s(item, "slug"));
        if (product == null) return null;
        JsonObject o = item.deepCopy();
        int qty = (int) Math.max(1, l(item, "quantity"));
        double themePrice = 0;
        JsonElement orderJson = item.get("order_json");
        if (orderJson != null && orderJson.isJsonObject()) themePrice = d(orderJson.getAsJsonObject(), "designer_theme_price");
        double price = d(product, "offer_price") + themePrice;
        o.addProperty("product_id", l(product, "id"));
        o.addProperty("slug", s(product, "slug"));
        o.addProperty("product_name", s(product, "name"));
        o.addProperty("home_title", s(product, "name"));
        if (s(o, "name").isEmpty()) o.addProperty("name", s(product, "name"));
        o.addProperty("quantity", qty);
        o.addProperty("product_price", price);
        o.addProperty("total_product_price", price * qty);
        o.addProperty("product_other_price", d(product, "other_price"));
        o.addProperty("tax_rate", d(catalogue.checkout, "tax_rate"));
        o.addProperty("version", s(product, "version"));
        o.addProperty("max_quantity", 99);
        o.addProperty("is_editable", 1);
        o.addProperty("is_cod", 1);
        o.addProperty("shipping_charges_applicable", s(product, "_type").equals("digitalbook") ? "no" : "yes");
        if (s(o, "cover_image").isEmpty()) o.addProperty("cover_image", "{base}/images/" + s(product, "slug") + ".png");
        return o;
    }

    private JsonObject cartList(Basket b) {
        JsonObject o = ok(arr(b.cart));
        o.addProperty("total", b.cart.size());
        return o;
    }

    /** CartRequest {products}: new items get an id, known ids are replaced; the answer is the whole cart. */
    private JsonObject addEditCart(StubServer.Call c) {
        Basket b = basket(c.user);
        JsonElement items = c.body.get("products");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().isEmpty()) return fail("Nothing to add to the cart.");
        synchronized (this) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = priced(e.getAsJsonObject());
                if (item == null) return fail("This product is no longer available.");
                JsonObject old = byId(b.cart, l(item, "id"));
                if (old != null) {
                    b.cart.set(b.cart.indexOf(old), item);
                } else {
                    item.addProperty("id", nextId++);
                    b.cart.add(item);
                }
            }
        }
        JsonObject o = cartList(b);
        o.addProperty("message", "Added to your cart.");
        return o;
    }

    private JsonObject quantity(StubServer.Call c) {
        JsonObject item = byId(basket(c.user).cart, c.num("id"));
        if (item == null) return fail("This item is no longer in your cart.");
        long qty = c.num("quantity");
        if (qty < 1 || qty > 99) return fail("Quantity must be between 1 and 99.");
        item.addProperty("quantity", qty);
        item.addProperty("total_product_price", d(item, "product_price") * qty);
        return ok(item);
    }

    private JsonObject moveToCreation(StubServer.Call c) {
        Basket b = basket(c.user);
        JsonObject item = byId(b.cart, c.num("id"));
        if (item == null) return fail("This item is no longer in your cart.");
        b.cart.remove(item);
        JsonObject creation = creationFrom(item, l(item, "id"));
        synchronized (this) {
            creation.addProperty("id", nextId++);
        }
        b.creations.add(creation);
        JsonObject o = cartList(b);
        o.addProperty("message", "Moved to My creations.");
        return o;
    }

    private JsonObject creationFrom(JsonObject item, long cartId) {
        JsonObject o = obj("name", s(item, "name"), "product_id", l(item, "product_id"), "cart_id", cartId,
                "quantity", l(item, "quantity"), "product_price", d(item, "product_price"), "cover_image", s(item, "cover_image"),
                "product_name", s(item, "product_name"), "slug", s(item, "slug"), "updated_at", stamp(), "local_id", l(item, "local_id"));
        o.add("order_json", item.has("order_json") ? item.get("order_json") : JsonNull.INSTANCE);
        return o;
    }

    // ---- creations ----

    /** CreationRequest {products}: the first one is saved (a known id is updated). */
    private JsonObject addEditCreation(StubServer.Call c) {
        Basket b = basket(c.user);
        JsonElement items = c.body.get("products");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().isEmpty()) return fail("Nothing to save.");
        JsonObject item = priced(items.getAsJsonArray().get(0).getAsJsonObject());
        if (item == null) return fail("This product is no longer available.");
        JsonObject creation = creationFrom(item, l(item, "cart_id"));
        creation.addProperty("last_saved_at", l(item, "last_saved_at"));
        creation.addProperty("name", s(items.getAsJsonArray().get(0).getAsJsonObject(), "name"));
        if (s(creation, "name").isEmpty()) creation.addProperty("name", "My " + s(item, "product_name"));
        JsonObject old = byId(b.creations, l(item, "id"));
        synchronized (this) {
            if (old != null) {
                creation.addProperty("id", l(old, "id"));
                b.creations.set(b.creations.indexOf(old), creation);
            } else {
                creation.addProperty("id", nextId++);
                b.creations.add(creation);
            }
        }
        return ok("Creation saved.", creation);
    }

    private JsonObject copyCreation(StubServer.Call c) {
        Basket b = basket(c.user);
        JsonObject old = byId(b.creations, c.num("id"));
        if (old == null) return fail("This creation no longer exists.");
        JsonObject copy = old.deepCopy();
        synchronized (this) {
            copy.addProperty("id", nextId++);
        }
        copy.addProperty("name", c.str("name").isEmpty() ? "Copy of " + s(old, "name") : c.str("name"));
        copy.addProperty("updated_at", stamp());
        copy.addProperty("local_id", 0);
        b.creations.add(copy);
        return ok("Creation copied.", copy);
    }

    // ---- addresses ----

    private JsonObject addressList(Basket b, long recent) {
        JsonObject o = ok(arr(b.addresses));
        o.addProperty("recent_address_id", recent);
        return o;
    }

    /** Address: the pincode must be one the catalogue delivers to; the first address becomes the default. */
    private JsonObject addEditAddress(StubServer.Call c) {
        Basket b = basket(c.user);
        JsonObject a = c.body.deepCopy();
        for (String key : List.of("first_name", "address_1", "postal_code", "contact_number")) {
            if (s(a, key).isBlank()) return fail("Please fill in " + key.replace('_', ' ') + ".");
        }
        JsonObject pin = catalogue.pincode(s(a, "postal_code"));
        if (pin == null) return fail("We don't deliver to this pincode yet.");
        if (s(a, "city").isBlank()) a.addProperty("city", s(pin, "city"));
        if (s(a, "state").isBlank()) a.addProperty("state", s(pin, "state"));
        a.addProperty("user_id", c.user.id);
        if (s(a, "email").isBlank()) a.addProperty("email", c.user.email);
        JsonObject old = byId(b.addresses, l(a, "id"));
        synchronized (this) {
            if (old != null) {
                b.addresses.set(b.addresses.indexOf(old), a);
            } else {
                a.addProperty("id", nextId++);
                b.addresses.add(a);
            }
        }
        boolean first = b.addresses.size() == 1;
        if (first || s(a, "default_address").equals("1")) {
            for (JsonObject o : b.addresses) o.addProperty("default_address", o == a ? "1" : "0");
        }
        if (first || s(a, "deliver_address").equals("1")) {
            for (JsonObject o : b.addresses) o.addProperty("deliver_address", o == a ? "1" : "0");
        }
        JsonObject o = addressList(b, l(a, "id"));
        o.addProperty("message", "Address saved.");
        return o;
    }

    // ---- checkout ----

    private JsonArray shippingMethods(String pincode) {
        JsonObject pin = catalogue.pincode(pincode);
        int extra = pin == null ? 0 : (int) l(pin, "extra_days");
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.checkout.getAsJsonArray("shipping_methods")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("min_estimate_days", l(m, "min_estimate_days") + extra);
            m.addProperty("estimate_days", l(m, "estimate_days") + extra);
            m.addProperty("status", true); // ShippingMethod.status is a boolean
            m.addProperty("message", "Delivered in " + l(m, "min_estimate_days") + "-" + l(m, "estimate_days") + " days");
            m.addProperty("is_selected", s(m, "recommended_method"));
            out.add(m);
        }
        return out;
    }

    private JsonObject deliveryTime(StubServer.Call c) {
        String pincode = c.str("postal_code");
        if (catalogue.pincode(pincode) == null) return fail("We don't deliver to " + pincode + " yet.");
        return ok(shippingMethods(pincode));
    }

    /** ConfigurationRequest: shipping methods for the pincode, COD if it's offered there and the amount allows, fees, rewards. */
    private JsonObject configuration(StubServer.Call c) {
        String pincode = c.str("postal_code");
        JsonObject pin = catalogue.pincode(pincode);
        // Without a pincode yet (the address step asks before an address is chosen): the general methods and fees.
        if (pin == null && !pincode.isBlank()) return fail("We don't deliver to " + pincode + " yet.");
        JsonObject cod = catalogue.checkout.getAsJsonObject("cod");
        boolean codAllowed = pin != null && pin.get("cod").getAsBoolean() && c.dbl("order_amount") <= d(cod, "max_amount");
        JsonArray methods = shippingMethods(pincode);
        double value = d(catalogue.checkout, "reward_point_value");
        JsonObject o = obj("platform_fee", d(catalogue.checkout, "platform_fee"), "reward_point", c.user.rewardPoints,
                "reward_point_value", value, "shipping_tax_rate", d(catalogue.checkout, "shipping_tax_rate"),
                "user_dortarix_id", "cust" + c.user.id);
        o.add("cod", codAllowed ? obj("cod_charge", d(cod, "cod_charge"), "cod_tax", d(cod, "cod_tax"), "amount", d(cod, "cod_charge") + d(cod, "cod_tax"))
                : JsonNull.INSTANCE);
        o.add("shipping_method", methods);
        o.add("all_shipping_method", methods);
        return ok(o);
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : catalogue.checkout.getAsJsonArray("coupons")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A coupon refused as a failed request (HTTP 400, ApiError's message): the app shows it through ErrorUtil. */
    private static StubServer.Reply refuse(String message) {
        return StubServer.json(400, StubServer.error(message));
    }

    /**
     * OrderSummary {code, order_amount}: the coupon's terms as OrderSummary, with its discount on this amount. An unknown,
     * used or ineligible code (amount under its minimum, none of its products in the cart) is refused.
     */
    private Object applyCoupon(StubServer.Call c) {
        String code = c.str("code").isEmpty() ? c.str("coupon_code") : c.str("code");
        JsonObject coupon = coupon(code);
        if (coupon == null) return refuse("This coupon code is not valid.");
        if (basket(c.user).usedCoupons.contains(s(coupon, "code"))) return refuse("You have already used this coupon.");
        double amount = c.dbl("order_amount");
        double min = d(coupon, "min_order_value");
        if (amount < min) return refuse("Add items worth " + (long) Math.ceil(min - amount) + " more to use " + s(coupon, "code") + ".");
        if (coupon.has("product_ids") && couponItems(coupon, basket(c.user).cart).isEmpty()) {
            return refuse(s(coupon, "code") + " doesn't apply to the items in your cart.");
        }
        double discount = couponDiscount(coupon, amount);
        JsonArray products = new JsonArray();
        JsonElement ids = coupon.get("product_ids");
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject p = catalogue.productById(id.getAsLong());
                if (p != null) products.add(Catalogue.clean(p));
            }
        }
        JsonObject o = obj("code", s(coupon, "code"), "coupon_code", s(coupon, "code"), "type", s(coupon, "type"),
                "coupon_value_type", s(coupon, "coupon_value_type"), "discount_value", d(coupon, "discount_value"), "max_discount_value", d(coupon, "max_discount_value"),
                "min_order_value", min, "order_amount", amount, "coupon_discount", discount, "total_amount", amount - discount,
                "message", s(coupon, "short_description"), "isRewardsApplicable", "yes");
        o.add("product", products);
        return linked(ok("Coupon " + s(coupon, "code") + " applied.", o), c.base);
    }

    /** The items a coupon discounts: its products', or every item for a coupon not tied to products. */
    private static List<JsonObject> couponItems(JsonObject coupon, List<JsonObject> items) {
        JsonElement ids = coupon.get("product_ids");
        if (ids == null) return items;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items) if (ids.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(l(i, "product_id")))) out.add(i);
        return out;
    }

    /** The coupon's discount on the items it applies to among these. */
    private static double couponDiscount(JsonObject coupon, List<JsonObject> items) {
        double amount = 0;
        for (JsonObject i : couponItems(coupon, items)) amount += d(i, "total_product_price");
        return couponDiscount(coupon, amount);
    }

    /** The coupon's discount on this amount, as the app reckons it: a percentage up to its cap, or its amount; never more than the amount. */
    private static double couponDiscount(JsonObject coupon, double amount) {
        double value = d(coupon, "discount_value");
        double discount = s(coupon, "coupon_value_type").equals("percentage") ? amount * value / 100 : value;
        if (d(coupon, "max_discount_value") > 0) discount = Math.min(discount, d(coupon, "max_discount_value"));
        return Math.min(discount, amount);
    }

    /**
     * The shipping charge of this method for these items, as the app reckons it: nothing once the amount (after coupon and
     * rewards) reaches the method's threshold; else each chargeable unit pays the method's increase over the best method
     * the amount reaches, and the first unit its normal rate (or the normal rates' difference).
     */
    private double shippingCharge(String methodId, List<JsonObject> items, double amount) {
        JsonObject method = null;
        JsonObject reached = null;
        for (JsonElement e : catalogue.checkout.getAsJsonArray("shipping_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "id").equals(methodId)) method = m;
            if (d(m, "threshold") <= amount && (reached == null || d(m, "threshold") > d(reached, "threshold"))) reached = m;
        }
        if (method == null || amount >= d(method, "threshold")) return 0;
        double units = 0;
        for (JsonObject i : items) if (s(i, "shipping_charges_applicable").equals("yes")) units += l(i, "quantity");
        if (reached == null) return units > 0 ? units * d(method, "increase_rate") + d(method, "normal_rate") - d(method, "increase_rate") : 0;
        return units * (d(method, "increase_rate") - d(reached, "increase_rate")) + Math.max(0, d(method, "normal_rate") - d(reached, "normal_rate"));
    }

    private static JsonObject offer(JsonObject coupon) {
        return obj("id", l(coupon, "id"), "coupon_promo_id", l(coupon, "id"), "code", s(coupon, "code"), "title", s(coupon, "title"),
                "short_description", s(coupon, "short_description"), "description", s(coupon, "description"),
                "icon", s(coupon, "icon"), "coupon_image_url", s(coupon, "coupon_image_url"));
    }

    private JsonObject couponsAndOffers(StubServer.Call c) {
        JsonArray coupons = new JsonArray();
        JsonArray saved = new JsonArray();
        List<String> used = basket(c.user).usedCoupons;
        for (JsonElement e : catalogue.checkout.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (used.contains(s(coupon, "code"))) continue;
            coupons.add(offer(coupon));
            if (coupon.get("saved").getAsBoolean()) saved.add(offer(coupon));
        }
        JsonArray payment = new JsonArray();
        for (JsonElement e : catalogue.checkout.getAsJsonArray("payment_offers")) payment.add(offer(e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.add("coupon_offers", coupons);
        o.add("saved_coupons", saved);
        o.add("payment_offers", payment);
        return ok(o);
    }

    private JsonObject savedCoupons(StubServer.Call c) {
        List<String> used = basket(c.user).usedCoupons;
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.checkout.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!coupon.get("saved").getAsBoolean()) continue;
            out.add(obj("code", s(coupon, "code"), "coupon_description", s(coupon, "description"),
                    "is_redeemed", used.contains(s(coupon, "code")), "is_expired", false, "expires_in", 30));
        }
        return ok(out);
    }

    /** The gateways; cash on delivery only where the pincode and the amount allow it. */
    private JsonObject paymentGateways(StubServer.Call c) {
        JsonObject pin = catalogue.pincode(c.str("postal_code"));
        boolean cod = pin != null && pin.get("cod").getAsBoolean()
                && c.dbl("order_amount") <= d(catalogue.checkout.getAsJsonObject("cod"), "max_amount");
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.checkout.getAsJsonArray("payment_gateways")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            boolean isCod = s(g, "payment_method_type").equals("COD");
            if (isCod && !cod) continue;
            for (JsonElement m : g.getAsJsonArray("payment_list")) {
                m.getAsJsonObject().addProperty("isEligible", true);
                m.getAsJsonObject().addProperty("cod", isCod ? "1" : "0");
            }
            out.add(g);
        }
        return ok(out);
    }

    // ---- orders ----

    /** 4: no mobile number; 3: not verified yet (an OTP is sent); 7: go on to payment. */
    private JsonObject mobileStatus(StubServer.Call c) {
        Users.User u = c.user;
        int redirect;
        String message;
        if (u.contactNumber.isEmpty()) {
            redirect = 4;
            message = "Please add your mobile number.";
        } else if (!u.mobileVerified) {
            redirect = 3;
            message = "Please verify your mobile number.";
        } else {
            redirect = 7;
            message = "Mobile number verified.";
        }
        return ok(message, obj("redirect", redirect, "order_id", "", "clientAuthToken", "auth-" + UUID.randomUUID()));
    }

    private synchronized JsonObject order(Users.User u, String id) {
        String digits = id.replaceAll("\\D", "");
        if (!digits.isEmpty()) {
            JsonObject o = orders.get(Long.parseLong(digits));
            if (o != null && l(o, "user_id") == u.id) return o;
        }
        return null;
    }

    private synchronized JsonObject latestOrder(Users.User u) {
        JsonObject last = null;
        for (JsonObject o : orders.values()) if (l(o, "user_id") == u.id) last = o;
        return last;
    }

    /**
     * PlaceOrderRequest: the cart becomes an order at the server's prices. Redirect 1: placed (cash on
     * delivery, or nothing to pay); 6: hand the payload to the payment SDK, the order stays pending;
     * 3/4: the mobile number must be verified/added first.
     */
    private JsonObject placeOrder(StubServer.Call c) {
        Users.User u = c.user;
        Basket b = basket(u);
        if (u.contactNumber.isEmpty()) return ok("Please add your mobile number.", obj("redirect", 4));
        if (!u.mobileVerified) return ok("Please verify your mobile number.", obj("redirect", 3));
        JsonObject retry = c.str("order_id").isEmpty() ? null : order(u, c.str("order_id"));
        List<JsonObject> items = retry != null ? jsonList(retry.getAsJsonArray("products")) : new ArrayList<>(b.cart);
        if (items.isEmpty()) return fail("Your cart is empty.");
        JsonObject address = byId(b.addresses, c.num("address_id"));
        if (address == null) {
            for (JsonObject a : b.addresses) if (s(a, "deliver_address").equals("1")) address = a;
        }
        if (address == null) return fail("Please choose a delivery address.");
        double subtotal = 0;
        double itemTax = 0;
        for (JsonObject i : items) {
            subtotal += d(i, "total_product_price");
            itemTax += d(i, "total_product_price") * d(i, "tax_rate") / 100;
        }
        String code = c.str("coupon_code");
        JsonObject coupon = code.isEmpty() ? null : coupon(code);
        if (!code.isEmpty() && (coupon == null || b.usedCoupons.contains(s(coupon, "code")))) return fail("This coupon code can't be used.");
        // The server's own reckoning from the cart, the coupon and its configuration, as the app's checkout shows it.
        double couponDiscount = coupon == null ? 0 : couponDiscount(coupon, items);
        int points = (int) Math.min(c.num("reward_point"), u.rewardPoints);
        double pointValue = d(catalogue.checkout, "reward_point_value");
        double rewardDiscount = Math.min(points * pointValue, subtotal - couponDiscount);
        double net = subtotal - couponDiscount - rewardDiscount;
        double tax = subtotal > 0 ? itemTax * net / subtotal : 0; // tax on the prices after the discounts
        double shipping = shippingCharge(c.str("shipping_type"), items, net);
        double shippingTax = shipping * d(catalogue.checkout, "shipping_tax_rate") / 100;
        String method = c.str("payment_method").toLowerCase();
        boolean cod = c.str("payment_method_type").equalsIgnoreCase("COD") || method.equals("cod");
        JsonObject codTerms = catalogue.checkout.getAsJsonObject("cod");
        double codCharge = cod ? d(codTerms, "cod_charge") : 0;
        double codTax = cod ? d(codTerms, "cod_tax") : 0;
        double donation = c.dbl("donation_amount");
        double total = Math.max(0, net + tax + shipping + shippingTax + codCharge + codTax);
        double platformFee = total + donation >= 1 ? d(catalogue.checkout, "platform_fee") : 0;
        total += platformFee + donation;
        boolean placed = cod || total < 0.01;

        JsonObject o;
        synchronized (this) {
            long id = retry != null ? l(retry, "id") : nextOrder++;
            o = obj("id", id, "order_unique_id", "ORD" + id, "user_id", u.id, "platform_fee", platformFee,
                    "sub_total_price", subtotal, "total_tax_charge", tax, "shipping_charge", shipping, "shipping_tax_charge", shippingTax,
                    "total_price", total, "coupon_code", coupon == null ? "" : s(coupon, "code"), "coupon_value", couponDiscount,
                    "coupon_discount", couponDiscount, "coupon_type", coupon == null ? "" : s(coupon, "coupon_value_type"),
                    "total_card_discount", 0, "order_status", placed ? "success" : "payment_pending", "is_allow_reorder", 1,
                    "date", stamp(), "delivery_exp_time", "", "shipping_method", c.str("shipping_type"),
                    "reward_point_value", pointValue, "reward_point_used", points, "is_allow_edit_address", "1",
                    "_payment_method", method, "_address_id", l(address, "id"));
            o.add("products", arr(items));
            // the coupon as the order's details name it (OrderConfirmation.coupon: its code and terms)
            o.add("coupon", coupon == null ? JsonNull.INSTANCE : obj("coupon_code", s(coupon, "code"), "message", s(coupon, "short_description")));
            o.add("user_shipping_address", address);
            o.add("cod", cod ? obj("cod_charge", codCharge, "cod_tax", codTax, "amount", codCharge + codTax) : JsonNull.INSTANCE);
            o.add("payment", obj("id", 0, "payment_method", method, "payment_method_type", c.str("payment_method_type"), "cod", cod ? "1" : "0"));
            orders.put(id, o);
            // A new card the user asked to keep goes into the card locker (masked, with a token), as the card bin names it.
            String number = c.str("card_number").replaceAll("\\D", "");
            if (c.str("save_to_locker").equals("true") && number.length() >= 12) {
                b.cards.add(obj("card_token", "tok" + nextId++, "card_reference", "", "card_number", "XXXX-XXXX-XXXX-" + number.substring(number.length() - 4),
                        "card_isin", number.substring(0, 6), "card_exp_year", c.str("card_exp_year"), "card_exp_month", c.str("card_exp_month"),
                        "card_type", "CREDIT", "card_issuer", "", "card_brand", method.toUpperCase(), "nickname", "", "name_on_card", c.str("name_on_card"),
                        "card_fingerprint", "", "expired", false));
            }
        }
        if (placed) paid(u, o);
        JsonObject data = obj("order_id", "ORD" + l(o, "id"), "payment_method", method, "reward_point", u.rewardPoints,
                "redirect", placed ? 1 : 6, "redirect_url", "", "session_token", "", "txn_id", "", "txn_uuid", "",
                "clientAuthToken", placed ? "" : "auth-" + UUID.randomUUID());
        data.add("payload", placed ? JsonNull.INSTANCE : obj("action", "paymentPage", "orderId", "ORD" + l(o, "id"),
                "amount", String.format("%.2f", total), "customerId", "cust" + u.id, "customerPhone", u.contactNumber,
                "customerEmail", u.email,
                // the payment SDK pays a wallet by the method named in its payload
                "paymentMethodType", c.str("payment_method_type").toUpperCase(), "paymentMethod", c.str("payment_method").toUpperCase()));
        data.add("request_data", JsonNull.INSTANCE);
        return ok(placed ? "Your order is placed." : "Continue to payment.", data);
    }

    private static List<JsonObject> jsonList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** An order that needs no more payment: its items leave the cart (an unpaid one leaves it as it was), coupon used, reward points paid out, referral rewarded. */
    private void paid(Users.User u, JsonObject o) {
        long id = l(o, "id");
        synchronized (this) {
            basket(u).cart.removeAll(jsonList(o.getAsJsonArray("products")));
        }
        if (!s(o, "coupon_code").isEmpty()) basket(u).usedCoupons.add(s(o, "coupon_code"));
        int used = (int) l(o, "reward_point_used");
        if (used > 0) users.addReward(u, id, used, "debit", "Used on order ORD" + id);
        int earned = (int) (d(o, "sub_total_price") / 100 * l(catalogue.checkout, "reward_points_per_100"));
        if (earned > 0) users.addReward(u, id, earned, "credit", "Earned on order ORD" + id);
        boolean first;
        synchronized (this) {
            first = orders.values().stream().filter(x -> l(x, "user_id") == u.id && s(x, "order_status").equals("success")).count() == 1;
        }
        if (first) users.firstOrderPlaced(u, id);
    }

    /** A digital photo book (the catalogue's type digitalbook): it can be ordered again as a printed book. */
    private boolean digitalBook(JsonObject item) {
        JsonObject p = catalogue.productById(l(item, "product_id"));
        return p != null && s(p, "_type").equals("digitalbook");
    }

    /** Ships a paid order (a test's own call): it gets a tracking number and link. */
    synchronized void markShipped(String orderId, String base) {
        JsonObject o = orders.get(Long.parseLong(orderId.replaceAll("\\D", "")));
        if (o == null || !s(o, "order_status").equals("success")) return;
        o.addProperty("tracking_url", base + "track/" + s(o, "order_unique_id"));
        for (JsonElement p : o.getAsJsonArray("products")) {
            p.getAsJsonObject().addProperty("tracking_number", "TRK" + l(o, "id"));
            p.getAsJsonObject().addProperty("tracking_url", s(o, "tracking_url"));
        }
    }

    /** Marks an order as paid (a test's own call). */
    void markPaid(String orderId) {
        JsonObject o;
        synchronized (this) {
            o = orders.get(Long.parseLong(orderId.replaceAll("\\D", "")));
            if (o == null || !s(o, "order_status").equals("payment_pending")) return;
            o.addProperty("order_status", "success");
        }
        Users.User u = users.user(l(o, "user_id"));
        if (u != null) paid(u, o);
    }

    /** The server's own record of the order (by order_id, else the user's latest): pending until paid. */
    private JsonObject paymentStatus(StubServer.Call c) {
        JsonObject o = c.str("order_id").isEmpty() ? latestOrder(c.user) : order(c.user, c.str("order_id"));
        if (o == null) return fail("No such order.");
        return ok(obj("order_status", s(o, "order_status"), "order_id", "ORD" + l(o, "id"), "reward_point", c.user.rewardPoints));
    }

    private JsonObject historyRow(JsonObject o) {
        JsonArray products = o.getAsJsonArray("products");
        JsonObject first = products.isEmpty() ? new JsonObject() : products.get(0).getAsJsonObject();
        JsonObject row = obj("id", String.valueOf(l(o, "id")), "order_id", l(o, "id"), "order_unique_id", s(o, "order_unique_id"),
                "is_allow_reorder", 1, "sub_order_count", products.size(), "amount", d(o, "total_price"), "user_id", l(o, "user_id"),
                "order_status", s(o, "order_status"), "date", s(o, "date"), "is_digital_book", products.size() == 1 && digitalBook(first) ? 1 : 0, "tracking_url", s(o, "tracking_url"),
                "is_show_track", s(o, "order_status").equals("success"), "order_total_amount", d(o, "total_price"), "video_url", "",
                "sub_order_id", s(first, "id"), "slug", s(first, "slug"), "order_date", s(o, "date"), "order_code", s(o, "order_unique_id"),
                "payment_gateway", s(o, "_payment_method"));
        row.add("user_shipping_address", o.get("user_shipping_address"));
        row.add("user_billing_address", o.get("user_shipping_address"));
        return row;
    }

    /** PaginationRequest; filter: "" or "all" for all, "digital_book" for digital books, else an order status. Newest first. */
    private JsonObject orderHistory(StubServer.Call c) {
        List<JsonObject> mine = new ArrayList<>();
        String filter = c.str("filter");
        synchronized (this) {
            for (JsonObject o : orders.values()) {
                if (l(o, "user_id") != c.user.id) continue;
                JsonObject row = historyRow(o);
                if (filter.isEmpty() || filter.equalsIgnoreCase("all") || s(o, "order_status").equalsIgnoreCase(filter)
                        || filter.equals("digital_book") && l(row, "is_digital_book") == 1) {
                    mine.add(0, row);
                }
            }
        }
        JsonObject out = ok(arr(page(mine, c)));
        out.addProperty("total", mine.size());
        out.addProperty("classic_order_exists", 0);
        return out;
    }

    private static JsonObject visible(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.remove("_payment_method");
        o.remove("_address_id");
        return o;
    }

    private JsonObject orderDetails(StubServer.Call c) {
        JsonObject o = order(c.user, c.str("order_id"));
        return o == null ? fail("No such order.") : ok(visible(o));
    }

    private JsonObject subOrder(StubServer.Call c) {
        String id = c.str("sub_order_id");
        synchronized (this) {
            for (JsonObject o : orders.values()) {
                if (l(o, "user_id") != c.user.id) continue;
                for (JsonElement p : o.getAsJsonArray("products")) {
                    if (s(p.getAsJsonObject(), "id").equals(id)) return ok(p);
                }
            }
        }
        return fail("No such item.");
    }

    /** An address change is allowed until the order ships (here: always for a placed or pending order). */
    private JsonObject updateOrderAddress(StubServer.Call c) {
        JsonObject o = order(c.user, c.str("order_id"));
        if (o == null) return fail("No such order.");
        JsonObject a = byId(basket(c.user).addresses, c.num("address_id"));
        if (a == null) return fail("This address no longer exists.");
        if (!s(o, "is_allow_edit_address").equals("1")) return fail("This order's address can no longer be changed.");
        o.add("user_shipping_address", a.deepCopy());
        return ok("The delivery address has been changed.", null);
    }

    /** Retry: the pending order again; re-order: its items back in the cart. */
    private JsonObject retry(StubServer.Call c, boolean reorder) {
        JsonObject o = order(c.user, c.str("order_id"));
        if (o == null) return fail("No such order.");
        Basket b = basket(c.user);
        if (reorder) {
            synchronized (this) {
                for (JsonElement p : o.getAsJsonArray("products")) {
                    JsonObject item = priced(p.getAsJsonObject());
                    if (item == null) continue;
                    item.addProperty("id", nextId++);
                    b.cart.add(item);
                }
            }
        } else if (!s(o, "order_status").equals("payment_pending")) {
            return fail("This order doesn't need payment.");
        }
        JsonObject r = obj("order_id", reorder ? "" : s(o, "order_unique_id"), "order_status", s(o, "order_status"),
                "is_reward_used", l(o, "reward_point_used") > 0);
        r.add("product", reorder ? arr(b.cart) : o.get("products"));
        r.add("shipping_address", o.get("user_shipping_address"));
        JsonObject method = null;
        for (JsonElement m : shippingMethods(s(o.getAsJsonObject("user_shipping_address"), "postal_code"))) {
            if (s(m.getAsJsonObject(), "id").equals(s(o, "shipping_method"))) method = m.getAsJsonObject();
        }
        r.add("shipping_method", method == null ? JsonNull.INSTANCE : method);
        r.add("coupon", s(o, "coupon_code").isEmpty() ? JsonNull.INSTANCE
                : obj("code", s(o, "coupon_code"), "coupon_code", s(o, "coupon_code"), "coupon_discount", d(o, "coupon_discount")));
        r.add("payment_gateway", o.get("payment"));
        r.add("donation", JsonNull.INSTANCE);
        return ok(reorder ? "The items are back in your cart." : "Retry the payment.", r);
    }
}

package com.dordetro.main.cart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import stubserver.StubServer;

/**
 * The start of every checkout job: the stub backend on a free port, a user signed up through its own call and
 * stored as the app stores a signed-in user, cart items added through the server's add-to-cart call, then
 * MainActivity as the launcher opens it.
 */
public abstract class CheckoutRun {
  protected StubServer server;
  protected User user;
  protected MainActivity activity;

  @Before
  public void startServer() throws Exception {
    server = com.dordetro.lrf.Screens.server();
  }

  @After
  public void stopServer() {
    com.dordetro.lrf.Screens.stopServer();
  }

  /** POSTs a JSON body to the stub server as the app would, with the signed-in user's token once there is one. */
  protected JsonObject post(String path, String json) throws Exception {
    Request.Builder request = new Request.Builder().url(server.url() + path)
        .post(RequestBody.create(json, MediaType.get("application/json")));
    if (user != null) request.header("Authorization", "Bearer " + user.getToken());
    try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
      return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }
  }

  /** Signs up (mobile verified) and stores the session's user in the app's database, as sign-in does. */
  protected void signUp() throws Exception {
    JsonObject reply = post("api/v4/signup",
        "{\"name\":\"Asha Rao\",\"email\":\"asha@example.com\",\"password\":\"secret12\",\"contact_number\":\"9876543210\"}");
    user = new Gson().fromJson(reply.get("data"), User.class);
    // The mobile number verified by its one-time password, as the OTP screen does.
    post("api/v4/resend-otp", "{\"contact_number\":\"9876543210\"}");
    reply = post("api/v4/otp-verification",
        "{\"contact_number\":\"9876543210\",\"otp\":\"" + server.lastOtp("9876543210") + "\"}");
    user = new Gson().fromJson(reply.get("data"), User.class);
    ZoomIn.Companion.initDatabase().userDao().insert(user);
  }

  protected void addToCart(long productId, int quantity) throws Exception {
    post("api/v4/add-edit-cart", "{\"products\":[{\"product_id\":" + productId + ",\"quantity\":" + quantity + "}]}");
  }

  /** A delivery address saved through the server's own call (the first becomes the default). */
  protected void addAddress() throws Exception {
    post("api/v4/add-edit-address", "{\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"address_1\":\"12 Marine Drive\","
        + "\"postal_code\":\"400001\",\"contact_number\":\"9876543210\",\"address_type\":\"Home\"}");
  }

  /** From the launcher as a user goes: the splash screen opens MainActivity after its delay, the app bar's cart button the cart. */
  protected CartFragment openCart() throws Exception {
    android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
    android.content.Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    android.app.Activity splash = Robolectric.buildActivity(com.dordetro.lrf.SplashActivity.class, launch).setup().get();
    until(() -> shadowOf(splash).peekNextStartedActivity() != null);
    activity = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    idle();
    com.dordetro.lrf.Screens.tap(activity.getBinding().appBarLayout.cartIcon);
    return waitFor(CartFragment.class);
  }

  /** Closes the cart's special-gift popup (it opens by itself once the gift products are loaded), as a user does. */
  protected void closeGiftPopup() throws Exception {
    until(() -> giftPopupClose() != null);
    if (giftPopupClose() != null) com.dordetro.lrf.Screens.tap(giftPopupClose());
    idle();
  }

  private static View giftPopupClose() {
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      View close = d.isShowing() ? d.findViewById(com.dordetro.zoominphotoprints.ViewIds.txtCloseTraditional) : null;
      if (close != null) return close;
    }
    return null;
  }

  /** From the cart to the shipping methods shown for the saved address. */
  protected ShippingMethodFragment toShipping() throws Exception {
    long coupons = server.seen().stream().filter(s -> s.path().equals("/api/v4/apply-remove-coupon")).count();
    CartFragment cart = openCart();
    until(() -> cart.getView().findViewById(com.dordetro.zoominphotoprints.ViewIds.btnCheckout).isShown());
    closeGiftPopup();
    com.dordetro.lrf.Screens.tap(cart.getView().findViewById(com.dordetro.zoominphotoprints.ViewIds.btnCheckout));
    ShippingAddressFragment address = waitFor(ShippingAddressFragment.class);
    // the shipping methods come with the configuration, after the address list and the saved coupon
    until(() -> server.seen().stream().filter(s -> s.path().equals("/api/v4/apply-remove-coupon")).count() > coupons);
    return (ShippingMethodFragment) address.getChildFragmentManager().findFragmentById(com.dordetro.zoominphotoprints.ViewIds.fm_shipping_method);
  }

  /** From the cart through the saved address and standard shipping to the payment screen. */
  protected PaymentMethodFragment toPayment() throws Exception {
    return standardToPayment(toShipping());
  }

  /** Standard shipping picked and kept (under its threshold the app offers an upgrade in a sheet) on to payment. */
  protected PaymentMethodFragment standardToPayment(ShippingMethodFragment shipping) throws Exception {
    continueWithStandard(shipping, () -> top() instanceof PaymentMethodFragment);
    return waitFor(PaymentMethodFragment.class);
  }

  /** Standard shipping picked and continued with, kept in the upgrade sheet if the app offers one before what comes next. */
  protected void continueWithStandard(ShippingMethodFragment shipping, BooleanSupplier next) throws Exception {
    com.dordetro.lrf.Screens.tap(shipping.getView().findViewById(com.dordetro.zoominphotoprints.ViewIds.clStandard));
    com.dordetro.lrf.Screens.tap(shipping.getView().findViewById(com.dordetro.zoominphotoprints.ViewIds.btnContinuePayment));
    until(() -> next.getAsBoolean() || rowShowing("Standard") != null);
    View standard = rowShowing("Standard");
    if (standard != null) {
      com.dordetro.lrf.Screens.tap(standard);
      idle();
      shot("J22-upgrade-shipping");
      // The sheet's own button: the auto-applied coupon's message may open over it, in whichever order the replies come.
      com.dordetro.lrf.Screens.tap(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing)
          .<android.view.View>map(d -> d.findViewById(com.dordetro.zoominphotoprints.ViewIds.btnContinuePayment)).filter(java.util.Objects::nonNull).reduce((a, b) -> b).orElse(null));
    }
  }

  /** An order placed through the server's own place-order call, as PaymentMethodFragment sends it; returns its id. */
  protected String placeOrder(String paymentMethodType) throws Exception {
    JsonObject reply = post("api/v4/place-order-dortarix-new-theme", "{\"payment_method_type\":\"" + paymentMethodType
        + "\",\"payment_method\":\"" + paymentMethodType + "\",\"shipping_type\":\"standard\",\"shipping_amount\":49}");
    return reply.getAsJsonObject("data").get("order_id").getAsString();
  }

  /** MainActivity opened by a push notification (its own route past the home tab). */
  protected MainActivity openFromPush(android.content.Intent extras) {
    android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtras(extras);
    activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  /** Lays a list out at screen size so that its rows are bound. */
  protected View row(androidx.recyclerview.widget.RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The first shown view (screen or dialog) whose text contains this, or null. */
  protected View shown(String text) {
    java.util.List<View> roots = new java.util.ArrayList<>();
    roots.add(activity.getWindow().getDecorView());
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) roots.add(d.getWindow().getDecorView());
    }
    for (View root : roots) {
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(root == roots.get(0) ? 1920 : 1920, root == roots.get(0) ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
      root.layout(0, 0, 1080, root.getMeasuredHeight());
      View v = find(root, text);
      if (v != null) return v;
    }
    return null;
  }

  private static View find(View v, String text) {
    if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().contains(text)) return v;
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Waits for a view showing this text and returns it. */
  protected View waitForText(String text) throws Exception {
    until(() -> shown(text) != null);
    View v = shown(text);
    if (v == null) throw new AssertionError("not shown: " + text);
    return v;
  }

  /** The list row showing this text (a row of a RecyclerView on the screen, else in a dialog over it), or null. */
  protected View rowShowing(String text) {
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    View row = findRow(root, text, null);
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      if (row != null || !d.isShowing()) continue;
      View top = d.getWindow().getDecorView();
      top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
      top.layout(0, 0, 1080, top.getMeasuredHeight());
      row = findRow(top, text, null);
    }
    return row;
  }

  private static View findRow(View v, String text, View row) {
    if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) row = v;
    if (row != null && v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text)) return row;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        View found = findRow(((android.view.ViewGroup) v).getChildAt(i), text, row);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Screens.shot of the screen in front. Fragment animations advance only when the window itself draws, so the views
   * of the screens it replaced linger as the container's disappearing children; they are cleared first.
   */
  protected void shot(String name) throws Exception {
    ((android.view.ViewGroup) activity.findViewById(com.dordetro.zoominphotoprints.ViewIds.flContainer)).clearDisappearingChildren();
    com.dordetro.lrf.Screens.shot(activity, name);
  }

  protected void idle() {
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Idles the main looper while replies arrive, until the condition holds (or about 8 s). */
  protected void until(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
    idle();
  }

  protected Fragment top() {
    return com.dordetro.lrf.Screens.current(activity);
  }

  protected <T extends Fragment> T waitFor(Class<T> type) throws Exception {
    until(() -> type.isInstance(top()) && top().getView() != null);
    return type.cast(top());
  }

}

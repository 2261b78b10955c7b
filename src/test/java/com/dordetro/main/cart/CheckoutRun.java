package com.dordetro.main.cart;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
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
    server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
  }

  @After
  public void stopServer() {
    StubServer.stop();
    System.clearProperty("stub.url");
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

  /** Signs up and stores the session's user in the app's database, as sign-in does. */
  protected void signUp() throws Exception {
    JsonObject reply = post("api/v4/signup",
        "{\"name\":\"Asha Rao\",\"email\":\"asha@example.com\",\"password\":\"secret12\",\"contact_number\":\"9876543210\"}");
    user = new Gson().fromJson(reply.get("data"), User.class);
    ZoomIn.initDatabase().userDao().insert(user);
  }

  protected void addToCart(long productId, int quantity) throws Exception {
    post("api/v4/add-edit-cart", "{\"products\":[{\"product_id\":" + productId + ",\"quantity\":" + quantity + "}]}");
  }

  protected MainActivity openMain() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    idle();
    return activity;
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
    return activity.getSupportFragmentManager().findFragmentById(com.dordetro.zoominphotoprints.ViewIds.flContainer);
  }

  protected <T extends Fragment> T waitFor(Class<T> type) throws Exception {
    until(() -> type.isInstance(top()) && top().getView() != null);
    return type.cast(top());
  }

  /** Saves what the screen shows as a PNG under /tmp/checkout-screens (to look at, not checked). */
  protected void shot(String name) throws Exception {
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File dir = new File("/tmp/checkout-screens");
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}

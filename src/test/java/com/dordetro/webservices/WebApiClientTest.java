/*
 * Drives WebApiClient's Retrofit builders against a StubServer under Robolectric, with an
 * in-memory Room database installed through ZoomIn. Setup starts the server, puts its url into
 * "stub.url" and installs the database, and teardown undoes all three. The test signs up and
 * stores the returned user, then checks each later call's token and host against the requests the
 * stub recorded.
 */
package com.dordetro.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import com.dordetro.ZoomIn;
import com.dordetro.database.AppDB;
import com.dordetro.database.User;
import com.dordetro.photopicker.PhotoPicker;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.webservices.response.LRFResponse;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Response;
import stubserver.StubServer;

/** The app's calls reach the stub backend named by "stub.url", with the stored user's token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoPicker.class)
public class WebApiClientTest {

  private StubServer server;
  private AppDB db;

  @Before
  public void start() throws Exception {
    server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
    // allowMainThreadQueries is needed because the test's inserts and deletes run on Robolectric's
    // main thread, where Room otherwise throws.
    db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDB.class).allowMainThreadQueries().build();
    ZoomIn.Companion.setAppDB(db);
  }

  @After
  public void stop() {
    StubServer.stop();
    System.clearProperty("stub.url");
    db.close();
  }

  @Test
  public void signedInCallsCarryTheTokenAndTheCodesHostsReachTheServer() {
    LRFRequest signUp = new LRFRequest();
    signUp.setName("Asha");
    signUp.setEmail("asha@example.org");
    signUp.setContactNumber("9000000001");
    signUp.setPassword("secret");
    LRFResponse signedUp = WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body();
    User user = signedUp.getData();
    // The token comes back beside the user data, not inside it, so it is copied onto the user
    // before the insert; without it the token check below fails.
    user.setToken(signedUp.getToken());
    db.userDao().insert(user);

    Response<LRFResponse> details = WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst();
    assertEquals(200, details.code());
    assertEquals("asha@example.org", details.body().getData().getEmail());
    List<StubServer.Seen> seen = server.seen();
    assertEquals(signedUp.getToken(), seen.get(seen.size() - 1).token());

    HashMap<String, String> params = new HashMap<>();
    params.put("country_id", "1");
    assertTrue(WebApiClient.Companion.webApi("https://cdn.printstore.example").bestSellerAPI(params).blockingFirst()
        .body().getData().size() > 0);
    assertEquals(0, WebApiClient.Companion.webApiWithoutHeader().getSlugsAPI().blockingFirst().body().getStatus());
    assertEquals("VISA", WebApiClient.Companion.webApiForDortaRix().getSavedCardInfoAPI("411111").blockingFirst().body().getBrand());
    seen = server.seen();
    // The three calls above are the last three the stub recorded, in order, so their hosts sit at
    // size minus 3, 2 and 1.
    assertEquals("cdn.printstore.example", seen.get(seen.size() - 3).host());
    assertEquals("product-config.example", seen.get(seen.size() - 2).host());
    // The call made through webApiWithoutHeader reached the stub with an empty token.
    assertEquals("", seen.get(seen.size() - 2).token());
    assertEquals("api.dortarix.in", seen.get(seen.size() - 1).host());

    // Signed out: the server ends the session.
    db.userDao().deleteAll();
    assertEquals(403, WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst().code());
  }
}

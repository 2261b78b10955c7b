package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.chooseVariant;
import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.shot;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.dordetro.main.MainActivity;
import com.dordetro.main.home.ProductDetailsFragment;
import com.dordetro.main.editors.ZoomAndRotationFragment;
import com.dordetro.photopicker.Selection;
import com.dordetro.zoominphotoprints.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** J16 prints and J15: photos handed back by the picker open the prints editor, its adjust tool, then the preview. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintsEditPageFragmentTest {
  private StubServer server;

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

  /** The picker's result as PhotoPickerActivity hands it on: uploaded selections and their source. */
  public static Intent pickerResult(StubServer server, String... names) {
    ArrayList<Selection> list = new ArrayList<>();
    for (String name : names) {
      Selection selection = new Selection("device", name, null, name);
      selection.tag = server.url() + "placeholder-bucket/" + name;
      list.add(selection);
    }
    return new Intent().putExtra("selectionList", list).putExtra("selected_source", "device");
  }

  /** Opens the product's details, starts creating and answers the picker with the given photos. */
  public static MainActivity createWithPhotos(StubServer server, String slug, String variant, String... names) throws Exception {
    MainActivity activity = openProduct(slug);
    View screen = ((ProductDetailsFragment) top(activity)).requireView();
    if (variant != null) {
      chooseVariant(screen, variant);
      settle(10);
    }
    screen.findViewById(R.id.btnCreateNow).performClick();
    settle(40);
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickerResult(server, names));
    settle(40);
    return activity;
  }

  @Test
  public void pickedPhotosOpenThePrintsEditor() throws Exception {
    MainActivity activity = createWithPhotos(server, "prints_4x6", "Classic Prints 4x6", "a.jpg", "b.jpg");
    shot(activity, "prints1");
    assertTrue(top(activity) instanceof PrintsEditPageFragment);
    View editor = top(activity).requireView();

    // J15: the adjust tool opens the zoom and rotation editor for the print shown.
    editor.findViewById(R.id.ivAdjust).performClick();
    settle(30);
    shot(activity, "zoom1");
    assertTrue(top(activity) instanceof ZoomAndRotationFragment);
    activity.getSupportFragmentManager().popBackStack();
    settle(20);

    // Proceed counts only once every print was seen: page to the last one, then on to the order's preview.
    editor.findViewById(R.id.ivNext).performClick();
    settle(10);
    editor.findViewById(R.id.btnAddEdit1).performClick();
    settle(30);
    shot(activity, "prints2");
    assertTrue(top(activity) instanceof PrintsFragment);
  }
}

package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static com.dordetro.main.products.PhotoBookEditorTest.shown;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.home.ThemeDetailsFragment;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** J16 notebook from a theme's "create now": its cover text typed, then the cart at the server's price. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotebookEditorTest {
  @Before
  public void startServer() throws Exception {
    Screens.server();
  }

  @After
  public void stopServer() {
    Screens.stopServer();
  }

  @Test
  public void notebookWithItsTextGoesToTheCart() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = openProduct("notebooks");
    FragmentUtilKt.showFragmentWithOptions(activity,
        ThemeDetailsFragment.Companion.newInstance(null, null, false, false, null, "19", "601", "daily-notes", null),
        true, false, AnimationType.RightInZoomOut);
    settle(40);
    top(activity).requireView().findViewById(R.id.btnCreateNow).performClick();
    settle(40);
    assertTrue(shown(activity) instanceof NotebooksFragment);

    // The cover's text editor opens by itself: the notebook's name.
    Dialog caption = ShadowDialog.getLatestDialog();
    ((EditText) caption.findViewById(R.id.etAddCaption)).setText("Mia's notes");
    caption.findViewById(R.id.btnAdd).performClick();
    settle(5);
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Mia's notes"));
    Screens.shot(activity, "J16-notebook-editor");

    // Continue: the text-and-style confirmation, then the cart at the server's price.
    shown(activity).requireView().findViewById(R.id.btnContinue).performClick();
    settle(20);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed).performClick();
    settle(40);
    assertTrue(shown(activity) instanceof CartFragment);
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Rs.299"));
  }
}

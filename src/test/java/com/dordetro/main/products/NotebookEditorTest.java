/*
 * Robolectric tests of the notebook editor, each signing in with CalendarEditorTest.signIn and
 * then starting the themed notebook flow. The cover's caption dialog opens on its own, and its
 * text is typed in. One test continues through the style confirmation to the cart at the server's
 * price. The other saves the notebook as a creation, taps the dialog's OK, and checks that the
 * editor stays open and the server's cart is still empty.
 */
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
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.BaseRequest;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** A notebook from its details' "create now" and the chooser's theme: its cover text typed, then the cart at the server's price. */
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
    com.dordetro.main.home.ProductDetailsFragmentTest.closeActivity();
    Screens.stopServer();
  }

  @Test
  public void notebookWithItsTextGoesToTheCart() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = com.dordetro.main.home.ProductDetailsFragmentTest.startThemed("notebooks", "Notebook", "Daily Notes");
    // The themed flow goes straight to the notebook editor, with no photo step.
    assertTrue(shown(activity) instanceof NotebooksFragment);

    // The cover's text editor opens by itself: the notebook's name.
    Dialog caption = PhotoBookEditorTest.showingWith(R.id.etAddCaption);
    ((EditText) caption.findViewById(R.id.etAddCaption)).setText("Mia's notes");
    Screens.tap(caption.findViewById(R.id.btnAdd));
    settle(5);
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Mia's notes"));
    Screens.shot(activity, "J16-notebook-editor");

    // Continue: the text-and-style confirmation, then the cart at the server's price.
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(20);
    // The latest dialog is the text-and-style confirmation, and its Proceed button is what leads
    // to the cart.
    Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed));
    settle(40);
    assertTrue(shown(activity) instanceof CartFragment);
    // Rs.299 is the notebook's price as given by the stub server.
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Rs.299"));
  }

  /** A notebook saved from its editor: the creation is kept, the editor stays and the cart stays empty. */
  @Test
  public void savedNotebookStaysOutOfTheCart() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = com.dordetro.main.home.ProductDetailsFragmentTest.startThemed("notebooks", "Notebook", "Daily Notes");
    Dialog caption = PhotoBookEditorTest.showingWith(R.id.etAddCaption);
    ((EditText) caption.findViewById(R.id.etAddCaption)).setText("Mia's notes");
    Screens.tap(caption.findViewById(R.id.btnAdd));
    settle(5);

    Screens.tap(shown(activity).requireView().findViewById(R.id.ivSave));
    Dialog name = PhotoBookEditorTest.showingWith(R.id.etCreationName);
    ((EditText) name.findViewById(R.id.etCreationName)).setText("Mia's notes");
    Screens.tap(name.findViewById(R.id.btnCreateUpdate));
    BaseRequest list = new BaseRequest();
    // The wait ends only when the server lists the creation, which shows that the save went
    // through.
    Screens.waitUntil(() -> !WebApiClient.Companion.webApi().creationListAPI(list).blockingFirst().body().getData().isEmpty());
    settle(10);
    // The OK text is looked up from the app's string resources, so it matches whatever the dialog
    // actually shows.
    Screens.tap(CalendarEditorTest.shownText(activity.getString(R.string.ok))); // "Creation saved."
    settle(20);
    assertTrue(shown(activity) instanceof NotebooksFragment);
    // An empty server cart shows that saving a creation adds nothing to the cart.
    assertTrue(WebApiClient.Companion.webApi().cartListAPI(list).blockingFirst().body().getData().isEmpty());
  }
}

/*
 * Hosts a photo picker that lets the user take a camera photo, choose device images, or sign in to
 * a cloud source and browse its list, then hands the chosen items to an upload flow. Launch extras
 * set the selection limits and the values echoed back to the caller, and the shared SelectionStore
 * holds the picked items while this activity listens for its changes. Device picks return from the
 * file chooser as paths, are re-encoded as JPEGs in background tasks, and are added to the store.
 * An upload starts when the count reaches maxLimit or the user taps upload; the status screen's
 * result is then returned to the caller.
 */
package com.dordetro.photopicker;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.dordetro.mipicker.activities.FileChooserActivity;
import com.dordetro.mipicker.filepicker.FilePicker;
import com.dordetro.photopicker.internal.AvailabilityCheck;
import com.dordetro.photopicker.internal.CloudAccount;
import com.dordetro.photopicker.internal.CloudAuthCallback;
import com.dordetro.photopicker.internal.CloudAuthFragment;
import com.dordetro.photopicker.internal.CloudAuthHelper;
import com.dordetro.photopicker.internal.CloudAuthResponse;
import com.dordetro.photopicker.internal.CloudListFragment;
import com.dordetro.photopicker.internal.LocalFilesFragment;
import com.dordetro.photopicker.internal.SelectionFactory;
import com.dordetro.photopicker.internal.SelectionStore;
import com.dordetro.photopicker.internal.StorageOptions;
import com.dordetro.photopicker.internal.UploadService;
import com.dordetro.photopicker.internal.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as click, spinner, SelectionStore and cloud-auth listener at once, so the same instance
 * drives source selection, selection counting and the auth flow.
 */
public class PhotoPickerActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SelectionStore.Listener, CloudAuthCallback {
    /**
     * Static, so one wait dialog is shared by all instances; dismissProgress nulls it so the next
     * showProgress builds a fresh dialog bound to the current activity.
     */
    private static ProgressDialog loadingDialog;
    /**
     * Storage permissions used below API 33; getRequiredPermissions picks between this set and the
     * media set.
     */
    public static String[] LEGACY_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] MEDIA_PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Raw list from the "required_image_width_height" extra, passed unchanged to the local, cloud
     * and file-chooser screens.
     */
    public ArrayList requiredImageSize;
    private final  String TAG = "PhotoPickerActivity";
    private List<String> sources;
    private String selectedSource;
    /**
     * True while a cloud auth fragment is showing instead of the cloud list; saved and restored
     * with instance state.
     */
    private boolean shouldCheckAuth;
    /**
     * Stays -1 unless the caller supplied it, and is copied into the final result only when it
     * differs from -1.
     */
    int placeholderPosition = -1;
    int pageId = -1;

    /**
     * Empty means the caller gave no layout id, so none is added to the result.
     */
    String layoutId = "";
    /**
     * Initialised true and never reassigned in this class, so onChanged always takes its limits
     * branch.
     */
    private boolean showLimits = true;
    int maxLimit = 1,minLimit=1;

    /**
     * Last attached fragment that implements AvailabilityCheck, or null; onBackPressed consults it
     * before handling back itself.
     */
    private AvailabilityCheck sourceFragment;
    /**
     * Paths decoded from the file chooser's JSON result; each entry becomes one ImageLoadTask.
     */
    ArrayList selectedImages;
    /**
     * Upload-preparation dialog, separate from loadingDialog; it is created once and reused by
     * every ImageLoadTask until dismissWaitDialog clears it.
     */
    private ProgressDialog progressDialog = null;
    ImageView backButton,logoutButton;
    Spinner sourceSpinner;
    Button uploadButton;
    TextView limitText,countText,localText,uploadTitle;
    String lastResultData,sourceLabel="";

    private CloudAuthHelper cloudClient;
    private TextView selectImageText;
    /**
     * Reads the launch extras, resets leftover selections, wires the toolbar buttons, and builds
     * the source spinner; any exception is only logged, so a failure part way leaves the screen
     * partly set up.
     */
    @Override
    protected void onCreate(Bundle toRestoreState) {
        super.onCreate(toRestoreState);
        try{
            Intent intent = getIntent();
            // May be null if the caller did not send the extra; it is forwarded as is.
            requiredImageSize = intent.getIntegerArrayListExtra("required_image_width_height");
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);

            setContentView(LayoutResources.photopicker__activity_main);
            // Clears both the file picker's images and the shared SelectionStore, since both
            // outlive this activity and would otherwise carry counts from a previous session.
            FilePicker.INSTANCE.clearImages();
            Util.getSelectionStore().clear();
            backButton = findViewById(IdResources.ivBack);
            logoutButton = findViewById(IdResources.ivLogout);
            sourceSpinner = findViewById(IdResources.spinner);
            uploadButton = findViewById(IdResources.btnUpload);
            limitText = findViewById(IdResources.txtLimit);
            countText = findViewById(IdResources.tvImageCount);
            localText = findViewById(IdResources.local_text);
            uploadTitle = findViewById(IdResources.upload_text_title);


            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            logoutButton.setOnClickListener(this);
            uploadButton.setOnClickListener(this);

            // Filled once from Util.getSources(); the camera entry may be removed from this same
            // list below.
            if (sources == null) {
                sources = Util.getSources();
            }

            final String[] mimetypes = intent.getStringArrayExtra("mimeTypes");
            maxLimit = intent.getIntExtra("max_limit", 1);
            minLimit = intent.getIntExtra("min_limit", 1);
            placeholderPosition = intent.getIntExtra("placeholder_position", -1);
            pageId = intent.getIntExtra("page_id", -1);
            if (intent.hasExtra("layout_id"))
                layoutId = intent.getStringExtra("layout_id");

            // Camera is dropped when the allowed MIME types include neither image/jpeg nor
            // video/mp4, or when minLimit is above 1, since a camera result adds a single
            // selection; with no mimeTypes extra only the minLimit check is skipped as well.
            if (mimetypes != null && sources.contains("camera")) {
                if (!Util.contains(mimetypes, "image/jpeg") && !Util.contains(mimetypes, "video/mp4")) {
                    sources.remove("camera");
                    Log.w(TAG, "Hiding camera since neither image/jpeg nor video/mp4 MIME type is allowed");
                } else if (minLimit > 1) {
                    sources.remove("camera");
                }
            }

            // Spinner labels come from each source's CloudAccount title resource, in the same
            // order as sources, so spinner position maps straight back to sources.get(position).
            List<String> list = new ArrayList<>();
            for (String source : sources) {
                CloudAccount cloudAccount = Util.getCloudAccount(source);
                list.add(getResources().getString(cloudAccount.getTitleRes()));
            }

            // Once the spinner is laid out it reports its initial selection to onItemSelected, so
            // the first source's fragment or auth flow starts without user input.
            ArrayAdapter<String>  adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sourceSpinner.setAdapter(adapter);
            sourceSpinner.setOnItemSelectedListener(this);
            // On a fresh start the first source is chosen; after recreation the saved source and
            // auth flag are restored instead.
            if (toRestoreState == null) {
                Config config = (Config) intent.getSerializableExtra("config");
                String id = prefs.getString("sessionToken", null);
                Util.getSelectionStore().clear();
                selectedSource = sources.get(0);
            } else {
                selectedSource = toRestoreState.getString("selectedSource");
                shouldCheckAuth = toRestoreState.getBoolean("shouldCheckAuth");
            }
            selectImageText = findViewById(IdResources.select_image_text);
            // Hooks the device and Google cards, which open sources directly without the spinner.
            setupSourceButtons();


        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

    }

    /**
     * Records each attached fragment that implements AvailabilityCheck; any other fragment resets
     * sourceFragment to null, so only the most recent attachment counts.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        try {
            sourceFragment = (AvailabilityCheck) fragment;
        } catch (ClassCastException e) {
            sourceFragment = null;
        }
    }


    /**
     * Saves the two values onCreate restores when toRestoreState is non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("selectedSource", selectedSource);
        bundle.putBoolean("shouldCheckAuth", shouldCheckAuth);
    }

    /**
     * Registers as SelectionStore listener on every start so onChanged refreshes counts and the
     * upload button while visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Util.getSelectionStore().setListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPreferences(MODE_PRIVATE);
    }

    /**
     * Dismisses the static wait dialog before teardown so it does not outlive this activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Handles three results: 144 from the file chooser, 1003 from the upload status screen, and 1
     * from the camera; any other request code is only forwarded to the content fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            updateCountText();
            // Results are forwarded to the current content fragment first, so requests started by
            // fragments still reach them.
            Fragment content = getSupportFragmentManager().findFragmentById(IdResources.content);
            if (content != null) content.onActivityResult(requestCode, resultCode, data);

            // Parses the chooser's JSON list with Gson and starts one ImageLoadTask per path; each
            // task gets its index so the last one can trigger the upload check.
            if (requestCode == 144 && data != null) {
                lastResultData = data.getStringExtra("data");
                if (lastResultData != null && !lastResultData.isEmpty()) {
                    selectedImages = new Gson().fromJson(lastResultData, ArrayList.class);
                }
                for (int i = 0; i < selectedImages.size(); i++) {
                    new ImageLoadTask((String) selectedImages.get(i), selectedImages.size(), i).execute();
                }
            }

            // The upload status screen succeeded: the caller's context values are attached only
            // when set, then this activity returns the data and finishes.
            if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
                if (placeholderPosition != -1)
                    data.putExtra("placeholder_position", placeholderPosition);
                if (pageId != -1)
                    data.putExtra("page_id", pageId);
                if (!layoutId.isEmpty())
                    data.putExtra("layout_id", layoutId);
                if (!selectedSource.isEmpty())
                    data.putExtra("selected_source", selectedSource);

                setResult(Activity.RESULT_OK, data);
                finish();
            }

            // Camera capture finished; the path and name were stored by createCameraIntent in
            // preferences named after this class, because the capture intent itself carries only
            // the output Uri.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                SharedPreferences prefs = getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);

                String filePath = prefs.getString("path", null);
                String fileName = prefs.getString("name", null);

                // Names containing "jpg" are treated as JPEG photos; any other name is labelled
                // video/mp4.
                String contentType = fileName.contains("jpg") ? "image/jpeg" : "video/mp4";

                Util.addToGallery(this, filePath, fileName);

                Selection selection = new Selection("camera", filePath, contentType, fileName);
                Util.getSelectionStore().add(selection, false);
                Util.getSelectionStore().notifyChanged();
                // Upload starts automatically only when the count equals maxLimit exactly; with
                // maxLimit 3 and two earlier picks, this third capture starts it.
                if(maxLimit==Util.getSelectionStore().getSelections().size())
                    startUpload(Util.getSelectionStore().getSelections());

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Back is consumed when the tracked fragment reports isAvailable; otherwise, if a cloud source
     * view is showing, it returns to the source directory before finally allowing normal back.
     */
    @Override
    public void onBackPressed() {
        try {
            if (sourceFragment != null && sourceFragment.isAvailable()) {
                return;
            }


            // directory_main_container is GONE only after openSource switched to a cloud source,
            // so this restores the directory and hides the content area, title and logout button.
            if (findViewById(IdResources.directory_main_container).getVisibility() == View.GONE) {
                findViewById(IdResources.directory_main_container).setVisibility(View.VISIBLE);
                findViewById(IdResources.content).setVisibility(View.GONE);
                selectImageText.setVisibility(View.GONE);
                logoutButton.setVisibility(View.GONE);
                return;
            }

            super.onBackPressed();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Request code shared by requestPermissions in openSource and the check in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_FILEPICKER =  1121;

    /**
     * Hides the keyboard, then routes back, logout and upload taps by view id.
     */
    @Override
    public void onClick(View view) {
        Util.hideKeyboard(view);
        int id = view.getId();
        if (id == IdResources.ivBack) {
            onBackPressed();
        }else if (id == IdResources.ivLogout) {
            AlertDialog dialog;

            AlertDialog.Builder builder = new AlertDialog.Builder(PhotoPickerActivity.this, StyleResources.NewDialog);
            dialog = builder.create();
            // Maps known source keys to display labels; any other key is shown as the raw key.
            switch (selectedSource) {
                case "facebook":
                    sourceLabel = "Facebook";
                    break;
                case "instagram":
                    sourceLabel = "Instagram";
                    break;
                case "picasa":
                    sourceLabel = "Google Photos";
                    break;
                default:
                    sourceLabel = selectedSource;
                    break;
            }
            // Google Photos gets its own message and a disconnect button, other sources get the
            // logout wording; both positive buttons call disconnectSource.
            if(sourceLabel.equalsIgnoreCase("Google Photos")) {
                dialog.setMessage(getResources().getString(StringResources.photopicker_google_alert_messsage) + " " + sourceLabel + "?");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,getResources().getString(StringResources.photopicker_disconnect_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disconnectSource();
                        dialog.dismiss();
                    }
                });
            }else {
                dialog.setMessage(getResources().getString(StringResources.photopicker_alert_messsage)+" "+sourceLabel+ "?");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(StringResources.photopicker__menu_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disconnectSource();
                        dialog.dismiss();
                    }
                });
            }
            // Cancel only closes the dialog, leaving the session untouched.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(StringResources.photopicker__cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();


        }else if (id == IdResources.btnUpload) {
            // Uploads whatever the store currently holds, whether or not the count has reached
            // maxLimit.
            startUpload(Util.getSelectionStore().getSelections());
        }
    }
    //region cloud source logout
    private void disconnectSource() {
        // Wrapper that keeps any exception from logoutSource out of the dialog click handler.
        try{
            logoutSource();
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }

    }
    /**
     * Signs out of the selected cloud source and, once done, replaces the content with a fresh
     * CloudAuthFragment so the user can sign in again; every branch shows the wait dialog first.
     */
    private void logoutSource() {
        try {
            showProgress();
            // Instagram logout is local only: its three stored preference keys are removed and the
            // auth fragment is shown at once.
            if (selectedSource.equalsIgnoreCase("instagram")) {
                dismissProgress();
                Util.removePreference(PhotoPickerActivity.this, "InsatUserID");
                Util.removePreference(PhotoPickerActivity.this, "InsatTokenExpireTime");
                Util.removePreference(PhotoPickerActivity.this, "InsatLongAccessToken");
                logoutButton.setVisibility(View.GONE);
                shouldCheckAuth = true;
                CloudAuthFragment fragment = CloudAuthFragment.newInstance(selectedSource, "");
                fragment.setListener(PhotoPickerActivity.this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(IdResources.content, fragment);
                ft.commitAllowingStateLoss();

            } else if (selectedSource.equalsIgnoreCase("facebook")) {


                // Facebook logout first fetches the auth response on an io thread and handles it
                // on the main thread, because its callbacks touch views and fragments.
                CloudAccount cloudAccount = Util.getCloudAccount(selectedSource);
                cloudClient = CloudAuthHelper.getInstance(getApplicationContext());

                // When the account or its auth object is missing, no request is made and the wait
                // dialog stays open.
                if (cloudAccount != null && cloudAccount.getAuth() != null) {
                    cloudClient.getAuthResponse(selectedSource)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<CloudAuthResponse>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onSuccess(@NonNull CloudAuthResponse authResponse) {
                                    try{
                                        // Mirrors authenticateCloud: isValid() false is the branch
                                        // that proceeds with the session, here by sending a Graph
                                        // DELETE to the permissions edge built from getExpiry().
                                        if (!authResponse.isValid()) {
                                            // Uses the SDK's current token, not a token from
                                            // authResponse.
                                            GraphRequest request = new GraphRequest(
                                                    AccessToken.getCurrentAccessToken(),
                                                    "/" + authResponse.getExpiry() + "/permissions",
                                                    null,
                                                    HttpMethod.DELETE,
                                                    new GraphRequest.Callback() {
                                                        public void onCompleted(GraphResponse response) {
                                                            try {
                                                                // On a Graph error the wait dialog closes and the
                                                                // current screen stays as is.
                                                                if (response.getError() != null) {
                                                                    dismissProgress();
                                                                    return;
                                                                }
                                                                // Both refresh outcomes run the same steps, so the
                                                                // auth fragment appears whether or not the token
                                                                // refresh succeeds.
                                                                AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                                                                    @Override
                                                                    public void OnTokenRefreshFailed(FacebookException exception) {
                                                                        try {
                                                                            dismissProgress();
                                                                            shouldCheckAuth = true;
                                                                            logoutButton.setVisibility(View.GONE);
                                                                            CloudAuthFragment fragment = CloudAuthFragment.newInstance(selectedSource, "");
                                                                            fragment.setListener(PhotoPickerActivity.this);
                                                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                                                            ft.replace(IdResources.content, fragment);
                                                                            ft.commitAllowingStateLoss();
                                                                        } catch (Exception e) {
                                                                            Log.e(TAG, e.getMessage());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void OnTokenRefreshed(AccessToken token) {
                                                                        try {
                                                                            dismissProgress();
                                                                            shouldCheckAuth = true;
                                                                            logoutButton.setVisibility(View.GONE);
                                                                            CloudAuthFragment fragment = CloudAuthFragment.newInstance(selectedSource, "");
                                                                            fragment.setListener(PhotoPickerActivity.this);
                                                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                                                            ft.replace(IdResources.content, fragment);
                                                                            ft.commitAllowingStateLoss();
                                                                        } catch (Exception e) {
                                                                            Log.e(TAG, e.getMessage());
                                                                        }
                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                Log.e(TAG, e.getMessage());
                                                            }
                                                        }
                                                    });
                                            request.executeAsync();
                                        } else {
                                            dismissProgress();
                                        }
                                    }catch (Exception e){
                                        Log.e(TAG,e.toString());
                                    }

                                }

                                @Override
                                public void onError(@NonNull Throwable errorMessage) {
                                    Log.e(TAG, errorMessage.toString());
                                    dismissProgress();
                                }
                            });
                }
            } else if (selectedSource.equalsIgnoreCase("picasa")) {
                // Google sign-out runs in two steps, signOut and then revokeAccess, each bound to
                // this activity as listener owner; the auth fragment is shown only after the
                // second completes.
                cloudClient = CloudAuthHelper.getInstance(getApplicationContext());
                if (cloudClient!=null && cloudClient.getSignInClient()!=null){
                    // If the helper or sign-in client is null, nothing runs and the wait dialog
                    // stays open.
                    cloudClient.getSignInClient().signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Runs whatever the signOut task's outcome, since task success is not
                            // checked.
                            cloudClient.getSignInClient().revokeAccess()
                                    .addOnCompleteListener(PhotoPickerActivity.this, new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            dismissProgress();
                                            logoutButton.setVisibility(View.GONE);
                                            shouldCheckAuth=true;
                                            CloudAuthFragment cloudAuthFragment = CloudAuthFragment.newInstance(selectedSource, "");
                                            cloudAuthFragment.setListener(PhotoPickerActivity.this);
                                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(IdResources.content, cloudAuthFragment);
                                            fragmentTransaction.commitAllowingStateLoss();
                                        }
                                    });
                        }
                    });
                }
            }
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
    }
    //endregion

    //region opensource
    private void setupSourceButtons() {
        // Each card sets selectedSource before calling openSource, which branches on that field.
        try{
            CardView deviceContainer = findViewById(IdResources.device_container);
            deviceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        selectedSource = "device";
                        openSource();
                    }catch (Exception e){
                        Log.e(TAG,e.getMessage());
                    }

                }
            });
            CardView googleContainer = findViewById(IdResources.google_container);
            googleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        selectedSource = "picasa";
                        openSource();
                    }catch (Exception e){
                        Log.e(TAG,e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }


    }

    /**
     * Converts the spinner entry to a source key via toSourceType then toSourceKey; camera shows
     * nothing, device shows the local files fragment, and any other key starts cloud
     * authentication.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedSource = Util.toSourceType(sources.get(position));
        selectedSource = Util.toSourceKey(selectedSource);
        Fragment fragment = null;
        switch (selectedSource) {
            case "camera":
                logoutButton.setVisibility(View.GONE);
                shouldCheckAuth = false;
                break;
            case "device":
                logoutButton.setVisibility(View.GONE);
                fragment = LocalFilesFragment.newInstance(showLimits,minLimit,maxLimit,requiredImageSize);
                shouldCheckAuth = false;
                break;
            default:
                showProgress();
                authenticateCloud();
        }
        // Only the device case builds a fragment here; cloud fragments are placed later by the
        // auth callbacks.
        if(fragment!=null)
            getSupportFragmentManager().beginTransaction().replace(IdResources.content, fragment).commit();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Opens the chosen source: camera launches a capture with request code 1, device checks
     * storage permission before the file chooser, and any other source switches to the content
     * view and authenticates.
     */
    private void openSource(){
        try{
            if(selectedSource.equalsIgnoreCase("camera")) {
                shouldCheckAuth = false;
                logoutButton.setVisibility(View.GONE);
                startActivityForResult(createCameraIntent("photo"), 1);
            }else if(selectedSource.equalsIgnoreCase("device")) {
                logoutButton.setVisibility(View.GONE);
                // Only the first permission of the API-appropriate set is checked, but the request
                // asks for the whole set from getRequiredPermissions.
                if (ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? MEDIA_PERMISSIONS[0] : LEGACY_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PhotoPickerActivity.getRequiredPermissions(), PERMISSION_REQUEST_FILEPICKER);
                } else {
                    openFileChooser();
                }
            }else{
                // The title is only changed for facebook, instagram and picasa; other keys keep
                // whatever text it had.
                String title = getResources().getString(StringResources.photopicker__select_image);
                String source = "";
                if(selectedSource.equalsIgnoreCase("facebook")){
                    source = getResources().getString(StringResources.photopicker__source_facebook);
                    title = title+" "+source;
                    selectImageText.setText(title);
                }else if(selectedSource.equalsIgnoreCase("instagram")){
                    source = getResources().getString(StringResources.photopicker__source_instagram);
                    title = title+" "+source;
                    selectImageText.setText(title);
                }else if(selectedSource.equalsIgnoreCase("picasa")){
                    source = getResources().getString(StringResources.photopicker__source_google_photos);
                    title = title+" "+source;
                    selectImageText.setText(title);
                }
                // Hides the source directory and shows the content area, which onBackPressed later
                // reverses.
                findViewById(IdResources.directory_main_container).setVisibility(View.GONE);
                findViewById(IdResources.content).setVisibility(View.VISIBLE);
                selectImageText.setVisibility(View.VISIBLE);
                showProgress();
                authenticateCloud();
            }
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }

    }
    /**
     * Reuses the existing dialog if one is alive, so repeated calls show one dialog.
     */
    private void showProgress(){
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getResources().getString(StringResources.photopicker__please_wait));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }
    /**
     * Safe to call when no dialog exists; nulling the field makes the next showProgress create a
     * new dialog.
     */
    private void dismissProgress(){
        if (loadingDialog != null) {
            if(loadingDialog.isShowing()) loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * Asks CloudAuthHelper for the stored auth response off the main thread, then shows either the
     * cloud list or a CloudAuthFragment on the main thread; with no account or auth object nothing
     * is subscribed.
     */
    private void authenticateCloud() {
        CloudAccount cloudAccount = Util.getCloudAccount(selectedSource);
        cloudClient = CloudAuthHelper.getInstance(getApplicationContext());

        if (cloudAccount!=null && cloudAccount.getAuth() != null) {
            cloudClient.getAuthResponse(selectedSource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<CloudAuthResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull CloudAuthResponse authResponse) {
                            try{
                                // isValid() returning false is the case that shows the list; true
                                // leads to a fresh sign-in screen.
                                if (!authResponse.isValid()) {
                                    //Save to cache storage if the source is Instagram
                                    if(selectedSource.equalsIgnoreCase("instagram")){
                                        CloudAuthHelper helper = CloudAuthHelper.getInstance(PhotoPickerActivity.this);
                                        helper.getCache().put("instagram", authResponse);
                                    }
                                    showCloudList(authResponse);
                                }else{
                                    // The auth fragment gets this activity as listener, so a
                                    // completed sign-in returns through onAuthResult.
                                    logoutButton.setVisibility(View.GONE);
                                    shouldCheckAuth = true;
                                    CloudAuthFragment fragment = CloudAuthFragment.newInstance(selectedSource, "");
                                    fragment.setListener(PhotoPickerActivity.this);
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.replace(IdResources.content, fragment);
                                    ft.commitAllowingStateLoss();
                                }
                                // Closes the wait dialog on both branches; showCloudList also
                                // dismisses it, which is harmless since dismissProgress tolerates
                                // a null dialog.
                                dismissProgress();
                            }catch (Exception e){
                                Log.e(TAG,e.toString());
                            }
                                 }
                        @Override
                        public void onError(@NonNull Throwable errorMessage) {
                            Log.e(TAG, errorMessage.toString());
                            dismissProgress();
                        }
                    });

        }
    }
    /**
     * Hops to the UI thread because showCloudList changes views and commits a fragment
     * transaction.
     */
    @Override
    public void onAuthResult(CloudAuthResponse cloudAuthResponse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCloudList(cloudAuthResponse);
            }
        });
    }
    /**
     * Shows the logout button, clears shouldCheckAuth and swaps in a CloudListFragment for the
     * current source with the same limits the device view uses; commitAllowingStateLoss lets this
     * run from async callbacks after state is saved.
     */
    private void showCloudList(CloudAuthResponse cloudAuthResponse) {
        try{
            logoutButton.setVisibility(View.VISIBLE);
            shouldCheckAuth = false;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            CloudListFragment cloudListFragment = CloudListFragment.newInstance(selectedSource,maxLimit,showLimits,requiredImageSize);
            ft.replace(IdResources.content, cloudListFragment);
            ft.commitAllowingStateLoss();
            dismissProgress();
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

    }
    //endregion
    @Override
    public void onChanged(boolean hideUpload) {
        // Recomputes count text, instructions and upload button each time the store changes;
        // hideUpload forces the button off regardless of count.
        int selectedCount = Util.getSelectionStore().getSelections().size();
        if (showLimits){
            // With 2 selected and maxLimit 4 this shows "(2/4)".
            countText.setText(String.format(Locale.getDefault(), "(%d/%d)",Util.getSelectionStore().getSelections().size(),maxLimit));
            if(maxLimit==1)
                localText.setText("Please pick "+maxLimit+" photo. The first photo which you select will be uploaded. You can edit your creation further on the next screen. ");
            else
                localText.setText("Please pick "+maxLimit+"  photos. The first "+maxLimit+" photos which you select will be uploaded. You can edit your creation further on the next screen. ");
            uploadTitle.setText("Upload "+maxLimit+" photos from");

            // The button shows only when the count is within minLimit..maxLimit; with min 2 and
            // max 4, three picks show it, while five picks hide it and show "Select between 2 to 4
            // photos".
            if (hideUpload || selectedCount<minLimit || selectedCount>maxLimit){
                uploadButton.setVisibility(View.GONE);
                limitText.setVisibility(View.VISIBLE);
                if (minLimit == maxLimit)
                    limitText.setText(Html.fromHtml(String.format(Locale.getDefault(), "Select <b>%d</b> photos",maxLimit)));
                else
                    limitText.setText(Html.fromHtml(String.format(Locale.getDefault(), "Select between <b>%d</b> to <b>%d</b> photos",minLimit,maxLimit)));
            }else {
                uploadButton.setVisibility(View.VISIBLE);
                limitText.setVisibility(View.GONE);

            }
        }else{
            // Without limits only hideUpload decides the button.
            limitText.setVisibility(View.GONE);

            if (!hideUpload)
                uploadButton.setVisibility(View.VISIBLE);
            else
                uploadButton.setVisibility(View.GONE);

        }


    }
    /**
     * Shows the file picker's own count against maxLimit, and leaves the text unchanged when that
     * count is zero.
     */
    private void updateCountText(){
        try{
            FilePicker filePickerInstance = FilePicker.INSTANCE;
            if (filePickerInstance.getSelectedCount() > 0){
                countText.setText(String.format(Locale.getDefault(), "(%d/%d)",filePickerInstance.getSelectedCount(),maxLimit));
            }
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
    }
    /**
     * No work is needed when the store is cleared.
     */
    @Override
    public void onCleared() {

    }
    //region filepicker
    private void openFileChooser(){
        // Sends the display names of items already in the store as "selected_image", so the
        // chooser can mark them as picked.
        ArrayList<String> selectedImagesList = new ArrayList<>();
        try{
            if(Util.getSelectionStore().getSelections()!=null){
                for (Selection selection:Util.getSelectionStore().getSelections()) {
                    selectedImagesList.add(selection.getDisplayName());
                }
            }
            // Request code 144 brings the chooser's JSON list back to onActivityResult.
            Intent intent = new Intent(this, FileChooserActivity.class);
            intent.putExtra("KEY_OF_MIN_COUNT", minLimit);
            intent.putExtra("KEY_OF_MAX_COUNT", maxLimit);
            intent.putIntegerArrayListExtra("required_image_width_height",requiredImageSize);
            intent.putStringArrayListExtra("selected_image",selectedImagesList);
            startActivityForResult(intent, 144);
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }


    }

    /**
     * On grant opens the file chooser; on denial shows a dialog that links to this app's settings
     * page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, leads to no action.
        if (grantResults.length > 0) {
            if (requestCode == PERMISSION_REQUEST_FILEPICKER && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileChooser();
            } else {
                if (requestCode == PERMISSION_REQUEST_FILEPICKER && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // The dialog appears when any of the three permissions returns false for
                    // shouldShowRequestPermissionRationale, so it can show even on a first denial.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleResources.NewDialog);
                        builder.setCancelable(false);
                        builder.setMessage("Without storage permission the app is unable to access media. You can still allow it from settings.")
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package",getPackageName(), null));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    }
                }

            }
        }

    }

    /**
     * Re-encodes one chosen image off the main thread and adds it to the store; since execute()
     * runs tasks one after another, the task with the last index finishes last.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Uri> {
        private String filePath;
        private int totalCount,index;

        public ImageLoadTask(String path,int count,int currentIndex) {
            filePath = path;
            totalCount = count;
            index = currentIndex;
        }

        /**
         * Every task calls showUploadProgress, but the shared progressDialog is created once and
         * only shown again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showUploadProgress();
        }

        @Override
        protected Uri doInBackground(Void... params) {
            // resizeImage returns an empty Uri when the path is https or anything fails.
            return resizeImage(filePath,totalCount);
        }
        /**
         * Runs on the main thread, so the store and dialogs can be updated here.
         */
        @Override
        protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            // Empty-path results are skipped, and an item whose display name is already in the
            // store is not added again.
            if(!result.getPath().equals("")) {
                Selection selection = resolveSelection(result,filePath);
                if (selection!=null){
                    if (!isDuplicate(selection)){
                        Util.getSelectionStore().add(selection, false);
                    }
                }
            }
            // Only the final task checks the count; if it equals maxLimit the upload starts, and
            // the wait dialog closes either way.
            if (index==totalCount-1){
                if(maxLimit==Util.getSelectionStore().getSelections().size())
                    startUpload(Util.getSelectionStore().getSelections());
                dismissWaitDialog();

            }
        }
    }

    /**
     * Reads display name and size from the content Uri's first row and builds a Selection with the
     * original path; it returns null when there is no row or the size column is null, and the
     * cursor is closed in finally on every path.
     */
    private Selection resolveSelection(Uri uri, String path) {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int displayNameColIndex = cursor.getColumnIndex("_display_name");
                    int sizeColIndex = cursor.getColumnIndex("_size");
                    // The same sizeColIndex also feeds cursor.getInt, so a null size means no
                    // Selection.
                    if (!cursor.isNull(sizeColIndex)) {
                        String fileName = cursor.getString(displayNameColIndex);
                        return SelectionFactory.create(uri, cursor.getInt(sizeColIndex), contentResolver.getType(uri), fileName, path);
                    }
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decodes the file at full size, applies the EXIF-derived rotation, writes a JPEG copy into a
     * new image file, and returns that file's content Uri.
     */
    private Uri resizeImage(String path,int totalCount){
        try{
            // Remote https paths are not fetched here; the empty Uri makes onPostExecute skip
            // them.
            if (path.startsWith("https:")){
                return Uri.parse("");
            }
            File originalImageFile = new File(path);
    		// Integer division gives whole megabytes, rounded down: a 6,500,000-byte file gives 6.
    		long fInitialFilesize = originalImageFile.length()/1048576;
            int orientation = Util.getOrientation(path);

            File file = Util.createImageFile(getBaseContext());


            // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the
            // cost of colour depth.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            Bitmap originalBitmap = BitmapFactory.decodeFile(path, options);
            // Starts from a full-size copy so the rotate step works on its own bitmap.
            Bitmap rotateBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            // Rotation errors are swallowed, so such an image is saved unrotated.
            if (orientation > 0) {
                try {
                    rotateBitmap = Util.rotateBitmap(rotateBitmap, path, orientation);
                }catch (Exception e){

                }
            }

        	FileOutputStream fos = new FileOutputStream(file);
        	// Quality falls with file size when totalCount is at least 1: above 15 MB gives 30,
        	// above 5 gives 40, above 4 gives 50, above 3 gives 60, else 80; the 6 MB example gets
        	// 40.
        	int quality = 80;
        	if (totalCount>=1){
        		if (fInitialFilesize>15) {
            		quality = 30;
            	}else if (fInitialFilesize>5) {
            		quality = 40;
            	}else if (fInitialFilesize>4) {
            		quality = 50;
            	}else if (fInitialFilesize>3) {
            		quality = 60;
            	}
        	}

        	rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        	fos.flush();
        	fos.close();
            // The Uri comes from Util.getUriForFile, so resolveSelection queries this new file,
            // not the original.
            return Util.getUriForFile(getBaseContext(), file);
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, including a file that cannot be decoded, returns an empty Uri that the
            // caller treats as skip.
            return Uri.parse("");
        }


    }
    //endregion

    //region upload

    private void showUploadProgress(){
        // Built once and reused, so several ImageLoadTasks share one dialog until
        // dismissWaitDialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please wait\u2026");
            progressDialog.setMessage("Your pictures are getting ready to upload!");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
    /**
     * Duplicates are matched on display name alone, so two different files with the same name
     * count as one; any exception makes it answer false.
     */
    private boolean isDuplicate(Selection selection){
        try{
            ArrayList<Selection> inputList = Util.getSelectionStore().getSelections();
            for (Selection inputSelection: inputList) {
                String sourceName = inputSelection.getDisplayName();
                String newName = selection.getDisplayName();
                if (sourceName.equals(newName)){
                    return true;
                }
            }
        }catch (Exception e){
            Log.e("SimpleSelectionSaver",e.getMessage());
        }
        return false;
    }

    /**
     * Nulling the field lets the next batch of tasks create a fresh dialog.
     */
    private void dismissWaitDialog() {
        if (progressDialog != null) {
            if(progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
    }
    //endregion
    public static String[] getRequiredPermissions() {
        // API 33 and above use READ_MEDIA_IMAGES; older versions use the read and write storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return MEDIA_PERMISSIONS;
        } else {
            return LEGACY_PERMISSIONS;
        }
    }

    //region camera
    private Intent createCameraIntent(String mediaType) {
        // Creates an image file for the camera to write into and saves its path and name in
        // preferences named after this class, where the request-code-1 handler reads them back.
        SharedPreferences prefs = getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        Intent intent = null;
        File newFile = null;
        try {
            // Only a type equal to "photo" builds a capture intent; any other type returns null.
            switch (mediaType.hashCode()) {
                case 106642994:
                    if (mediaType.equals("photo")) {
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        newFile = Util.createImageFile(this);
                        break;
                    }
                    break;
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // If file creation threw, the intent is returned without EXTRA_OUTPUT and nothing is
        // stored.
        if (newFile != null) {
            String path = newFile.getAbsolutePath();
            String name = newFile.getName();
            prefs.edit().putString("path", path).putString("name", name).apply();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Util.getUriForFile(this, newFile));
        }

        return intent;
    }
    //endregion

    public void startUpload(ArrayList<Selection> newSelectionList) {
        // Stamps each non-null selection with createdAt before handing the list on.
        for (int i = 0; i < newSelectionList.size(); i++) {
            if (newSelectionList.get(i) != null) {
                Selection selection = newSelectionList.get(i);
                // Value is millis divided by (i + 2) plus (i + 2) times a random 0 to 499; for i =
                // 0 that is half the current millis plus 2 × r.
                selection.createdAt = System.currentTimeMillis() / (i + 2L) + ((long) (i + 2) * ((long) new Random().nextInt(500)));
            }

        }
        newSelectionList.toString();

        Intent fromIntent = getIntent();
        // autoUpload defaults to true, so the foreground UploadService is started unless the
        // caller opts out; the "start" action and storeOpts from the launch intent go with the
        // list, and exceptions here are ignored.
        if (fromIntent.getBooleanExtra("autoUpload", true)) {
            try{
                StorageOptions storageOpts = (StorageOptions) fromIntent.getSerializableExtra("storeOpts");
                Intent uploadIntent = new Intent(this, UploadService.class);
                uploadIntent.setAction("start");
                uploadIntent.putExtra("storeOpts", storageOpts);
                ArrayList<Selection> selections = newSelectionList;
                uploadIntent.putExtra("selectionList", selections);
                ContextCompat.startForegroundService(this, uploadIntent);
            }catch (Exception e){

            }
        }
        // The status screen always opens, with request code 1003, whose successful result
        // onActivityResult returns to this activity's caller.
        Intent intent = new Intent(this, ImagesUploadStatusActivity.class);
        intent.putParcelableArrayListExtra("selectionList",newSelectionList);
        startActivityForResult(intent, 1003);
    }

}

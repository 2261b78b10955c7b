/*
 * Fragment that shows a connect screen for one cloud source and runs its sign-in. newInstance
 * stores the source and auth URL as arguments, and onCreate resolves them to a CloudAccount.
 * onCreateView brands the icon, text and button, and a click dispatches to the Facebook, Google
 * ("picasa") or Instagram flow. Each successful flow builds a CloudAuthResponse, caches it in
 * CloudAuthHelper under the source name and passes it to the listener, but only when setListener
 * supplied one. Results return through onActivityResult (request code 101 for Google, the callback
 * manager for Facebook) or through the Instagram dialog callback.
 */
package com.dordetro.photopicker.internal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dordetro.photopicker.ColorResources;
import com.dordetro.photopicker.IdResources;
import com.dordetro.photopicker.ImageResources;
import com.dordetro.photopicker.LayoutResources;
import com.dordetro.photopicker.StringResources;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAuthFragment extends Fragment implements AvailabilityCheck {


    /**
     * In onCreateView, each of these views goes through Util.replaceText with "Cloud" and the
     * provider's display name.
     */
    private static final int[] textViewIds = {IdResources.title, IdResources.description,
            IdResources.button, IdResources.action};

    /**
     * Receives every successful sign-in; while null, the flows still run but nothing is cached or
     * reported.
     */
    private CloudAuthCallback listener;

    private CloudAccount provider;
    private String source;
    private String authUrl;

    private InstagramAuthDialog instagramDialog;

    /**
     * Created only when the Facebook flow starts; onActivityResult forwards results to it only
     * while it is non-null.
     */
    private CallbackManager facebookCallbackManager;

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which the catch below logs;
            // only a successful account goes on to the token exchange.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            account.toString();
            exchangeGoogleCodeForToken(account);

        } catch (Exception e) {
            Log.w("CloudAuthFragment", "signInResult:failed code=" + e.toString());
        }
    }

    private void startFacebookLogin() {
        try {
            facebookCallbackManager = CallbackManager.Factory.create();
            // The outcome arrives later through onActivityResult, which passes it to
            // facebookCallbackManager, so the callback registered next is in place by then.
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "user_photos"));
            LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                private void handleLoginResult(LoginResult loginResult) {
                    try {

                        CloudAuthResponse
                                result = new CloudAuthResponse();
                        result.setSource("facebook");
                        result.setValid(false);
                        // Only the access token is copied; expiry stays at 0 for Facebook
                        // responses built here.
                        result.setAccessToken(loginResult.getAccessToken().getToken());

                        if (listener != null) {
                            CloudAuthHelper.getInstance(getContext()).getCache().put("facebook",result);
                            listener.onAuthResult(result);
                        }
                    } catch (Exception e) {
                        Log.e("CloudAuthFragment", e.toString());
                    }
                }

                @Override
                public void onSuccess(LoginResult login_result) {
                    handleLoginResult(login_result);
                }

                // Cancel and error end the flow silently: nothing is cached and the listener hears
                // nothing.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException exception) {

                }
            });
        } catch (Exception e) {
            Log.e("CloudAuthFragment", e.getMessage());
        }
    }
    /**
     * A stored expiry of 0 counts as expired. Otherwise the token is valid only while the current
     * time in milliseconds is before the expiry; for example, expiry 1,000,000 and now 999,000
     * gives false. Any exception falls through to true, which opens the dialog.
     */
    private boolean isInstagramTokenExpired() {
        try {
            long expiry = Util.getInstagramTokenExpiryTime(getContext());
            if (expiry == 0)
                return true;
            long currentTime = System.currentTimeMillis();
            if (currentTime < expiry)
                return false;
        } catch (Exception e) {
            Log.e("CloudAuthFragment", e.getMessage());
        }
        return true;
    }

    private void startAuth(final String source) {
        // Dispatch compares the provider's source, resolved in onCreate, case-insensitively; a
        // source other than these three does nothing.
        if (provider.getSource().equalsIgnoreCase("facebook")) {
            startFacebookLogin();
        } else if (provider.getSource().equalsIgnoreCase("picasa")) {
            startPicasaSignIn();
        } else if (provider.getSource().equalsIgnoreCase("instagram")) {
            startInstagramAuth();
        }
    }

    private void startPicasaSignIn() {
        try {
            Intent signInIntent = CloudAuthHelper.getInstance(getContext()).getSignInClient().getSignInIntent();
            // Request code 101 is what onActivityResult checks to route the returned Intent to the
            // Google sign-in handler.
            startActivityForResult(signInIntent, 101);
        }
        catch (Exception e){
            Log.e("CloudAuthFragment",e.toString());
        }
    }


    private void startInstagramAuth() {
        try {

            // An unexpired stored token is reused without showing the dialog, an empty stored
            // token returns with no response at all, and an expired token opens the login dialog.
            if (!isInstagramTokenExpired()) {
                if (Util.getInstagramToken(getContext()).equalsIgnoreCase(""))
                    return;
                CloudAuthResponse
                        result = new CloudAuthResponse();
                result.setSource("instagram");
                result.setValid(false);
                result.setAccessToken(Util.getInstagramToken(getContext()));
                result.setExpiry(Util.getInstagramUserId(getContext()));
                if (listener != null) {
                    CloudAuthHelper.getInstance(getContext()).getCache().put("instagram",result);
                    listener.onAuthResult(result);
                }
            } else {
                showInstagramDialog();
            }
        } catch (Exception e) {
            Log.e("CloudAuthFragment",e.getMessage());
        }
    }

    private void showInstagramDialog() {
        try {
            InstagramAuthDialog.AuthListener listener = new InstagramAuthDialog.AuthListener() {
                @Override
                public void onTokenReceived(String token, long userId) {


                    try {
                        CloudAuthResponse result = new CloudAuthResponse();
                        result.setSource("instagram");
                        result.setValid(false);
                        result.setAccessToken(token);
                        result.setExpiry(userId);
                        // Qualified with CloudAuthFragment.this because the local variable named
                        // listener shadows the field inside this method.
                        if (CloudAuthFragment.this.listener != null) {
                            CloudAuthHelper.getInstance(getContext()).getCache().put("instagram",result);
                            CloudAuthFragment.this.listener.onAuthResult(result);
                        }
                    } catch (Exception e) {
                        Log.e("CloudAuthFragment", e.toString());
                    }

                }
            };
            instagramDialog = new InstagramAuthDialog(getContext(), listener);
            instagramDialog.setCancelable(true);
            instagramDialog.show();
        } catch (Exception e) {
            Log.e("CloudAuthFragment",e.getMessage());
        }
    }

    /**
     * onCreate reads both values back from this Bundle.
     */
    public static CloudAuthFragment newInstance(String source, String authUrl) {
        CloudAuthFragment fragment = new CloudAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("authUrl", authUrl);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void exchangeGoogleCodeForToken(final GoogleSignInAccount account) {
        try {
            OkHttpClient client = new OkHttpClient();
            // OAuth authorization-code exchange: the account's server auth code is posted with the
            // client id and secret from string resources.
            FormBody body = new FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("client_id", getString(StringResources.google_client_id))
                    .add("client_secret", getString(StringResources.google_client_secret))
                    .add("redirect_uri", "")
                    .add("code", account.getServerAuthCode())
                    .build();

            Request request = new Request.Builder()
                    .url(Util.toServer("https://www.googleapis.com/oauth2/v4/token"))
                    .post(body).build();

            // enqueue sends the request off the calling thread and invokes this callback on an
            // OkHttp background thread, so the cache and listener below are reached from that
            // thread, not the main one.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("CloudAuthFragment", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        // getString throws JSONException when access_token is absent, such as in
                        // an OAuth error reply; that path only prints the stack trace, and nothing
                        // is cached.
                        String token = json.getString("access_token");
                        CloudAuthResponse
                                result = new CloudAuthResponse();
                        result.setSource("picasa");
                        result.setValid(false);
                        result.setAccount(account);
                        result.setAccessToken(token);

                        if (listener != null) {
                            CloudAuthHelper.getInstance(getContext()).getCache().put("picasa",result);
                            listener.onAuthResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("CloudAuthFragment", e.toString());
        }
    }

	public void setListener(CloudAuthCallback listener) {
		this.listener = listener;
    }

    @Override public boolean isAvailable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Every result is offered to the Facebook manager first when one exists; Google's
            // result is then picked out by request code 101.
            if (facebookCallbackManager != null) facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 101) {
                // A failed sign-in carried in data surfaces as the exception from getResult inside
                // handleGoogleSignInResult.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInResult(task);
            }
        } catch (Exception e) {
            Log.e("CloudAuthFragment",e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Both provider and source come from the "source" argument; the provider supplies the icon
        // and name resources used in onCreateView.
        provider = Util.getCloudAccount(args.getString("source"));
        source = args.getString("source");
        authUrl = args.getString("authUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View root = inflater.inflate(LayoutResources.photopicker__fragment_auth,
                container, false);

        final ImageView icon = (ImageView) root.findViewById(IdResources.icon);

        // The three built-in sources use bundled logos at full opacity; any other provider uses
        // its own icon resource, with alpha left as the layout sets it.
        if (provider.getSource().equalsIgnoreCase("picasa")) {

            icon.setImageResource(ImageResources.ic_google_logo);
            icon.setAlpha(1.0f);

        } else if (provider.getSource().equalsIgnoreCase("facebook")) {

            icon.setImageResource(ImageResources.ic_fb_logo);
            icon.setAlpha(1.0f);

        } else if (provider.getSource().equalsIgnoreCase("instagram")) {

            icon.setImageResource(ImageResources.ic_instagram_logo);
            icon.setAlpha(1.0f);

        } else {
            icon.setImageResource(provider.getIconRes());
        }

        String description = getString(provider.getNameRes());
        for (int res : textViewIds) {
            TextView textView = (TextView) root.findViewById(res);
           Util.replaceText(textView, "Cloud", description);
        }

        Button button = (Button) root.findViewById(IdResources.button);

        // Only the Google source gets the white background, the Google text colour and a fixed
        // mixed-case label; other sources keep the layout's styling.
        if (provider.getSource().equalsIgnoreCase("picasa")) {
            button.setBackgroundColor(getResources().getColor(ColorResources.photopicker__white));
            button.setTextColor(getResources().getColor(ColorResources.photopicker_google_text_color));
            button.setText("Connect to Google Photos");
            button.setAllCaps(false);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Util.onViewClicked(v);
                startAuth(source);
            }
        });

        return root;
    }
}

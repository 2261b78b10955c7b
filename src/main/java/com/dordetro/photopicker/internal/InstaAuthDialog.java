/*
 * Dialog that runs the Instagram OAuth sign-in in a WebView and trades the resulting code for a
 * long-lived access token. onCreate loads authorizeUrl, and when a finished page's URL carries an
 * encoded code, requestAccessToken posts it to the token endpoint. Its callback chains into
 * exchangeForLongToken, which hands the long token and user id to InstaAuthListener and stores the
 * token, its expiry time and the user id through Util. PhotoPickerConstants.buildType picks
 * between two client id and secret resource sets in the constructor and in both token steps, so
 * all three always use the same set. Failures are only logged, and the listener is not called.
 */
package com.dordetro.photopicker.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.dordetro.photopicker.PhotoPickerConstants;
import com.dordetro.photopicker.R;

import java.net.URLDecoder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InstaAuthDialog extends Dialog {

    private static final String logTag = InstaAuthDialog.class.getSimpleName();
    /**
     * Must be the same value in the authorize URL and the token request, because OAuth rejects a
     * code exchange whose redirect_uri differs.
     */
    private final String redirectUrl;
    private final String authorizeUrl;
    private InstaAuthListener listener;

    public InstaAuthDialog(@NonNull Context context, InstaAuthListener listener) {
        super(context, R.style.IGDialogStyle);
        this.listener = listener;
        redirectUrl = "https://redirect.example/";
        // A buildType of 0 selects the plain resource strings, and any other value selects the
        // _live ones.
        if (PhotoPickerConstants.buildType == 0) {
            authorizeUrl = "https://api.instagram.com/oauth/authorize/?client_id="
                    + context.getResources().getString(R.string.instagram_client_id)
                    + "&redirect_uri=" + redirectUrl
                    + "&response_type=code"
                    + "&scope=user_profile,user_media";
        } else {
            authorizeUrl = "https://api.instagram.com/oauth/authorize/?client_id="
                    + context.getResources().getString(R.string.instagram_client_id_live)
                    + "&redirect_uri=" + redirectUrl
                    + "&response_type=code"
                    + "&scope=user_profile,user_media";
        }
    }

    /**
     * Package-private access to the log tag, for use as a tag outside this class.
     */
    static String getTag() {
        return logTag;
    }

    private void requestAccessToken(String code) {
        try {
            Retrofit retrofit = RetrofitClient.getClient("https://api.instagram.com/");
            PhotoUploaderApis uploaderApis = retrofit.create(PhotoUploaderApis.class);
            // Without a network it returns quietly, so the listener never hears back and the
            // dialog stays as it is.
            if (!Util.isNetworkAvailable(getContext())) {
                return;
            }

            Call<String> call;
            if (PhotoPickerConstants.buildType == 0) {
                // Standard authorization-code grant. The one-time code from the redirect is traded
                // for a short-lived token together with the same redirect URL.
                call = uploaderApis.getAccessToken(
                        getContext().getResources().getString(R.string.instagram_client_id),
                        getContext().getResources().getString(R.string.instagram_client_secret),
                        "authorization_code",
                        redirectUrl,
                        code);
            } else {
                call = uploaderApis.getAccessToken(
                        getContext().getResources().getString(R.string.instagram_client_id_live),
                        getContext().getResources().getString(R.string.instagram_client_secret_live),
                        "authorization_code",
                        redirectUrl,
                        code);
            }

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            // The body is expected as a JSON string with access_token and user_id.
                            // A missing user_id throws in getLong and is only logged.
                            JSONObject json = new JSONObject(response.body());
                            if (json.has("access_token")) {
                                String shortLiveToken = json.getString("access_token");
                                long userId = json.getLong("user_id");
                                exchangeForLongToken(shortLiveToken, userId);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // Only the call is logged; the failure cause in t is not recorded, and the
                        // listener is not notified.
                        Log.e(logTag, call.toString());
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    private void exchangeForLongToken(String shortLiveToken, long userId) {
        try {

            Retrofit retrofit = RetrofitClient.getClient("https://graph.instagram.com");
            PhotoUploaderApis uploaderApis = retrofit.create(PhotoUploaderApis.class);
            if (!Util.isNetworkAvailable(getContext())) {
                return;
            }

            Call<String> call;
            if (PhotoPickerConstants.buildType == 0) {
                // The ig_exchange_token grant needs the client secret plus the short-lived token,
                // and it returns a long-lived token with its lifetime in seconds.
                call = uploaderApis.getLongAccessToken(
                        getContext().getResources().getString(R.string.instagram_client_secret),
                        "ig_exchange_token",
                        shortLiveToken);
            } else {
                call = uploaderApis.getLongAccessToken(
                        getContext().getResources().getString(R.string.instagram_client_secret_live),
                        "ig_exchange_token",
                        shortLiveToken);
            }
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            JSONObject json = new JSONObject(response.body());
                            if (json.has("access_token")) {
                                String longToken = json.getString("access_token");

                                // The listener runs before anything is saved. If expires_in is
                                // missing below, the token is already stored, but the expiry time
                                // and user id are not.
                                listener.onTokenReceived(longToken, userId);
                                Util.saveInsatLongAccessToken(getContext(), longToken);
                                // expires_in is in seconds, so it is scaled to milliseconds. For
                                // example, 5184000 adds 5,184,000,000 ms to the current epoch
                                // time.
                                long expireTime = System.currentTimeMillis() + json.getLong("expires_in") * 1000L;
                                Util.saveInsatTokenExpireTime(getContext(), String.valueOf(expireTime));
                                Util.saveInsatUserID(getContext(), String.valueOf(userId));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        Log.e(logTag, call.toString());
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_auth_dialog_layout);

        try {

            WebViewClient webViewClient = new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Only a URL whose code is still percent-encoded is handled. After
                        // decoding, the text between "code=" and the first "#" is taken, so
                        // "...code=ABC#_" yields "ABC".
                        if (url.contains("code%")) {
                            String decodedurl = URLDecoder.decode(url, "UTF-8");
                            String code = decodedurl.split("code=")[1].split("#")[0];
                            requestAccessToken(code);
                        }
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Stops the WebView from loading the redirect address and closes the dialog.
                    // Every other URL returns false, so the WebView loads it normally.
                    if (url.startsWith(redirectUrl)) {
                        InstaAuthDialog.this.dismiss();
                        return true;
                    }
                    return false;
                }

            };
            WebView webView = findViewById(R.id.webView);
            // The sign-in pages need JavaScript; zoom and overview mode fit the page into the
            // dialog.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            // loadUrl only starts the load, so the client set on the next line is in place before
            // any page callback runs.
            webView.loadUrl(authorizeUrl);
            webView.setWebViewClient(webViewClient);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    /**
     * Receives the long-lived token and the numeric Instagram user id once the exchange succeeds;
     * it is never called on failure.
     */
    public interface InstaAuthListener {
        void onTokenReceived(String accessToken, long userId);
    }
}

/*
 * Shows Instagram's OAuth authorize page in a WebView dialog and turns the authorization code it
 * yields into a token stored for the picker. When a finished page's URL carries a percent-encoded
 * code, onPageFinished extracts it and calls requestAccessToken, which posts it to
 * api.instagram.com. A reply containing access_token is handed to exchangeToken, which trades it
 * at graph.instagram.com with grant type ig_exchange_token. Only a successful second reply reaches
 * the listener and is saved through Util, together with its expiry and the user id.
 * PhotoPickerConstants.mode 0 selects the plain client id and secret resources; any other value
 * selects the _live ones, in the URL and in both token calls.
 */
package com.dordetro.photopicker.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordetro.photopicker.IdResources;
import com.dordetro.photopicker.LayoutResources;
import com.dordetro.photopicker.PhotoPickerConstants;
import com.dordetro.photopicker.StringResources;
import com.dordetro.photopicker.StyleResources;

import java.net.URLDecoder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstagramAuthDialog extends Dialog {

    /**
     * Receives the final token together with the user id taken from the first token reply.
     */
    public interface AuthListener {
        void onTokenReceived(String accessToken, long userId);
    }

    private static final String TAG = "k";

    private final String authUrl;
    /**
     * The same redirectUri string goes into the authorize URL and the token request, since OAuth
     * rejects a code redeemed with a different redirect URI.
     */
    private final String redirectUri;

    private AuthListener listener;

    public InstagramAuthDialog(Context context, AuthListener listener) {
        super(context, StyleResources.IGDialogStyle);
        this.listener = listener;
        this.redirectUri = "https://photos-app.example/";

        if(PhotoPickerConstants.mode == 0)
            this.authUrl = "https://api.instagram.com/oauth/authorize/"
                    + "?client_id=" + context.getResources().getString(StringResources.instagram_client_id)
                    + "&redirect_uri=" + this.redirectUri
                    + "&response_type=code"
                    + "&scope=user_profile,user_media";
        else
            this.authUrl = "https://api.instagram.com/oauth/authorize/"
                + "?client_id=" + context.getResources().getString(StringResources.instagram_client_id_live)
                + "&redirect_uri=" + this.redirectUri
                + "&response_type=code"
                + "&scope=user_profile,user_media";
    }

    /**
     * With no network the method returns silently: the listener is never called and nothing is
     * logged. Otherwise the call is enqueued, and a successful reply without access_token or
     * user_id ends the flow with at most a log line.
     */
    private void requestAccessToken(String code) {
        try {
            InstagramAuthService service = RetrofitClient.getClient("https://api.instagram.com/").create(InstagramAuthService.class);

            if (!Util.isNetworkAvailable(getContext()))
                return;

            Call<String> call = null;

            if(PhotoPickerConstants.mode == 0)
                call = service.requestAccessToken(getContext().getResources().getString(StringResources.instagram_client_id), getContext().getResources().getString(StringResources.instagram_client_secret), "authorization_code", this.redirectUri, code);
            else
                call = service.requestAccessToken(getContext().getResources().getString(StringResources.instagram_client_id_live), getContext().getResources().getString(StringResources.instagram_client_secret_live), "authorization_code", this.redirectUri, code);

            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        Log.e(TAG, call.toString());
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            JSONObject respObject = new JSONObject(response.body());
                            if (respObject.has("access_token")) {
                                exchangeToken(respObject.getString("access_token"), respObject.getLong("user_id"));
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Here code is the access token from the first step; it is sent as the access_token query
     * parameter alongside the client secret.
     */
    private void exchangeToken(String code, long userId) {
        try {
            InstagramAuthService service = RetrofitClient.getClient("https://graph.instagram.com").create(InstagramAuthService.class);

            if (!Util.isNetworkAvailable(getContext()))
                return;

            Call<String> call = null;

            if(PhotoPickerConstants.mode == 0)
                call = service.refreshAccessToken(getContext().getResources().getString(StringResources.instagram_client_secret), "ig_exchange_token", code);
            else
                call = service.refreshAccessToken(getContext().getResources().getString(StringResources.instagram_client_secret_live), "ig_exchange_token", code);

            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        Log.e(TAG, call.toString());
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            JSONObject respObject = new JSONObject(response.body());
                            if (respObject.has("access_token")) {
                                // The listener is called before the token, expiry and user id are
                                // saved, so the stored values are not yet present inside
                                // onTokenReceived.
                                listener.onTokenReceived(respObject.getString("access_token"), userId);
                                Util.saveAccessToken(getContext(), respObject.getString("access_token"));
                                // expires_in is in seconds and becomes an absolute time in
                                // milliseconds. With expires_in 3600 and the clock at 1,000,000
                                // ms, the saved value is "4600000". A missing expires_in throws
                                // here, after the listener and token save, so the expiry and user
                                // id are left unsaved.
                                long expires = System.currentTimeMillis() + respObject.getLong("expires_in") * 1000L;
                                Util.saveTokenExpiry(getContext(), String.valueOf(expires));
                                Util.saveUserId(getContext(), String.valueOf(userId));
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because findViewById below looks up the WebView in this
        // inflated layout.
        setContentView(LayoutResources.insta_auth_dialog_layout);


        try {
            WebViewClient webViewClient = new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Only URLs containing "code" followed by a percent escape trigger
                        // extraction. The URL is decoded, and the part after the first "code=" is
                        // cut at "#". For example, a URL ending in "%3Fcode%3DAB12%23_" decodes to
                        // "?code=AB12#_" and yields "AB12".
                        if (url.contains("code%")) {
                            String code = URLDecoder.decode(url, "UTF-8").split("code=")[1].split("#")[0];
                            requestAccessToken(code);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Navigation to the redirect URI is cancelled and closes the dialog, so that
                    // URL never loads and never reaches onPageFinished.
                    if (url.startsWith(redirectUri)) {
                        InstagramAuthDialog.this.dismiss();
                        return true;
                    }
                    return false;
                }
            };

            WebView webView = findViewById(IdResources.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);

            webView.loadUrl(this.authUrl);


            webView.setWebViewClient(webViewClient);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

}

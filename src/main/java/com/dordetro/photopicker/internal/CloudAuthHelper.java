/*
 * Reports per provider whether the user is signed in to Google Photos, Facebook or Instagram, as a
 * CloudAuthResponse. One shared instance builds a Google sign-in client and reads the last
 * signed-in account once at construction. getAuthResponse returns a deferred Single that picks the
 * provider's check by name. Each check reads token state held elsewhere (the Facebook SDK's
 * current token, the Google account's server auth code, Instagram values kept by Util) and catches
 * its own errors.
 */
package com.dordetro.photopicker.internal;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.dordetro.photopicker.StringResources;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class CloudAuthHelper {
    private static CloudAuthHelper instance;
    private Context context;
    private GoogleSignInClient signInClient;
    /**
     * Read once in initSignIn and never refreshed here, so a sign-in made after construction is
     * not seen by picasaResponse.
     */
    private GoogleSignInAccount account;
    /**
     * Raw map created empty and handed out by getCache; nothing in this class reads or writes it.
     */
    private HashMap cache;

    private CloudAuthHelper(Context context){
        this.context = context;
        cache = new HashMap();
        initSignIn();
    }

    private void initSignIn(){
        try {
            GoogleSignInOptions signInOptions = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestServerAuthCode(context.getString(StringResources.google_client_id))
                    .requestScopes(new Scope("https://www.googleapis.com/auth/userinfo.email"), new Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
                    .build();
            signInClient = GoogleSignIn.getClient(context, signInOptions);
            account = GoogleSignIn.getLastSignedInAccount(context);
            if (account != null)
                Log.e("CloudAuthHelper", "Not null");
        } catch(Exception e){
            Log.e("CloudAuthHelper", e.toString());
        }

    }

    /**
     * With a current, unexpired Facebook token the response carries valid=false, the token and the
     * source; otherwise only valid=true and the source are set. An exception after construction
     * returns a partly filled response rather than null.
     */
    private CloudAuthResponse facebookResponse(String source){
        CloudAuthResponse response = null;
        try {
            response = new CloudAuthResponse();
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !accessToken.isExpired()) {
                response.setValid(false);
                response.setAccessToken(accessToken.getToken());
                response.setSource(source);
                response.setExpiry(Long.parseLong(accessToken.getUserId()));
            } else {
                response.setValid(true);
                response.setSource(source);
            }
        } catch (Exception e){
            Log.e("CloudAuthHelper", e.toString());
        }
        return response;
    }

    /**
     * Only checks that the stored account has a server auth code; the access token is set to an
     * empty string rather than fetched.
     */
    private CloudAuthResponse picasaResponse(String source){
        CloudAuthResponse response = null;
        try{
            response = new CloudAuthResponse();
            if (account != null && account.getServerAuthCode() != null){
                response.setValid(false);
                response.setSource(source);
                response.setAccessToken("");
            } else {
                response.setValid(true);
                response.setSource(source);
            }
        } catch (Exception e){
            Log.e("CloudAuthHelper", e.toString());
        }
        return response;
    }

    /**
     * The filled branch needs a non-empty stored token and isTokenExpired returning false.
     */
    private CloudAuthResponse instagramResponse(String source){
        CloudAuthResponse response = null;
        try{
            response = new CloudAuthResponse();
            if (!isTokenExpired() && !Util.getInstagramToken(context).equalsIgnoreCase("")){
                response.setValid(false);
                response.setSource(source);
                response.setAccessToken(Util.getInstagramToken(context));
                response.setExpiry(Util.getInstagramUserId(context));
            } else {
                response.setValid(true);
                response.setSource(source);
            }
        } catch (Exception e){
            Log.e("CloudAuthHelper", e.toString());
        }
        return response;
    }
    /**
     * The first context is kept; later arguments are ignored, and creation is not locked.
     */
    public static CloudAuthHelper getInstance(Context context){
        if (instance == null)
            instance = new CloudAuthHelper(context);
        return instance;
    }

    /**
     * An expiry of 0 counts as expired, as does any time at or past the expiry: with expiry 5000,
     * a current time of 4000 gives false and 5000 gives true. Exceptions also count as expired.
     */
    private boolean isTokenExpired(){
        try{
            long expiry = Util.getInstagramTokenExpiryTime(context);
            if (expiry == 0L)
                return true;
            else if (System.currentTimeMillis() < expiry)
                return false;
        } catch(Exception ex){
            Log.e("CloudAuthHelper", ex.getMessage());
        }
        return true;
    }


    /**
     * Nothing runs until the Single is subscribed, and each subscription repeats the check.
     * Provider names match case-insensitively; an unknown provider yields an empty
     * CloudAuthResponse, and a null provider makes the Single emit an error.
     */
    public Single getAuthResponse(final String provider){
        Single<CloudAuthResponse> response = null;
        try {
            response = Single.fromCallable(new Callable<CloudAuthResponse>() {
                @Override
                public CloudAuthResponse call() {
                    CloudAuthResponse response = null;
                    if (provider.equalsIgnoreCase("picasa")) {
                        response = picasaResponse(provider);
                    } else if (provider.equalsIgnoreCase("facebook")) {
                        response = facebookResponse(provider);
                    } else if (provider.equalsIgnoreCase("instagram")) {
                        response = instagramResponse(provider);
                    } else {
                        response = new CloudAuthResponse();
                    }
                    return response;
                }
            });
        } catch(Exception e){
            Log.e("CloudAuthHelper", e.toString());
        }
        return response;
    }


    public HashMap getCache() {
        return cache;
    }

    public GoogleSignInClient getSignInClient() {
        return signInClient;
    }

}

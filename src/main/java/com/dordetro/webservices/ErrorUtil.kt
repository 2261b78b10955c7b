/*
 * Turns failed Retrofit responses and thrown exceptions into toast messages. parseError decodes
 * the error body into an ApiError for both error and showError, while setExceptionMessage maps
 * exception types to fixed texts. When an activity is passed, showError also ends the session on a
 * 403 and returns to MainFragment. On the maintenance status code it moves to
 * UnderMaintenanceActivity instead.
 */
package com.dordetro.webservices

import android.accounts.NetworkErrorException
import android.content.Intent
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.dordetro.UnderMaintenanceActivity
import com.dordetro.ZoomIn
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.main.MainFragment
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showToast
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Parse retrofit error body and generate general error.
 */
object ErrorUtil {

    private const val SERVER_TIMEOUT = "Server timeout error."
    private const val SERVER_NOT_RESPONDING = "Server not responding."
    private const val SOMETHING_WENT_WRONG = "Something has gone wrong."
    const val NO_INTERNET = "No internet connection."

    /**
     * Reads the error body as text and decodes it with Gson. A null response or body, an I/O error
     * or malformed JSON all yield an ApiError with an empty message. string() reads the body
     * through, so it can be parsed only once.
     */
    private fun parseError(response: Response<*>?): ApiError {

        var apiError: ApiError? = null
        try {
            apiError =
                response?.errorBody()?.string()
                    ?.let { GsonBuilder().create().fromJson(it, ApiError::class.java) }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }

        if (apiError == null) {
            apiError = ApiError()
            apiError.message
        }
        return apiError
    }

    fun error(response: Response<*>): String {
        return parseError(response).message
    }

    fun setExceptionMessage(e: Throwable?) {
        e?.let {
            // Branch order matters: UnknownHostException is an IOException, so it must be tested
            // before the IOException branch to report no internet. ConnectException is already
            // caught by the IOException test.
            val errorMessage = when (e) {
                is IndexOutOfBoundsException -> SOMETHING_WENT_WRONG
                is TimeoutException -> SERVER_TIMEOUT
                // No internet connection
                is UnknownHostException, is NetworkErrorException -> NO_INTERNET
                // Server not responding
                is IOException, is ConnectException -> SERVER_NOT_RESPONDING
                else -> SOMETHING_WENT_WRONG
            }
            showToast(errorMessage)
        }
    }

    fun showError(response: Response<*>, activity: AppCompatActivity? = null) {
        // The server's message is shown even when no activity is passed.
        showToast(error(response))
        activity?.let {
            if (response.code() == 403) {
                // On a 403, local cart and user rows are deleted before listeners hear of the
                // sign-in change.
                ZoomIn.appDB.cartDao().deleteAll()
                ZoomIn.appDB.userDao().deleteAll()

                SignInStatusNotifier.notifySignInStatusChanged()
                val message = activity.resources.getString(StringResources.session_expired)
                activity.showAlertDialog(message, positiveListener = {
                    if (activity.supportFragmentManager.findFragmentById(ViewIds.flContainer) !is MainFragment) {
                        activity.clearBackStack()
                    }
                    val handler =
                        Handler()
                    handler.postDelayed({
                        activity.replaceFragment(
                            MainFragment.newInstance(0)
                        )
                    }, 200)
                })
            } else if (response.code() == ApiParam.HTTP_UNDER_MAINTENANCE) {
                // Skips the launch when the maintenance screen is already current, so no second
                // copy is stacked; otherwise the calling activity finishes after starting it.
                if (ZoomIn.currentActivity == null || (ZoomIn.currentActivity !is UnderMaintenanceActivity)) {
                    val intent = Intent(activity, UnderMaintenanceActivity::class.java)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    activity.finish()
                }
            }
        }
    }
}

package com.dordetro

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ManagePermissions(
  val activity: Activity,
  val list: List<String>,
  val code: Int
) {

  /**
   * Returns the first permission, in list order, that is currently denied. If none is denied, it
   * falls through to an empty result.
   */
  private fun findDeniedPermission(): String {
    for (perm in list) {
      if (ContextCompat.checkSelfPermission(
          activity,
          perm
        ) == PackageManager.PERMISSION_DENIED
      ) {
        return perm
      }
    }
    return ""
  }

  // Sum of all permission states; zero only when every permission is granted
  private fun sumPermissionStatus(): Int {
    var sum = 0;
    for (perm in list) {
      // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1. For example, granted, denied, granted
      // sums to 0 + -1 + 0 = -1.
      sum = sum + ContextCompat.checkSelfPermission(
        activity,
        perm
      )
    }
    return sum
  }

  private fun requestMissingPermissions() {
    requestPermissions()
  }

  private fun requestPermissions() {


    // Checks the rationale only for the first denied permission. The request is made either way,
    // as this class shows no rationale of its own.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(
        activity,
        findDeniedPermission()
      )
    ) {
      // Asks for the whole list, including permissions that are already granted.
      ActivityCompat.requestPermissions(
        activity,
        list.toTypedArray(),
        code
      )
    } else {
      ActivityCompat.requestPermissions(
        activity,
        list.toTypedArray(),
        code
      )
    }

  }

  fun checkPermissions() {
    when {
      sumPermissionStatus() != PackageManager.PERMISSION_GRANTED -> requestMissingPermissions()
    }
  }


}

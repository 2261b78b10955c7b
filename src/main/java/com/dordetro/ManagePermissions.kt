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
    // Asks for the whole list, including permissions that are already granted. The request is
    // made even where the platform would show a rationale, as this class shows none of its own.
    ActivityCompat.requestPermissions(
      activity,
      list.toTypedArray(),
      code
    )
  }

  fun checkPermissions() {
    when {
      sumPermissionStatus() != PackageManager.PERMISSION_GRANTED -> requestMissingPermissions()
    }
  }


}

/*
 * Handles clicks on the update dialog that MyApplication holds. Mode 0 only dismisses the dialog.
 * Any other mode also opens the remote config's download URL when it is non-blank, and falls back
 * to the package's store page if no app handles that URL.
 */
package app.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixsavo.control.androidtv.app.MyApplication

class UpdateDialogClickListener(
    val app: MyApplication,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 takes the dismiss-only path; any other value, such as 1 or -1, tries to open the
        // download link.
        when (mode) {
            0 -> {
                app.updateDialog?.dismiss()
            }
            else -> {
                app.updateDialog?.dismiss()
                // Read at click time, so a config that has not loaded yet (null) means the click
                // only closes the dialog.
                val config = MyApplication.remoteConfig
                if (config != null && !config.versionDownloadUrl.isNullOrBlank() && config.versionDownloadUrl!!.length > 0) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                        // application context, not an Activity.
                        app.applicationContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.versionDownloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: ActivityNotFoundException) {
                        // When no app handles the URL, opens the store page for this package, if a
                        // store is there.
                        try {
                            app.applicationContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.tcl.smartremote.control.androidtv")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (noStore: ActivityNotFoundException) {
                        }
                    }
                }
            }
        }
    }
}

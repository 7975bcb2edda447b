/*
 * Downloads the URL given as the first execute parameter, with auth headers, into an optional file
 * while the device stays awake. onPreExecute takes a partial wake lock on the UI thread, then
 * doInBackground streams the body in 1024-byte chunks. It publishes each change in whole percent
 * to onProgressUpdated, and it shows a FailureDialog on the current activity for HTTP errors and
 * exceptions. The returned string reaches onPostExecuted unless the task is cancelled, in which
 * case onCancelled runs instead. Both paths release the lock, and any non-empty result deletes the
 * file.
 */
package ir.talneto.gajino.ui.pdf

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.PowerManager
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.util.FailureDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

class PdfDownloadTask
    (
    context: Context,
    private val file: File?,
    private val onProgressUpdated: (Int) -> Unit,
    private val onPostExecuted: (String) -> Unit
) :
    AsyncTask<String, Int, String>() {

    // Held weakly so the task does not keep a Context alive. onPreExecute and onPostExecute skip
    // their work once it is cleared.
    private val context: WeakReference<Context>
    private var mWakeLock: PowerManager.WakeLock? = null
    // Remembers the last published percent so each value is sent only once, not on every chunk.
    private var lastPercent = 0

    init {
        this.context = WeakReference(context)
    }

    // Runs on a worker thread, so dialogs are posted with runOnUiThread. The returned string stays
    // empty on success and otherwise describes the failure.
    @SuppressLint("WrongThread")
    override fun doInBackground(vararg params: String?): String? {
        var input: InputStream? = null
        var output: OutputStream? = null
        var connection: HttpURLConnection? = null
        var result = ""
        try {
            val url = URL(params[0])
            connection = url.openConnection() as HttpURLConnection
            // Headers must be added before connect(), because HttpURLConnection rejects request
            // properties once connected.
            val authHeaders: Map<String, String> = WebBase.getAuthHeaders()
            for ((key, value) in authHeaders) {
                connection!!.addRequestProperty(key, value)
            }
            // Each timeout is 120000 ms.
            connection!!.connectTimeout = 2 * 60 * 1000
            connection!!.readTimeout = 2 * 60 * 1000
            connection!!.connect()

            // Any status other than 200 is a failure and the body is not read, e.g. "HTTP 404 Not
            // Found".
            if (connection!!.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result = ("HTTP " + connection!!.getResponseCode() + " "
                        + connection!!.getResponseMessage())
                // Only 4xx and 5xx codes show the dialog, with argument 1.
                if (connection!!.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    val activity = App.getInstance().currentActivity
                    activity?.runOnUiThread(Runnable {
                        FailureDialog.getInstance().show(
                            activity, 1
                        )
                    })
                }
            } else {
                // this will be useful to display download percentage
// might be -1: server did not report the length
                val fileLength = connection!!.getContentLength()

                // download the file
                input = connection!!.getInputStream()
                // With no file, the body is still read and progress reported, but the bytes are
                // discarded.
                if (file != null) {
                    output = FileOutputStream(file)
                }

                val data = ByteArray(1024)
                var total: Long = 0
                var count = -1
                while ((input.read(data).also { count = it }) != -1) {
                    // allow canceling
                    if (isCancelled) {
                        input.close()
                        result = "Download Cancelled"
                        break
                    }
                    total += count.toLong()
                    output?.write(data, 0, count)
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                    {
                        // total is a Long, so total * 100 does not overflow. With 1024 of 3000
                        // bytes read, this gives 102400 / 3000 = 34.
                        val percent = (total * 100 / fileLength).toInt()
                        if (lastPercent != percent) {
                            lastPercent = percent
                            publishProgress(percent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // IOExceptions, timeouts included, show the dialog with argument 0. Every other
            // exception shows it with argument 1.
            if (e is IOException) {
                val activity = App.getInstance().currentActivity
                activity?.runOnUiThread(Runnable {
                    FailureDialog.getInstance().show(
                        activity, 0
                    )
                })
            } else {
                val activity = App.getInstance().currentActivity
                activity?.runOnUiThread(Runnable {
                    FailureDialog.getInstance().show(
                        activity, 1
                    )
                })
            }
            result = e.toString()
        } finally {
            // A failure while closing replaces the result with its message, so the file is deleted
            // even after a full read.
            try {
                output?.close()
                input?.close()
            } catch (e: IOException) {
                result = e.message ?: ""
            }

            connection?.disconnect()

            // A non-200 status, cancellation or exception leaves a non-empty result, which removes
            // the partial file.
            if (result.isNotEmpty()) {
                file?.delete()
            }
        }
        return result
    }

    override fun onPostExecute(result: String) {

        // If neither this nor onCancelled is reached, the 10-minute timeout from onPreExecute ends the lock.
        if (mWakeLock?.isHeld == true) {
            mWakeLock?.release()
        }

        if (context.get() == null) {
            return
        }

        onPostExecuted.invoke(result)
    }

    // Called in place of onPostExecute after cancel(). It only releases the lock, so
    // onPostExecuted never receives "Download Cancelled".
    override fun onCancelled() {
        super.onCancelled()

        if (mWakeLock?.isHeld == true) {
            mWakeLock?.release()
        }
    }

    override fun onProgressUpdate(vararg progress: Int?) {
        super.onProgressUpdate(*progress)

        // A null progress value is passed on as 0.
        onProgressUpdated.invoke(progress[0] ?: 0)
    }

    override fun onPreExecute() {
        super.onPreExecute()

        // Without a context no lock is taken. The release paths tolerate this through their
        // null-safe isHeld checks.
        if (context.get() == null) {
            return
        }

        val powerManager =
            context.get()!!.getSystemService(Context.POWER_SERVICE) as PowerManager

        mWakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            PdfDownloadTask::class.java.name
        )
        // A newly created lock is not held, so it is acquired here with a timed acquire.
        if (mWakeLock?.isHeld == false) {
            mWakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)
        }
    }
}

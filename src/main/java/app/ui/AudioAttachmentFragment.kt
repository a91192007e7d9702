/*
 * Downloads an audio attachment by id through the session API, writes its bytes to the file path
 * derived from its name and hands that path to the inherited showPdf. Progress is shown at the
 * start and hidden on every failure path.
 */
package app.ui

import app.collaboration.ApiClientProvider
import app.dnd.BaseAttachmentFragment
import com.ralvenex.unitecollaboratecommon.utils.AttachmentPathUtils
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger

class AudioAttachmentFragment : BaseAttachmentFragment() {

    override fun showFileMessage(attachmentId: Int, fileName: String, isRetry: Boolean) {
        showProgress()
        val call = ApiClientProvider.getSessionInstance(requireContext()).service.getAttachment(attachmentId)
        // Kept in the inherited getAttachment property before enqueueing.
        getAttachment = call
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.error("Get audio attachment failed with exception: ${t.message}")
                hideProgress()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only 200 counts as success; any other code, other 2xx codes included, is logged
                // and hides progress.
                if (response.code() == 200) {
                    try {
                        val bytes: ByteArray = response.body()!!.bytes()
                        val audioPath = AttachmentPathUtils.getFilePath(requireContext(), fileName)
                        // Append is false, so an existing file of that name is overwritten; use
                        // closes the stream even when writing throws.
                        FileOutputStream(audioPath, false).use { fos ->
                            fos.write(bytes)
                            fos.flush()
                        }

                        showPdf(audioPath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        hideProgress()
                    }
                } else {
                    Logger.error("Get audio attachment failed with response code: ${response.code()}")
                    hideProgress()
                }
            }
        })
    }
}

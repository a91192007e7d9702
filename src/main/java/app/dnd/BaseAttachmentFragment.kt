/*
 * Shows a PDF as a scrollable, zoomable list of rendered pages. If the arguments carry a file
 * path, loading waits until the first layout pass has measured the page width. If they don't, the
 * subclass's showFileMessage fetches the file and is expected to pass it to showPdf. When the view
 * is destroyed, the pending request is cancelled, the renderer is closed and the local file is
 * deleted.
 */
package app.dnd

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachments.PdfPagesAdapter
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.PdfZoomLayout
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import retrofit2.Call

abstract class BaseAttachmentFragment : Fragment() {

    lateinit var mPdfPagesRecyclerView: PdfZoomLayout
    lateinit var mZoomInButton: ImageButton
    lateinit var mZoomOutButton: ImageButton
    lateinit var mProgressBar: ProgressBar

    /**
     * Non-null only between loadPdf and cleanUp.
     */
    var mPdfRenderer: PdfRenderer? = null

    private var messageId: Int = 0
    private var isGroupMessage: Boolean = false
    private var hasPath: Boolean = false
    lateinit var mPdfPath: String

    lateinit var mPdfPagesAdapter: PdfPagesAdapter

    /**
     * Pixel width each page is rendered at; it stays 0 until LayoutListener runs.
     */
    private var pageWidth: Float = 0f

    /**
     * Holds the pending attachment request, which is assigned outside this class;
     * cancelAttachmentCall checks isInitialized because nothing here sets it.
     */
    lateinit var getAttachment: Call<*>

    abstract fun showFileMessage(messageId: Int, fileName: String, isGroup: Boolean)

    fun onReady() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_view_pdf, container, false)

        // The !! casts make a missing view id fail here at inflation rather than later on first
        // use.
        mPdfPagesRecyclerView = view.findViewById<PdfZoomLayout>(ResourceIds.pdf_pages)!!
        mZoomInButton = view.findViewById<ImageButton>(ResourceIds.zoom_in_button)!!
        mZoomOutButton = view.findViewById<ImageButton>(ResourceIds.zoom_out_button)!!
        mProgressBar = view.findViewById<ProgressBar>(ResourceIds.progress)!!
        val toolbar: Toolbar = view.findViewById<MaterialToolbar>(ResourceIds.toolbar)!!
        toolbar.setNavigationOnClickListener { onNavigationClick(this) }

        // Without arguments no source is known, so nothing is ever loaded.
        if (arguments != null) {
            toolbar.title = requireArguments().getString("pdfFileName")

            if (requireArguments().getString("pdfFilePath") != null) {
                mPdfPath = requireArguments().getString("pdfFilePath")!!
                // hasPath tells LayoutListener to load the file itself once the width is known.
                hasPath = true
            } else {
                // The id is put under "ID" (ChatFragment); reading key "" gave attachment 0.
                messageId = requireArguments().getInt("ID")
                isGroupMessage = requireArguments().getBoolean("IsGroupMessage")
                showFileMessage(messageId, requireArguments().getString("pdfFileName")!!, isGroupMessage)
            }
        }

        // Loading waits for this listener because the adapter needs a page width, which is only
        // known after measurement.
        view.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(view, this))
        setupZoomButtons()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        cancelAttachmentCall()
        cleanUp()
    }

    private fun setupZoomButtons() {
        mZoomInButton.setOnClickListener { onZoomInClick(this) }
        mZoomOutButton.setOnClickListener { onZoomOutClick(this) }
    }

    private fun cleanUp() {
        // The renderer closes its file descriptor too.
        mPdfRenderer?.close()
        mPdfRenderer = null
        // The path comes either from the arguments or from showPdf, so a caller-provided file is
        // deleted as well as a fetched one.
        if (this::mPdfPath.isInitialized) {
            AppUtils.deleteFile(mPdfPath)
        }
    }

    /**
     * Renders at pageWidth as measured so far; mPdfPath must be set first or the lateinit read
     * throws.
     */
    private fun loadPdf() {
        val fileDescriptor = ParcelFileDescriptor.open(File(mPdfPath), ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = PdfRenderer(fileDescriptor)
        mPdfRenderer = renderer

        mPdfPagesAdapter = PdfPagesAdapter(renderer, pageWidth)

        mPdfPagesRecyclerView.layoutManager = LinearLayoutManager(context)
        mPdfPagesRecyclerView.adapter = mPdfPagesAdapter
        mPdfPagesRecyclerView.recycledViewPool.setMaxRecycledViews(renderer.pageCount, 0)
        mPdfPagesRecyclerView.setEnableScale(true)

        mPdfPagesAdapter.notifyDataSetChanged()
    }

    fun cancelAttachmentCall() {
        if (this::getAttachment.isInitialized) {
            getAttachment.cancel()
        }
    }

    fun isPathProvided(): Boolean = hasPath

    /**
     * hideProgress only hides the bar; showPdf is what makes these views visible again.
     */
    fun showProgress() {
        mProgressBar.visibility = View.VISIBLE
        mPdfPagesRecyclerView.visibility = View.GONE
        mZoomInButton.visibility = View.GONE
        mZoomOutButton.visibility = View.GONE
    }

    fun hideProgress() {
        mProgressBar.visibility = View.GONE
    }

    /**
     * Restores the content views, records the path so cleanUp can delete it, and renders the file
     * at once.
     */
    fun showPdf(path: String) {
        mProgressBar.visibility = View.GONE
        mPdfPagesRecyclerView.visibility = View.VISIBLE
        mZoomInButton.visibility = View.VISIBLE
        mZoomOutButton.visibility = View.VISIBLE

        mPdfPath = path
        loadPdf()
    }

    class LayoutListener(
        private val view: View,
        private val fragment: BaseAttachmentFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout fires on every layout pass, so the listener detaches first to run
            // exactly once.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val scale = fragment.resources.displayMetrics.density
            // Leaves a 20 dp margin: a 1080 px wide view at density 3.0 gives 1080 - 60 = 1020 px
            // per page.
            fragment.pageWidth = view.measuredWidth - 20 * scale

            if (fragment.isPathProvided()) {
                fragment.loadPdf()
            }
        }
    }

    companion object {
        private fun onZoomInClick(fragment: BaseAttachmentFragment) {
            fragment.mPdfPagesRecyclerView.zoomIn()
        }

        private fun onZoomOutClick(fragment: BaseAttachmentFragment) {
            fragment.mPdfPagesRecyclerView.zoomOut()
        }

        private fun onNavigationClick(fragment: BaseAttachmentFragment) {
            // onDestroyView then cleans up.
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }
    }
}

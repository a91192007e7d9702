/*
 * Shows each page of a PdfRenderer document as one row, and the item count comes from
 * renderer.pageCount. Each bind opens the page at that position and hands it, with the scale fixed
 * at construction, to PdfPageViewHolder.renderPage.
 */
package app.attachments

import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.PdfPageViewHolder
import app.resources.LayoutRes

class PdfPagesAdapter(private var renderer: PdfRenderer, private var scale: Float) :
    RecyclerView.Adapter<PdfPageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.pdf_page_view_holder, parent, false)
        return PdfPageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        // Positions map directly to zero-based page indexes, so position 0 opens the first page.
        val pdfPageToRender = renderer.openPage(position)
        holder.renderPage(pdfPageToRender, scale)
    }

    override fun getItemCount(): Int = renderer.pageCount
}

package app.chat.attachment

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class PdfPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val page: ImageView = view.findViewById<ImageView>(ResourceIds.pdf_page)!!

    fun renderPage(renderer: PdfRenderer.Page, maxWidth: Float) {
        // Scaling keeps the page's aspect ratio. For example, a 600×800 page at maxWidth 300 gives
        // scale 0.5 and a height of 400.
        val scale = maxWidth / renderer.width
        val maxHeight = scale * renderer.height

        // Both sides must be positive to make a bitmap (was ||), and the page is closed either way,
        // or the next openPage throws.
        if (maxWidth > 0 && maxHeight > 0) {
            val bitmap =
                    Bitmap.createBitmap(maxWidth.toInt(), maxHeight.toInt(), Bitmap.Config.ARGB_8888)

            renderer.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            page.layoutParams.width = maxWidth.toInt()
            page.setImageBitmap(bitmap)
        }
        // This closes the page, so the caller must not use it afterwards.
        renderer.close()
    }
}

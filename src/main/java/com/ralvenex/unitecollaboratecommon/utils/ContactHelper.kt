/*
 * Contact display and calling helpers. They build two-letter initials from a name, dial a number
 * through the configured call API, and bind an avatar as an image or as initials, depending on the
 * stored server API version.
 */
package com.ralvenex.unitecollaboratecommon.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.resources.ColorRes
import app.resources2.DrawableIds
import com.ralvenex.uniteidentityprovider.AuthConfigReader
import com.ralvenex.uniteidentityprovider.UniteIdentityHelper
import com.ralvenex.uniteidentityprovider.models.CallSettings

object ContactHelper {

    fun initialsOf(name: String): String {
        if (name.isEmpty()) return ""

        var initials = ""
        // Splits on single spaces, and the empty parts left by repeated spaces are skipped. It
        // returns after the first character of two words, with case unchanged. For example, "Ann
        // Marie Lee" gives "AM".
        name.split(" ").forEach {
            if (TextUtils.isEmpty(it)) {
                return@forEach
            }
            initials += it[0]
            if (initials.length == 2) {
                return initials
            }
        }

        return initials
    }

    fun dialNumber(context: Context, phoneNumber: String) {
        val callSettings = AuthConfigReader.getCallSettings(context)
        // Missing settings or the DEFAULT type place a direct call with ACTION_CALL, which needs
        // the CALL_PHONE permission.
        if (callSettings 	== null || callSettings.callApi == CallSettings.CallApiType.DEFAULT) {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
            context.startActivity(intent)
        } else if (callSettings.callApi == CallSettings.CallApiType.AVAYA
            || callSettings.callApi == CallSettings.CallApiType.CUSTOM) {
            val callUri = callSettings.callUri?:""
            val uriString = callUri.replace("[%callno%]", phoneNumber)

            if (UniteIdentityHelper.canOpenUri(context, uriString)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                context.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
                context.startActivity(intent)
            }
        } else {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
            context.startActivity(intent)
        }
    }

 fun bindAvatar(
     ctx: Context,
     imagePerson: ImageView,
     tvUserAvatar: TextView,
     pictureBytes: Drawable?,
     placeHolder: Int,
     userName: String,
     useImage: Boolean
 ) {
     val preferences = CommonSharedPreferencesManager.getInstance(ctx)
     // Server API version 11 and above selects the newer avatar layout.
     val useDesign2023 = preferences.axessServerApiVersion >= 11

     if (useDesign2023) {
         if (useImage) {
             // INVISIBLE keeps the initials view's space in the layout, while GONE on the image in
             // the other branch removes it.
             tvUserAvatar.visibility = View.INVISIBLE
             // Mended: a recycled row hid the image in the other branch and never showed it again.
             imagePerson.visibility = View.VISIBLE
             AppUtils.loadAvatar(ctx, placeHolder, imagePerson, pictureBytes)
         } else {
             imagePerson.visibility = View.GONE
             tvUserAvatar.background = AppCompatResources.getDrawable(ctx, DrawableIds.user_avatar_background_staff_directory)
             tvUserAvatar.text = ContactHelper.initialsOf(userName)
             tvUserAvatar.setTextColor(ctx.resources.getColor(ColorRes.colorDark, null))
             tvUserAvatar.visibility = View.VISIBLE
         }
     } else {
         // Older versions only set the drawable, leaving both views' visibility and the initials
         // view unchanged.
         imagePerson.setImageDrawable(pictureBytes)
     }
    }
}

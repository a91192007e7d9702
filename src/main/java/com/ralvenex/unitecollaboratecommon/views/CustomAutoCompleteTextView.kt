/*
 * Extends MaterialAutoCompleteTextView so that opening the suggestion dropdown also closes the
 * soft keyboard.
 */
package com.ralvenex.unitecollaboratecommon.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.R.attr as AttrRes
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class CustomAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = AttrRes.autoCompleteTextViewStyle) :
    MaterialAutoCompleteTextView(context, attrs, defStyle) {
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun showDropDown() {
        super.showDropDown()
        // Runs after super.showDropDown, so the list is already shown; if no InputMethodManager is
        // available, the call does nothing.
        hideKeyboard()
    }
}

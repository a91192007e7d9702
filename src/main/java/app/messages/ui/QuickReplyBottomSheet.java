/*
 * Offers a bottom sheet of canned reply strings and inserts the tapped one into a message field at
 * the cursor. Creating the sheet disables the send button and hides the keyboard; the button is
 * enabled again either on a tap or when the sheet is dismissed. A tap closes the sheet, inserts
 * the text, focuses the field and toggles the keyboard, recording in a flag that the keyboard was
 * already handled so onDismiss can check it.
 */
package app.messages.ui;

import app.attachments.AttachmentOptionsAdapter;
import app.attachments.ItemClickTouchListener;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class QuickReplyBottomSheet extends BottomSheetDialogFragment {
    private final Context context;
    /**
     * Raw list whose elements are cast to String when tapped, so it must hold only strings.
     */
    private final List items;
    private final EditText inputField;
    private final ImageButton sendButton;
    private boolean keyboardToggledOnItemTap = false;

    public QuickReplyBottomSheet(Context context, List items, EditText inputField, ImageButton sendButton) {
        super();
        this.items = items;
        this.context = context;
        this.sendButton = sendButton;
        this.inputField = inputField;
        sendButton.setEnabled(false);
        AppUtils.hideKeyboard(context, inputField.getWindowToken());
    }

    /**
     * Pads the inserted text with spaces only where it would touch other text. Example:
     * "helloworld" with the cursor at 5 and "ok" makes " ok ", the field becomes "hello ok world",
     * and the cursor moves to 9, just after the padded text.
     */
    private void insertText(EditText input, String textToInsert) {
        int cursorPosition = input.getSelectionStart();

        String currentText = input.getText().toString();
        String textBeforeCursor = currentText.substring(0, cursorPosition);
        String textAfterCursor = currentText.substring(cursorPosition);

        // Check if there is text before the cursor that doesn't end with a space
        if (textBeforeCursor.length() > 0 && !textBeforeCursor.endsWith(" ")) {
            textToInsert = " " + textToInsert;  // Add a space before the text to insert
        }

        if (textAfterCursor.length() > 0 && !textAfterCursor.startsWith(" ")) {
            textToInsert = textToInsert + " ";  // Add a space after the text to insert
        }

        input.setText(String.format("%s%s%s", textBeforeCursor, textToInsert, textAfterCursor));
        input.setSelection(cursorPosition + textToInsert.length());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.bottom_messages_options, container, false);
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.bottom_messages_options_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new AttachmentOptionsAdapter(items));

        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(context, (v, position) -> {
            // Enabled here as well as in onDismiss, so a tap leaves the send button usable.
            this.sendButton.setEnabled(true);
            this.dismiss();
            insertText(inputField, (String) items.get(position));
            inputField.requestFocus();
            keyboardToggledOnItemTap = true;
            AppUtils.toggleKeyboard(context);

        }));
        return rootView;
    }

    /**
     * The keyboard is toggled only when the input field holds focus and an item tap has not
     * already toggled it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog); // Call super to ensure correct behavior

        if (inputField.hasFocus() && !keyboardToggledOnItemTap) {
            AppUtils.toggleKeyboard(context);
        }

        // Closing the sheet without a tap, by back or an outside touch, also re-enables the send
        // button this way.
        sendButton.setEnabled(true);

    }
}

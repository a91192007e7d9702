/*
 * Shows a bottom sheet listing four attachment actions and reports the chosen one to an
 * AttachmentActionListener. Constructing the sheet hides the keyboard for the given input field,
 * and onCreateView fills a vertical RecyclerView with the four localized labels. A touch on a row
 * dismisses the sheet first and then calls the listener method that matches that row's position.
 */
package app.messages.ui;

import app.attachments.AttachmentOptionsAdapter;
import app.attachments.ItemClickTouchListener;
import display.AttachmentActionListener;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringResources;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentOptionsBottomSheet extends BottomSheetDialogFragment {
    private final Context context;
    private final AttachmentActionListener callback;


    public AttachmentOptionsBottomSheet(Context context, AttachmentActionListener callback, EditText inputField) {
        super();
        this.callback = callback;
        this.context = context;

        // The keyboard is hidden as soon as the sheet is constructed, before it is shown.
        AppUtils.hideKeyboard(context, inputField.getWindowToken());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.bottom_messages_options, container, false);
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.bottom_messages_options_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The order of this list is tied to the switch below: index 0 is video, 1 audio, 2 photo
        // and 3 PDF, so reordering or adding labels needs matching case changes.
        List<String> listElements = new ArrayList<>();
        listElements.add(context.getString(StringResources.record_video_attachments));
        listElements.add(context.getString(StringResources.record_audio_attachments));
        listElements.add(context.getString(StringResources.take_photo_attachments));
        listElements.add(context.getString(StringResources.upload_pdf));
        recyclerView.setAdapter(new AttachmentOptionsAdapter(listElements));

        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(context, (v, position) -> {
            // Dismissal happens for every position; a position outside 0 to 3 closes the sheet
            // without calling the listener.
            this.dismiss();
            switch (position) {
                case 0:
                    callback.onRecordVideo();
                    break;
                case 1:
                    callback.onRecordAudio();
                    break;
                case 2:
                    callback.onTakePhoto();
                    break;
                case 3:
                    callback.onPickPdf();
                    break;
            }

        }));
        return rootView;
    }


}

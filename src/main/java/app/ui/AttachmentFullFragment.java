/*
 * Full-screen viewer that builds its views in code: a black, clickable FrameLayout with a centred
 * spinner. An ImageView or VideoView is added beneath the spinner once the content is ready. With
 * a path argument, the file is shown at once, with its type guessed from the file name. Without
 * one, the attachment is fetched through the session API, then decoded as a bitmap or written to a
 * temporary .mp4 for playback. The container field also serves as a liveness flag: onDestroyView
 * cancels the call and nulls it, and the callbacks return early when it is null.
 */
package app.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;

import app.collaboration.ApiClientProvider;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentPathUtils;
import logging.Logger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a photo or plays a video full screen: the attachment of a message, downloaded by id
 * (POST GetAttachment), or a file at a path. handleBack closes it.
 */
public class AttachmentFullFragment extends Fragment {
    /**
     * Argument keys; the factory that was used decides whether the id pair or the path is set.
     */
    private static final String ARG_ID = "attachmentId";
    private static final String ARG_IS_IMAGE = "isImage";
    private static final String ARG_PATH = "attachmentPath";

    private FrameLayout container;
    private ProgressBar progressBar;
    private Call<ResponseBody> attachmentCall;
    /**
     * Set only when a downloaded video has been written to disk; a file shown from a path is never
     * stored here, so only the temporary copy gets deleted.
     */
    private String videoPath;

    public static AttachmentFullFragment newInstanceById(int attachmentId, boolean isImage) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, attachmentId);
        args.putBoolean(ARG_IS_IMAGE, isImage);
        AttachmentFullFragment fragment = new AttachmentFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AttachmentFullFragment newInstanceByPath(String attachmentPath) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, attachmentPath);
        AttachmentFullFragment fragment = new AttachmentFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The message id of the attachment shown; 0 for one shown from a path. */
    public int getAttachmentId() {
        // Bundle.getInt falls back to 0 for a missing key, which is where the path case gets its
        // 0.
        return requireArguments().getInt(ARG_ID);
    }

    public void handleBack() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setBackgroundColor(Color.BLACK);
        // Taps must not reach the chat below.
        container.setClickable(true);
        progressBar = new ProgressBar(inflater.getContext());
        container.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        String path = requireArguments().getString(ARG_PATH);
        if (path != null) {
            // Any path not ending in .mp4, in any letter case, is decoded as an image: "clip.MP4"
            // plays as a video, while "clip.mov" goes to BitmapFactory.
            show(path, !path.toLowerCase().endsWith(".mp4"));
        } else {
            download(getAttachmentId(), requireArguments().getBoolean(ARG_IS_IMAGE));
        }
        return container;
    }

    private void download(int attachmentId, boolean isImage) {
        attachmentCall = ApiClientProvider.getSessionInstance(requireContext()).getService().getAttachment(attachmentId);
        attachmentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response can arrive after the view is destroyed; this check keeps the code
                // below from touching the views of a page that is gone.
                if (container == null) return;
                // Any status other than 200, including other 2xx codes, counts as a failure: the
                // spinner is hidden and nothing is shown.
                if (response.code() != 200 || response.body() == null) {
                    Logger.warn("Get attachment failed with response code " + response.code());
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                try {
                    // The whole body is read into memory before it is used.
                    byte[] bytes = response.body().bytes();
                    if (isImage) {
                        showImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    } else {
                        // The file name is fixed per attachment id, and the stream is opened with
                        // append set to false, so reopening the same attachment overwrites the
                        // earlier copy.
                        videoPath = AttachmentPathUtils.getFilePath(requireContext(), "video_" + attachmentId + ".mp4");
                        try (FileOutputStream out = new FileOutputStream(videoPath, false)) {
                            out.write(bytes);
                        }
                        // Try-with-resources closes the file before playback starts.
                        showVideo(videoPath);
                    }
                } catch (IOException e) {
                    Logger.warn("Get attachment failed: " + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancel from onDestroyView is expected, so it is not logged; the container
                // check still guards the spinner.
                if (!call.isCanceled()) Logger.warn("Get attachment failed with exception " + t.getMessage());
                if (container != null) progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void show(String path, boolean isImage) {
        if (isImage) {
            showImage(BitmapFactory.decodeFile(path));
        } else {
            showVideo(path);
        }
    }

    private void showImage(android.graphics.Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        ImageView imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Index 0 puts the image beneath the spinner in the frame's drawing order.
        container.addView(imageView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showVideo(String path) {
        progressBar.setVisibility(View.GONE);
        VideoView videoView = new VideoView(requireContext());
        MediaController controller = new MediaController(requireContext());
        // Anchoring the controls to the video view places them over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(path);
        container.addView(videoView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a download that is still running, so its callback does not act on a destroyed
        // view.
        if (attachmentCall != null) attachmentCall.cancel();
        // A downloaded video is a temporary copy.
        AppUtils.deleteFile(videoPath);
        // Clearing the container tells the callbacks above that the page is gone.
        container = null;
    }
}

package app.dnd;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import display.PlaybackListener;
import display.RecordingResultListener;
import logging.Logger;

/**
 * Records a video with the device's camera into a cache file and hands its path to the
 * RecordingResultListener. Without a video the PlaybackListener is told, so the host drops its
 * loading overlay. Either way the fragment then leaves the back stack it was added to. One that the
 * framework recreates has no listeners to reach, so its video is dropped.
 */
public class Camera2VideoFragment extends Fragment {
    private RecordingResultListener resultListener;
    private PlaybackListener playbackListener;
    private final ActivityResultLauncher<Uri> captureVideo =
            registerForActivityResult(new ActivityResultContracts.CaptureVideo(), this::onCaptured);
    private File videoFile;

    public Camera2VideoFragment() {
    }

    public Camera2VideoFragment(RecordingResultListener resultListener, PlaybackListener playbackListener) {
        this.resultListener = resultListener;
        this.playbackListener = playbackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("video_file") != null) {
            videoFile = new File(savedInstanceState.getString("video_file"));
            return;
        }
        try {
            File dir = new File(requireContext().getCacheDir(), "capture");
            dir.mkdirs();
            videoFile = File.createTempFile("VID_", ".mp4", dir);
            // The authority is the app's FileProvider, as for photos in ChatFragment.
            captureVideo.launch(FileProvider.getUriForFile(requireContext(),
                    "com.ralvenex.collaboration.fileprovider", videoFile));
        } catch (IOException | ActivityNotFoundException e) {
            Logger.warn("Record video failed: " + e.getMessage());
            onCaptured(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) outState.putString("video_file", videoFile.getAbsolutePath());
    }

    private void onCaptured(Boolean saved) {
        if (resultListener != null && Boolean.TRUE.equals(saved) && videoFile != null && videoFile.length() > 0) {
            resultListener.onVideoSelected(videoFile.getAbsolutePath());
        } else {
            if (videoFile != null) videoFile.delete();
            if (playbackListener != null) playbackListener.hideParentLoading();
        }
        getParentFragmentManager().popBackStack();
    }
}

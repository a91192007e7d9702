package display;

/**
 * Receives the file of a recorded video.
 */
public interface RecordingResultListener {
    void onVideoSelected(String videoPath);
}

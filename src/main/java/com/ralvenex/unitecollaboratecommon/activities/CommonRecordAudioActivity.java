/*
 * Screen that records up to five minutes of microphone audio into an MPEG-4/AAC file, lets the
 * user play it back, and returns the file path to the caller. onCreate binds the views and checks
 * the record-audio permission. The button listeners are attached only once that permission is
 * granted, so before then no button responds. Record prepares a fresh output file and
 * MediaRecorder, takes a full wake lock and starts a one-second timer that stops the recording by
 * itself at 05:00. Stop, close and onDestroy all use the isRecording flag to decide whether the
 * recorder must be stopped, and done hands the path back as an activity result.
 */
package com.ralvenex.unitecollaboratecommon.activities;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringResources;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class CommonRecordAudioActivity extends AppCompatActivity {
    private static final String TAG = CommonRecordAudioActivity.class.getName();
    private ImageButton closeButton,recordButton, stopButton, playButton;
    private TextView recordingStateText, timerText;
    private Button doneButton;
    /**
     * Milliseconds shown by the timer; advanced by 1000 on each tick and reset to zero when a new
     * recording starts.
     */
    private long elapsedMillis;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Absolute path of the current recording file; each new recording deletes the old file and
     * replaces this path, and the done button sends it back.
     */
    private String outputFilePath;
    private Handler handler;
    /**
     * True only between a successful recorder start and the next stopRecording; it guards
     * mediaRecorder.stop and the stop call in onDestroy.
     */
    private Boolean isRecording;
    private PowerManager.WakeLock wakeLock;
    /**
     * Timer tick: formats elapsedMillis as minutes and seconds within the hour, shows it, adds one
     * second and posts itself again. The display 05:00 appears on the 301st tick, when
     * elapsedMillis is 300000 before the increment, and that tick stops the recording instead of
     * posting again.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            String display = String.format(Locale.getDefault(), "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedMillis)),
                    TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)));
            timerText.setText(getResources().getString(StringResources.timer_divider, display));
            elapsedMillis += 1000;
            // Recording is limited to five minutes
            if (display.equals("05:00")) {
                stopRecording();
            } else {
                handler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_record_audio);
        closeButton = findViewById(ResourceIds.close_button);
        recordingStateText = findViewById(ResourceIds.text_recording_states);
        timerText = findViewById(ResourceIds.record_timer);
        recordButton = findViewById(ResourceIds.record_button);
        stopButton = findViewById(ResourceIds.stop_button);
        playButton = findViewById(ResourceIds.play_button);
        doneButton = findViewById(ResourceIds.done_button);
        // Handler on the main looper that the timer posts to; cancelTimer removes pending ticks
        // from it.
        handler = new Handler();
        elapsedMillis = 0L;
        isRecording = false;
        checkPermissionAndStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a live recording and frees the player, then deletes the file at outputFilePath
        // when the screen is destroyed.
        if (isRecording) stopRecording();
        if (mediaPlayer != null) mediaPlayer.release();
         AppUtils.deleteFile(outputFilePath);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition when the screen leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one requestRecordPermission uses, and an empty result array is
        // ignored. When permission is granted the check runs again and now attaches the listeners;
        // when it is denied the screen closes.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                checkPermissionAndStart();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void sendResultAndFinish() {
        // Stops playback before finishing and lets the screen turn off again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playButton.setKeepScreenOn(false);
        }
        Intent intent = new Intent();
        // The caller reads the path under Attachment and the MIME type under attachment_type;
        // audio/mp4 matches the MPEG-4 container set in prepareRecorder.
        intent.putExtra("Attachment",outputFilePath);
        intent.putExtra("attachment_type","audio/mp4");
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void checkPermissionAndStart() {
        if (!hasRecordPermission()) {
            requestRecordPermission();
        } else {
            setClickListeners();
        }
    }

    private void setClickListeners() {
        final CommonRecordAudioActivity activity = this;
        // Close runs stopRecording, which calls the recorder's stop only when isRecording is true,
        // and then finishes without setting a result.
        closeButton.setOnClickListener(v -> {
             activity.stopRecording();
             activity.finish();
        });
        recordButton.setOnClickListener(v -> activity.startRecording());
        stopButton.setOnClickListener(v -> activity.stopRecording());
        playButton.setOnClickListener(v -> {
            // Each tap releases the previous player and creates a new one. Any error while opening
            // or playing the file is logged and shown to the user. The screen stays on while
            // playing and is released on completion.
            if (activity.mediaPlayer != null) activity.mediaPlayer.release();
            activity.mediaPlayer = new MediaPlayer();
            activity.mediaPlayer.setOnCompletionListener(mp -> activity.playButton.setKeepScreenOn(false));
            try {
                activity.mediaPlayer.setDataSource(activity.outputFilePath);
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();
                activity.playButton.setKeepScreenOn(true);
                Toast.makeText(getApplicationContext(), "Playing Audio", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.error(TAG, "Playback exception - " + e.getMessage());
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
                Toast.makeText(getApplicationContext(), "Unable to play audio", Toast.LENGTH_LONG).show();
            }
        });
        doneButton.setOnClickListener(v -> activity.sendResultAndFinish());
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void prepareRecorder() {
        // Deletes the previous recording before creating a new file, so recording again replaces
        // the old take. If creating the file fails, the error is only printed and outputFilePath
        // keeps its old value.
        AppUtils.deleteFile(outputFilePath);
        try {
            outputFilePath = AppUtils.createOutputFile(this).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs its setters in this order: source, then output format, then output
        // file and encoder. All of them must come before prepare, which startRecording calls.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputFilePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    private void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    private void startRecording() {
        // Play and done are shown but stay disabled until stopRecording enables them. Record is
        // disabled so that a second recording cannot start while one is running.
        recordingStateText.setText(StringResources.recording);
        playButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        playButton.setEnabled(false);
        doneButton.setEnabled(false);
        recordButton.setEnabled(false);

        prepareRecorder();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Objects.requireNonNull(powerManager);

        // FULL_WAKE_LOCK keeps the screen and CPU on while recording; stopRecording releases the
        // lock 15 seconds after the recording stops.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "AudioWakelock:audioWakelockTag");
        wakeLock.acquire();

        // isRecording is set only after start succeeds. On failure the wake lock is released at
        // once and the flag stays false, but the stop button below is still shown.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTimer();
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        recordButton.setVisibility(View.INVISIBLE);
        stopButton.setEnabled(true);
        stopButton.setVisibility(View.VISIBLE);
    }

    private void startTimer() {
        // Resets the count and runs the first tick immediately; that tick shows 00:00 and
        // schedules the next one a second later.
        elapsedMillis = 0;
        timerRunnable.run();
    }


    /**
     * Called from the stop and close buttons, from the timer's five-minute limit and from
     * onDestroy. It enables play and done, calls stop on the recorder only if it was started,
     * releases the recorder and removes pending timer ticks.
     */
    private void stopRecording() {
        recordingStateText.setText(StringResources.stopped);
        playButton.setEnabled(true);
        doneButton.setEnabled(true);
        stopButton.setEnabled(false);

        if(isRecording){
            try {
                mediaRecorder.stop();
            } catch (RuntimeException exception) {
                Logger.error(TAG,"StopRecording runtime exception - "+exception.getMessage());
            }
        }


        if (mediaRecorder != null) mediaRecorder.release();
        cancelTimer();
        // Release the wake lock with a delay
        if (wakeLock != null && wakeLock.isHeld()) {
            // The lock is copied to a local so the delayed release acts on this lock even if a new
            // recording stores another one in wakeLock within the 15 seconds. The isHeld check
            // skips a lock that is no longer held.
            final PowerManager.WakeLock lock = wakeLock;
            new Handler().postDelayed(() -> {
                if (lock.isHeld()) {
                    lock.release();
                }
            }, 15000);
        }

        isRecording = false;
        stopButton.setVisibility(View.GONE);
        recordButton.setEnabled(true);
        recordButton.setVisibility(View.VISIBLE);
    }
    private void cancelTimer() {
        handler.removeCallbacks(timerRunnable);
    }


}

/*
 * Turns incoming patient message broadcasts into background work. A clear-notifications action
 * only clears notifications. Otherwise the message details extra becomes the payload of a one-time
 * PatientMessageListenableWorker request, added to a single unique work chain so that messages run
 * one after another. Before each enqueue, a running worker whose stored start time is more than a
 * minute old is cancelled, so new work does not wait behind it.
 */
package com.ralvenex.collaboration.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ralvenex.collaboration.workers.PatientMessageListenableWorker;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.util.List;

import logging.Logger;

/**
 * Receives patient message broadcasts and enqueues PatientMessageListenableWorker to process them.
 */
public class PatientMessageBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = PatientMessageBroadcastReceiver.class.toString();

    /**
     * Blocks on WorkManager's future for the work infos of the unique chain. Any failure,
     * including interruption, is logged as a warning, and the enqueue goes ahead anyway.
     */
    private void cancelStuckWorker(Context context) {
        try {
            // Get the list of work infos associated with the unique work name
            List<WorkInfo> workInfos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("PatientMessageListenableWorker")
                    .get();

            // Filter to find a running work request
            workInfos.stream()
                    .filter(workInfo -> {
                        WorkInfo.State state = workInfo.getState();
                        return state == WorkInfo.State.RUNNING;
                    })
                    .findFirst()
                    .ifPresent(workInfo -> {
                        long currentTime = System.currentTimeMillis();
                        // The start time comes from preferences rather than from WorkInfo, so the
                        // check is only as accurate as that stored value.
                        long workerLastStartTime = CommonSharedPreferencesManager.getInstance(context).getWorkerLastStartTime();
                        long duration = currentTime - workerLastStartTime;

                        // Example: a stored start of 100000 and a current time of 175000 give
                        // 75000 ms, which is above 60000, so the worker is cancelled; 45000 ms
                        // would leave it running.
                        if (duration > 60000L) { // Worker running for more than 1 minute
                            Logger.w("Cancelling worker (state: " + workInfo.getState() + ") stuck for " + duration + " ms");
                            WorkManager.getInstance(context).cancelWorkById(workInfo.getId());
                        } else {
                            Logger.info("Worker (state: " + workInfo.getState() + ") active for " + duration + " ms. Not cancelling.");
                        }
                    });
        } catch (Exception e) {
            Logger.w("Exception in checkIfWorkerIsStuck with message: " + e.getMessage());
        }
    }

    private void enqueueMessageWorker(Context context, String messageDetails) {
        // Runs before the enqueue so that a stuck worker is already cancelled when
        // APPEND_OR_REPLACE looks at the chain, which then replaces the chain instead of appending
        // behind the cancelled work.
        cancelStuckWorker(context);

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // Requires a network connection
                .build();

        Data input = new Data.Builder()
                .putString("payload", messageDetails)
                .build();

        // The worker reads the message from the "payload" key. The request runs only with a
        // connected network. It is expedited while quota allows; once the quota is used up,
        // OutOfQuotaPolicy makes it ordinary work instead of rejecting it.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PatientMessageListenableWorker.class)
                .setInputData(input)
                .setConstraints(constraints)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag("PatientMessageListenableWorker")
                .build();

        // Every message uses the same unique name, so requests queue behind one another.
        // APPEND_OR_REPLACE starts a fresh chain when the last work failed or was cancelled,
        // because appending would make the new work fail or be cancelled too.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(
                        "PatientMessageListenableWorker", // Unique name
                        ExistingWorkPolicy.APPEND_OR_REPLACE, // Policy
                        workRequest // Work request
                )
                .getResult();

        Logger.info("Enqueued PatientMessageListenableWorker (expedited if quota allows).");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The clear action is checked before the payload, so it needs no message details extra.
        if ("com.ralvenex.collaboration.clear_notifications".equalsIgnoreCase(intent.getAction())) {
            AppUtils.clearNotifications(context);
            return;
        }
        String messageDetails = intent.getStringExtra("com.ralvenex.unitecommonservicesapp.message_details");
        // Broadcasts without the message details extra enqueue nothing.
        if (messageDetails == null) return;

        enqueueMessageWorker(context, messageDetails);
    }
}

package com.ralvenex.unitecollaboratecommon.services

import android.content.Context
import android.os.CountDownTimer
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import logging.Logger

// background worker that keeps the device from dozing off for a short time per job
class ListenableBackgroundWorker(context: Context, workerParams: androidx.work.WorkerParameters) :
    ListenableWorker(context, workerParams) {

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            startWorkWithTimeout(completer)
        }
    }

    companion object {
        private fun startWorkWithTimeout(
            completer: CallbackToFutureAdapter.Completer<Result>?
    ): Any {
            //  to be used for android >= 12
            //  any background job shouldn't take more than 5 seconds.
            //  Once our app service starts with any given job, we
            //  prevent the phone dozing off for 5 seconds.
            class WorkTimeoutTimer(
                private val completer: CallbackToFutureAdapter.Completer<Result>?
            ) : CountDownTimer(5000L, 5000L) {
                /**
                 * Interval equals the 5000 ms total, so no intermediate ticks are needed; all work
                 * happens in onFinish.
                 */
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // The shared reference is cleared before completing, so the service stops
                    // pointing at a finished timer.
                    DozePreventionService.dozeTimer = null
                    completer?.set(Result.success())
                }
            }

            Logger.instance.log(
                "ListenableBackgroundWorker",
                "ListenableBackgroundWorker - startWork - implemented for android >=12 "
            )
            val timer = WorkTimeoutTimer(completer = completer)
            // This overwrites any earlier timer reference without cancelling that timer.
            DozePreventionService.dozeTimer = timer
            // The future completes only when onFinish sets the result, about 5 seconds later.
            return timer.start()
        }
    }
}

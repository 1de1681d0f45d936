/*
 * Job service whose jobs end at once. onStartJob only logs and returns false, so no work continues
 * after it returns, and onStopJob returns false, so a stopped job is not rescheduled.
 */
package com.pelriria.firebase;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

/**
 * JobService to be scheduled by the JobScheduler.
 */

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

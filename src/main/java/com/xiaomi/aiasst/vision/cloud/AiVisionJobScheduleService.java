/*
 * Runs scheduled jobs. When the job's extras hold a start time and an interval, it skips the job
 * until that interval has passed. Job id 19493201 asks the cloud manager to update its
 * configuration. Each path returns false, so the work counts as finished when this method returns.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import app.vision.log.Logger;

public class AiVisionJobScheduleService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            int jobId = params.getJobId();
            Logger.d("AiVisionJobScheduleService", "AiVisionJobScheduleService start the JobSchedule，jobid：" + jobId);
            BaseBundle extras = params.getExtras();
            if (extras != null) {
                // When the extras lack them, startTime defaults to now and intervalMill to -1, so
                // diffTime is never below -1 and nothing returns early.
                long startTime = extras.getLong("startTime", System.currentTimeMillis());
                long intervalMill = extras.getLong("intervalMill", -1);
                long diffTime = System.currentTimeMillis() - startTime;
                // Example: startTime 10000, intervalMill 60000, now 40000 gives diffTime 30000,
                // which is below 60000, so the job ends without an update.
                if (diffTime < intervalMill) {
                    return false;
                }
            }
            if (jobId == 19493201) {
                AiVisionPelviBexManager.getInstance(getApplicationContext()).updateConfig();
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d("AiVisionJobScheduleService", "AiVisionJobScheduleService stop the JobSchedule");
        // Returning false asks the system not to reschedule a stopped job.
        return false;
    }
}

/*
 * Runs the scheduled model update job. It skips a run that arrives sooner than the interval stored
 * in the job's extras. For the cloud request job id, it starts an offline model download through
 * XiaoaiEdgeDownloadManager, but only when a model already exists. Both callbacks return false, so
 * the scheduler treats each run as finished at once.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.update;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.XiaoaiEdgeDownloadManager;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;

public class AutoUpdateModelJobService extends JobService {

    public static final String TAG = "AiVision_AutoUpdateModelJobService";

    public static final int JOB_ID_BASE = 18893100;
    /**
     * Job id used by AutoUpdateModelUtil for the daily update job; only this id starts a download
     * here.
     */
    public static final int CLOUD_REQUEST_JOB_ID = 18893101;

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            int id = params.getJobId();
            SmartLog.i(TAG, "JobScheduleService start the JobSchedule，job id：" + id);
            PersistableBundle extras = params.getExtras();
            if (extras != null) {
                // A missing startTime defaults to now and a missing intervalMill to -1, so a job
                // without these keys is never skipped. For example, with startTime T and a 24 h
                // interval, a run at T+10 h returns early and a run at T+25 h goes on.
                long startTime = extras.getLong("startTime", System.currentTimeMillis());
                long intervalMill = extras.getLong("intervalMill", -1);
                if ((System.currentTimeMillis() - startTime) < intervalMill) return false;
            }
            if (id == CLOUD_REQUEST_JOB_ID && ModelUtils.isExistModel(this)) {
                XiaoaiEdgeDownloadManager xiaoaiEdgeDownloadManager = XiaoaiEdgeDownloadManager.getInstance(getApplicationContext());
                // A null model type is passed, leaving XiaoaiEdgeDownloadManager to decide which
                // models to fetch.
                xiaoaiEdgeDownloadManager.startDownloadOfflineModel(null);
            }
        }
        // False tells JobScheduler no work is still running for this job; the download goes on in
        // XiaoaiEdgeDownloadManager.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        SmartLog.i(TAG, "JobScheduleService stop the JobSchedule");
        // False asks JobScheduler not to reschedule a job it stopped.
        return false;
    }
}

/*
 * Schedules and cancels the JobScheduler jobs that run AutoUpdateModelJobService.
 * autoUpdateModelSwitch either starts the daily update job or cancels the saved one. The start
 * path checks for a pending job first. After a 30 second delay on the UI thread, it schedules a
 * periodic job only if the security center property allows network access and a model exists.
 * Every job requires an unmetered network and an idle device. Unless isDebug is set, startTime and
 * intervalMill extras go along, so the service can skip early runs. Only a successful periodic
 * schedule saves its id in AiPrefs, and cancelJobSchedule cancels that saved id.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.update;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import app.util.AiPrefs;

import java.util.List;

public class AutoUpdateModelUtil {

    /**
     * Built from ModelUtils, so log lines from this class appear under the ModelUtils tag.
     */
    private static final String TAG = "AiVision_" + ModelUtils.class.getSimpleName();

    /**
     * 安全中心是否允许联网的系统属性
     */
    private static final String KEY_SECURITY_CENTER_ALLOW_CONNECT_NETWORK = "persist.sys.sc_allow_conn";

    /**
     * 模型自动更新检查的延迟时间，30秒
     */
    private static final int AUTO_UPDATE_DELAY_TIME = 1000 * 30;

    /**
     * Private constructor; all members are static.
     */
    private AutoUpdateModelUtil() {}

    public static void autoUpdateModelSwitch(Context context, boolean isOpenAutoUpdateModelSwitch) {
        SmartLog.i(TAG, " isOpenAutoUpdateModelSwitch : " + isOpenAutoUpdateModelSwitch);
        if (isOpenAutoUpdateModelSwitch) {
            startModelAutoUpdateJob(context);
        } else {
            cancelJobSchedule(context);
        }
    }

    public static void startModelAutoUpdateJob(Context context) {
        SmartLog.i(TAG, "set job scheduler for update");
        // Checked at once on the calling thread, before the delay, so a job scheduled during those
        // 30 seconds is not seen.
        boolean existJob = AutoUpdateModelUtil.isExistJobID(context, AutoUpdateModelJobService.CLOUD_REQUEST_JOB_ID);
        ThreadUtils.postDelayedOnUiThread(() -> {
            boolean allowConnect = SystemProperties.getBoolean(KEY_SECURITY_CENTER_ALLOW_CONNECT_NETWORK, false);
            SmartLog.i(TAG, "security center whether allow connect network : " + allowConnect);
            // Read when the delayed task runs, not when this method is called.
            boolean modelExit = ModelUtils.isExistModel(context);
            SmartLog.i(TAG, "model whether exist : " + modelExit);
            // 未设置job调度、允许联网且模型存在时，设置每天执行一次的模型更新任务
            if (!existJob && allowConnect && modelExit) {
                // 1000 × 60 × 60 × 24 = 86,400,000 ms, one day.
                long time = 1000 * 60 * 60 * 24;
                // Passing true as isDebug leaves out the extras, so the job service never skips a
                // run of this daily job for being early.
                AutoUpdateModelUtil.setScheduleInterval(context, time, AutoUpdateModelJobService.CLOUD_REQUEST_JOB_ID, true);
            }
        }, AUTO_UPDATE_DELAY_TIME);
    }

    /**
     * 触发调度任务
     *
     * @param context          上下文
     * @param triggerAtMillis  启动触发时间
     * @param jobId            任务ID
     */
    public static void setScheduleTrigger(Context context, long triggerAtMillis, int jobId) {
        // Defaults isDebug to false, so the startTime and interval extras are added.
        setScheduleTrigger(context, triggerAtMillis, jobId, false);
    }

    /**
     * 触发调度任务
     *
     * @param context          上下文
     * @param triggerAtMillis  启动触发时间
     * @param jobId            任务ID
     * @param isDebug          为true时不设置额外参数
     */
    public static void setScheduleTrigger(Context context, long triggerAtMillis, int jobId, boolean isDebug) {
        if (SmartLog.isDebug()) {
            // With debug logging on, any requested delay becomes 2 minutes (120,000 ms), and that
            // value also goes into intervalMill.
            triggerAtMillis = 1000 * 60 * 2;
        }
        SmartLog.i(TAG, "setScheduleTrigger triggerAtMills：" + triggerAtMillis + ",jobID：" + jobId);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, AutoUpdateModelJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        /**
         * 调度任务设定执行的最小延时毫秒数
         */
        builder.setMinimumLatency(triggerAtMillis);
        /**
         * 调度任务设定是否在设备重启后保留
         */
        builder.setPersisted(true);
        /**
         * 调度任务设定通信网络类型
         */
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);  //此处为WIFI
        /**
         * 调度任务设定仅在设备空闲状态下执行
         */
        builder.setRequiresDeviceIdle(true);
        /**
         * 调度任务设定电量状态下-是否充足
         */
        builder.setRequiresBatteryNotLow(false);
        /**
         * 代表JobScheduler的额外参数
         */
        if (!isDebug) {
            PersistableBundle extras = new PersistableBundle();
            extras.putLong("startTime", System.currentTimeMillis());
            extras.putLong("intervalMill", triggerAtMillis);
            builder.setExtras(extras);
        }

        // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so values of 0 or below mean
        // the job was not scheduled. Unlike setScheduleInterval, this path never saves the id, so
        // cancelJobSchedule does not cancel it.
        if (jobScheduler.schedule(builder.build()) <= 0) {
            SmartLog.e(TAG, "setSchedule JobSchedule jobID : " + jobId + " failed");
        }
    }


    /**
     * 设定间隔timeout的调度任务
     *
     * @param context            上下文
     * @param callFlashLastMills 间隔时长
     * @param jobId              任务id
     */
    public static void setScheduleInterval(Context context, long callFlashLastMills, int jobId) {
        // Defaults isDebug to false, so the extras are added.
        setScheduleInterval(context, callFlashLastMills, jobId, false);
    }

    /**
     * 设定间隔timeout的调度任务
     *
     * @param context            上下文
     * @param callFlashLastMills 间隔时长
     * @param jobId              任务id
     * @param isDebug            为true时不设置额外参数
     */
    public static void setScheduleInterval(Context context, long callFlashLastMills, int jobId, boolean isDebug) {
        // The network requirement defaults to unmetered.
        setScheduleInterval(context, callFlashLastMills, jobId, JobInfo.NETWORK_TYPE_UNMETERED, isDebug);
    }

    /**
     * 设定间隔timeout的调度任务
     *
     * @param context            上下文
     * @param callFlashLastMills 间隔时长
     * @param jobId              任务id
     * @param jobNetWorkType     要求的网络类型
     * @param isDebug            为true时不设置额外参数
     */
    public static void setScheduleInterval(Context context, long callFlashLastMills, int jobId, int jobNetWorkType, boolean isDebug) {
        if (SmartLog.isDebug()) {
            // Debug logging forces a 2 minute period; JobScheduler may still raise a period below
            // its own minimum.
            callFlashLastMills = 1000 * 60 * 2;
        }
        SmartLog.i(TAG, "setScheduleInterval intervalAtMills：" + callFlashLastMills + ",jobID：" + jobId);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, AutoUpdateModelJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        /**
         * 调度任务设定周期执行
         * 此方法和 setMinimumLatency，setOverrideDeadline 互斥，不能同时使用
         */
        builder.setPeriodic(callFlashLastMills);
        /**
         * 调度任务设定是否在设备重启后保留
         */
        builder.setPersisted(true);
        /**
         * 调度任务设定通信网络类型
         */
        builder.setRequiredNetworkType(jobNetWorkType);
        /**
         * 调度任务设定仅在设备空闲状态下执行
         */
        builder.setRequiresDeviceIdle(true);
        /**
         * 调度任务设定电量状态下-是否充足
         */
        builder.setRequiresBatteryNotLow(false);
        /**
         * 代表JobScheduler的额外参数
         */
        if (!isDebug) {
            PersistableBundle extras = new PersistableBundle();
            extras.putLong("startTime", System.currentTimeMillis());
            extras.putLong("intervalMill", callFlashLastMills);
            builder.setExtras(extras);
        }

        if (jobScheduler.schedule(builder.build()) <= 0) {
            SmartLog.e(TAG, "setSchedule JobSchedule jobID : " + jobId + " failed");
            return;
        }
        // The id is saved only after a successful schedule, and each save overwrites the previous
        // one, so cancelJobSchedule cancels only the most recent periodic job.
        AiPrefs.setJobServiceId(context, jobId);
    }

    /**
     * 是否存在JobID
     *
     * @param context 上下文
     * @param jobId   任务id
     * @return 是否存在
     */
    public static boolean isExistJobID(Context context, int jobId) {
        SmartLog.i(TAG, "whether isExistJobID  jobID：" + jobId);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only jobs this app has pending are listed; a null list counts as no match.
        List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
        if (jobInfoList == null) {
            return false;
        }
        for (JobInfo jobInfo : jobInfoList) {
            int id = jobInfo.getId();
            if (id == jobId) {
                return true;
            }
        }
        return false;
    }


    /**
     * 取消调度任务
     *
     * @param context 上下文
     */
    public static void cancelJobSchedule(Context context) {
        // Cancels whatever id AiPrefs holds and then removes it, so a second call has no saved id
        // left to cancel.
        int jobServiceId = AiPrefs.getJobServiceId(context);
        SmartLog.i(TAG, "cancelSchedule jobID:" + jobServiceId);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(jobServiceId);
        AiPrefs.removeJobServiceId(context);
    }
}

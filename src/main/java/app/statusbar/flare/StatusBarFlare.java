/*
 * Shows or clears a status-bar prompt by passing bundles to the system StatusBarManager through a
 * reflective setStatus call. show and hide only act when FeatureCheck.isSupported is true, and
 * show also ignores media-projection sources; both then go through updateStatus with state 1 or 0.
 * For state 1 it builds mini and home RemoteViews, a PendingIntent that opens the capsule
 * activity, and a control-center bundle. For 0 it sends status 0 with null bundles. Each update
 * makes two setStatus calls, one per action string.
 */
package app.statusbar.flare;

import android.app.PendingIntent;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;

import audio.AudioRecordTask;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;

public class StatusBarFlare {

    protected Context context;
    protected StatusBarManager statusBarManager;

    public StatusBarFlare(Context context) {
        this.context = context;
        this.statusBarManager = context.getSystemService(StatusBarManager.class);
    }

    /**
     * Any state other than 1 takes the clearing branch. promptType is logged in both branches but
     * only goes into the control-center bundle when showing.
     */
    private void updateStatus(int state) {
        String content;
        Bundle controlCenterBundle;
        int status;
        int[] promptType = {0, 1, 0, 0};
        Bundle statusBundle = null;
        String description = null;

        if (state == 1) {
            Intent intent = new Intent("com.xiaomi.aiasst.vision.ui.FlaresCapsule");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
            // shows, updating its extras, and FLAG_IMMUTABLE stops the receiver from changing the
            // intent.
            PendingIntent activity = PendingIntent.getActivity(AppContextHolder.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.status_bar_mini);
            remoteViews.setViewVisibility(R.id.flare_icon, View.VISIBLE);
            // The same localized description text is used for the mini view, the logged content
            // and the control-center content description.
            description = AppContextHolder.getAppContext().getResources().getString(R.string.flare_description);
            remoteViews.setTextViewText(R.id.flare_text, description);
            statusBundle = new Bundle();
            statusBundle.putInt("key_status_bar_priority", 1);
            statusBundle.putParcelable("key_status_bar_mini_state", remoteViews);
            statusBundle.putInt("key_dot_color", this.context.getColor(R.color.flare_dot_color));
            RemoteViews homeViews = new RemoteViews(this.context.getPackageName(), R.layout.status_bar_home);
            homeViews.setViewVisibility(R.id.flare_icon, View.VISIBLE);
            statusBundle.putParcelable("key_status_bar_home_state", homeViews);
            statusBundle.putInt("key_fullscreen_dot_visibility", 0);
            statusBundle.putParcelable("key_prompt_pending", activity);
            content = description;
            controlCenterBundle = new Bundle();
            controlCenterBundle.putIntArray("key_prompt_type", promptType);
            controlCenterBundle.putString("key_prompt_contentDescription", description);
            controlCenterBundle.putInt("key_prompt_controlCenterDotColor", this.context.getColor(R.color.flare_dot_color));
            status = 1;
        } else {
            content = null;
            controlCenterBundle = null;
            status = 0;
        }

        // When showing, this logs "1 setStatus content:<description>,type:0-1-0-0"; when hiding,
        // it logs "0 setStatus content:null,type:0-1-0-0".
        Logger.debug("MIUISafety-Flare", status + " setStatus content:" + content + ",type:" + promptType[0] + "-" + promptType[1] + "-" + promptType[2] + "-" + promptType[3]);

        // setStatus is not part of the public StatusBarManager API, so it is called by reflection
        ReflectionHelper.invokeMethodSafely(
                "MIUISafety-Flare",
                this.statusBarManager,
                "setStatus",
                new Class[]{int.class, String.class, Bundle.class},
                Integer.valueOf(status),
                "action_control_center_update_prompt",
                controlCenterBundle
        );

        // This call still runs if the control-center call failed, because invokeMethodSafely
        // catches and logs the reflection exceptions. On hide it sends status 0 with a null
        // bundle.
        ReflectionHelper.invokeMethodSafely(
                "MIUISafety-Flare",
                this.statusBarManager,
                "setStatus",
                new Class[]{int.class, String.class, Bundle.class},
                Integer.valueOf(status),
                "action_update_prompt",
                statusBundle
        );
    }

    public void hide() {
        if (FeatureCheck.isSupported()) {
            updateStatus(0);
        }
    }

    /**
     * The source is only compared against AudioRecordTask.MEDIA_PROJECTION, which never shows the
     * prompt. Any other value shows it.
     */
    public void show(int source) {
        if (!FeatureCheck.isSupported()) {
            return;
        }
        if (source == AudioRecordTask.MEDIA_PROJECTION) {
            return;
        }
        updateStatus(1);
    }

    public static StatusBarFlare create(Context context) {
        return new StatusBarFlare(context);
    }
}

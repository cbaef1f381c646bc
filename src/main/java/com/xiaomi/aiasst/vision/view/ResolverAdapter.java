/*
 * Builds and shows a RecyclerView list of the activities that can handle a share intent. On
 * construction, or when setIntent gets a different intent, reloadTargets queries matching
 * activities and filters them. For JPEG intents it puts a synthetic save entry in front, then
 * trims the list and turns each entry into a ResolverTarget with a priority and a label, sorted by
 * the comparator. Binding passes each holder's views to IconCache, which loads icons on a
 * background executor, caches them by component and applies a result only if that view still shows
 * the component. Clicks go to a ChooserListener: the priority-0 save entry goes to
 * onSaveLocalClick when the listener is a SaveLocalListener, and anything else gets a copy of the
 * target's intent.
 */
package com.xiaomi.aiasst.vision.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vision.log.Logger;
import app.module.VersionInOneModuleManager;
import app.util.PackageUtils;
import app.util.PriorityThreadFactory;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResolverAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final PackageManager packageManager;
    /**
     * Holds only ResolverTarget objects, in display order. It is rebuilt only by reloadTargets and
     * read by position when binding.
     */
    private final List targets = new ArrayList();
    // Ascending by priority, then by label
    private final Comparator<ResolverTarget> comparator = ((o1, o2) -> {
        if (o1.getPriority() == o2.getPriority()) {
            return o1.getLabel().compareTo(o2.getLabel());
        }
        // The save entry has priority 0, so it sorts ahead of any target whose priority is
        // positive.
        return o1.getPriority() - o2.getPriority();
    });
    /**
     * One cache per adapter, shared by every holder this adapter creates.
     */
    private final IconCache iconCache;
    private Intent intent;
    private ChooserListener listener;

    public ResolverAdapter(Context context, Intent intent) {
        this.context = context;
        packageManager = context.getPackageManager();
        this.intent = intent;
        iconCache = new IconCache();
        // Targets are loaded here so getItemCount is correct before the first layout pass.
        reloadTargets();
    }

    /**
     * Appends each source entry whose component is not already among the entries missings held on
     * entry. missingSize is read once, so duplicates inside source itself are kept. Example:
     * missings [G] and source [A, B, A] give [G, A, B, A].
     */
    private void appendMissing(List missings, List source) {
        int sourceSize = source.size();
        int missingSize = missings.size();
        for (int of = 0; of < sourceSize; of++) {
            ResolveInfo sResInfo = (ResolveInfo) source.get(of);
            boolean matched = false;
            for (int i = 0; i < missingSize; i++) {
                ResolveInfo mResInfo = (ResolveInfo) missings.get(i);
                if (isSameComponent(sResInfo, mResInfo)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                missings.add(sResInfo);
            }
        }
    }

    // Keeps only exported activities of other apps that are in the allowed list and whose permission is granted
    private void filterTargets(List currentResolveList) {
        String selfPackageName;
        if (currentResolveList != null) {
            // Only packages found in this array pass the check below; every other package is
            // removed.
            String[] allowedPackages = PackageUtils.getExcludedPackages();
            for (int i = 0; i < currentResolveList.size(); i++) {
                ResolveInfo info = (ResolveInfo) currentResolveList.get(i);
                // Removing shifts later entries down by one, so i-- makes the next pass re-read
                // the same index.
                if (!info.activityInfo.exported) {
                    currentResolveList.remove(i);
                    i--;
                } else {
                    selfPackageName = AiVisionApplication.getAppContext().getPackageName();
                    if (selfPackageName.equals(info.activityInfo.applicationInfo.packageName)) {
                        currentResolveList.remove(i);
                        i--;
                    } else {
                        String packageName = info.activityInfo.applicationInfo.packageName;
                        int length = allowedPackages.length;
                        boolean allowed = false;
                        for (int j = 0; j < length; j++) {
                            if (allowedPackages[j].equals(packageName)) {
                                String permission = info.activityInfo.permission;
                                // If the activity declares a permission that this process does not
                                // hold, the loop breaks with allowed still false, so the entry is
                                // removed even though its package is listed.
                                if (!TextUtils.isEmpty(permission) && context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                                    break;
                                }
                                allowed = true;
                                break;
                            }
                        }
                        if (!allowed) {
                            currentResolveList.remove(i);
                            i--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Synthetic entry for the save action. Its priority keeps the default 0 and isDefault is true,
     * and both matter to the trimming step in reloadTargets.
     */
    private static ResolveInfo createGalleryTarget() {
        ActivityInfo androidAppActivityInfo = new ActivityInfo();
        androidAppActivityInfo.name = "com.miui.gallery.ShareImgUI";
        androidAppActivityInfo.packageName = "com.miui.gallery";
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = androidAppActivityInfo;
        ri.isDefault = true;
        return ri;
    }

    /**
     * Matches on package name and activity class name; returns false if either side is null.
     */
    private static boolean isSameComponent(ResolveInfo a, ResolveInfo b) {
        return a != null && b != null
                && TextUtils.equals(a.activityInfo.packageName, b.activityInfo.packageName)
                && TextUtils.equals(a.activityInfo.name, b.activityInfo.name);
    }

    private static boolean isSameTarget(ResolveInfo a, ResolveInfo b) {
        return isSameComponent(a, b);
    }

    /**
     * Priority 0 marks the save entry, which has no ResolveInfo, so it uses a bundled drawable;
     * other targets load the activity's own icon. Returns null when context is null or loading
     * throws.
     */
    private static Drawable loadIcon(Context context, ResolverTarget target) {
        Drawable icon;
        try {
            ResolveInfo ri = target.getInfo();
            if (context != null) {
                if (target.getPriority() != 0) {
                    icon = ri.loadIcon(context.getPackageManager());
                } else {
                    icon = context.getDrawable(R.drawable.ic_save_to_gallery);
                }
                return icon;
            }
        } catch (Exception e) {
            Logger.error("ResolverAdapter", e.toString());
        }
        return null;
    }

    private static Drawable loadTargetIcon(Context context, ResolverTarget target) {
        return loadIcon(context, target);
    }

    // Prefers a local string resource named "<package>_<activity>" over the app's own label
    private static CharSequence resolveLabel(Context context, ResolverTarget target) {
        CharSequence label = "";
        if (target.getPriority() != 0) {
            ResolveInfo ri = target.getInfo();
            try {
                Resources res = context.getResources();
                // getIdentifier returns 0 when this app has no string with that name, so the label
                // from the package manager is used instead.
                int aID = res.getIdentifier(ri.activityInfo.packageName + "_" + ri.activityInfo.name, "string", context.getPackageName());
                if (aID != 0) {
                    label = res.getString(aID);
                } else {
                    label = ri.loadLabel(context.getPackageManager());
                }
            } catch (Exception e) {
                label = ri.loadLabel(context.getPackageManager());
            }
        } else {
            // The save entry has no ResolveInfo, so its label always comes from this app's
            // resources.
            label = (context.getResources()).getString(R.string.save_to_local_icon_name);
        }
        return label;
    }

    private void reloadTargets() {
        if (intent != null) {
            targets.clear();
            // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT.
            List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (infoList != null) {
                // Filters infoList in place; appendMissing below reads what survives.
                filterTargets(infoList);
                List orderInfoList = new LinkedList();
                // The save entry is added only for JPEG intents, and it goes ahead of every
                // queried entry.
                if ("image/jpeg".equals(intent.getType())) {
                    orderInfoList.add(createGalleryTarget());
                }
                appendMissing(orderInfoList, infoList);
                int numResult = orderInfoList.size();
                if (numResult > 0) {
                    ResolveInfo firstInfo = (ResolveInfo) orderInfoList.get(0);
                    // Drops everything from the first entry whose priority or default flag differs from the first one
                    for (int oi = 1; oi < numResult; oi++) {
                        ResolveInfo throwAway = (ResolveInfo) orderInfoList.get(oi);
                        if (firstInfo.priority != throwAway.priority || firstInfo.isDefault != throwAway.isDefault) {
                            // Worked example: priorities [0, 0, 5, 0] with equal isDefault. At
                            // index 2 this loop removes indices 2 and 3, numResult drops to 2, and
                            // the outer loop ends because oi equals numResult.
                            while (oi < numResult) {
                                orderInfoList.remove(oi);
                                numResult--;
                            }
                        }
                    }
                    for (int i = 0; i < numResult; i++) {
                        ActivityInfo galleryInfo = ((ResolveInfo) orderInfoList.get(i)).activityInfo;
                        String className = galleryInfo.name;
                        String packageName = galleryInfo.packageName;
                        ResolverTarget target = null;
                        int cardId = Integer.MAX_VALUE;
                        // The save entry is recognised by class name. It is built with null info
                        // and priority 0, and loadIcon, resolveLabel and onClick each test for
                        // that.
                        if (TextUtils.equals(className, "com.miui.gallery.ShareImgUI")) {
                            cardId = 0;
                            target = new ResolverTarget(intent, null, cardId);
                        } else {
                            // Every other target takes its priority from the card hidden list
                            // lookup, with Integer.MAX_VALUE passed as the last argument.
                            cardId = VersionInOneModuleManager.getModule().getCardHiddenList().getPriority(packageName, className, Integer.MAX_VALUE);
                            target = new ResolverTarget(intent, (ResolveInfo) orderInfoList.get(i), cardId);
                        }
                        CharSequence label = resolveLabel(context, target);
                        // The label is set before sorting because the comparator breaks priority
                        // ties by label.
                        target.setLabel(label.toString());
                        targets.add(target);
                    }
                    sortTargets(targets);
                }
            }
        }
    }

    private void sortTargets(List list) {
        Collections.sort(list, this.comparator);
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets view type 0, and onCreateViewHolder turns that into a holder with
        // extra start padding.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public void bindTarget(TargetViewHolder holder, int position) {
        // Positions outside the current list are ignored and the holder is left as it was.
        if (targets.size() != 0 && position < targets.size()) {
            ResolverTarget target = (ResolverTarget) targets.get(position);
            // A new icon request is made only when the holder shows a different component or its
            // icon view is still empty. Otherwise only the target reference is refreshed, so
            // clicks use the current target.
            if (holder.needsBind(target)) {
                holder.target = target;
                iconCache.requestIcon(context, holder.icon, holder.label, target);
            } else {
                holder.target = target;
            }
        }
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TargetViewHolder(parent, viewType == 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTarget((TargetViewHolder) viewHolder, position);
    }

    public void setIntent(Intent intent) {
        // filterEquals ignores extras, so an intent that differs only in extras leaves the targets
        // as they are and triggers no notify.
        if (intent != null && !intent.filterEquals(this.intent)) {
            this.intent = intent;
            reloadTargets();
            notifyDataSetChanged();
        }
    }

    public void setListener(ChooserListener listener) {
        this.listener = listener;
    }

    public interface ChooserListener {
        void onIntentChosen(Intent intent);
    }

    public interface SaveLocalListener extends ChooserListener {
        void onSaveLocalClick();
    }

    /**
     * Inflates one list cell. Each holder keeps the target it currently shows so that clicks and
     * rebinding can use it.
     */
    public class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView label;
        public ResolverTarget target;

        public TargetViewHolder(ViewGroup parent, boolean mFirstItem) {
            super(LayoutInflater.from(context).inflate(R.layout.chooser_item_cell, parent, false));
            if (mFirstItem) {
                int paddingLeft = itemView.getPaddingStart();
                int paddingRight = itemView.getPaddingEnd();
                int paddingTop = itemView.getPaddingTop();
                int paddingBottom = itemView.getPaddingBottom();
                int firstItemExtraPaddingStart = context.getResources().getDimensionPixelSize(R.dimen.chooser_item_first_cell_extra_padding_start);
                // Only the first cell gets the extra start padding; the end, top and bottom
                // padding keep their inflated values.
                itemView.setPaddingRelative(paddingLeft + firstItemExtraPaddingStart, paddingTop, paddingRight, paddingBottom);
            }
            icon = (ImageView) itemView.findViewById(R.id.chooser_icon);
            label = (TextView) itemView.findViewById(R.id.chooser_text);
            // Only the icon reacts to clicks; the label has no listener.
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && target != null) {
                // The save entry goes to onSaveLocalClick only when the listener supports it.
                // Otherwise it falls through and sends a copy of its unresolved original intent.
                if (target.getPriority() == 0 && (listener instanceof SaveLocalListener)) {
                    ((SaveLocalListener) listener).onSaveLocalClick();
                } else {
                    // A new Intent built from the target's intent is passed, so the listener's
                    // changes do not reach the stored one.
                    listener.onIntentChosen(new Intent(target.getIntent()));
                }
            }
        }

        public boolean needsBind(ResolverTarget newTarget) {
            // ResolverTarget.equals compares components through info, so the save entry, whose
            // info is null, never counts as equal and is rebound every time.
            return !newTarget.equals(target) || icon.getDrawable() == null;
        }
    }

    private static class IconCache {
        /**
         * loadedCache maps a component key to its LoadedIcon. viewTargets maps an icon view's key
         * to the component key last requested for that view.
         */
        private Map loadedCache;
        private Map viewTargets;
        private ThreadPoolExecutor executor;

        private class LoadTask extends AsyncTask<IconRequest, Void, LoadedIcon> {
            /**
             * A weak reference, so a queued task does not keep the context alive.
             */
            private final WeakReference contextRef;

            LoadTask(Context context) {
                contextRef = new WeakReference(context);
            }

            /**
             * Returns a result with a null drawable if the context was collected or loading threw.
             * The label is still delivered with it.
             */
            private IconResult loadDrawable(IconRequest request) {
                Drawable drawable = null;
                try {
                    ResolverTarget target = request.target;
                    Context activity = (Context) contextRef.get();
                    if (activity != null) {
                        drawable = ResolverAdapter.loadTargetIcon(activity, target);
                    }
                } catch (Exception e) {
                    Logger.error("ResolverAdapter", e.toString());
                }
                return new IconResult(drawable);
            }

            protected LoadedIcon load(IconRequest... requests) {
                // Only the first request is used; startLoad always passes exactly one.
                IconRequest request = requests[0];
                LoadedIcon loadedIcon = null;
                if (request != null) {
                    IconResult iconResult = loadDrawable(request);
                    String targetLabel = request.target.getLabel();
                    loadedIcon = new LoadedIcon(iconResult.icon, targetLabel).withRequest(request);
                }
                return loadedIcon;
            }

            protected void deliver(LoadedIcon icon) {
                IconCache.deliverResult(IconCache.this, icon);
            }

            @Override
            protected LoadedIcon doInBackground(IconRequest... iconRequests) {
                return load(iconRequests);
            }

            @Override
            protected void onPostExecute(LoadedIcon icon) {
                deliver(icon);
            }
        }

        public IconCache() {
            viewTargets = Collections.synchronizedMap(new HashMap());
            loadedCache = new HashMap();
            // With an unbounded queue, tasks run one at a time on the single core thread. That
            // thread may exit after one idle second because of the timeout enabled below.
            executor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue(), new PriorityThreadFactory("thread-pool", Process.THREAD_PRIORITY_BACKGROUND));
            executor.allowCoreThreadTimeOut(true);
        }

        static void deliverResult(IconCache iconCache, LoadedIcon icon) {
            iconCache.applyResult(icon);
        }

        /**
         * Builds keys in the form package#activity, so the same component always maps to the same
         * cache entry.
         */
        private static String componentKey(ResolveInfo info) {
            StringBuilder key = new StringBuilder();
            if (info != null) {
                key.append(info.activityInfo.packageName);
                key.append("#");
                key.append(info.activityInfo.name);
            }
            return key.toString();
        }

        // Caches the result and tells whether the requesting view still shows the same component
        private boolean cacheAndCheck(LoadedIcon loaded) {
            // Null results, which happen when the task had no request, are neither cached nor
            // applied.
            if (loaded == null || loaded.request == null) {
                return false;
            }
            loadedCache.put(componentKey(loaded.request.target.getInfo()), loaded);
            // The result is cached even when this returns false. That happens when a recycled view
            // was re-requested for another component, and the stale icon then stays off that view.
            return TextUtils.equals(componentKey(loaded.request.target.getInfo()), (CharSequence) viewTargets.get(loaded.request.getViewKey()));
        }

        private void applyResult(LoadedIcon loaded) {
            if (cacheAndCheck(loaded)) {
                ImageView iconView = loaded.request.getIconView();
                if (iconView != null) {
                    iconView.setImageDrawable(loaded.icon);
                }
                TextView textView = loaded.request.getLabelView();
                if (textView != null) {
                    textView.setText(loaded.label);
                }
                viewTargets.remove(componentKey(loaded.request.target.getInfo()));
            }
        }

        /**
         * Each load gets its own task, because an AsyncTask can execute only once.
         */
        private void startLoad(Context context, IconRequest request) {
            new LoadTask(context).executeOnExecutor(executor, new IconRequest[]{request});
        }

        public void requestIcon(Context context, ImageView iconView, TextView labelView, ResolverTarget target) {
            if (target == null) {
                return;
            }
            String componentKey = componentKey(target.getInfo());
            IconRequest request = new IconRequest(iconView, labelView, target);
            // Recorded before any load starts, so a later request for the same view replaces this
            // mapping and makes a slower earlier result fail cacheAndCheck.
            viewTargets.put(request.getViewKey(), componentKey);
            LoadedIcon cache = (LoadedIcon) loadedCache.get(componentKey);
            if (cache != null) {
                // On a hit the shared cached LoadedIcon is re-pointed at this request and applied
                // at once, on the calling thread.
                cache.withRequest(request);
                applyResult(cache);
                Logger.debug("ResolverAdapter", "load from cache");
                return;
            }
            Logger.debug("ResolverAdapter", "load from file");
            startLoad(context, request);
        }

        /**
         * Views are held weakly so a pending load does not keep detached cells alive.
         */
        private static class IconRequest {
            final WeakReference iconView;
            final WeakReference labelView;
            final ResolverTarget target;

            public IconRequest(ImageView iconView, TextView labelView, ResolverTarget target) {
                this.iconView = new WeakReference(iconView);
                this.labelView = new WeakReference(labelView);
                this.target = target;
            }

            public ImageView getIconView() {
                if (iconView != null) {
                    return (ImageView) iconView.get();
                }
                return null;
            }

            public TextView getLabelView() {
                if (labelView != null) {
                    return (TextView) labelView.get();
                }
                return null;
            }

            /**
             * The icon view's hashCode serves as the key in viewTargets; it is 0 once the view has
             * been collected.
             */
            public int getViewKey() {
                ImageView iconView = getIconView();
                return iconView != null ? iconView.hashCode() : 0;
            }
        }

        private static class IconResult {
            final Drawable icon;

            public IconResult(Drawable icon) {
                this.icon = icon;
            }
        }

        private static class LoadedIcon {
            /**
             * Not final, because a cache hit re-points the cached object at the newest request.
             */
            IconRequest request;
            final Drawable icon;
            final CharSequence label;

            public LoadedIcon(Drawable icon, CharSequence label) {
                this.icon = icon;
                this.label = label;
            }

            LoadedIcon withRequest(IconRequest request) {
                this.request = request;
                return this;
            }
        }
    }

    /**
     * One entry in the list: its ResolveInfo, or null for the save entry, an intent aimed at it, a
     * sort priority and a display label.
     */
    private static class ResolverTarget {
        private final ResolveInfo info;
        private final Intent intent;
        private int priority;
        private String label;

        public ResolverTarget(Intent intent, ResolveInfo info, int priority) {
            label = "";
            this.info = info;
            this.priority = priority;
            // Works on a copy. Real targets get an explicit component, while the save entry keeps
            // the original implicit intent.
            this.intent = new Intent(intent);
            if (info != null) {
                ActivityInfo ai = info.activityInfo;
                this.intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
            }
        }

        public int getPriority() {
            return priority;
        }

        public ResolveInfo getInfo() {
            return info;
        }

        public Intent getIntent() {
            return intent;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o.getClass() == getClass()) {
                // Equality depends only on the component, not on priority, label or intent.
                return isSameTarget(getInfo(), ((ResolverTarget) o).getInfo());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Built from the same package and class fields that equals compares, so equal targets
            // hash alike.
            return (this.info.activityInfo.packageName + this.info.activityInfo.name).hashCode();
        }
    }
}

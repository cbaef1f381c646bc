/*
 * Shows a gallery row: either a horizontally paged set of layouts with an indicator, or one
 * inflated layout, together with a title and a summary. The constructor resolves page layouts,
 * titles and descriptions into arrays. onBindViewHolder builds the pager, the indicator and their
 * page callbacks into the row's container, and GalleryAdapter with PageViewHolder inflates each
 * page and its own text. Both bind paths give the container an accessibility delegate that reports
 * accessibilityText and turns the two scroll actions into page moves. b0 unregisters the pager
 * callbacks.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.OriginalViewPager2;

import miuix.miuixbasewidget.widget.ActionModeHelper;
import util.DimenUtils;
import viewpager.GalleryViewPager;

public class GalleryPreference extends BasePreference {
    /**
     * Kept for inflation and resource lookups after construction, and for the views made in K0, H0
     * and createViewPager.
     */
    private Context context;
    private int layoutResId;
    /**
     * Layout resource for each page. It is null when the pageLayouts attribute is absent, which
     * selects the single-layout branch, and its length is the adapter's page count.
     */
    private int[] pageLayouts;
    /**
     * Both text arrays are indexed by page position and may be null or shorter than pageLayouts; a
     * page without an entry hides that text.
     */
    private CharSequence[] pageTitles;
    private CharSequence[] pageDescriptions;
    /**
     * Read with a false default and returned by isHighlighted in place of the base class flag.
     */
    private boolean highlighted2;
    private CharSequence title, summary;
    /**
     * Registered only for selectable items and kept so b0 can unregister it.
     */
    private OriginalViewPager2.OnPageChangeCallback accessibilityCallback;
    private GalleryViewPager viewPager;
    /**
     * Created once and reused for every new pager. Once b0 clears it, the next setup builds a new
     * one.
     */
    private OriginalViewPager2.OnPageChangeCallback pageCallback;
    private ActionModeHelper indicator;
    /**
     * Shared by both accessibility delegates. It is first built from the row's title and summary,
     * then replaced on each page selection.
     */
    private String accessibilityText;
    /**
     * The row that currently holds the pager or layout at index 0, compared on every bind to
     * detect a move to another row.
     */
    private LinearLayout container;
    private LayoutInflater inflater;
    private TextView titleView;
    private TextView summaryView;

    public GalleryPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, InputMethodHelper.galleryPreference);
    }

    public GalleryPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // a stays open until the three array ids below are read, while baseArray is a separate
        // read of highlighted alone.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.galleryPreference, defStyleAttr, defStyleRes);
        this.layoutResId = a.getResourceId(StyleableIds.galleryPreference_layout, 0);
        TypedArray baseArray = context.obtainStyledAttributes(attrs, StyleableIds.basePreference, defStyleAttr, defStyleRes);
        this.highlighted2 = baseArray.getBoolean(StyleableIds.basePreference_highlighted, false);
        baseArray.recycle();
        this.title = K();
        this.summary = I();

        int pageLayoutsResId = a.getResourceId(StyleableIds.galleryPreference_pageLayouts, 0);
        int pageTitlesResId = a.getResourceId(StyleableIds.galleryPreference_pageTitles, 0);
        int pageDescriptionsResId = a.getResourceId(StyleableIds.galleryPreference_pageDescriptions, 0);
        a.recycle();


        // Each array becomes null when its attribute is absent (id 0).
        this.pageLayouts = resolveLayoutIds(pageLayoutsResId);

        this.pageTitles = resolveStringArray(pageTitlesResId);

        this.pageDescriptions = resolveStringArray(pageDescriptionsResId);
    }

    private class GalleryAdapter extends RecyclerView.Adapter<PageViewHolder> {

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every page uses the same galleryPage frame, and the page's own layout goes in at
            // bind time.
            View view = inflater.inflate(LayoutIds.galleryPage, parent, false);
            return new PageViewHolder(view);
        }

        public void bindPage(PageViewHolder holder, int position) {

            ViewGroup ll = (ViewGroup) holder.itemView;
            // bindPage inserts the page view at index 0, so a recycled holder whose view already
            // has three children loses its first child before the new page is added.
            if (ll.getChildCount() == 3) {
                ll.removeViewAt(0);
            }

            // position is always below pageLayouts.length, because getItemCount returns that
            // length.
            int layoutId = pageLayouts[position];
            View pageView = inflater.inflate(layoutId, (ViewGroup) holder.itemView, false);
            ll.addView(pageView, 0);

            // Text shows only where the array reaches this position. For example, with 3 layouts
            // and 2 titles, page 2 has its title hidden.
            if (pageTitles != null && position < pageTitles.length) {
                CharSequence titleText = pageTitles[position];
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(titleText);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            if (pageDescriptions != null && position < pageDescriptions.length) {
                CharSequence descText = pageDescriptions[position];
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(descText);
            } else {
                holder.summaryView.setVisibility(View.GONE);
            }

            // The container is made important for accessibility and the title, summary, page view
            // and indicator are not, so the container alone is read out, using accessibilityText.
            if (isItemSelectable() && holder.titleView.getVisibility() == View.VISIBLE) {
                container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                holder.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                holder.summaryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                if (pageView != null) {
                    pageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                if (indicator != null) {
                    indicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                ViewCompat.setAccessibilityDelegate(container, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);

                        // Indicator-related node details are added only while the indicator exists
                        // and is visible.
                        if (indicator != null && indicator.getVisibility() == View.VISIBLE) {
                            info.h0(SeekBar.class.getName());
                            info.C0("\u200b");
                        }
                        // accessibilityText is read each time the node is initialised, so it
                        // reflects the latest page selection.
                        info.l0(accessibilityText);
                        info.b(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                4096,
                                null));
                        info.b(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                8192,
                                null));

                        info.b(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
                    }

                    @Override
                    public boolean performAccessibilityAction(View host, int action, Bundle args) {

                        // Actions the default delegate handles come first; only unhandled ones
                        // reach the paging switch.
                        if (super.performAccessibilityAction(host, action, args)) {
                            return true;
                        }

                        // 8192 moves to the previous page, 4096 to the next one
                        switch (action) {
                            case 8192:

                                // On the first page nothing moves, but the action still reports as
                                // handled by returning true.
                                if (viewPager != null && viewPager.getCurrentItem() > 0) {
                                    viewPager.j(viewPager.getCurrentItem() - 1, true);
                                }
                                return true;

                            case 4096:

                                if (viewPager != null && viewPager.getAdapter() != null) {
                                    int itemCount = viewPager.getAdapter().getItemCount();
                                    // This guards the last page. With 3 pages and current item 2,
                                    // nothing moves, yet true is returned.
                                    if (itemCount > 0 && viewPager.getCurrentItem() < itemCount - 1) {
                                        viewPager.j(viewPager.getCurrentItem() + 1, true);
                                    }
                                }
                                return true;
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // This runs only with non-null pageLayouts, since the adapter is created solely in
            // createViewPager, which is called only in that branch.
            return pageLayouts.length;
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            bindPage(holder, position);
        }
    }

    private class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView summaryView;

        public PageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.pageTitle);

            summaryView = itemView.findViewById(ViewIds.pageSummary);
            // Every page summary gets the line-count gravity listener.
            updateGravity(summaryView);

            // With neither array the page text starts hidden, and bindPage still sets visibility
            // per position later.
            if (pageTitles == null && pageDescriptions == null) {
                titleView.setVisibility(View.GONE);
                summaryView.setVisibility(View.GONE);
            }
        }
    }

    private void updateGravity(TextView textView) {
        if (textView != null) {
            // Gravity is recomputed after each layout pass: one line is centred, and two or more
            // lines align to the start.
            textView.addOnLayoutChangeListener((v,
                                                left,
                                                top,
                                                right,
                                                bottom,
                                                oldLeft,
                                                oldTop,
                                                oldRight,
                                                oldBottom) ->
                    textView.setGravity(textView.getLineCount()  > 1 ? Gravity.START : Gravity.CENTER));
        }
    }

    /**
     * Joins the non-empty texts with one space. For example, title "Photos" and summary "Swipe"
     * give "Photos Swipe", and an empty title gives just "Swipe" with no leading space.
     */
    private String buildAccessibilityText(TextView titleView, TextView summaryView) {
        StringBuilder sb = new StringBuilder();
        if (titleView != null) {
            CharSequence text = titleView.getText();
            if (!TextUtils.isEmpty(text)) {
                sb.append(text);
            }
        }
        if (summaryView != null) {
            CharSequence text = summaryView.getText();
            if (!TextUtils.isEmpty(text)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(text);
            }
        }
        return sb.toString();
    }

    private int[] resolveLayoutIds(int resId) {
        // Id 0 means the attribute was not set; the null result makes onBindViewHolder fall back
        // to layoutResId.
        if (resId == 0) return null;
        TypedArray typedArray = context.getResources().obtainTypedArray(resId);
        int[] array = new int[typedArray.length()];
        for (int i = 0; i < array.length; i++) {
            // An entry that is not a resource reference yields 0.
            array[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return array;
    }

    private CharSequence[] resolveStringArray(int resId) {
        if (resId == 0) return null;
        return context.getResources().getStringArray(resId);
    }

    private GalleryViewPager createViewPager() {
        // Each call builds a new pager with its own adapter, so no pager or adapter is shared
        // between rows.
        GalleryViewPager viewPager = new GalleryViewPager(context);
        viewPager.setAdapter(new GalleryAdapter());
        viewPager.setOrientation(0);
        return viewPager;
    }

    private void applyMargin(View view, int spValue) {
        // Only LinearLayout params receive the margin, which also resets left, right and bottom to
        // 0. Views with other params are left unchanged.
        int margin = DimenUtils.convertToPx(context, spValue);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).setMargins(0, margin, 0, 0);
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void H0(CharSequence summary) {
        this.summary = summary;
        // Before the first bind there is no row view, so a detached TextView holds the text; a
        // later bind swaps in the row's view and reapplies the stored summary.
        if (summaryView == null) {
            summaryView = new TextView(context);
        }
        // Empty or null text hides the view instead of leaving a blank line.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        summaryView.setText(summary);
    }

    @Override
    public void K0(CharSequence title) {
        this.title = title;
        // Same pattern as H0: a detached view before binding, and the stored title is reapplied on
        // bind.
        if (titleView == null) {
            titleView = new TextView(context);
        }
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {

        // Setup runs on the first bind and again when the preference is bound to another (recycled)
        // row; binds to the same row change nothing. What setup added to the earlier row, the pager
        // or layout at index 0 and the indicator, is taken out of it first, so no row holds two.
        // super.onBindViewHolder is not called here.
        LinearLayout row = (LinearLayout) holder.a(ViewIds.galleryContainer);
        if (container != row) {
            // The removal mirrors the add branches below. Index 0 is removed only when earlier
            // setup put a pager or layout there, so a row with neither keeps its first child.
            if (container != null && (pageLayouts != null || layoutResId != 0)) {
                container.removeViewAt(0);
                container.removeView(indicator);
            }
            container = row;
            // titleView and summaryView switch to the new row's views, replacing any detached ones
            // made by K0 or H0.
            titleView = (TextView) holder.a(ViewIds.galleryTitle);

            summaryView = (TextView) holder.a(ViewIds.gallerySummary);
            updateGravity(summaryView);

            // fill layout
            View contentView = null;
            if (pageLayouts != null) {
                viewPager = createViewPager();
                // The page-selection accessibility callback exists only for selectable items,
                // whereas pageCallback below is registered in every case.
                if (isItemSelectable()) {
                    accessibilityCallback = new OriginalViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);

                            // The text becomes the page title, then a space and the description.
                            // For example, titles {"Day","Night"} with descriptions
                            // {"Light","Dark"} give "Night Dark" on page 1. A position past the
                            // titles leaves the earlier text in place.
                            if (pageTitles != null && position >= 0 && position < pageTitles.length) {
                                accessibilityText = (String) pageTitles[position];
                            }

                            if (pageDescriptions != null && position >= 0 && position < pageDescriptions.length) {
                                accessibilityText += " " + pageDescriptions[position];
                            }

                            // The text is announced only while the container has accessibility
                            // focus, so swipes elsewhere stay silent.
                            if (container.isAccessibilityFocused()) {
                                container.announceForAccessibility(accessibilityText);
                            }
                        }
                    };
                    viewPager.g(accessibilityCallback);
                }
                container.addView(viewPager, 0);
                indicator = new ActionModeHelper(context);
                // One indicator entry per page, counted from the adapter, which equals
                // pageLayouts.length.
                indicator.setIndicatorCount(viewPager.getAdapter().getItemCount());
                // A page chosen on the indicator moves the pager, while pageCallback passes pager
                // scrolling back to the indicator, so the two stay in step.
                indicator.setOnPageChangeListener(new ActionModeHelper.PageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });
                if (pageCallback == null) {
                    pageCallback = new OriginalViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            // Passing both position and offset lets the indicator follow a swipe
                            // in progress, not only settled pages.
                            indicator.setCurrentPosition(position);
                            indicator.setCurrentPositionOffset(positionOffset);
                        }
                    };
                }
                // Each new pager needs the callback, kept from an earlier row or made above.
                viewPager.g(pageCallback);
                // Added after the container's existing children. The next row's setup removes it
                // by reference, not by index.
                container.addView(indicator);
            } else if (layoutResId != 0) {
                // Without page layouts, a single layout is inflated at index 0 and no indicator is
                // made.
                contentView = inflater.inflate(layoutResId, container, false);
                container.addView(contentView, 0);
            }

            // update title & summary
            if (TextUtils.isEmpty(title)) {
                // Title and summary come from the stored fields, so text set through K0 or H0
                // before binding is what appears.
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            if (TextUtils.isEmpty(summary)) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setText(summary);
            }

            // With no descriptions, title or summary, applyMargin gives the indicator a top margin
            // of 4 converted by DimenUtils.
            if (pageDescriptions == null && TextUtils.isEmpty(title) && TextUtils.isEmpty(summary) && indicator != null) {
                applyMargin(indicator, 4);
            }

            if (isItemSelectable() && titleView.getVisibility() == View.VISIBLE) {
                container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                summaryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                // Built only when the title is visible. It holds the row's title and summary until
                // a page is selected.
                accessibilityText = buildAccessibilityText(titleView, summaryView);
                if (contentView != null) {
                    contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                if (indicator != null) {
                    indicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                // Same delegate as the one bindPage installs; whichever ran last is the
                // container's delegate.
                ViewCompat.setAccessibilityDelegate(container, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);

                        if (indicator != null && indicator.getVisibility() == View.VISIBLE) {
                            info.h0(SeekBar.class.getName());
                            info.C0("\u200b");
                        }

                        info.l0(accessibilityText);

                        info.b(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                4096,
                                null));
                        info.b(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                8192,
                                null));

                        info.b(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
                    }

                    @Override
                    public boolean performAccessibilityAction(View host, int action, Bundle args) {

                        if (super.performAccessibilityAction(host, action, args)) {
                            return true;
                        }

                        // 8192 moves to the previous page, 4096 to the next one
                        switch (action) {
                            case 8192:

                                // As in bindPage, this is bounded at the first page and still
                                // returns true there.
                                if (viewPager != null && viewPager.getCurrentItem() > 0) {
                                    viewPager.j(viewPager.getCurrentItem() - 1, true);
                                }
                                return true;

                            case 4096:

                                if (viewPager != null && viewPager.getAdapter() != null) {
                                    int itemCount = viewPager.getAdapter().getItemCount();
                                    if (itemCount > 0 && viewPager.getCurrentItem() < itemCount - 1) {
                                        viewPager.j(viewPager.getCurrentItem() + 1, true);
                                    }
                                }
                                return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public boolean isCheckable() {
        // Always false for galleries, whatever the checkable attribute or setCheckable set.
        return false;
    }

    @Override
    public void b0() {
        // Both callbacks are unregistered from the current pager and nulled, so the next new-row
        // bind creates a fresh pageCallback.
        super.b0();
        if (viewPager != null && accessibilityCallback != null) {
            viewPager.n(accessibilityCallback);
            accessibilityCallback = null;
        }
        if (viewPager != null && pageCallback != null) {
            viewPager.n(pageCallback);
            pageCallback = null;
        }
    }

    @Override
    public boolean isHighlighted() {
        return highlighted2;
    }

}

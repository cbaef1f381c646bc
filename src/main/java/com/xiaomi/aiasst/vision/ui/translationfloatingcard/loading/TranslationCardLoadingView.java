/*
 * Inflates one loading layout and keeps references to its state panels: a progress spinner, error,
 * no-network and no-record panels, three shimmer placeholders, and shimmer-style error and
 * no-network panels. Each show method makes its own panel VISIBLE and sets every other panel GONE,
 * so at most one panel shows at a time. Some show methods also set a height or hide placeholder
 * rows by language count. The query methods report which kind of panel is visible. The root
 * returned by getCurrentView is for the caller to attach, and every panel reference is resolved in
 * the constructor before any show method can use it.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.ShimmerLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationFrameLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.StartAnimationEvent;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateChildEvent;

import miuix.androidbasewidget.widget.ProgressBar;

/**
 * Host-facing child view of the translation card; getOriginalText returns null because no text is
 * held here.
 */
public class TranslationCardLoadingView implements AiTranslateChildEvent {
    /**
     * Root of the inflated layout; final and set once in the constructor, so the null check in
     * setStartAnimation can only fail if inflation returned null.
     */
    private final AnimationFrameLayout viewGroup;

    private ConstraintLayout loadingProgressGroup;
    private ProgressBar loadingProgressBarView;
    private LinearLayout loadingProgressErrorGroup;
    private ConstraintLayout loadingProgressNotNetworkGroup;
    private ConstraintLayout noDataRecordGroup;
    private ImageView mIvNoDataRecord;
    private TextView mTvNoDataRecord;
    private ShimmerLayout translationDetailsShimmerGroup;
    private View translationListShimmerGroup;
    private View translationListLoadingItem3;
    private View machineTranslationShimmerGroup;

    private View shimmerLoadingErrorGroup;
    private View shimmerLoadingNoNetworkGroup;

    /**
     * Only stored and returned through the interface; nothing in this class reads it.
     */
    private String lastViewName;
    private final Context mContext;

    public TranslationCardLoadingView(Context context) {
        this.mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the layout's root element to be an AnimationFrameLayout, otherwise
        // construction throws ClassCastException; with a null parent the root's XML layout params
        // are not applied until the caller attaches it.
        viewGroup = (AnimationFrameLayout) mInflater.inflate(
                R.layout.translation_card_loading_layout, null);
        //加载中View
        obtainLoadingProgressGroup();
        //错误View
        obtainLoadingProgressErrorGroup();
        //无网络View
        obtainLoadingProgressNotNetworkGroup();
        //没有翻译记录View
        obtainNoDataRecordGroup();
        //切换语言 · 翻译详情Shimmer View
        obtainExchangeLangTranslationDetailsShimmerGroup();
        //切换语言 · 翻译列表Shimmer View
        obtainExchangeLangTranslationListShimmerGroup();
        //切换语言 · 机器翻译Shimmer View
        obtainExchangeLangMachineTranslationShimmerGroup();

        obtainShimmerLoadingErrorGroup();

        obtainShimmerLoadingNoNetworkGroup();

    }

    private void obtainLoadingProgressNotNetworkGroup() {
        loadingProgressNotNetworkGroup = viewGroup.findViewById(
                R.id.loading_progress_not_network_group);
    }

    private void obtainLoadingProgressErrorGroup() {
        loadingProgressErrorGroup = viewGroup.findViewById(R.id.loading_progress_error_group);
    }

    private void obtainLoadingProgressGroup() {
        loadingProgressGroup = viewGroup.findViewById(R.id.loading_progress_group);
        // The progress bar is searched inside the spinner panel only; a missing id makes the tint
        // call below throw during construction.
        loadingProgressBarView = loadingProgressGroup.findViewById(R.id.progressBar_view);
        loadingProgressBarView.getIndeterminateDrawable()
                .setTint(mContext.getColor(R.color.loading_progressbar_color));
    }

    private void obtainNoDataRecordGroup() {
        noDataRecordGroup = viewGroup.findViewById(R.id.no_data_record_group);
        // Image and text are kept so refreshLayoutIfNightModeChanged can reload their resources.
        mIvNoDataRecord = noDataRecordGroup.findViewById(R.id.no_data_record_image_view);
        mTvNoDataRecord = noDataRecordGroup.findViewById(R.id.no_data_record_text_view);
    }

    private void obtainExchangeLangTranslationDetailsShimmerGroup() {
        translationDetailsShimmerGroup = viewGroup.findViewById(
                R.id.exchange_lang_translation_details_loading);
    }

    private void obtainExchangeLangTranslationListShimmerGroup() {
        translationListShimmerGroup = viewGroup.findViewById(
                R.id.exchange_lang_translation_list_loading);
        // Third placeholder row is cached so showTranslationListShimmerGroup can hide it when only
        // one language is shown.
        translationListLoadingItem3 = translationListShimmerGroup.findViewById(
                R.id.translation_list_loading_shimmer_item3);
    }

    private void obtainExchangeLangMachineTranslationShimmerGroup() {
        machineTranslationShimmerGroup = viewGroup.findViewById(
                R.id.exchange_lang_machine_translation_loading);
    }

    private void obtainShimmerLoadingErrorGroup() {
        shimmerLoadingErrorGroup = viewGroup.findViewById(R.id.shimmer_loading_error);
    }

    private void obtainShimmerLoadingNoNetworkGroup() {
        shimmerLoadingNoNetworkGroup = viewGroup.findViewById(R.id.shimmer_loading_no_network);
    }

    /**
     * Acts only when the spinner is GONE; a repeat call while it is VISIBLE changes nothing, and
     * the same guard pattern is used by every show method below.
     */
    public void showLoadingProgressView() {
        if (loadingProgressGroup.getVisibility() == View.GONE) {
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            translationListShimmerGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);

            loadingProgressGroup.setVisibility(View.VISIBLE);

            shimmerLoadingErrorGroup.setVisibility(View.GONE);

            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
        }
    }

    public void showLoadingProgressErrorView() {
        if (loadingProgressErrorGroup.getVisibility() == View.GONE) {
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            translationListShimmerGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.VISIBLE);

            shimmerLoadingErrorGroup.setVisibility(View.GONE);

            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
        }
    }

    public void showLoadingProgressNotNetworkView() {
        if (loadingProgressNotNetworkGroup.getVisibility() == View.GONE) {
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.VISIBLE);
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            translationListShimmerGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            shimmerLoadingErrorGroup.setVisibility(View.GONE);

            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
        }
    }

    public void showNoDataRecordView() {
        if (noDataRecordGroup.getVisibility() == View.GONE) {
            noDataRecordGroup.setVisibility(View.VISIBLE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);

            translationDetailsShimmerGroup.setVisibility(View.GONE);
            translationListShimmerGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            shimmerLoadingErrorGroup.setVisibility(View.GONE);

            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
        }
    }

    public void showTranslationDetailsShimmerGroup(int height, int languageSize) {
        // The height and row trimming are applied only on the GONE-to-VISIBLE transition, so
        // calling again with a new height while it is already visible has no effect.
        if (translationDetailsShimmerGroup.getVisibility() == View.GONE) {
            translationListShimmerGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);
            shimmerLoadingErrorGroup.setVisibility(View.GONE);
            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
            translationDetailsShimmerGroup.setVisibility(View.VISIBLE);
            // The new height is picked up at the next layout pass, which the visibility change
            // just above requests.
            ViewGroup.LayoutParams layoutParams = translationDetailsShimmerGroup.getLayoutParams();
            layoutParams.height = height;
            int idx = 0;
            // Cases fall through: languageSize 1 hides children 2 and 3, and 2 hides only child 3.
            // Any other value, such as 0, 3 or a negative number, makes every GONE child VISIBLE
            // again. Rows hidden by an earlier call stay hidden until a call takes the default
            // branch; for example, 1 followed later by 2 leaves both children 2 and 3 GONE.
            switch (languageSize) {
                case 1:
                    // Assumes the shimmer layout has at least four children, because indexes 2 and
                    // 3 are dereferenced directly.
                    translationDetailsShimmerGroup.getChildAt(2).setVisibility(View.GONE);
                case 2:
                    translationDetailsShimmerGroup.getChildAt(3).setVisibility(View.GONE);
                    break;
                default:
                    // Restores each row individually, so the panel regains its full set of
                    // placeholder rows for three or more languages.
                    while (idx < translationDetailsShimmerGroup.getChildCount()) {
                        View child = translationDetailsShimmerGroup.getChildAt(idx);
                        if (child.getVisibility() == View.GONE) {
                            child.setVisibility(View.VISIBLE);
                        }
                        idx++;
                    }
                    break;
            }
        }
    }

    public void showTranslationListShimmerGroup(int languageSize) {
        if (translationListShimmerGroup.getVisibility() == View.GONE) {
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);
            shimmerLoadingErrorGroup.setVisibility(View.GONE);
            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);

            // Only exactly 1 hides the third row; every other value, including 0, shows it.
            if (languageSize == 1) {
                translationListLoadingItem3.setVisibility(View.GONE);
            } else {
                translationListLoadingItem3.setVisibility(View.VISIBLE);
            }

            // The panel is made visible last, after its row visibility is settled.
            translationListShimmerGroup.setVisibility(View.VISIBLE);
        }
    }

    public void showMachineTranslationShimmerGroup() {
        if (machineTranslationShimmerGroup.getVisibility() == View.GONE) {
            // The panel is shown before the others are hidden; because all changes happen in one
            // call, the order has no visible effect.
            machineTranslationShimmerGroup.setVisibility(View.VISIBLE);

            translationListShimmerGroup.setVisibility(View.GONE);
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);
            shimmerLoadingErrorGroup.setVisibility(View.GONE);
            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other queries, this also requires viewGroup.isShown(), so it returns false while
     * the root or any ancestor is hidden or the root is not attached to a window.
     */
    public Boolean isShowShimmerViewGroup() {
        return (translationDetailsShimmerGroup.getVisibility() == View.VISIBLE
                || translationListShimmerGroup.getVisibility() == View.VISIBLE
                || machineTranslationShimmerGroup.getVisibility() == View.VISIBLE)
                && viewGroup.isShown();
    }

    /**
     * Counts the spinner, error and no-network panels; the no-record and shimmer panels are not
     * treated as loading.
     */
    public Boolean isShowLoadingViewGroup() {
        return loadingProgressGroup.getVisibility() == View.VISIBLE
                || loadingProgressErrorGroup.getVisibility() == View.VISIBLE
                || loadingProgressNotNetworkGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * The error and no-network progress panels are counted here and in isShowLoadingViewGroup, so
     * both queries can return true at once; the spinner and the three placeholders are excluded.
     */
    public Boolean isShowErrorViewGroup() {
        return noDataRecordGroup.getVisibility() == View.VISIBLE
                || loadingProgressNotNetworkGroup.getVisibility() == View.VISIBLE
                || loadingProgressErrorGroup.getVisibility() == View.VISIBLE
                || shimmerLoadingErrorGroup.getVisibility() == View.VISIBLE
                || shimmerLoadingNoNetworkGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * Same pattern as the details shimmer: hide every other panel, then show this one at the
     * caller-supplied height in pixels.
     */
    public void showShimmerLoadingErrorGroup(int viewHeight) {
        if (shimmerLoadingErrorGroup.getVisibility() == View.GONE) {
            shimmerLoadingNoNetworkGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            translationListShimmerGroup.setVisibility(View.GONE);
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);

            shimmerLoadingErrorGroup.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = shimmerLoadingErrorGroup.getLayoutParams();
            // Height is set only when switching from GONE, so a visible panel keeps the height
            // from its first call.
            layoutParams.height = viewHeight;
        }
    }

    /**
     * Mirror of showShimmerLoadingErrorGroup for the no-network state; showing either one hides
     * the other.
     */
    public void showShimmerLoadingNoNetworkGroup(int viewHeight) {
        if (shimmerLoadingNoNetworkGroup.getVisibility() == View.GONE) {
            shimmerLoadingErrorGroup.setVisibility(View.GONE);
            machineTranslationShimmerGroup.setVisibility(View.GONE);
            translationListShimmerGroup.setVisibility(View.GONE);
            translationDetailsShimmerGroup.setVisibility(View.GONE);
            noDataRecordGroup.setVisibility(View.GONE);
            loadingProgressGroup.setVisibility(View.GONE);
            loadingProgressErrorGroup.setVisibility(View.GONE);
            loadingProgressNotNetworkGroup.setVisibility(View.GONE);

            shimmerLoadingNoNetworkGroup.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = shimmerLoadingNoNetworkGroup.getLayoutParams();
            layoutParams.height = viewHeight;
        }
    }

    /**
     * The caller adds this root to its own hierarchy; this class never attaches it.
     */
    @Override
    public ViewGroup getCurrentView() {
        return viewGroup;
    }

    @Override
    public void setLastViewName(String viewName) {
        lastViewName = viewName;
    }

    @Override
    public String getLastViewName() {
        return lastViewName;
    }

    @Override
    public String getOriginalText() {
        return null;
    }

    /**
     * Passes the listener to the root layout, which handles starting the animation.
     */
    public void setStartAnimation(StartAnimationEvent startAnimationListener) {
        if (viewGroup != null) {
            viewGroup.setStartAnimation(startAnimationListener);
        }
    }

    /**
     * Reloads the no-record text colour and image from resources, so the values for the current
     * night-mode setting are applied. This uses AppContextHolder's context, not the constructor's.
     * The spinner tint set in the constructor is not refreshed here.
     */
    @Override
    public void refreshLayoutIfNightModeChanged() {
        mTvNoDataRecord.setTextColor(AppContextHolder.getContext().getColor(R.color.more_translate_text_color));
        mIvNoDataRecord.setImageResource(R.drawable.ic_no_record_image);
    }
}

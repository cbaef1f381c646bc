/*
 * Inflates one loading card and switches it between mutually exclusive states: a progress spinner,
 * error, no-network and no-data groups, three shimmer loading placeholders and two shimmer failure
 * panels. The constructor resolves every view once, and the show methods rely on those references.
 * Each show method checks that its own target is GONE, hides every other state view and then shows
 * the target. When the target is already visible the call changes nothing, so a height or item
 * count passed again is not reapplied.
 */
package translation.card.view;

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
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.TranslationResultView;

import animation.AnimationParams;

import miuix.androidbasewidget.widget.ProgressBar;

public class TranslationCardView implements TranslationResultView {

    private String tag;
    private final Context context;
    private AnimationFrameLayout rootLayout;
    private ConstraintLayout progressGroup, notNetworkGroup, noDataGroup;
    private LinearLayout errorGroup;
    private ImageView notNetworkIcon, noNetworkImage, noDataImage;
    private TextView notNetworkText, noNetworkText, noDataText, errorHint;
    private ShimmerLayout detailsLoading;
    private View listLoading, listItem3, machineLoading;
    private View shimmerError, shimmerNoNetwork;
    private ProgressBar progressBar;

    public TranslationCardView(Context context) {
        this.context = context;
        // Inflating with a null parent means the root's layout attributes from XML are not turned
        // into layout params until the view is added to a parent.
        rootLayout = (AnimationFrameLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.translation_card_loading_layout, null);

        // Several init steps search inside a group they have just found, so a missing id leaves
        // that group null and the next findViewById on it throws.
        initProgressGroup();
        initErrorGroup();
        initNotNetworkGroup();
        initNoDataGroup();
        initDetailsLoading();
        initListLoading();
        initMachineLoading();

        initShimmerError();
        initShimmerNoNetwork();
    }

    private void initMachineLoading() {
        machineLoading = rootLayout.findViewById(R.id.exchange_lang_machine_translation_loading);
    }

    private void initDetailsLoading() {
        detailsLoading = rootLayout.findViewById(R.id.exchange_lang_translation_details_loading);
    }

    private void initListLoading() {
        listLoading = rootLayout.findViewById(R.id.exchange_lang_translation_list_loading);
        // Looked up inside listLoading so that showListLoading can hide this third row for a
        // one-item list.
        listItem3 = listLoading.findViewById(R.id.translation_list_loading_shimmer_item3);
    }

    private void initErrorGroup() {
        errorGroup = rootLayout.findViewById(R.id.loading_progress_error_group);
        errorHint = rootLayout.findViewById(R.id.progress_error_hint_text_view);
    }

    private void initProgressGroup() {
        progressGroup = rootLayout.findViewById(R.id.loading_progress_group);

        progressBar = progressGroup.findViewById(R.id.progressBar_view);
        // The tint is applied only here; applyTheme does not refresh it.
        progressBar.getIndeterminateDrawable().setTint(
                context.getColor(R.color.loading_progressbar_color));
    }

    private void initNotNetworkGroup() {
        notNetworkGroup = rootLayout.findViewById(R.id.loading_progress_not_network_group);

        notNetworkIcon = notNetworkGroup.findViewById(R.id.iv_not_network);
        notNetworkText = notNetworkGroup.findViewById(R.id.tv_not_network);
    }

    private void initNoDataGroup() {
        noDataGroup = rootLayout.findViewById(R.id.no_data_record_group);

        noDataImage = noDataGroup.findViewById(R.id.no_data_record_image_view);
        noDataText = noDataGroup.findViewById(R.id.no_data_record_text_view);
    }

    private void initShimmerError() {
        shimmerError = rootLayout.findViewById(R.id.shimmer_loading_error);
    }

    private void initShimmerNoNetwork() {
        shimmerNoNetwork = rootLayout.findViewById(R.id.shimmer_loading_no_network);

        noNetworkImage = shimmerNoNetwork.findViewById(R.id.shimmer_loading_no_network_image);
        noNetworkText = shimmerNoNetwork.findViewById(R.id.shimmer_loading_no_network_text);
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Only the progress, error and no-network groups count, so a visible no-data group or shimmer
     * panel still gives false.
     */
    public Boolean hasVisibleContent() {
        return progressGroup.getVisibility() == View.VISIBLE ||
                errorGroup.getVisibility() == View.VISIBLE ||
                notNetworkGroup.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getSubtitle() {
        // Always returns null, so this card supplies no subtitle.
        return null;
    }

    @Override
    public ViewGroup getRootView() {
        return rootLayout;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * One of the three shimmer loaders must be VISIBLE. In addition, isShown needs the root and
     * all its ancestors to be visible and attached to a window, so a detached card returns false.
     */
    public Boolean isAnyLoadingVisible() {
        return (detailsLoading.getVisibility() == View.VISIBLE ||
                listLoading.getVisibility() == View.VISIBLE ||
                machineLoading.getVisibility() == View.VISIBLE) && rootLayout.isShown();
    }

    /**
     * Re-resolves text colours and images for the no-data view and both no-network views through
     * AppContextHolder's context. The error views and the progress tint keep their current values.
     */
    public void applyTheme() {
        noDataText.setTextColor(AppContextHolder.getContext().getColor(R.color.more_translate_text_color));
        noDataImage.setImageResource(R.drawable.ic_no_record_image);

        noNetworkText.setTextColor(AppContextHolder.getContext().getColor(R.color.more_translate_text_color));
        noNetworkImage.setImageResource(R.drawable.ic_not_network);

        notNetworkText.setTextColor(AppContextHolder.getContext().getColor(R.color.more_translate_text_color));
        notNetworkIcon.setImageResource(R.drawable.ic_not_network);
    }

    /**
     * Delegates to the AnimationFrameLayout root; it does not change which state is visible.
     */
    public void startAnimation(AnimationParams animationParams) {
        if (rootLayout != null) {
            rootLayout.setStartAnimation(animationParams);
        }
    }

    /**
     * The hint text is set before the visibility check, so it updates even while the error group
     * is showing. The other views are hidden only when the group switches from GONE to VISIBLE.
     */
    public void showError(boolean isLocal) {
        if (isLocal) {
            errorHint.setText(context.getText(R.string.text_translate_local_error));
        }else{
            errorHint.setText(context.getText(R.string.loading_error_text));
        }
        if (errorGroup.getVisibility() == View.GONE) {
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            detailsLoading.setVisibility(View.GONE);
            listLoading.setVisibility(View.GONE);
            machineLoading.setVisibility(View.GONE);
            errorGroup.setVisibility(View.VISIBLE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the full no-network group; the separate shimmer no-network panel is hidden with the
     * rest.
     */
    public void showNoNetwork() {
        if (notNetworkGroup.getVisibility() == View.GONE) {
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.VISIBLE);
            detailsLoading.setVisibility(View.GONE);
            listLoading.setVisibility(View.GONE);
            machineLoading.setVisibility(View.GONE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the progress group, the tinted spinner from initProgressGroup, the only visible state.
     */
    public void showContent() {
        if (progressGroup.getVisibility() == View.GONE) {
            noDataGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            detailsLoading.setVisibility(View.GONE);
            listLoading.setVisibility(View.GONE);
            machineLoading.setVisibility(View.GONE);
            progressGroup.setVisibility(View.VISIBLE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Sets no height or item count, so machineLoading keeps the size it has in the layout.
     */
    public void showMachineLoading() {
        if (machineLoading.getVisibility() == View.GONE) {
            machineLoading.setVisibility(View.VISIBLE);

            listLoading.setVisibility(View.GONE);
            detailsLoading.setVisibility(View.GONE);
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Like every other state switch, it also hides both shimmer failure panels and all three
     * loaders.
     */
    public void showNoData() {
        if (noDataGroup.getVisibility() == View.GONE) {
            noDataGroup.setVisibility(View.VISIBLE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            detailsLoading.setVisibility(View.GONE);
            listLoading.setVisibility(View.GONE);
            machineLoading.setVisibility(View.GONE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * The height goes into the existing layout params right after the view turns VISIBLE. Leaving
     * GONE requests a layout pass, which picks up the new height. A call made while the panel is
     * visible ignores its height.
     */
    public void showShimmerError(int height) {
        if (shimmerError.getVisibility() == View.GONE) {
            shimmerNoNetwork.setVisibility(View.GONE);

            machineLoading.setVisibility(View.GONE);
            listLoading.setVisibility(View.GONE);
            detailsLoading.setVisibility(View.GONE);
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            shimmerError.setVisibility(View.VISIBLE);

            shimmerError.getLayoutParams().height = height;
        }
    }

    /**
     * Works like showShimmerError for the no-network shimmer panel: the height is applied only
     * when the panel was GONE.
     */
    public void showShimmerNoNetwork(int height) {
        if (shimmerNoNetwork.getVisibility() == View.GONE) {
            shimmerError.setVisibility(View.GONE);

            machineLoading.setVisibility(View.GONE);
            listLoading.setVisibility(View.GONE);
            detailsLoading.setVisibility(View.GONE);
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.VISIBLE);

            shimmerNoNetwork.getLayoutParams().height = height;
        }
    }

    /**
     * An itemCount of 1 hides children 2 and 3, 2 hides only child 3, and
     * any other value restores every hidden child. Example: a call with 2 after 1 leaves child 2
     * hidden, because only the default branch restores children. Children 2 and 3 must exist.
     */
    public void showDetailsLoading(int height, int itemCount) {
        // itemCount is read only when the loader was hidden, so a second call while it is visible
        // keeps the rows set by the first call.
        if (detailsLoading.getVisibility() == View.GONE) {
            listLoading.setVisibility(View.GONE);
            machineLoading.setVisibility(View.GONE);
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);

            detailsLoading.setVisibility(View.VISIBLE);

            // The layout params exist because detailsLoading was inflated inside a parent. Setting
            // them straight after the GONE-to-VISIBLE change lets the pending layout pass use this
            // height.
            detailsLoading.getLayoutParams().height = height;

            switch (itemCount) {
                case 1:
                    detailsLoading.getChildAt(2).setVisibility(View.GONE);
                    // 1 hides the third child as well as the fourth
                case 2:
                    detailsLoading.getChildAt(3).setVisibility(View.GONE);
                    break;
                default:
                    // Walks every child, not only 2 and 3, so a child hidden anywhere else is
                    // shown again too.
                    for (int i = 0; i < detailsLoading.getChildCount(); i++) {
                        View childAt = detailsLoading.getChildAt(i);
                        if (childAt.getVisibility() == View.GONE) {
                            childAt.setVisibility(View.VISIBLE);
                        }
                    }
            }
        }
    }

    /**
     * The item count is applied before the list becomes visible, so it appears with the right rows
     * at once. 1 hides the third row, and any other value, including 0, shows it.
     */
    public void showListLoading(int itemCount) {
        if (listLoading.getVisibility() == View.GONE) {
            detailsLoading.setVisibility(View.GONE);
            machineLoading.setVisibility(View.GONE);
            noDataGroup.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.GONE);
            notNetworkGroup.setVisibility(View.GONE);
            shimmerError.setVisibility(View.GONE);
            shimmerNoNetwork.setVisibility(View.GONE);

            switch (itemCount) {
                case 1:
                    listItem3.setVisibility(View.GONE);
                    break;
                default:
                    listItem3.setVisibility(View.VISIBLE);
            }

            listLoading.setVisibility(View.VISIBLE);
        }
    }
}

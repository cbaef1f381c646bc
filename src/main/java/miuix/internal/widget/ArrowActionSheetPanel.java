/*
 * Places an arrow image and a content child inside a FrameLayout panel so the arrow points out
 * from one side or corner of the content. The two children are looked up by id after inflation,
 * and the arrow mode is given through setArrowMode. On each measure pass the arrow image is loaded
 * if it is missing, FrameLayout measures both children, and then the panel caps the content height
 * and sets its own size. On layout the arrow is placed first from the content's measured size, and
 * the content is then placed from the arrow's point, with left and right mirrored in RTL layouts.
 */
package miuix.internal.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import resources.BaseFloatingCard;
import resources.Dimens;
import resources.Ids;

import utils.ViewUtils;

/**
 * Expects its inflated children to include views with Ids.arrow and Ids.content, since measure,
 * layout and drawable updates all work on both of them.
 */
public class ArrowActionSheetPanel extends FrameLayout {
    /**
     * Kept for the dark-mode check and for loading the arrow image resources.
     */
    private Context context;
    private int panelMarginStart;
    /**
     * Inset of a corner arrow from the content's edge, in pixels; getContentPoint subtracts it
     * again so the content still starts at the panel's origin.
     */
    private int edgeOffset;
    private int arrowPaddingStart;
    private int arrowPaddingEnd;
    /**
     * Height cap in pixels; it covers content plus arrow when the arrow is above or below, and the
     * content alone when the arrow is beside it.
     */
    private int maxHeight;
    /**
     * Drives the arrow image, the measured size and the positions of both children; it must be set
     * before the first measure pass.
     */
    private ArrowPopup.ArrowMode arrowMode;
    private AppCompatImageView arrowView;
    private ViewGroup contentView;

    public ArrowActionSheetPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions are read once, as pixel sizes, so later changes to the resource configuration are
     * not picked up by an existing panel.
     */
    public ArrowActionSheetPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.panelMarginStart = context.getResources().getDimensionPixelSize(Dimens.panelMarginStart);
        this.edgeOffset = context.getResources().getDimensionPixelSize(Dimens.edgeOffset);
        this.arrowPaddingStart = context.getResources().getDimensionPixelSize(Dimens.arrowPaddingStart);
        this.arrowPaddingEnd = context.getResources().getDimensionPixelSize(Dimens.arrowPaddingEnd);
        this.maxHeight = context.getResources().getDimensionPixelSize(Dimens.maxHeight);
    }

    /**
     * Returns the arrow's top-left corner in panel coordinates, built from the content's measured
     * size: top modes use y 0, bottom modes use the content height, left modes use x 0 and right
     * modes use the content width, with left and right swapped in RTL.
     */
    private Point getArrowPoint(ArrowPopup.ArrowMode mode) {
        Point point = new Point();
        boolean isRtl = ViewUtils.isLayoutRtl(this);
        switch (mode) {
            // Centred horizontally; for content 300 wide and an arrow 40 wide, x is 150 - 20 =
            // 130.
            case ARROW_TOP_MODE:
                point.x = contentView.getMeasuredWidth() / 2 - arrowView.getWidth() / 2;
                point.y = 0;
                break;
            // In LTR the arrow sits edgeOffset from the left edge; in RTL it mirrors to the right,
            // e.g. 300 - 16 - 40 = 244 for an edgeOffset of 16.
            case ARROW_TOP_LEFT_MODE:
                if (isRtl) {
                    point.x = contentView.getMeasuredWidth() - edgeOffset - arrowView.getWidth();
                    point.y = 0;
                } else {
                    point.x = edgeOffset;
                    point.y = 0;
                }
                break;
            case ARROW_TOP_RIGHT_MODE:
                if (isRtl) {
                    point.x = edgeOffset;
                    point.y = 0;
                } else {
                    point.x = contentView.getMeasuredWidth() - edgeOffset - arrowView.getWidth();
                    point.y = 0;
                }
                break;
            // The arrow starts at the content's measured height, so it sits below the content,
            // which getContentPoint moves back to y 0.
            case ARROW_BOTTOM_MODE:
                point.x = contentView.getMeasuredWidth() / 2 - arrowView.getWidth() / 2;
                point.y = contentView.getMeasuredHeight();
                break;
            case ARROW_BOTTOM_LEFT_MODE:
                if (isRtl) {
                    point.x = contentView.getMeasuredWidth() - edgeOffset - arrowView.getWidth();
                    point.y = contentView.getMeasuredHeight();
                } else {
                    point.x = edgeOffset;
                    point.y = contentView.getMeasuredHeight();
                }
                break;
            case ARROW_BOTTOM_RIGHT_MODE:
                if (isRtl) {
                    point.x = edgeOffset;
                    point.y = contentView.getMeasuredHeight();
                } else {
                    point.x = contentView.getMeasuredWidth() - edgeOffset - arrowView.getWidth();
                    point.y = contentView.getMeasuredHeight();
                }
                break;
            // The arrow occupies the panel's leading column at x 0 in LTR; in RTL it moves to x
            // equal to the content width, on the right.
            case ARROW_LEFT_MODE:
                if (isRtl) {
                    point.x = contentView.getMeasuredWidth();
                    point.y = contentView.getMeasuredHeight() / 2 - arrowView.getHeight() / 2;
                } else {
                    point.x = 0;
                    point.y = contentView.getMeasuredHeight() / 2 - arrowView.getHeight() / 2;
                }
                break;
            // Vertically the arrow is inset by edgeOffset from the top; the horizontal side
            // follows the same RTL swap as the plain left mode.
            case ARROW_LEFT_TOP_MODE:
                if (isRtl) {
                    point.x = contentView.getMeasuredWidth();
                    point.y = edgeOffset;
                } else {
                    point.x = 0;
                    point.y = edgeOffset;
                }
                break;
            // Bottom inset: y is the content height minus edgeOffset minus the arrow height, so
            // the arrow's lower edge sits edgeOffset above the content's bottom.
            case ARROW_LEFT_BOTTOM_MODE:
                if (isRtl) {
                    point.x = contentView.getMeasuredWidth();
                    point.y = contentView.getMeasuredHeight() - edgeOffset - arrowView.getMeasuredHeight();
                } else {
                    point.x = 0;
                    point.y = contentView.getMeasuredHeight() - edgeOffset - arrowView.getHeight();
                }
                break;
            // Mirror of the left modes: the arrow is after the content at x equal to its width in
            // LTR, and at x 0 in RTL.
            case ARROW_RIGHT_MODE:
                if (isRtl) {
                    point.x = 0;
                    point.y = contentView.getMeasuredHeight() / 2 - arrowView.getHeight() / 2;
                } else {
                    point.x = contentView.getMeasuredWidth();
                    point.y = contentView.getMeasuredHeight() / 2 - arrowView.getHeight() / 2;
                }
                break;
            case ARROW_RIGHT_TOP_MODE:
                if (isRtl) {
                    point.x = 0;
                    point.y = edgeOffset;
                } else {
                    point.x = contentView.getMeasuredWidth();
                    point.y = edgeOffset;
                }
                break;
            case ARROW_RIGHT_BOTTOM_MODE:
                if (isRtl) {
                    point.x = 0;
                    point.y = contentView.getMeasuredHeight() - edgeOffset - arrowView.getHeight();
                } else {
                    point.x = contentView.getMeasuredWidth();
                    point.y = contentView.getMeasuredHeight() - edgeOffset - arrowView.getMeasuredHeight();
                }
                break;
        }
        return point;
    }

    /**
     * Works back from the arrow's point to the content's top-left corner, undoing the offset
     * getArrowPoint applied, so the content lands at 0 on the axis the arrow does not push it
     * along.
     */
    private Point getContentPoint(ArrowPopup.ArrowMode mode, Point arrowPoint) {
        Point point = new Point();
        boolean isRtl = ViewUtils.isLayoutRtl(this);
        switch (mode) {
            // With the numbers above, x is 130 - (300 - 40) / 2 = 0, and y is the arrow height, so
            // the content starts just below the arrow.
            case ARROW_TOP_MODE:
                point.x = arrowPoint.x - (contentView.getMeasuredWidth() - arrowView.getMeasuredWidth()) / 2;
                point.y = arrowPoint.y + arrowView.getMeasuredHeight();
                break;
            // LTR gives 16 - 16 = 0; RTL gives 244 - (300 - 40 - 16) = 0, so both directions put
            // the content at the left edge.
            case ARROW_TOP_LEFT_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - (contentView.getMeasuredWidth() - arrowView.getMeasuredWidth() - edgeOffset);
                    point.y = arrowPoint.y + arrowView.getMeasuredHeight();
                } else {
                    point.x = arrowPoint.x - edgeOffset;
                    point.y = arrowPoint.y + arrowView.getMeasuredHeight();
                }
                break;
            case ARROW_TOP_RIGHT_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - edgeOffset;
                    point.y = arrowPoint.y + arrowView.getMeasuredHeight();
                } else {
                    point.x = arrowPoint.x - (contentView.getMeasuredWidth() - arrowView.getMeasuredWidth() - edgeOffset);
                    point.y = arrowPoint.y + arrowView.getMeasuredHeight();
                }
                break;
            // The arrow point's y equals the content height, so subtracting it places the content
            // at y 0 with the arrow under it.
            case ARROW_BOTTOM_MODE:
                point.x = arrowPoint.x - (contentView.getMeasuredWidth() - arrowView.getMeasuredWidth()) / 2;
                point.y = arrowPoint.y - contentView.getMeasuredHeight();
                break;
            case ARROW_BOTTOM_LEFT_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - (contentView.getMeasuredWidth() - arrowView.getMeasuredWidth() - edgeOffset);
                    point.y = arrowPoint.y - contentView.getMeasuredHeight();
                } else {
                    point.x = arrowPoint.x - edgeOffset;
                    point.y = arrowPoint.y - contentView.getMeasuredHeight();
                }
                break;
            case ARROW_BOTTOM_RIGHT_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - edgeOffset;
                    point.y = arrowPoint.y - contentView.getMeasuredHeight();
                } else {
                    point.x = arrowPoint.x - (contentView.getMeasuredWidth() - arrowView.getMeasuredWidth() - edgeOffset);
                    point.y = arrowPoint.y - contentView.getMeasuredHeight();
                }
                break;
            // In LTR the content starts right after the arrow's width; in RTL the arrow is at x
            // equal to the content width, so the content goes back to x 0.
            case ARROW_LEFT_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - contentView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight()) / 2;
                } else {
                    point.x = arrowPoint.x + arrowView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight()) / 2;
                }
                break;
            case ARROW_LEFT_TOP_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - contentView.getMeasuredWidth();
                    point.y = arrowPoint.y - edgeOffset;
                } else {
                    point.x = arrowPoint.x + arrowView.getMeasuredWidth();
                    point.y = arrowPoint.y - edgeOffset;
                }
                break;
            // The arrow's y is content height - edgeOffset - arrow height, and subtracting content
            // height - arrow height - edgeOffset brings the content's y back to 0.
            case ARROW_LEFT_BOTTOM_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x - contentView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight() - edgeOffset);
                } else {
                    point.x = arrowPoint.x + arrowView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight() - edgeOffset);
                }
                break;
            // In LTR the arrow is at x equal to the content width, so the content goes to 0; in
            // RTL the arrow is at 0 and the content starts after its width.
            case ARROW_RIGHT_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x + arrowView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight()) / 2;
                } else {
                    point.x = arrowPoint.x - contentView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight()) / 2;
                }
                break;
            case ARROW_RIGHT_TOP_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x + arrowView.getMeasuredWidth();
                    point.y = arrowPoint.y - edgeOffset;
                } else {
                    point.x = arrowPoint.x - contentView.getMeasuredWidth();
                    point.y = arrowPoint.y - edgeOffset;
                }
                break;
            case ARROW_RIGHT_BOTTOM_MODE:
                if (isRtl) {
                    point.x = arrowPoint.x + arrowView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight() - edgeOffset);
                } else {
                    point.x = arrowPoint.x - contentView.getMeasuredWidth();
                    point.y = arrowPoint.y - (contentView.getMeasuredHeight() - arrowView.getMeasuredHeight() - edgeOffset);
                }
                break;
        }
        return point;
    }

    /**
     * Uses the arrow's measured size for its bounds and returns the point because layoutContent
     * needs it, so this call has to come first.
     */
    private Point layoutArrow() {
        Point point = getArrowPoint(arrowMode);
        arrowView.layout(point.x, point.y, point.x + arrowView.getMeasuredWidth(), point.y + arrowView.getMeasuredHeight());
        return point;
    }

    /**
     * The content keeps its measured size; only its origin depends on the arrow's point and mode.
     */
    private void layoutContent(Point arrowPoint) {
        Point point = getContentPoint(arrowMode, arrowPoint);
        contentView.layout(point.x, point.y, point.x + contentView.getMeasuredWidth(), point.y + contentView.getMeasuredHeight());
    }

    /**
     * Picks the arrow image by the side the arrow sits on and by dark mode; the corner variants of
     * a side share that side's image.
     */
    private void updateArrowDrawable(ArrowPopup.ArrowMode mode) {
        boolean isDark = ViewUtils.isDarkMode(context);
        boolean isRtl = ViewUtils.isLayoutRtl(this);
        Drawable arrowDrawable = null;
        switch (mode) {
            case ARROW_TOP_MODE:
            case ARROW_TOP_LEFT_MODE:
            case ARROW_TOP_RIGHT_MODE:
                // Top and bottom images do not depend on layout direction, because those arrows
                // move only along the horizontal axis.
                arrowDrawable = b.a_2.b(context, isDark ? BaseFloatingCard.arrowTopDark : BaseFloatingCard.arrowTopLight);
                break;
            case ARROW_BOTTOM_MODE:
            case ARROW_BOTTOM_LEFT_MODE:
            case ARROW_BOTTOM_RIGHT_MODE:
                arrowDrawable = b.a_2.b(context, isDark ? BaseFloatingCard.arrowBottomDark : BaseFloatingCard.arrowBottomLight);
                break;
            case ARROW_LEFT_MODE:
            case ARROW_LEFT_TOP_MODE:
            case ARROW_LEFT_BOTTOM_MODE:
                // In RTL the left modes draw the right-pointing image, matching getArrowPoint,
                // which puts these arrows on the right side there.
                arrowDrawable = isRtl ?
                        b.a_2.b(context, isDark ? BaseFloatingCard.arrowRightDark : BaseFloatingCard.arrowRightLight) :
                        b.a_2.b(context, isDark ? BaseFloatingCard.arrowLeftDark : BaseFloatingCard.arrowLeftLight);
                break;
            case ARROW_RIGHT_MODE:
            case ARROW_RIGHT_TOP_MODE:
            case ARROW_RIGHT_BOTTOM_MODE:
                // Same swap for the right modes: in RTL the arrow is placed on the left, so the
                // left-pointing image is used.
                arrowDrawable = isRtl ?
                        b.a_2.b(context, isDark ? BaseFloatingCard.arrowLeftDark : BaseFloatingCard.arrowLeftLight) :
                        b.a_2.b(context, isDark ? BaseFloatingCard.arrowRightDark : BaseFloatingCard.arrowRightLight);
                break;
        }
        arrowView.setImageDrawable(arrowDrawable);
    }

    /**
     * Runs after FrameLayout has measured both children, so the measured sizes read here are
     * current; it may re-measure the content and then sets the panel's size.
     */
    private void measureContent() {
        int arrowWidth = arrowView.getMeasuredWidth();
        int arrowHeight = arrowView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();

        if (arrowMode == ArrowPopup.ArrowMode.ARROW_TOP_LEFT_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_TOP_RIGHT_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_BOTTOM_LEFT_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_BOTTOM_RIGHT_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_TOP_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_BOTTOM_MODE) {
            // Arrow above or below: content and arrow share the maximum height.
            if (contentHeight > maxHeight - arrowHeight) {
                // EXACTLY at the current width keeps the width fixed, so only the height is
                // limited; with a cap of 600 and an arrow 20 high, content 700 high is re-measured
                // at most 580.
                int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight - arrowHeight, MeasureSpec.AT_MOST);
                measureChild(contentView, widthSpec, heightSpec);
                // Read again because the content may settle below the cap, and the panel height is
                // built from this value.
                contentHeight = contentView.getMeasuredHeight();
            }
        } else if (arrowMode == ArrowPopup.ArrowMode.ARROW_LEFT_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_RIGHT_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_LEFT_TOP_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_LEFT_BOTTOM_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_RIGHT_TOP_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_RIGHT_BOTTOM_MODE) {
            // Arrow beside the content: the content alone is limited to the maximum height.
            if (contentHeight > maxHeight) {
                // Same re-measure for side arrows, where the full cap goes to the content; content
                // 700 high with a cap of 600 is measured at most 600.
                int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                measureChild(contentView, widthSpec, heightSpec);
                contentHeight = contentView.getMeasuredHeight();
            }
        }

        // Measure dimensions.
        if (arrowMode == ArrowPopup.ArrowMode.ARROW_TOP_LEFT_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_TOP_RIGHT_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_BOTTOM_LEFT_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_BOTTOM_RIGHT_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_TOP_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_BOTTOM_MODE) {
            // The arrow adds only to the height here, e.g. 580 + 20 = 600, and the width is the
            // content's width.
            setMeasuredDimension(contentWidth, contentHeight + arrowHeight);
        } else if (arrowMode == ArrowPopup.ArrowMode.ARROW_LEFT_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_RIGHT_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_LEFT_TOP_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_LEFT_BOTTOM_MODE ||
                arrowMode == ArrowPopup.ArrowMode.ARROW_RIGHT_TOP_MODE || arrowMode == ArrowPopup.ArrowMode.ARROW_RIGHT_BOTTOM_MODE) {
            // A side arrow adds only to the width; the panel height is the content height alone.
            setMeasuredDimension(arrowWidth + contentWidth, contentHeight);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children have to be found here, before the first measure, because onMeasure and
        // onLayout use them directly.
        arrowView = findViewById(Ids.arrow);
        contentView = findViewById(Ids.content);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first places the children by its own rules; the two calls after it then move
        // them to the arrow-based positions.
        super.onLayout(changed, left, top, right, bottom);
        // The content's position depends on the arrow's point, so the arrow is laid out first.
        Point arrowPoint = layoutArrow();
        layoutContent(arrowPoint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A drawable is loaded only when none is set yet, so the arrow has an image before the
        // default measure runs. A mode change clears the image so it is loaded again here.
        if (arrowView.getDrawable() == null) {
            updateArrowDrawable(arrowMode);
        }

        // Gives both children their measured sizes; measureContent then replaces the panel size
        // that FrameLayout set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureContent();
    }

    /**
     * Changing the mode does not request a new measure; the caller has to trigger one so the new
     * image and positions are applied.
     */
    public void setArrowMode(ArrowPopup.ArrowMode arrowMode) {
        // The image is cleared only when the mode changes, so onMeasure loads the image for the
        // new mode; before inflation has finished arrowView is null and there is nothing to clear.
        if (this.arrowMode != arrowMode && arrowView != null) {
            arrowView.setImageDrawable(null);
        }
        this.arrowMode = arrowMode;
    }
}

/*
 * Inflates a template layout and maps each declared child of the host view group into the template
 * view whose id equals that child's area id. The inflated root either becomes the host's only
 * added child or, in view-stub mode, takes the host's place in its parent on attach. Measuring and
 * laying out treat every host child as a stacked layer at the padded start corner. init must run
 * first, since later callbacks use the inflated root and level supplier it creates.
 */
package miuix.flexible.template;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import miuix.flexible.template.level.FontLevelSupplier;
import miuix.flexible.view.HyperCellLayout;

import level.LevelSupplier;
import resources.Styleable;

public abstract class AbstractAreaMappingTemplate implements AreaTemplate {
	protected Context mContext;
	
	private ViewGroup mRoot;
	private LevelSupplier mLevelSupplier;
	/**
	 * Defaults to true, so unless the attribute turns it off the inflated root replaces the host
	 * on attach instead of being added to it.
	 */
	private boolean mIsViewStub = true;
	
	private HyperCellLayout.LevelCallback mLevelCallback;
	
	@Override
	public void init(ViewGroup self, Context context, AttributeSet attrs) {
		mContext = context;
		
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.AreaMappingTemplate);
			final int N = ta.getIndexCount();
			for (int i = 0; i < N; i++) {
				int attr = ta.getIndex(i);
				if (attr == Styleable.AreaMappingTemplate_viewStub) {
					mIsViewStub = ta.getBoolean(attr, false);
				}
			}
			ta.recycle();
		}
		
		mLevelSupplier = createLevelSupplier();
		// Inflated without attaching, so only the host's layout params apply.
		mRoot = (ViewGroup) LayoutInflater.from(context)
				.inflate(getTemplateResId(), self, false);
	}
	
	@Override
	public void setLevelCallback(HyperCellLayout.LevelCallback levelCallback) {
		applyLevel();
	}
	
	@Override
	public int getLevel() {
		// Fails with a null supplier if init has not run.
		return mLevelSupplier.getLevel();
	}
	
	public LevelSupplier createLevelSupplier() {
		return new FontLevelSupplier(mContext);
	}
	
	public void applyLevel() {}
	
	@Override
	public void onAttachedToWindow(ViewGroup self) {
		// Needs the host to already sit in a ViewGroup parent.
		if (mIsViewStub) {
			ViewGroup parent = (ViewGroup) self.getParent();
			replaceSelfWithView(mRoot, self, parent);
			onFinishLayoutMapping(parent);
		}
	}
	
	@Override
	public void onDetachedFromWindow(ViewGroup self) {}
	
	@Override
	public void onConfigurationChanged(ViewGroup self, Configuration config) {}
	
	@Override
	public void onFinishInflate(ViewGroup self) {
		// remove self's child, and add to mRoot's child by areaId
		final int N = self.getChildCount();
		// Children are copied first because moving them out of self shifts self's child indexes
		// during the loop.
		View[] children = new View[N];
		for (int i = 0; i < N; i++) {
			children[i] = self.getChildAt(i);
		}
		for (int i = 0; i < N; i++) {
			View child = children[i];
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Every child must carry CellLayoutParams or the cast fails; a child whose area id
			// matches no view in mRoot stays in self.
			int id = ((HyperCellLayout.CellLayoutParams) lp).getAreaId();
			ViewGroup p = mRoot.findViewById(id);
			if (p != null) {
				if (child.getParent() != null)
					((ViewGroup) child.getParent()).removeView(child);
				// The target area keeps only the moved child, so a later child with the same area
				// id replaces an earlier one.
				p.removeAllViews();
				p.addView(child, lp);
			}
		}
		// attach mRoot directly when not used as a view stub
		if (!mIsViewStub) {
			self.addView(mRoot);
			onFinishLayoutMapping(self);
		}
		
		applyLevel();
	}
	
	@Override
	public int[] onMeasure(ViewGroup self, int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		
		int childCount = self.getChildCount();
		
		// Example: width 300 with 16 padding on each side gives each child 268 in the parent's
		// mode.
		int childWidthSpec = measuredWidth - self.getPaddingStart() - self.getPaddingEnd();
		int childHeightSpec = measuredHeight - self.getPaddingTop() - self.getPaddingBottom();
		
		int layoutWidth = 0, layoutHeight = 0;
		
		for (int i = 0; i < childCount; i++) {
			View child = self.getChildAt(i);
			child.measure(
					View.MeasureSpec.makeMeasureSpec(childWidthSpec, widthMode),
					View.MeasureSpec.makeMeasureSpec(childHeightSpec, heightMode));
			layoutWidth = Math.max(layoutWidth, child.getMeasuredWidth());
			layoutHeight = Math.max(layoutHeight, child.getMeasuredHeight());
		}
		
		// Outside EXACTLY mode the size becomes the largest child plus padding.
		if (widthMode != View.MeasureSpec.EXACTLY) {
			measuredWidth = layoutWidth + self.getPaddingStart() + self.getPaddingEnd();
		}
		if (heightMode != View.MeasureSpec.EXACTLY) {
			measuredHeight = layoutHeight + self.getPaddingTop() + self.getPaddingBottom();
		}
		
		return new int[] {measuredWidth, measuredHeight};
	}
	
	@Override
	public void onLayout(ViewGroup self, boolean changed, int l, int t, int r, int b) {
		// Children are placed on every layout pass; all start at the padded top-start corner,
		// so they overlap.
		{
			final int childCount = self.getChildCount();
			final boolean isLayoutRTL = self.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
			final int width = r - l;
			for (int i = 0; i < childCount; i++) {
				int left = self.getPaddingStart();
				int top = self.getPaddingTop();
				View child = self.getChildAt(i);
				
				layoutChildView(child,
						isLayoutRTL,
						width,
						left,
						top,
						left + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());
			}
		}
	}
	
	@Override
	public void onViewAdded(ViewGroup self, View child) {}
	
	@Override
	public void onViewRemoved(ViewGroup self, View child) {}
	
	public abstract int getTemplateResId();
	
	/**
	 * Returns null unless root is a HyperCellLayout.
	 */
	protected View findViewByAreaId(ViewGroup root, int id) {
		return root instanceof HyperCellLayout ? ((HyperCellLayout) root).getAreaView(id) : null;
	}
	
	private void replaceSelfWithView(View view, ViewGroup self, ViewGroup parent) {
		// Index is read before removal so the replacement lands at the same position;
		// removeViewInLayout skips requesting a new layout.
		final int index = parent.indexOfChild(self);
		parent.removeViewInLayout(self);
		
		// Reusing the host's params keeps the replacement in the same slot of the parent.
		final ViewGroup.LayoutParams lp = self.getLayoutParams();
		if (lp != null) {
			parent.addView(view, index, lp);
		} else {
			parent.addView(view, index);
		}
	}
	
	private void layoutChildView(View child,
	                             boolean isLayoutRTL,
	                             int width,
	                             int l,
	                             int t,
	                             int r,
	                             int b) {
		int left;
		int right;
		if (!isLayoutRTL) {
			left = l;
			right = r;
		} else {
			// RTL mirrors the span within width: with width 300, l 16 and r 116 the child spans
			// 184 to 284.
			left = width - r;
			right = width - l;
		}
		child.layout(left, t, right, b);
	}
	
	/**
	 * Hook receiving the group that now holds mRoot: the old parent in stub mode, otherwise self.
	 */
	public void onFinishLayoutMapping(ViewGroup parent) {
	
	}
}

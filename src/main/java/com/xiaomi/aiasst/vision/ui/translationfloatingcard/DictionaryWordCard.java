/*
 * Shows a dictionary lookup in a floating card. bindWordResult stores the result, sizes the
 * definition list and hands its symbols to a WordResultAdapter, which shows at most two rows, or
 * five on a large screen. The more button and a positive swipe on the gesture bar both open the
 * details view for the stored result through the control window and report a click event. A
 * negative swipe closes the card, and selecting a row forwards that symbol to the control window.
 * refreshListHeight and applyTheme re-render the stored result after a size or theme change.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.GestureDragListener;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationLinearLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseTranslationCard;

import java.util.List;

import animation.AnimationParams;
import app.view.styleable.AppContextHolder;
import app.dictionary.WordResultAdapter;
import app.track2.ButtonClickReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;
import app.util.DeviceUtils;

import miuix.animation.Folme;
import miuix.animation.property.ViewProperty;
import miuix.view.HapticCompat;

/**
 * 词典结果返回视图的Holder
 */
public class DictionaryWordCard extends BaseTranslationCard implements WordResultAdapter.OnWordActionListener {
    /**
     * Last result passed to bindWordResult, and null until the first bind; the more button, both
     * swipe paths, onWordSelected, getSubtitle and refreshListHeight all read it.
     */
    private TranslateWordResultBean wordResult;
    private final ClipboardManager clipboardManager;
    private TextView moreButton;
    private RecyclerView wordList;
    private TextView logoNameText;
    private LinearLayout gestureBar;
    private WordResultAdapter adapter;
    /**
     * Receives every navigation request from this card; while it is null, setupGestureListener
     * attaches no drag listener.
     */
    private AiTranslateCardViewShowControlWindow controlWindow;

    public DictionaryWordCard(Context context, AiTranslateCardViewShowControlWindow controlWindow) {
        super(context);
        this.controlWindow = controlWindow;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // moreButton and wordList are dereferenced right after super, so bindViews must already
        // have assigned them or the constructor throws NullPointerException.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wordResult is read at click time, not when the listener is made, so the click
                // opens the most recently bound result.
                controlWindow.openDetailsActivity(wordResult);
                // 埋点
                ButtonClickReporter.INSTANCE.reportButtonClick(
                        TranslateFeature.MORE_DEFINITIONS,
                        PageState.HALF
                );
            }
        });
        wordList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WordResultAdapter(getContext(), 0, this,PageState.HALF) {
            @Override
            public int getItemCount() {
                // Caps the rows shown without trimming the data: four symbols show min(4, 2) = 2
                // rows on a normal screen and min(4, 5) = 4 on a large one. The screen size is
                // re-read on each call, not taken from refreshListHeight's flag.
                return Math.min(getItems().size(),getMaxItemCount(DeviceUtils.isLargeScreen(AppContextHolder.getContext())));
            }
        };
        wordList.setAdapter(adapter);
        // Fades the more button to 70% alpha while it is pressed.
        Folme.useAt(moreButton).touch().setAlpha(0.7f).handleTouchOf(moreButton);
    }

    /**
     * 获取机译结果
     */
    @Override
    public String getSubtitle() {
        // A null and an empty machine translation both count as no subtitle, so callers get null
        // rather than an empty string.
        if (wordResult != null && wordResult.getMtResult() != null && wordResult.getMtResult().length() > 0) {
            return wordResult.getMtResult();
        }
        return null;
    }

    @Override
    protected void bindViews() {
        // Views are looked up in the inflated card view, so getCardView must be non-null here.
        moreButton = getCardView().findViewById(R.id.button_more_translate);
        wordList = getCardView().findViewById(R.id.dictionaries_word_list);
        logoNameText = getCardView().findViewById(R.id.logo_name_txt);
        gestureBar = getCardView().findViewById(R.id.gesture_bar);
        logoNameText.setText(R.string.app_name);
    }

    @Override
    public void onWordSelected(TranslateWordResultBean.Symbols symbols) {
        // The language pair comes from wordResult, so selections that arrive before any bind are
        // ignored.
        if (wordResult == null) {
            return;
        }
        // Passes the result's to value ahead of its from value, followed by false.
        controlWindow.openSymbolDetails(symbols, wordResult.getTo(), wordResult.getFrom(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dictionaries_word_card_view_layout;
    }

    public int getAdapterItemCount() {
        if (adapter != null) {
            // Returns the capped row count from the overridden getItemCount, not the full symbol
            // count.
            return adapter.getItemCount();
        }
        return 0;
    }

    public void applyTheme() {
        // Re-reads colors and the icon from resources so the existing views pick up a theme
        // change.
        moreButton.setTextColor(getContext().getColor(R.color.more_translate_text_color));
        logoNameText.setTextColor(getContext().getColor(R.color.word_translate_app_name_text_color));
        // 加载资源文件
        Drawable drawable = getContext().getDrawable(R.drawable.ic_more_translation);
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so without this
        // the icon would have empty bounds and not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 设置TextView的drawableEnd
        moreButton.setCompoundDrawablesRelative(null, null, drawable, null);
        adapter.refresh();
    }

    public void setCardAnimation(AnimationParams animationParams) {
        // The card's root view must be an AnimationLinearLayout; any other type fails this cast
        // with ClassCastException.
        AnimationLinearLayout animationLinearLayout = (AnimationLinearLayout) getCardView();
        animationLinearLayout.setStartAnimation(animationParams);
    }

    /**
     * 更新卡片的内容
     *
     * @param bean 翻译结果的数据
     */
    public void bindWordResult(TranslateWordResultBean bean) {
        // Reattached on every bind, replacing any earlier touch listener on the gesture bar.
        setupGestureListener();
        wordResult = bean;
        // bean must be non-null; it is dereferenced here.
        List<TranslateWordResultBean.Symbols> symbols = bean.getSymbols();
        if (symbols != null && symbols.size() > 0) {
            wordList.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wordList.getLayoutParams();
            // Sized for the same 2 or 5 row cap that the adapter applies on this screen size.
            params.height = computeListHeight(symbols, DeviceUtils.isLargeScreen(AppContextHolder.getContext()));
            adapter.setItems(symbols);
        } else {
            // With no symbols the list is hidden; the adapter items and the list height stay as
            // they were.
            wordList.setVisibility(View.GONE);
        }
    }

    /**
     * 计算列表的高度
     */
    private int computeListHeight(List<TranslateWordResultBean.Symbols> symbols, boolean isExpanded) {
        // Sums row heights for the first s rows only. On a normal screen with three symbols, where
        // only the second has no meaning: s = 2, row 0 adds px_178, row 1 adds px_178 minus
        // (font_px_38_5 + px_26), and the loop breaks at i = 1. An empty list gives 0.
        int h = 0;
        int s = Math.min(symbols.size(), getMaxItemCount(isExpanded));
        for (int i = 0; i < symbols.size(); i++) {
            TranslateWordResultBean.Symbols item = symbols.get(i);
            // 判断该项是否有释义，没有释义时减去一行释义的高度。
            boolean isEmptyItem = item.getParts() == null
                    || item.getParts().isEmpty()
                    || item.getParts().get(0).getMeans() == null
                    || item.getParts().get(0).getMeans().isEmpty()
                    || TextUtils.isEmpty(item.getParts().get(0).getMeans().get(0));
            // A row is empty when it has no parts, when its first part has no meanings, or when
            // the first meaning is empty; such a row is one meaning line shorter, that line's text
            // height plus its spacing.
            h += isEmptyItem ? getContext().getResources().getDimensionPixelSize(R.dimen.px_178)
                    - (getContext().getResources().getDimensionPixelSize(R.dimen.font_px_38_5)
                    + getContext().getResources().getDimensionPixelSize(R.dimen.px_26)) : getContext().getResources().getDimensionPixelSize(R.dimen.px_178);
            // Stops after s rows so the height matches the capped item count; the loop bound alone
            // would measure every symbol.
            if (i == s - 1) {
                break;
            }
        }
        return h;
    }

    public void refreshListHeight(boolean isExpanded) {
        // Does nothing until a non-empty list has been bound.
        if (wordList != null && adapter != null
                && adapter.getItems() != null && adapter.getItems().size() > 0) {
            if (wordResult != null) {
                    // Refreshes the rows first, then resizes the list for the given isExpanded
                    // cap.
                    adapter.refresh();
                    List<TranslateWordResultBean.Symbols> symbols = wordResult.getSymbols();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wordList.getLayoutParams();
                    params.height = computeListHeight(symbols, isExpanded);
            }
        }
    }

    private void setupGestureListener() {
        // No listener is attached when the card view is missing, the gesture bar has no parent, or
        // no control window was given.
        if (getCardView() == null || gestureBar.getParent() == null || controlWindow == null) {
            return;
        }
        gestureBar.setOnTouchListener(new GestureDragListener() {

            @Override
            protected void setPosition(int listHeight, int parentHeight) {
                // Hands the parent height to the control window and sets the list height through
                // Folme state, with no animation.
                controlWindow.setEditTextHeight(parentHeight);
                Folme.useAt(wordList).state().setTo(ViewProperty.HEIGHT, Integer.valueOf(listHeight));
            }

            @Override
            public void setDragging(boolean isCapture) {
                // Stops ancestors from intercepting touches while a drag is captured, and releases
                // them when it ends.
                getCardView().getParent().requestDisallowInterceptTouchEvent(isCapture);
            }

            @Override
            public int getBaseScroll() {
                // Both base values are measured sizes from the last layout pass, so they are 0
                // before the card is laid out.
                return getCardView().getMeasuredHeight();
            }

            @Override
            public int getBaseOffset() {
                return wordList.getMeasuredHeight();
            }

            @Override
            public void onNegativeSwipe() {
                // Gives haptic feedback on the gesture bar before closing the card.
                HapticCompat.performHapticFeedback(gestureBar, 13);
                if (controlWindow != null) {
                    controlWindow.onCloseClicked();
                }
            }

            @Override
            public void onPositiveSwipe() {
                HapticCompat.performHapticFeedback(gestureBar, 13);
                if (controlWindow != null) {
                    controlWindow.openDetailsActivity(wordResult);
                }
                // 埋点
                ButtonClickReporter.INSTANCE.reportButtonClick(
                        TranslateFeature.DROP_DOWN,
                        PageState.HALF
                );
            }
        });
    }

    /**
     * 获取最大条数
     *
     * @return 条数
     */
    private int getMaxItemCount(boolean isExpand) {
        // Two rows normally, and five when expanded or on a large screen; getItemCount and
        // computeListHeight both use this cap.
        if (isExpand) {
            return 5;
        } else {
            return 2;
        }
    }
}

/*
 * Holder for an outgoing chat row that renders an AiTranslateRecord with a speaking icon.
 * bindRecord stores the record, shows the time separator only after the guide is completed, shows
 * the guide text in place of the source text until then, and wires the icon's tap. setListener
 * supplies the callback that tap uses, and updateSelection supplies the container whose edit mode
 * decides where the tap goes, so a tap does nothing until updateSelection has run. updateSelection
 * also toggles the checkbox, adjusts the outer margin, ticks selected records and stops the icon
 * animation.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.ChatPresenter;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import app.util.AudioInputRoute;
import app.util.TimeFormatter;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.picksound.ui.AnimImageView;
import com.xiaomi.aiasst.vision.picksound.ui.MessageContainerView;

import java.util.Map;

public class OutMessageHolder extends BaseMessageHolder {
    private final TextView messageBody;

    private final TextView separator;

    private final View checkboxContainer;

    private final CheckBox checkbox;

    private final AnimImageView speakingView;

    /**
     * Set through setListener; when null, icon taps outside edit mode are ignored.
     */
    private ChatPresenter.ItemCallback listener;

    private AiTranslateRecord record;

    /**
     * Assigned only in updateSelection; the icon's tap handler checks it first and does nothing
     * while it is null.
     */
    private MessageContainerView messageContainer;

    private final ViewGroup container;

    private LinearLayout outerContainer;

    private ChatPresenter settings;

    public OutMessageHolder(ChatPresenter settings, View itemView) {
        super(itemView);
        this.settings = settings;
        outerContainer = itemView.findViewById(R.id.message_item_out_container);
        container = itemView.findViewById(R.id.message_item_container);
        speakingView = itemView.findViewById(R.id.aiv_speaking);
        itemView.setOnTouchListener(this.settings.getTouchListener());
        messageBody = itemView.findViewById(R.id.message_body);
        separator = itemView.findViewById(R.id.message_separator);
        checkboxContainer = itemView.findViewById(R.id.checkbox_container);
        checkbox = itemView.findViewById(com.xiaomi.ai.android.R.id.checkbox);
        // The base class's context-menu callback adds no items, so a long press yields no menu
        // entries.
        itemView.setOnCreateContextMenuListener(this);

        disableAccessibilityActions(itemView);
    }

    /**
     * Posted after a row is ticked so accessibility services re-read the now selected row.
     */
    private void sendSelectedEvent() {
        itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private static void disableAccessibilityActions(View itemView) {
        itemView.setAccessibilityDelegate(
                new View.AccessibilityDelegate() {

                    /** 禁用了TalkBack的点击和长按动作 */
                    @Override
                    public void onInitializeAccessibilityNodeInfo(
                            @NonNull View host, @NonNull AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setClickable(false);
                        info.setLongClickable(false);

                        // Click and long-click actions are removed by id, so the empty labels do
                        // not matter.
                        info.removeAction(
                                new AccessibilityNodeInfo.AccessibilityAction(
                                        AccessibilityNodeInfo.ACTION_CLICK, ""));

                        info.removeAction(
                                new AccessibilityNodeInfo.AccessibilityAction(
                                        AccessibilityNodeInfo.ACTION_LONG_CLICK, ""));
                    }
                });
    }

    @Override
    public void bind(Object data, int position) {
        bindRecord((AiTranslateRecord) data, position);
    }

    public AnimImageView getSpeakingView() {
        return speakingView;
    }

    /**
     * 绑定显示内容.
     *
     * @param item 显示的record
     * @param position 当前序列
     */
    public void bindRecord(AiTranslateRecord item, int position) {
        this.record = item;

        // 首次引导时不显示的时间记录.
        int visible =
                AudioInputRoute.isGuideCompleted(itemView.getContext())
                                && item.isShowTime()
                        ? View.VISIBLE
                        : View.GONE;
        separator.setVisibility(visible);

        // The formatted time is written only when the separator is shown.
        if (visible == View.VISIBLE) {
            StringBuilder dateTimeStr =
                    TimeFormatter.format(
                            AiVisionApplication.getAppContext(), item.getRecordTime());
            separator.setText(dateTimeStr.toString());
        }
        // 首次引导显示引导信息
        if (!AudioInputRoute.isGuideCompleted(messageBody.getContext())) {
            // The guide check runs on every bind, so a row shows record text only when it is bound
            // after the guide is completed.
            messageBody.setText(messageBody.getResources().getText(R.string.guide_text3));
        } else {
            messageBody.setText(item.getSourceStr());
        }

        // The listener is replaced on each bind and captures the bind-time position, which is what
        // onItemClick receives.
        speakingView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageContainer != null) {
                            // In edit mode the tap is forwarded to itemView, reaching the row
                            // click set by bindClick, so the icon acts like the rest of the row.
                            if (messageContainer.getEditModeListener().isEditMode()) {
                                // 多选开启状态时，直接调用itemView的click事件.
                                itemView.performClick();
                            } else {
                                if (listener != null) {
                                    listener.onItemClick(view, position);
                                }
                            }
                        }
                    }
                });
    }

    public void setListener(ChatPresenter.ItemCallback listener) {
        this.listener = listener;
    }

    /**
     * Both animation methods skip the call when the layout has no speaking view.
     */
    public void startAnimation() {
        if (speakingView != null) {
            speakingView.startAnim();
        }
    }

    public void stopAnimation() {
        if (speakingView != null) {
            speakingView.stopAnim();
        }
    }

    /**
     * 更新多选状态数据.
     *
     * @param isMultiSelectMode 是否多选模式
     * @param selectItemList 已选择的消息
     * @param messageContainer 消息容器
     */
    public void updateSelection(
            boolean isMultiSelectMode,
            Map selectItemList,
            MessageContainerView messageContainer) {
        this.messageContainer = messageContainer;
        // Unlike the incoming row, the checkbox here depends only on the multi-select flag.
        checkboxContainer.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);

        // End margin matches the checkbox state; the cast assumes the outer container's parent is
        // a RelativeLayout.
        if (outerContainer != null) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) outerContainer.getLayoutParams();
            lp.setMarginEnd(
                    (int)
                            outerContainer.getContext().getResources().getDimension(
                                    checkboxContainer.getVisibility() == View.VISIBLE
                                            ? R.dimen
                                                    .bubble_on_checkbox_visibility_margin_end
                                            : R.dimen.bubble_margin_start));
            outerContainer.setLayoutParams(lp);
        }

        // 当item数目不为0时，遍历被标记的item与当前item比较，判断是否被选中，再据此更新checkbox的图标形态
        if (selectItemList.values().size() != 0
                && selectItemList.values().contains(record)) {
            // 添加无障碍多选状态.
            ThreadUtils.postOnUiThread(this::sendSelectedEvent);
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        // Every selection refresh stops the speaking animation, so a caller wanting it running
        // must call startAnimation afterwards.
        stopAnimation();
    }
}

/*
 * Holder for an incoming chat row that renders an AiTranslateRecord. The constructor looks up the
 * row's views, attaches the presenter's touch listener and hides click and long-click from
 * accessibility services. bindRecord then stores the record and fills the time separator, source
 * text, speaker and target text. updateSelection reads that stored record, so it must run after
 * bindRecord; it shows the checkbox in multi-select mode, widens the bubble's end margin to match,
 * and ticks the checkbox when the record is among the selected values.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.ChatPresenter;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import com.xiaomi.aiasst.vision.utils.UiUtils;
import app.util.TimeFormatter;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.ui.MessageItemContainer;

import java.util.Map;

public class InMessageHolder extends BaseMessageHolder {
    private final TextView timeAndSpeaker;
    private final TextView messageBody;
    private final TextView destMessage;

    private final View splitLine;

    private final TextView separator;

    private final View checkboxContainer;

    private final CheckBox checkbox;

    private AiTranslateRecord record;

    private ChatPresenter settings;

    private final ViewGroup bubbleContainer;

    /**
     * Looked up by the same id as bubbleContainer; updateSelection adjusts its end margin.
     */
    private MessageItemContainer itemContainer;

    public InMessageHolder(ChatPresenter settings, View itemView) {
        super(itemView);
        this.settings = settings;
        itemContainer = itemView.findViewById(R.id.message_item_in_container);
        bubbleContainer = itemView.findViewById(R.id.message_item_in_container);
        itemView.setOnTouchListener(this.settings.getTouchListener());
        timeAndSpeaker = itemView.findViewById(R.id.tv_time_and_speaker);
        messageBody = itemView.findViewById(R.id.message_body);
        destMessage = itemView.findViewById(R.id.tv_dest_message);
        splitLine = itemView.findViewById(R.id.content_split_line);
        separator = itemView.findViewById(R.id.message_separator);
        checkboxContainer = itemView.findViewById(R.id.checkbox_container);
        checkbox = itemView.findViewById(com.xiaomi.ai.android.R.id.checkbox);
        // The base class's context-menu callback adds no items, so a long press brings up no menu
        // entries.
        itemView.setOnCreateContextMenuListener(this);

        disableAccessibilityActions(itemView);
    }

    /**
     * Announces the row as focused so an accessibility service re-reads it after it is marked
     * selected.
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

                        // Removal matches the action by its id, so the empty label has no effect
                        // on which action is dropped.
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

    /**
     * 绑定显示内容.
     *
     * @param item 显示的record
     * @param position 当前序列
     */
    public void bindRecord(AiTranslateRecord item, int position) {
        this.record = item;
        if (item.isShowTime()) {
            separator.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.GONE);
        }

        // Only a visible separator gets the formatted record time; a hidden one keeps its old
        // text, which is not seen.
        if (separator.getVisibility() == View.VISIBLE) {
            StringBuilder dateTimeStr =
                    TimeFormatter.format(
                            AiVisionApplication.getAppContext(), item.getRecordTime());
            separator.setText(dateTimeStr.toString());
        }

        // Neither branch below runs for an empty source string, so the text, speaker, target and
        // split-line views keep the state set by this holder's previous bind.
        String sourceStr = item.getSourceStr();
        String[] strs;
        // Text with "#" shows only the part before the first "#", and only when split yields at
        // least two non-empty parts; speaker, target text and split line are then hidden.
        if (sourceStr.contains("#")) {
            strs = sourceStr.split("#");
            if (strs.length > 1 && !TextUtils.isEmpty(strs[0]) && !TextUtils.isEmpty(strs[1])) {
                messageBody.setText(strs[0]);
            } else {
                messageBody.setText("");
            }
            timeAndSpeaker.setVisibility(View.GONE);
            destMessage.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(sourceStr)) {
            // 显示时间说话人内容
            String speakerId = "";
            // A negative speaker id leaves the name empty, so records without a speaker pass an
            // empty string to the helper.
            if (this.record.getSpeakId() >= 0) {
                speakerId = this.record.getSpeakName();
            }
            UiUtils.setTextOrGone("", speakerId, timeAndSpeaker);
            messageBody.setText(sourceStr);

            // 设置目标
            String destStr = this.record.getDestStr();
            UiUtils.setTextOrGone(destStr, destMessage);

            // The split line between source and target appears only when there is target text.
            splitLine.setVisibility(TextUtils.isEmpty(destStr) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 更新多选状态设置.
     *
     * @param isMultiSelectMode 是否多选模式
     * @param selectItemList 已选择的消息
     */
    public void updateSelection(boolean isMultiSelectMode, Map selectItemList) {
        boolean isMultiSelectState;
        // Records flagged as needing an update never show a checkbox, even in multi-select mode.
        if (!this.record.getIsNeedUpdate() && isMultiSelectMode) {
            isMultiSelectState = true;
        } else {
            isMultiSelectState = false;
        }
        checkboxContainer.setVisibility(isMultiSelectState ? View.VISIBLE : View.GONE);

        // The bubble's end margin follows the checkbox: the checkbox-visible dimension when shown,
        // otherwise the regular bubble margin; the cast assumes the container sits in a
        // LinearLayout.
        if (itemContainer != null) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) itemContainer.getLayoutParams();
            lp.setMarginEnd(
                    (int)
                            itemContainer.getContext().getResources().getDimension(
                                    checkboxContainer.getVisibility() == View.VISIBLE
                                            ? R.dimen
                                                    .bubble_on_checkbox_visibility_margin_end
                                            : R.dimen.bubble_margin_start));

            itemContainer.setLayoutParams(lp);
        }

        // Membership uses the map's values and the record's equals; the keys are not consulted.
        // The focus event is posted to the UI thread rather than sent inline.
        if (selectItemList.values().contains(record)) {
            // 添加无障碍多选状态.
            ThreadUtils.postOnUiThread(this::sendSelectedEvent);
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
    }
}

/*
 * A speed picker with six fixed options, each pairing a stored speed value with a button in one
 * radio group and a label in another; the two groups are kept in step. After inflation it sets
 * padding by device type, attaches accessibility delegates to the labels and checks the saved
 * speed. The view takes every touch itself: on down it records each button's on-screen horizontal
 * span in the shared option list, and on down and move it selects the option whose span holds the
 * finger. setCheck is the one path that checks both groups, persists the speed, plays haptic
 * feedback and sends a tracking event, whether the choice comes from touch, accessibility or the
 * saved value.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.view.c0_2;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;
import java.util.List;

import device.DeviceInfo;

import app.track.TrackEvents;

import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

import app.lorlelin.DialogueTranslationSettingUtil;

public class VoiceSpeedView extends LinearLayout implements c0_2 {

    private RadioGroup buttonRadioGroup;
    private RadioGroup textRadioGroup;
    /**
     * Reused buffer for getLocationOnScreen; only the x entry at index 0 is read.
     */
    private int[] location = new int[2];

    public VoiceSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 定义一个SpeedOption类来表示每个选项
    public static final class SpeedOption {
        /**
         * Value persisted through DialogueTranslationSettingUtil and matched by setCheckedIndex.
         */
        private final int speed;
        private final int buttonId;
        private final int textId;
        /**
         * Screen-coordinate span filled by setWidth on each ACTION_DOWN; both stay 0 until the
         * first touch, so before it no raw X falls strictly between them and nothing is selected.
         */
        private int startX;
        private int endX;

        public SpeedOption(int speed, int buttonId, int textId) {
            this.speed = speed;
            this.buttonId = buttonId;
            this.textId = textId;
        }

        /**
         * Static accessors take the option as an argument instead of being instance getters.
         */
        static int getButtonId(SpeedOption option) {
            return option.buttonId;
        }

        static int getSpeed(SpeedOption option) {
            return option.speed;
        }

        static int getStartX(SpeedOption option) {
            return option.startX;
        }

        static int getEndX(SpeedOption option) {
            return option.endX;
        }

        static int getTextId(SpeedOption option) {
            return option.textId;
        }

        public void setEndX(int endX) {
            this.endX = endX;
        }

        public void setStartX(int startX) {
            this.startX = startX;
        }
    }

    // 选项列表
    private static final List<SpeedOption> speedOptions = new ArrayList<SpeedOption>() {{
        // The list is static, so the spans written by setWidth are shared by every instance of
        // this view; loops stop at the first matching entry.
        add(new SpeedOption(2, R.id.button_0_5x, R.id.text_0_5x));
        add(new SpeedOption(3, R.id.button_0_75x, R.id.text_0_75x));
        add(new SpeedOption(4, R.id.button_1_0x, R.id.text_1_0x));
        add(new SpeedOption(5, R.id.button_1_25x, R.id.text_1_25x));
        add(new SpeedOption(6, R.id.button_1_5x, R.id.text_1_5x));
        add(new SpeedOption(8, R.id.button_2x, R.id.text_2x));
    }};

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Device types of 2 and above get the taller top padding (px_77 instead of px_44); the
        // other sides are the same.
        if (DeviceInfo.getDeviceType() >= 2) {
            setPadding(getDimenPixel(R.dimen.px_44), getDimenPixel(R.dimen.px_77),
                    getDimenPixel(R.dimen.px_44), getDimenPixel(R.dimen.px_66));
        } else {
            setPadding(getDimenPixel(R.dimen.px_44), getDimenPixel(R.dimen.px_44),
                    getDimenPixel(R.dimen.px_44), getDimenPixel(R.dimen.px_66));
        }
        setHapticFeedbackEnabled(true);
        buttonRadioGroup = findViewById(R.id.voice_speed_button_radio_group);
        textRadioGroup = findViewById(R.id.voice_speed_button_text_radio_group);
        // 添加无障碍信息
        setupAccessibility();

        // 根据已保存的语速设置选中项
        setCheckedIndex(DialogueTranslationSettingUtil.getVoiceSpeed());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to onTouchEvent, so child buttons never receive
        // touches and selection works only by coordinates.
        return true;//返回ture是拦截事件 不让其传递到子view中
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    this.getParent().requestDisallowInterceptTouchEvent(true);//不让父view拦截
                }
                // Spans are refreshed on each down, so they follow the buttons if the view has
                // moved.
                resetButtonWidths();
                // 继续执行 ACTION_MOVE 的选择逻辑
            case MotionEvent.ACTION_MOVE:
                // 根据触摸点的X坐标选择对应的按钮
                for (SpeedOption option : speedOptions) {
                    // Both bounds are strict: a button at x 100 with width 80 spans 100 to 180,
                    // and raw X of exactly 100 or 180 selects nothing. Raw X is in screen
                    // coordinates, the same space as getLocationOnScreen.
                    if (event.getRawX() > SpeedOption.getStartX(option) && event.getRawX() < SpeedOption.getEndX(option)) {
                        setCheck(option);
                        break;
                    }
                }
                break;
        }
        // Every action, including up and cancel, is consumed.
        return true;
    }

    /**
     * A speed not in the list leaves the current selection unchanged.
     */
    public void setCheckedIndex(int speed) {
        for (SpeedOption option : speedOptions) {
            if (SpeedOption.getSpeed(option) == speed) {
                setCheck(option);
                break;
            }
        }
    }
    // 选中对应的按钮
    static void selectOption(VoiceSpeedView view, SpeedOption option) {
        view.setCheck(option);
    }

    private void setCheck(SpeedOption option) {
        if (buttonRadioGroup == null) {
            return;
        }
        if (textRadioGroup == null) {
            return;
        }
        // Returns early when both groups already show this option, so dragging within one button
        // persists, vibrates and tracks only once.
        if (buttonRadioGroup.getCheckedRadioButtonId() == SpeedOption.getButtonId(option)
                && textRadioGroup.getCheckedRadioButtonId() == SpeedOption.getTextId(option)) {
            return;
        }

        buttonRadioGroup.check(SpeedOption.getButtonId(option));
        textRadioGroup.check(SpeedOption.getTextId(option));
        DialogueTranslationSettingUtil.setVoiceSpeed(SpeedOption.getSpeed(option));
        // The view's haptic flag was enabled in onFinishInflate.
        performHapticFeedback(268435462);
        TrackEvents.clickSwitchStatusPage(TrackingEvent.TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_CONTENT_CLICK,
                TranslateFeature.TTS_BROADCAST_SPEED, SpeedOption.getSpeed(option), PageState.FULL);
    }

    private void resetButtonWidths() {
        if (buttonRadioGroup == null) {
            return;
        }
        // Only the button group's children are measured; labels play no part in hit testing.
        for (int i = 0; i < buttonRadioGroup.getChildCount(); i++) {
            setWidth(buttonRadioGroup.getChildAt(i));
        }
    }

    private int getDimenPixel(int resID) {
        return getResources().getDimensionPixelSize(resID);
    }

    private void setWidth(View v) {
        v.getLocationOnScreen(location);
        for (SpeedOption option : speedOptions) {
            // Children are matched by id, and a child with no matching option is skipped.
            if (SpeedOption.getButtonId(option) == v.getId()) {
                option.setStartX(location[0]);
                option.setEndX(location[0] + v.getMeasuredWidth());
            }
        }
    }

    private void setupAccessibility() {
        for (SpeedOption option : speedOptions) {
            // Delegates go on the labels, giving each label its own click action for accessibility
            // services.
            findViewById(SpeedOption.getTextId(option)).setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    // The checked label is reported as not clickable, so only unchecked options
                    // offer a click.
                    if (((RadioButton)findViewById(SpeedOption.getTextId(option))).isChecked()) {
                        info.setClickable(false);
                        info.removeAction(new AccessibilityNodeInfo.AccessibilityAction(16, ""));
                    } else {
                        info.setClickable(true);
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                        // Goes through setCheck, so an accessibility click persists and tracks
                        // exactly as a touch does.
                        VoiceSpeedView.selectOption(VoiceSpeedView.this, option);
                        return true;
                    }
                    return super.performAccessibilityAction(host, action, args);
                }
            });
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

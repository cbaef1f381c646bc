package com.xiaomi.aiasst.vision.picksound;

/**
 * 实现fragment对back键触发的调用。
 */
public interface OnBackPressedListener {

    /**
     * 在Fragment重写该方法，返回false，则可以继续调用其它Fragment的onBackPressed方法。
     * 如果返回true，则表示事件消耗掉了，不执行其他Fragment的back键行为。
     * 其它Fragment如果也是该逻辑，说明它的子Fragment也注册了BackPressedListener
     * 结果继续判断子Fragment的back行为。
     */
    boolean onBackPressed();

}

/*
 * Declares a callback returning a boxed Boolean, so callers may get null.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.action;

/**
 * 是否显示联想词的接口
 */
public interface ShowAssociationWordResultViewAction {
    Boolean run();
}

/*
 * Holds a focus type with shared constants for adding or removing accessibility focus.
 */
package com.xiaomi.aiasst.vision.ui.translation.bean

class AccessibilityFocusData(val focusType:Int) {

	companion object {
		const val ACCESSIBILITY_FLAG_FOCUSABLE: String = "accessibility_flag_focusable"
		const val ACCESSIBILITY_ADD_FOCUS: Int = 1
		const val ACCESSIBILITY_REMOVE_FOCUS: Int = 0
	}

}

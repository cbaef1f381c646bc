/*
 * Response whose ProviderResponse payload is a WidgetShowResult enum value rather than a data
 * class, naming four outcomes: showable, hidden, timed out, or some other reason.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.resource_provider.ProviderResponse;

public class GetWidgetIsShowableResponse extends ProviderResponse<GetWidgetIsShowableResponse.WidgetShowResult> {
    public enum WidgetShowResult {
        /**
         * 可显示
         */
        SHOWABLE,
        /**
         * 处于隐藏状态
         */
        HIDEDEN,
        /**
         * 检测超时
         */
        TIMEOUT,
        /**
         * 其它原因
         */
        OTHER
    }
}

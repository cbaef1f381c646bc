/*
 * String constants naming grammar domains, of the type AsrJniInterface's grammar methods take as
 * their domain argument.
 */
package com.xiaomi.offline.asrlib;

public class GrammarDomainName {
    /**
     * 联系人语法; 全量语法
     */
    public static final String CONTACT_ALL = "contact_all";
    /**
     * 联系人语法; 高频语法
     */
    public static final String CONTACT_HIGH_FREQ = "contact_high_freq";

    /**
     * 通用预设热词语法
     */
    public static final String DEFAULT_HOT_GRAMMARS = "default_hot_grammars";
}

/*
 * Integer domain type codes, of the type SetDomainGrammarSlots takes first.
 */
package com.xiaomi.offline.asrlib;

public class GrammarDomainType {
    /**
     * 联系人语法的域类别。
     */
    public static final int GRAMMAR_DOMAIN_TYPE_CONTACT = 0;
}

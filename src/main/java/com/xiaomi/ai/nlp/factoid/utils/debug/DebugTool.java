package com.xiaomi.ai.nlp.factoid.utils.debug;

/**
 * Where parsers write their debug information in debug mode; debug.conf.json names the class
 * that FactoidExtractor creates. This one prints each piece on a line of standard output.
 */
public class DebugTool {
    public void outputDebugInfo(String info) {
        System.out.println(info);
    }
}

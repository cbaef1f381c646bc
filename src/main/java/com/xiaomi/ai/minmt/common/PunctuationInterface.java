/*
 * Contract for tokenizing, post-processing, and building output from result and source token
 * lists.
 */
package com.xiaomi.ai.minmt.common;

import java.util.List;

public interface PunctuationInterface{
    String generate(List<String> finalResult, List<String> srcList);

    String postProcess(String input);

    List<String> tokenize(String input);
}

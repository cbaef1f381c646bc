package com.xiaomi.ai.minmt.common;

public class PostProcess {
    /**
     * The base class always detokenizes with the Chinese detokenizer.
     */
    private ZhDeTokenizer deTokenizer = new ZhDeTokenizer();

    @Deprecated
    public void destroy() {
    }

    /**
     * model's result merge words split by @@ and then detokenize.
     */
    public String process(String judgeResult) {
        // check null
        if (null == judgeResult) {
            return null;
        }
        // remove space begin and end
        judgeResult = judgeResult.trim();

        if ("".equals(judgeResult)) {
            return judgeResult;
        }
        // merge words split by @@：
        judgeResult = judgeResult.replace("@@ ", "").replaceAll("@@ ?$", "");

        return deTokenizer.tokenize(judgeResult);
    }

}

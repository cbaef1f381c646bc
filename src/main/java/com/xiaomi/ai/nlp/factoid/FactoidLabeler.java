/*
 * Maps a whole request string to a single labeled reference value. Static initialization builds
 * one shared extractor with a 32-thread pool; if that fails, loading the class fails. label first
 * handles a small set of recency words for video date or year labels. Otherwise it extracts
 * entities for the domain and returns the label value of the first entity whose token is the
 * entire request, or the request itself.
 */
package com.xiaomi.ai.nlp.factoid;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 对输入搜索请求及其中的词的label。
 */
public class FactoidLabeler {
    private static Set<String> dateSortingWords;
    private static FactoidExtractor factoidExtractor;

    static {
        dateSortingWords = new HashSet<>(Arrays.asList(
                "最近",
                "这几天",
                "这几周",
                "这些天",
                "这两天",
                "刚才"
        ));

        factoidExtractor = new FactoidExtractor();

        try {
            // Creates the extractor's own pool, which this class never destroys.
            factoidExtractor.init(32);
        } catch (Exception e) {
            // init declares checked exceptions, which a static block cannot throw, so they are
            // wrapped.
            throw new RuntimeException(e);
        }
    }

    /**
     * 对请求给出label，用默认时间。
     * @param request 原始请求
     * @param domain 请求所在领域
     * @param label 请求中所要提取的词的label
     * @return 从值列表中取第一个，找不到返回原请求。
     */
    public static String label(String request, String domain, String label) {
        return label(request, domain, label, new DateTime());
    }

    /**
     * 对请求给出label，可以指定request的时间。
     * @param request 原始请求
     * @param domain 请求所在领域
     * @param label 请求中所要提取的词的label
     * @return 从值列表中取第一个，找不到返回原请求。
     */
    public static String label(String request, String domain, String label, DateTime date) {
        // Applies only when the request is exactly one of the recency words and the domain is
        // video and the label is date or year.
        if (dateSortingWords.contains(request) && domain.equals("video") && (label.equals("date") || label.equals("year"))) {
            return "des";
        }

        try {
            List<FactoidEntity> factoidEntityList = factoidExtractor.extract(request, domain, date);
            List<String> factoidRefValues = new ArrayList<>();
            for (FactoidEntity factoidEntity: factoidEntityList) {
                // Entities that cover only part of the request are ignored.
                if (!factoidEntity.getToken().equals(request)) {
                    continue;
                }

                Map<String, String> refValues = factoidEntity.getRefValues();
                if (refValues.containsKey(label)) {
                    factoidRefValues.add(refValues.get(label));
                }
            }

            if (factoidRefValues.size() > 0) {
                // Takes the first match in the order the extraction, including any domain adapter,
                // returned.
                return factoidRefValues.get(0);
            }
        } catch (Exception ignored) {
        }

        // Reached when nothing matched or when any exception was thrown during extraction, so the
        // caller gets the input back unchanged.
        return request;
    }
}

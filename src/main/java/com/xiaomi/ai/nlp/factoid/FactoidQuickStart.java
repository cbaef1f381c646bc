/*
 * Demonstrates the extractor on four sample queries and prints selected entity fields. It
 * initializes with the default 10-thread pool and releases the pool in finally. The fixed indexes
 * (get(0), get(1)) assume each query yields at least that many entities; otherwise the
 * IndexOutOfBoundsException is caught and printed.
 */
package com.xiaomi.ai.nlp.factoid;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.util.List;

/**
 * 用法示例，可以跑。
 */
public class FactoidQuickStart {
    public static void main(String[] args) throws Exception {
        FactoidExtractor extractor = new FactoidExtractor();
        // Runs outside the try block, so if init fails, destroy is never called.
        extractor.init();

        try {
            List<FactoidEntity> factoidEntityList;
            FactoidEntity factoidEntity;

            System.out.println("==============================");
            factoidEntityList = extractor.extract("算下100加一百等于多少");
            // Entities come back ordered by position after conflict filtering.
            System.out.println(factoidEntityList.get(0));

            factoidEntity = factoidEntityList.get(1);
            System.out.println(factoidEntity.getToken());
            System.out.println(factoidEntity.getBeginIndex());
            System.out.println(factoidEntity.getEndIndex());
            System.out.println(factoidEntity.getRefValues().get("number"));
            JsonObject jsonObject = factoidEntity.toJson();
            // Reads the number back through the JSON tree; the stored value is a string, and
            // getAsInt parses it.
            System.out.println(jsonObject.getAsJsonObject("refValues").get("number").getAsInt());

            System.out.println("==============================");
            factoidEntityList = extractor.extract("明天是几号");
            factoidEntity = factoidEntityList.get(0);
            System.out.println(factoidEntity.getToken());
            System.out.println(factoidEntity.getRefDateTimeModelMap().get("date"));

            System.out.println("==============================");
            // A fixed reference time makes relative words such as 明天 resolve to the same day on
            // every run.
            DateTime dateTime = new DateTime(2017, 9, 30, 0, 0, 0);
            factoidEntityList = extractor.extract("明天是国庆节吗", dateTime);
            factoidEntity = factoidEntityList.get(1);
            System.out.println(factoidEntity.getToken());
            System.out.println(factoidEntity.getRefDateTimeModelMap().get("date"));

            System.out.println("==============================");
            // Passing the domain "time" routes the result through that domain's adapter; for an
            // unknown domain the list would come back unchanged.
            factoidEntityList = extractor.extract("明天早上七点十五分叫我起床", "time", dateTime);
            factoidEntity = factoidEntityList.get(0);
            System.out.println(factoidEntity);
            System.out.println(factoidEntity.getToken());
            System.out.println(factoidEntity.getRefValues().get("start_time"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shuts down the pool that init created; a second call would throw because the pool is
            // already shut down.
            extractor.destroy();
        }
    }
}

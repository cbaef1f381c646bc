package com.xiaomi.ai.nlp.factoid;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.ai.nlp.factoid.adapters.DomainAdapter;
import com.xiaomi.ai.nlp.factoid.adapters.DomainAdapterFactory;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.parsers.Parser;
import com.xiaomi.ai.nlp.factoid.utils.JsonUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 抽取queries中的实体。
 */
public class FactoidExtractor implements Serializable {
    /**
     * Milliseconds; used both as the per-level parse timeout and the shutdown wait.
     */
    private static final int THREAD_TIME_OUT = 30;

    private boolean useExternalThreadPool;
    private List<EntityType> entityTypes;
    private List<List<Parser>> leveledParsers;
    private ExecutorService threadPool;
    private DebugTool debugTool;

    /**
     * 用默认referenceDate抽取实体。
     * @param query 待抽取的请求
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query) throws Exception {
        return extract(query, new DateTime());
    }

    /**
     * 默认初始化，线程池线程数为10。
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    public void init()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        this.init(10);
    }

    /**
     * 用默认referenceDate抽取实体，可选debug模式。
     * @param query 待抽取的请求
     * @param isDebug 是否开启调试模式
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query, boolean isDebug) throws Exception {
        return extract(query, new DateTime(), isDebug);
    }

    /**
     * 初始化方法，需要指定线程数，内部初始化线程池。
     * @param threadCount 线程池线程数
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    public void init(int threadCount)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        initDebugTool();
        this.threadPool = Executors.newFixedThreadPool(threadCount);
        useExternalThreadPool = false;
        initParsers();
    }

    /**
     * 用自定义referenceDate抽取实体。
     * @param query 待抽取的请求
     * @param date 锚定时间的referenceDate
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query, DateTime date) throws Exception {
        return extract(query, date, false);
    }

    /**
     * 用自定义referenceDate抽取实体，可选debug模式。
     * @param query 待抽取的请求
     * @param date 锚定时间的referenceDate
     * @param isDebug 是否开启调试模式
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query, DateTime date, boolean isDebug) throws Exception {
        // leveledParsers is set only by an init method, so a null value means init was never
        // called.
        if (leveledParsers == null) {
            throw new Exception("FactoidExtractor is not initialized!");
        }

        ExtractInstance extractInstance = new ExtractInstance(
                query, date, entityTypes, leveledParsers, debugTool, threadPool, THREAD_TIME_OUT);

        return filterEntity(extractInstance.extract(isDebug));
    }

    /**
     * 初始化方法，需要指定线程池，比如全局线程池，或者别的地方新建的线程池。
     * @param threadPool 给定的线程池
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    public void init(ExecutorService threadPool)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        initDebugTool();
        this.threadPool = threadPool;
        useExternalThreadPool = true;
        initParsers();
    }

    /**
     * 用默认referenceDate在某个domain抽取实体。
     * @param query 待抽取的请求
     * @param domain 请求所在的domain
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query, String domain) throws Exception {
        return extract(query, domain, new DateTime());
    }

    /**
     * 用自定义referenceDate在某个domain抽取实体。
     * @param query 待抽取的请求
     * @param domain 请求所在的domain
     * @param date 锚定时间的referenceDate
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query, String domain, DateTime date) throws Exception {
        return extract(query, domain, date, false);
    }

    /**
     * 用自定义referenceDate在某个domain抽取实体，可选debug模式。
     * @param query 待抽取的请求
     * @param domain 请求所在的domain
     * @param date 锚定时间的referenceDate
     * @param isDebug 是否开启调试模式
     * @return 该请求中的实体
     * @throws Exception 抽取过程异常
     */
    public List<FactoidEntity> extract(String query, String domain, DateTime date, boolean isDebug) throws Exception {
        List<FactoidEntity> factoidEntityList = extract(query, date, isDebug);
        // Without an adapter for the domain, the plain filtered list is returned unchanged.
        DomainAdapter domainAdapter = DomainAdapterFactory.getInstance(domain);
        if (domainAdapter == null) {
            return factoidEntityList;
        } else {
            return domainAdapter.adapt(factoidEntityList, date);
        }
    }

    /**
     * 初始化方法，需要指定线程数及抽取实体类型。
     * @param threadCount 初始化线程数
     * @param entityTypes 选择抽取的实体类型
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    public void init(int threadCount, List<EntityType> entityTypes)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        initDebugTool();
        this.threadPool = Executors.newFixedThreadPool(threadCount);
        useExternalThreadPool = false;
        this.entityTypes = entityTypes;
        initParsers();
    }

    /**
     * 初始化方法，需要指定线程池及抽取实体类型。
     * @param threadPool 给定的线程池
     * @param entityTypes 选择抽取的实体类型
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    public void init(ExecutorService threadPool, List<EntityType> entityTypes)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        initDebugTool();
        this.threadPool = threadPool;
        this.useExternalThreadPool = true;
        this.entityTypes = entityTypes;
        initParsers();
    }

    /**
     * 静态方法，供上层业务使用。用于消除冲突的实体，已排好序。
     * 相同起始处保留更长的，更长的信息量更丰富。
     * 交叉了保留右边的，右边更准。
     * @param oldEntityList 原来的实体列表
     * @return 过滤后的实体列表
     */
    public static List<FactoidEntity> filterEntity(List<FactoidEntity> oldEntityList) {
        // An empty input is returned as the same object, otherwise a new LinkedList.
        if (oldEntityList.isEmpty()) {
            return oldEntityList;
        }

        LinkedList<FactoidEntity> newEntityList = new LinkedList<>();
        // Sorts the caller's list in place, by endIndex then longer span first.
        Collections.sort(oldEntityList);
        FactoidEntity right = oldEntityList.get(oldEntityList.size()-1);
        // Walks from the rightmost end backwards, comparing each entity with the last kept one,
        // right. An entity is kept unless it lies inside right: it needs to start before right or
        // end at or after it, and must not share right's start while ending no later. E.g. with
        // right [3,6), [3,5) and [4,6) are dropped, [1,4) is kept.
        for (int i=oldEntityList.size()-1; i>=0; i--) {
            if (
                (oldEntityList.get(i).getBeginIndex() < right.getBeginIndex()
                     || oldEntityList.get(i).getEndIndex() >= right.getEndIndex()) &&
                (oldEntityList.get(i).getBeginIndex() <= right.getBeginIndex()
                     || oldEntityList.get(i).getEndIndex() > right.getEndIndex())
                ) {
                right = oldEntityList.get(i);
                // addFirst keeps the result in ascending order since the walk goes right to left.
                newEntityList.addFirst(right);
            }
        }

        return newEntityList;
    }

    /**
     * 反射生成DebugTool实例。
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    private void initDebugTool()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        // Reads the class name of the DebugTool from debug.conf.json on the classpath; the stream
        // is never closed.
        InputStream inputStream =
                getClass().getClassLoader().getResourceAsStream("debug.conf.json");

        JsonObject jsonObject = new JsonParser()
                .parse(new InputStreamReader(inputStream)).getAsJsonObject();

        String debugToolName = jsonObject.get("debug_tool").getAsString();
        debugTool = (DebugTool) Class.forName(debugToolName).newInstance();
    }

    /**
     * 利用entityType初始化相应Parser。
     * 非全局线程安全。
     * @throws ClassNotFoundException érreur de traitement
     * @throws IllegalAccessException érreur de traitement
     * @throws InstantiationException érreur de traitement
     */
    private void initParsers()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        // Without explicit entity types, this default list is used.
        if (entityTypes == null) {
            entityTypes = Arrays.asList(
                    EntityType.Number,
                    EntityType.Age,
                    EntityType.Level,
                    EntityType.Rating,
                    EntityType.SeasonEpisode,
                    EntityType.Temperature,
                    EntityType.Fraction,
                    EntityType.DateTime,
                    EntityType.Festival,
                    EntityType.LunarDate
            );
        }

        String packagePrefix = getClass().getPackage().getName()+".parsers";

        InputStream inputStream =
                getClass().getClassLoader().getResourceAsStream("parser.conf.json");

        JsonObject jsonObject = new JsonParser()
                .parse(new InputStreamReader(inputStream)).getAsJsonObject();

        leveledParsers = new ArrayList<>();
        Map<String, List<String>> parsersDeps = new HashMap<>();
        for (JsonElement elem: jsonObject.get("parsers").getAsJsonArray()) {
            JsonObject parserJsonObject = elem.getAsJsonObject();
            String parserName = parserJsonObject.get("parser").getAsString();

            // Collects each parser's dependency names from parser.conf.json; parsers without
            // "deps" have none.
            if (parserJsonObject.has("deps")) {
                parsersDeps.put(
                        parserName,
                        JsonUtils.JsonArrayToStrList(parserJsonObject.get("deps").getAsJsonArray())
                );
            }
        }

        // 创建按级存储的解析器名列表，外层List序号0工作于最底层。
        Set<String> parserLevel = new HashSet<>();
        List<Set<String>> leveledParserName = new ArrayList<>();
        for (EntityType entityType: entityTypes) {
            parserLevel.addAll(entityType.getParsers());
        }
        // Builds levels breadth-first: level 0 holds parsers named by entity types, each next
        // level their deps. A dependency cycle never empties the set and loops forever.
        while (!parserLevel.isEmpty()) {
            Set<String> nextParserLevel = new HashSet<>();
            for (String parserName: parserLevel) {
                if (parsersDeps.containsKey(parserName)) {
                    nextParserLevel.addAll(parsersDeps.get(parserName));
                }
            }

            leveledParserName.add(parserLevel);
            parserLevel = nextParserLevel;
        }

        // 生成leveledParsers。
        Set<String> existingParserNames = new HashSet<>();
        // Levels are instantiated deepest first so dependencies run first; a parser named at
        // several levels is created only once, at its deepest level, keeping it before everything
        // that uses it.
        for (int i=leveledParserName.size()-1; i>=0; i--) {
            List<Parser> parserList = new ArrayList<>();
            for (String parserName: leveledParserName.get(i)) {
                if (!existingParserNames.contains(parserName)) {
                    String nameWithPrefix = packagePrefix + "." + parserName;
                    parserList.add((Parser) Class.forName(nameWithPrefix).newInstance());
                    existingParserNames.add(parserName);
                }
            }

            leveledParsers.add(parserList);
        }
    }

    /**
     * 进行一些检查后，关闭线程池。
     * @return 线程池是否在超时前终止
     * @throws Exception 线程池已关闭
     */
    public boolean destroy() throws Exception {
        // An external pool belongs to the caller and is left running.
        if (useExternalThreadPool) {
            return true;
        }

        if (threadPool.isShutdown()) {
            throw new Exception("FactoidExtractor already shutdown, could only shutdown once");
        }

        boolean terminated;
        try {
            threadPool.shutdown();
            // Waits only THREAD_TIME_OUT milliseconds, then forces shutdown of tasks still
            // running.
            terminated = threadPool.awaitTermination(THREAD_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            threadPool.shutdownNow();
            throw e;
        }

        if (!terminated) {
            threadPool.shutdownNow();
        }

        return terminated;
    }

    List<List<Parser>> getLeveledParsers() {
        return leveledParsers;
    }
}

/*
 * Runs the parsers for one query and gathers what they find. The parsers are grouped into levels,
 * and each level is run on the thread pool. Each parser task stores its results through
 * setParseResult in a concurrent map keyed by entity type. A level starts only after invokeAll has
 * returned for the level before it, so later-level parsers can read earlier results through
 * getParseResult and containsParseRueult. After the last level, results of the requested entity
 * types are flattened into FactoidEntity objects and sorted by position.
 */
package com.xiaomi.ai.nlp.factoid;

import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.parsers.ParseResult;
import com.xiaomi.ai.nlp.factoid.parsers.Parser;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 用于FactoidExtractor实例的信息封装及执行抽取。
 */
public class ExtractInstance {
    private final String query;
    private final DateTime refDate;
    private final List<EntityType> entityTypes;
    private final List<List<Parser>> leveledParsers;
    private final DebugTool debugTool;
    private final ExecutorService threadPool;
    private final int threadTimeOut;

    /**
     * Maps each entity type to the set of parse results found for it. It is written by every parse
     * task of a level at once. Entries are only ever added, never removed.
     */
    private Map<EntityType, Set<ParseResult>> parseResultMap;

    public ExtractInstance(String query, DateTime date, List<EntityType> entityTypes,
                    List<List<Parser>> leveledParsers, DebugTool debugTool,
                    ExecutorService threadPool, int threadTimeOut) {
        this.query = query;
        this.refDate = date;
        this.entityTypes = entityTypes;
        this.leveledParsers = leveledParsers;
        this.debugTool = debugTool;
        this.threadPool = threadPool;
        this.threadTimeOut = threadTimeOut;

        parseResultMap = new ConcurrentHashMap<>();
    }

    /**
     * 按实体类型顺序依次收集所有实体
     * @return 实体列表
     */
    private List<FactoidEntity> collectFactoidEntities() {
        List<FactoidEntity> factoidEntityList = new ArrayList<>();

        // Walks the types in entityTypes order and skips types with no result. Results stored
        // under a type that is not in entityTypes are never collected. Each entity in a result's
        // entity map becomes one FactoidEntity.
        for (EntityType entityType: entityTypes) {
            if (parseResultMap.containsKey(entityType)) {
                Set<ParseResult> parseResultSet = parseResultMap.get(entityType);
                for (ParseResult parseResult: parseResultSet) {
                    for (Entity entity: parseResult.getEntityMap().values()) {
                        factoidEntityList.add(entity.toFactoidEntity());
                    }
                }
            }
        }

        // Sorts by begin index ascending, then by end index ascending; for example (2,5), (0,3),
        // (2,4) becomes (0,3), (2,4), (2,5). The sort is stable, so entities with identical spans
        // keep their collection order.
        Collections.sort(factoidEntityList, new Comparator<FactoidEntity>() {
            @Override
            public int compare(FactoidEntity o1, FactoidEntity o2) {
                if (o1.getBeginIndex() == o2.getBeginIndex()) {
                    if (o1.getEndIndex() == o2.getEndIndex()) {
                        return 0;
                    } else if (o1.getEndIndex() < o2.getEndIndex()) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (o1.getBeginIndex() < o2.getBeginIndex()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        return factoidEntityList;
    }

    /**
     * 为某一级Parser生成对应的解析任务。
     * @param parsers 某一级Parser列表
     * @param tasks 对应的Task列表
     * @param isDebug 是否开启debug模式
     */
    private void getParseTasks(List<Parser> parsers, List<Callable<Void>> tasks, boolean isDebug) {
        // The caller passes the same list for every level, so it is cleared first; otherwise the
        // previous level's parsers would run again.
        tasks.clear();

        for (Parser parser: parsers) {
            // Each task holds this instance, so its parser can read the query and reference date
            // and write results back.
            tasks.add(new ParseTask(parser,this, isDebug));
        }
    }

    /**
     * 返回某个实体类型是否已有解析结果。
     * @param entityType 实体类型
     * @return parseResultMap中是否有该类型
     */
    public boolean containsParseRueult(EntityType entityType) {
        return parseResultMap.containsKey(entityType);
    }

    /**
     * 执行抽取任务，利用线程池
     * @param isDebug 是否开启调试模式
     * @return 抽取出的实体
     * @throws InterruptedException 线程中断异常
     * @throws ExecutionException 线程执行异常
     */
    public List<FactoidEntity> extract(boolean isDebug) throws InterruptedException, ExecutionException {
        List<Callable<Void>> tasks = new ArrayList<>(16);
        // Levels run in list order, starting at index 0. A level with no parsers is skipped
        // without submitting anything.
        for (List<Parser> parsers: leveledParsers) {
            if (parsers.size() == 0) {
                continue;
            }

            getParseTasks(parsers, tasks, isDebug);

            // Blocks until every task of this level finishes or threadTimeOut milliseconds pass;
            // tasks still running at that point are cancelled.
            List<Future<Void>> futures = threadPool.invokeAll(tasks, threadTimeOut, TimeUnit.MILLISECONDS);
            for (Future<Void> future: futures) {
                // A cancelled (timed-out) task simply contributes no results. For finished tasks,
                // get rethrows any parser exception wrapped in ExecutionException, which aborts
                // the whole extraction.
                if (future.isDone() && !future.isCancelled()) {
                    future.get();
                }
            }
        }

        return collectFactoidEntities();
    }

    public DebugTool getDebugTool() {
        return debugTool;
    }

    /**
     * Returns null while no result has been stored for the type.
     */
    public Set<ParseResult> getParseResult(EntityType entityType) {
        return parseResultMap.get(entityType);
    }

    public String getQuery() {
        return query;
    }

    public DateTime getRefDate() {
        return refDate;
    }

    /**
     * 添加一个解析后的实体。
     * @param entityType 实体类型
     * @param parseResult 解析后的实体
     */
    public void setParseResult(EntityType entityType, ParseResult parseResult) {
        // putIfAbsent keeps the set of whichever task adds the first result for a type, and the
        // set is concurrent, since tasks of one level add to it at the same time.
        if (!parseResultMap.containsKey(entityType)) {
            parseResultMap.putIfAbsent(entityType, Collections.newSetFromMap(new ConcurrentHashMap<ParseResult, Boolean>()));
        }

        Set<ParseResult> parseResultSet = parseResultMap.get(entityType);
        parseResultSet.add(parseResult);
    }

    /**
     * Produces no value; its only effect is whatever the parser writes into the shared instance,
     * so call always returns null.
     */
    private class ParseTask implements Callable<Void> {
        Parser parser;
        ExtractInstance extractInstance;
        boolean isDebug;

        /**
         * 调用parser进行解析。
         */
        @Override
        public Void call() {
            parser.parse(extractInstance, isDebug);

            return null;
        }

        ParseTask(Parser parser, ExtractInstance extractInstance, boolean isDebug) {
            this.parser = parser;
            this.extractInstance = extractInstance;
            this.isDebug = isDebug;
        }
    }
}

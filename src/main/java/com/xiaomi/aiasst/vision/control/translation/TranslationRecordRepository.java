/*
 * Keeps a session's translation sentences in one process-wide instance built from the application
 * context. Records sit in a skip-list map ordered by CustomKey, plus an index by speaker list
 * index and a one-entry map naming the other-dialog segment to highlight. Adding a new key or
 * deleting a batch renumbers every recordId to its sorted position and fully refreshes each
 * registered adapter. Replacing an existing key notifies only that row. Show-time flags are set as
 * records arrive, and fillSpeaker assigns speaker ids and names on demand.
 */
package com.xiaomi.aiasst.vision.control.translation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.google.gson.Gson;
import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.BaseTranslateService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 统一管理翻译记录（按 key 排序），并通知已注册的 adapter 刷新
 */
public class TranslationRecordRepository {
    private static final String TAG = "AiVision_TranslationRecordRepository";

    /** 引擎返回内容的发送者 id */
    public final static String ENGINE_SENDER_ID = "1";
    /**
     * Records with this sender id count as the device owner: fillSpeaker gives them speakId -2 and
     * the self speaker name.
     */
    public final static String OWNER_SENDER_ID = "0";

    /**
     * Rebuilt by updateRecordId to hold at most one entry, mapping a dialog id to a segment index,
     * which isNeedHighlight compares against.
     */
    private final ConcurrentHashMap<String, Integer> mRid2MaxSegId;
    // 排序
    private final ConcurrentNavigableMap<CustomKey, AiTranslateRecord> mSentences;
    /**
     * Keyed by each record's speaker list index, so a later record with the same index replaces
     * the earlier one here.
     */
    private final ConcurrentHashMap<Integer, AiTranslateRecord> mSequenceIdSentence;
    /**
     * A concurrent deque, so adapters can be registered or removed while a notification loop
     * iterates, without ConcurrentModificationException.
     */
    private final ConcurrentLinkedDeque<Adapter<?>> mAdapters;
    private final Context mContext;
    /**
     * Anchor for show-time decisions: the last record given a visible time. wrappedClear resets it
     * to null.
     */
    private AiTranslateRecord mLastShowAiTranslateRecord;
    /**
     * One minute in milliseconds.
     */
    private static final long SHOW_TIME_INTERVAL = 60 * 1000;


    private TranslationRecordRepository(Context context) {
        this.mContext = context;
        mRid2MaxSegId = new ConcurrentHashMap<>();
        mSentences = new ConcurrentSkipListMap<>();
        mSequenceIdSentence = new ConcurrentHashMap<>();
        mAdapters = new ConcurrentLinkedDeque<>();
    }

    public static TranslationRecordRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Walks records in key order. A record without a destination language adds its source text.
     * One with a destination language adds its destination text only when that is non-empty, so a
     * record whose translation is still empty adds nothing.
     */
    public List<String> getContentList() {
        List<String> list = new ArrayList<>();
        Map<CustomKey, AiTranslateRecord> tmpMap = mSentences;
        for (Entry<CustomKey, AiTranslateRecord> entry : tmpMap.entrySet()) {
            AiTranslateRecord record = entry.getValue();
            String sourceStr = record.getSourceStr();
            String destStr = record.getDestStr();
            if (TextUtils.isEmpty(record.getDestLang())) {
                list.add(sourceStr);
            } else {
                if (!TextUtils.isEmpty(destStr)) {
                    list.add(destStr);
                }
            }
        }
        SmartLog.i(TAG, "getContentList: " + list.size());
        return list;
    }

    /**
     * Copies the map's values to an array on each call, in that map's iteration order. Returns the
     * element at position, or null when position is outside 0 to size-1.
     */
    public static AiTranslateRecord getAiTranslateRecordByPos(Map<CustomKey, AiTranslateRecord> aiTranslateRecordMap, int position) {
        int size = aiTranslateRecordMap.size();
        if (position >= 0 && position < size) {
            return aiTranslateRecordMap.values().toArray(new AiTranslateRecord[size])[position];
        }
        return null;
    }

    /**
     * 设置每条记录的发声者
     */
    public Pair<HashMap<CustomKey, AiTranslateRecord>, HashMap<Integer, Set<AiTranslateRecord>>> fillSpeaker() {
        // A shallow copy: the HashMap holds the same record objects, so the speaker ids and names
        // set below also change the records in the repository.
        HashMap<CustomKey, AiTranslateRecord> tmpSentences = new HashMap<>(mSentences);
        HashMap<Integer, Set<AiTranslateRecord>> speak2mRecords = new HashMap<>();
        List<Integer> speakIds = BaseTranslateService.getASDResult();
        // Without a speaker result, the snapshot and an empty grouping are returned and no record
        // is changed.
        if (speakIds == null) {
            return new Pair<>(tmpSentences, speak2mRecords);
        }
        String listJson = new Gson().toJson(speakIds);
        SmartLog.i(TAG, "speakIds = " + listJson);

        // Indexes 0 to size-1 over the same HashMap visit each record once, in hash order rather
        // than key order.
        int size = tmpSentences.size();
        for (int i = 0; i < size; i++) {
            AiTranslateRecord record = getAiTranslateRecordByPos(tmpSentences, i);
            if (record == null) {
                SmartLog.i(TAG, "tmpSentences index=" + i + " record is null");
                continue;
            }
            if (OWNER_SENDER_ID.equals(record.getSenderId())) {
                record.setSpeakId(-2);
                record.setSpeakName(mContext.getResources().getString(R.string.speaker_name_self));
                SmartLog.i(TAG, "tmpSentences owner_sender_id, index=" + i);
                continue;
            }
            int speakId;
            // A speaker index beyond the result list gives -1. Example: with speakIds [3, 0],
            // index 1 gives speakId 0 and the name speaker followed by 1; index 2 gives -1 and the
            // not-recognized name.
            if (record.getSpeakerIndexInList() < speakIds.size()) {
                speakId = speakIds.get(record.getSpeakerIndexInList());
            } else {
                speakId = -1;
            }
            record.setSpeakId(speakId);
            record.setSpeakName(convertSpeakIDToDefaultName(speakId));

            // Groups non-owner records by speakId, including -1. Owner records were skipped above
            // and belong to no group.
            if (speak2mRecords.get(speakId) == null) {
                speak2mRecords.put(speakId, new HashSet<>());
            }
            Set<AiTranslateRecord> mRecords = speak2mRecords.get(speakId);
            mRecords.add(record);
        }
        return new Pair<HashMap<CustomKey, AiTranslateRecord>, HashMap<Integer, Set<AiTranslateRecord>>>(tmpSentences, speak2mRecords);
    }

    private String convertSpeakIDToDefaultName(int speakId) {
        // Ids are shown one-based: speakId 2 becomes the speaker string followed by 3.
        if (-1 == speakId) {
            return mContext.getResources().getString(R.string.speaker_not_recognition);
        }
        return mContext.getResources().getString(R.string.speaker) + (speakId + 1);
    }

    private void wrappedPut(AiTranslateRecord record) {
        //设置展示时间间隔
        setShowTime(record);
        // Show time is decided before storing, so the anchor is compared against the earlier
        // record. Putting an existing key replaces that record in place.
        mSentences.put(record.getCustomKey(), record);
        //更新顺序号
        int ridSegId = mSentences.headMap(record.getCustomKey()).size();
        // headMap excludes the key itself, so this counts the smaller keys, which is the sorted
        // position. Example: with A and C stored, putting B gives 1. Later records are not shifted
        // here; updateRecordId renumbers them.
        record.setRecordId(ridSegId);
        mSequenceIdSentence.put(record.getSpeakerIndexInList(), record);
    }

    public void wrappedRemove(AiTranslateRecord record) {
        // Removes from both indexes without renumbering; callers that need fresh recordIds call
        // updateRecordId.
        mSentences.remove(record.getCustomKey());
        mSequenceIdSentence.remove(record.getSpeakerIndexInList());
    }

    public void wrappedClear() {
        // Clearing the anchor makes the next stored record show its time.
        mLastShowAiTranslateRecord = null;
        mSentences.clear();
        mSequenceIdSentence.clear();
    }

    //下次需要显示的时间和记录有关
    private void setShowTime(AiTranslateRecord newRecord) {
        // The first record after a clear shows its time and becomes the anchor. A record with the
        // anchor's index copies the anchor's flag. Otherwise the time shows only at least
        // SHOW_TIME_INTERVAL after the anchor. Example: with the anchor at 0 ms, a record at 30000
        // ms hides its time, and one at 60000 ms shows it and becomes the new anchor.
        if (mLastShowAiTranslateRecord == null) {
            newRecord.setShowTime(true);
            mLastShowAiTranslateRecord = newRecord;
        } else if (mLastShowAiTranslateRecord.getIndex() == newRecord.getIndex()) {
            newRecord.setShowTime(mLastShowAiTranslateRecord.isShowTime());
        } else if (newRecord.getRecordTime() - mLastShowAiTranslateRecord.getRecordTime() >= SHOW_TIME_INTERVAL) {
            newRecord.setShowTime(true);
            mLastShowAiTranslateRecord = newRecord;
        } else {
            newRecord.setShowTime(false);
        }
    }

    /**
     * Returns a random UUID string. Without separator, it is the two halves of the UUID as hex strings.
     *
     * @param addSeparator if the returned random string should have the separator inserted
     * @return the random requestID string
     */
    private static String randomRequestId(boolean addSeparator) {
        // Without the separator, Long.toHexString prints each half without leading zeros, so the
        // result has at most 32 hex digits and can be shorter.
        UUID u = UUID.randomUUID();
        if (addSeparator) {
            return u.toString();
        }
        return Long.toHexString(u.getMostSignificantBits()) + Long.toHexString(u.getLeastSignificantBits());
    }

    //文字直接发送，自动产生不重复的随机requestId
    public void addRecord(String messageToSend, String senderId) {
        // Empty text is dropped with a warning.
        if (TextUtils.isEmpty(messageToSend)) {
            SmartLog.w(TAG, "addRecord: messageToSend is empty");
            return;
        }
        // Starts from 0 when no record has shown a time yet, otherwise from the anchor's recordId
        // plus one.
        int records = (mLastShowAiTranslateRecord == null) ? 0 : mLastShowAiTranslateRecord.getRecordId() + 1;
        AiTranslateRecord record = new AiTranslateRecord("",
                messageToSend,
                randomRequestId(false),
                records,
                true,
                true,
                -1);
        record.setSenderId(senderId);
        // Stamped with the current time so setShowTime can compare it with the anchor.
        record.setRecordTime(System.currentTimeMillis());
        addRecord(record);
    }


    /**
     * 重新编号，并记下与最新记录时间上最接近的其他对话的段落
     */
    private void updateRecordId() {
        // recordIds restart at 0 in key order, so afterwards each record's id equals its position;
        // for example, three records get 0, 1 and 2.
        int ridSegId = 0;
        // lastKey throws on an empty map; callers only reach this step after a put or, after
        // removals, with records left.
        CustomKey currentDialog = mSentences.lastKey();
        String mTmpDialogId = "-1";
        int mTmpIndex = -1;
        long mTmpMinDistance = Long.MAX_VALUE;
        for (Entry<CustomKey, AiTranslateRecord> entry : mSentences.entrySet()) {
            AiTranslateRecord value = entry.getValue();
            value.setRecordId(ridSegId++);
            CustomKey otherDialog = entry.getKey();
            // Records sharing the newest key's otherInfo are skipped. Among the rest, the one with
            // the smallest timestamp gap to the newest key wins; the comparison is strict, so on a
            // tie the first one found wins.
            if (TextUtils.equals(otherDialog.getOtherInfo(), currentDialog.getOtherInfo())) {
                continue;
            }
            long otherDialogDistance = Math.abs(otherDialog.getTimestamp() - currentDialog.getTimestamp());
            if (otherDialogDistance < mTmpMinDistance) {
                mTmpMinDistance = otherDialogDistance;
                mTmpDialogId = value.getDialogId();
                mTmpIndex = value.getIndex();
            }
        }
        // Holds only the winner. If every record shares the newest otherInfo, the entry is "-1"
        // mapped to -1.
        mRid2MaxSegId.clear();
        mRid2MaxSegId.put(mTmpDialogId, mTmpIndex);
    }

    /**
     * 这里还要判断一下当前是否为最后一个，也就是如果有更大的，就要置灰
     */
    public boolean isNeedHighlight(AiTranslateRecord record) {
        // True only for the single segment stored by updateRecordId, matching both dialog id and
        // index; any other dialog id gives false.
        String mDialogId = record.getDialogId();
        int mIndex = record.getIndex();
        Integer mTmpIndex = mRid2MaxSegId.get(mDialogId);
        if (mTmpIndex == null) {
            return false;
        }
        return mTmpIndex == mIndex;
    }

    public void addRecord(AiTranslateRecord record) {
        SmartLog.i(TAG, "addRecord: " + record);
        // Null records and records with empty source text are ignored; the log line above runs
        // first and prints null for a null record.
        if (record == null) {
            SmartLog.e(TAG, "bland record");
            return;
        }
        if (TextUtils.isEmpty(record.getSourceStr())) {
            SmartLog.e(TAG, "blank content sourceStr=" +
                    record.getSourceStr() + " destStr=" + record.getDestStr());
            return;
        }
        // An existing key leaves the key set unchanged, so positions stay valid and only that row
        // is notified, with the record as payload. A new key shifts later positions, so all ids
        // are renumbered and every adapter is refreshed fully.
        AiTranslateRecord oldRecord = mSentences.get(record.getCustomKey());
        if (oldRecord != null) {
            record.setNewlyIncreasedRecord(false);
            wrappedPut(record);
            notifyItemChanged(record.getRecordId(), record);
        } else {
            record.setNewlyIncreasedRecord(true);
            wrappedPut(record);
            updateRecordId();
            notifyDataSetChanged();
        }
    }

    public void deleteRecord(AiTranslateRecord record) {
        // Removes only; the caller renumbers and notifies, as deleteRecords does.
        wrappedRemove(record);
    }

    public void deleteRecords(Collection<AiTranslateRecord> records) {
        for (AiTranslateRecord record : records) {
            deleteRecord(record);
        }
        // The remaining records are renumbered and every row is refreshed once all removals are done.
        if (!mSentences.isEmpty()) {
            updateRecordId();
        }
        notifyDataSetChanged();
    }

    public void deleteAllRecords() {
        SmartLog.d(TAG, "repository deleteAllRecords");
        wrappedClear();
        notifyDataSetChanged();
    }

    /**
     * Same effect as deleteAllRecords: every index and the show-time anchor are cleared, then
     * adapters are refreshed.
     */
    public void reset() {
        SmartLog.d(TAG, "repository reset");
        wrappedClear();
        notifyDataSetChanged();
    }

    public int size() {
        return mSentences.size();
    }

    public AiTranslateRecord get(int position) {
        int size = mSentences.size();
        if (position >= 0 && position < size) {
            // Copies the values into a key-ordered array on each call; out-of-range positions give
            // null.
            return mSentences.values().toArray(new AiTranslateRecord[size])[position];
        }
        return null;
    }

    public void registerAdapter(Adapter<?> adapter) {
        // Registering the same adapter twice makes it notified twice; unRegisterAdapter removes
        // one occurrence.
        mAdapters.add(adapter);
    }

    public void unRegisterAdapter(Adapter<?> adapter) {
        mAdapters.remove(adapter);
    }

    private void notifyDataSetChanged() {
        for (Adapter<?> adapter : mAdapters) {
            // Instances of TranslationRecordDataAdapter are refreshed through notifyDataChanged;
            // other adapters get the RecyclerView full refresh.
            if (adapter instanceof TranslationRecordDataAdapter) {
                ((TranslationRecordDataAdapter) adapter).notifyDataChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void notifyItemChanged(int position, Object payload) {
        for (Adapter<?> adapter : mAdapters) {
            adapter.notifyItemChanged(position, payload);
        }
    }

    private void notifyItemInserted(int position) {
        for (Adapter<?> adapter : mAdapters) {
            adapter.notifyItemInserted(position);
        }
    }

    private void notifyItemRemoved(int position) {
        for (Adapter<?> adapter : mAdapters) {
            adapter.notifyItemRemoved(position);
        }
    }

    public Map<CustomKey, AiTranslateRecord> getSentences() {
        // Returns the live sorted map, not a copy, so callers see later changes and their writes
        // change the repository.
        return mSentences;
    }

    public Map<Integer, AiTranslateRecord> getStoredSentences() {
        // A new HashMap keyed by recordId; after renumbering, the keys run from 0 to size-1.
        Map<Integer, AiTranslateRecord> tmp = new HashMap<>();
        for(Entry<CustomKey, AiTranslateRecord> entry : mSentences.entrySet()) {
            AiTranslateRecord value = entry.getValue();
            tmp.put(value.getRecordId(), value);
        }
        return tmp;
    }

    private void updateLastRidSeg(){
    }

    private static class SingletonHolder {
        /**
         * The JVM creates this on first access to SingletonHolder, which is the first getInstance
         * call.
         */
        private static final TranslationRecordRepository INSTANCE = new TranslationRecordRepository(AiVisionApplication.getContext());
    }
}

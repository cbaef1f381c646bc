/*
 * Process-wide store of translation records that backs RecyclerView lists and export. Records live
 * in a sorted concurrent map keyed by CustomKey, where key order gives each record's recordId and
 * adapter position, plus a second map by speaker index. addRecord filters a record, stores it,
 * then notifies registered adapters on the UI thread and export listeners. Show-time flags, the
 * closest neighbouring dialog and the export state are recalculated as records arrive.
 * groupRecordsBySpeaker labels records using the offline service's speaker list. A holder class
 * creates the singleton with the application context on first use.
 */
package app.translation2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;

import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.BaseTranslateService;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import app.export.ExportListener;
import app.vision.log.Logger;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class TranslationRecordRepository {
    /**
     * Whether there are records need export.
     */
    private static boolean hasExportableRecords;
    private final Context context;

    /**
     * After updateDialogIndex it holds exactly one entry: the dialog id and index of the record
     * closest in time to the newest key, excluding records that share the newest key's otherInfo.
     */
    private final ConcurrentHashMap<String, Integer> dialogIndexMap;
    /**
     * Sorted by CustomKey, and a record's position in this order is both its recordId and its
     * adapter position.
     */
    private final ConcurrentNavigableMap<CustomKey, AiTranslateRecord> recordsByKey;
    /**
     * Keyed by speaker index in list, so a later record with the same index replaces the earlier
     * one here, and removeRecord drops whichever record holds that index.
     */
    private final ConcurrentHashMap<Integer, AiTranslateRecord> recordsBySpeaker;

    private final ConcurrentLinkedDeque<RecyclerView.Adapter> adapters;
    private final ConcurrentLinkedDeque<ExportListener> exportListeners;
    /**
     * record showTime
     */
    private AiTranslateRecord lastRecord;

    private TranslationRecordRepository(Context context) {
        this.context = context;
        this.dialogIndexMap = new ConcurrentHashMap<>();
        this.recordsByKey = new ConcurrentSkipListMap<>();
        this.recordsBySpeaker = new ConcurrentHashMap<>();
        this.adapters = new ConcurrentLinkedDeque<>();
        this.exportListeners = new ConcurrentLinkedDeque<>();
        // Both maps are still empty, so the flag starts false.
        hasExportableRecords = !getRecordsById().isEmpty();
    }

    /**
     * Time is measured from the last record that showed its time. For example, with that record at
     * 0 ms, a record at 30000 ms hides its time and leaves lastRecord alone, while one at 75000 ms
     * shows its time and becomes lastRecord. A record with lastRecord's index copies its flag.
     */
    private void updateShowTime(AiTranslateRecord currentRecord) {
        if (lastRecord == null) {
            currentRecord.setShowTime(true);
        } else if (lastRecord.getIndex() == currentRecord.getIndex()) {
            // same sentence
            currentRecord.setShowTime(lastRecord.isShowTime());
            return;
        } else {
            if (currentRecord.getRecordTime() - lastRecord.getRecordTime() >= DateUtils.MINUTE_IN_MILLIS) {
                currentRecord.setShowTime(true);
            } else {
                // the last record that showed its time stays the reference
                currentRecord.setShowTime(false);
                return;
            }
        }
        lastRecord = currentRecord;
    }

    /**
     * update {@link AiTranslateRecord#setRecordId(int)}
     * <p>
     * update {@link #dialogIndexMap}
     */
    private void updateDialogIndex() {
        // lastKey throws NoSuchElementException on an empty map. The only caller runs right after
        // storeRecord has inserted a record.
        CustomKey newestKey = recordsByKey.lastKey();
        long minDiff = Long.MAX_VALUE;
        String foundDialogID = "-1";
        int foundDialogIndex = -1;
        int recordId = 0;
        // One pass renumbers every record 0, 1, 2 in key order and looks for the other record
        // closest in time. For example, with the newest key at 1000 and others at 400 and 900, the
        // one at 900 wins with a difference of 100. Because the test is strict, a tie keeps the
        // earlier key.
        for (Map.Entry<CustomKey, AiTranslateRecord> entry : recordsByKey.entrySet()) {
            AiTranslateRecord record = entry.getValue();
            record.setRecordId(recordId++);

            CustomKey curKey = entry.getKey();
            // filter newest itself
            if (TextUtils.equals(curKey.getOtherInfo(), newestKey.getOtherInfo())) {
                continue;
            }
            long diff = Math.abs(curKey.getTimestamp() - newestKey.getTimestamp());
            if (diff < minDiff) {
                foundDialogID = record.getDialogId();
                foundDialogIndex = record.getIndex();
                minDiff = diff;
            }
        }
        // If every record shares the newest key's otherInfo, the entry stays at the placeholder
        // "-1" mapped to -1.
        dialogIndexMap.clear();
        dialogIndexMap.put(foundDialogID, foundDialogIndex);
    }

    private void storeRecord(AiTranslateRecord record) {
        updateShowTime(record);

        recordsByKey.put(record.getCustomKey(), record);

        // The id is the number of keys sorting before this one, which is its 0-based position.
        // Later records are renumbered only by updateDialogIndex.
        int recordId = recordsByKey.headMap(record.getCustomKey()).size();
        record.setRecordId(recordId);
        recordsBySpeaker.put(record.getSpeakerIndexInList(), record);
    }

    /**
     * -1 gives the unrecognised-speaker text. Other ids are shown 1-based, so speakId 3 gives the
     * speaker string followed by 4.
     */
    private String speakerLabel(int speakerIndex) {
        if (-1 == speakerIndex) {
            return context.getResources().getString(R.string.speaker_not_recognition);
        } else {
            return context.getResources().getString(R.string.speaker) + (speakerIndex + 1);
        }
    }

    /**
     * Indexes the values in the map's iteration order, so a position means list order only for
     * sorted maps. Every call copies all values, and an out-of-range position returns null.
     */
    public static AiTranslateRecord findRecord(Map records, int position) {
        int size = records.size();
        if (position < 0 || position >= size) {
            return null;
        }
        return ((AiTranslateRecord[]) records.values().toArray(new AiTranslateRecord[size]))[position];
    }

    public static TranslationRecordRepository getInstance() {
        return InstanceHolder.get();
    }

    private void notifyAdaptersDataChanged() {
        for (RecyclerView.Adapter adapter : adapters) {
            if (adapter instanceof RefreshableAdapter) {
                ((RefreshableAdapter) adapter).refresh();
            } else
                adapter.notifyDataSetChanged();
        }
    }

    private void notifyAdaptersItemChanged(final int position, final Object payload) {
        for (RecyclerView.Adapter adapter : adapters)
            adapter.notifyItemChanged(position, payload);
    }

    private void notifyAdaptersItemRemoved(final int position) {
        for (RecyclerView.Adapter adapter : adapters)
            adapter.notifyItemRemoved(position);
    }

    /**
     * Adapter notifications are posted to the main thread, where RecyclerView expects them.
     */
    private void postDataSetChanged() {
        ThreadUtils.postOnUiThread(this::notifyAdaptersDataChanged);
    }

    /**
     * The position is captured when posting, so changes made before the post runs can shift which
     * item it points at.
     */
    private void postItemChanged(final int position, final Object payload) {
        ThreadUtils.postOnUiThread(() -> notifyAdaptersItemChanged(position, payload));
    }

    private void postItemRemoved(final int position) {
        ThreadUtils.postOnUiThread(() -> notifyAdaptersItemRemoved(position));
    }

    /**
     * The flag is recomputed from getRecordsById, so on pads records with the system sound type do
     * not count.
     */
    private void notifyExportStateChanged() {
        hasExportableRecords = !getRecordsById().isEmpty();
        Logger.info("TranslationRecordRepository", "notifyToggleExportButton mHasRecordsNeedExport=" + hasExportableRecords + " size=" + exportListeners.size());
        for (ExportListener exportListener : exportListeners) {
            exportListener.onExportStateChanged(hasExportableRecords);
        }
    }

    /**
     * Long.toHexString drops leading zeros, so the dash-free form can be shorter than 32 hex
     * digits.
     */
    private static String generateDialogId(boolean keepDash) {
        UUID uuid = UUID.randomUUID();
        if (keepDash) {
            return uuid.toString();
        } else {
            long leastSigBits = uuid.getLeastSignificantBits();
            long mostSigBits = uuid.getMostSignificantBits();
            return Long.toHexString(mostSigBits) + Long.toHexString(leastSigBits);
        }
    }

    public void addExportListener(ExportListener listener) {
        exportListeners.add(listener);
    }

    public void reset() {
        Logger.info("TranslationRecordRepository", "repository reset");
        clearRecords();
        postDataSetChanged();
    }

    public int size2() {
        return recordsByKey.size();
    }

    public void unregisterAdapter(RecyclerView.Adapter adapter) {
        adapters.remove(adapter);
    }

    public void removeExportListener(ExportListener listener) {
        exportListeners.remove(listener);
    }

    public void clearRecords() {
        Logger.warning("TranslationRecordRepository", "wrappedClear: ");
        // Resetting lastRecord makes the next record show its time and makes addMessageRecord
        // number from 0.
        lastRecord = null;
        recordsByKey.clear();
        recordsBySpeaker.clear();
    }

    /**
     * Does not renumber the remaining records or touch lastRecord. Ids after the removed key keep
     * their old values until a new key makes updateDialogIndex renumber them.
     */
    public void removeRecord(AiTranslateRecord record) {
        recordsByKey.remove(record.getCustomKey());
        recordsBySpeaker.remove(record.getSpeakerIndexInList());
    }

    public void addRecord(final AiTranslateRecord record) {
        if (record == null) {
            Logger.warning("TranslationRecordRepository", "bland record");
            return;
        }

        Logger.warning("TranslationRecordRepository", "addRecord: soundType= " + record.getSoundType() +
                " sou= " + record.getSourceStr() + " dialogID= " + record.getDialogId() +
                " index= " + record.getIndex());

        // A record with empty source text is dropped even if its destination text is set.
        if (TextUtils.isEmpty(record.getSourceStr())) {
            Logger.warning("TranslationRecordRepository", "blank content sourceStr=" + record.getSourceStr() + " destStr=" + record.getDestStr());
            return;
        }

        /*
         * handle logic of same DialogID but different SoundType.
         *      for instance,
         *              record1( dialogID = 111, soundType = NONE);
         *              record2( dialogID = 111, soundType = SYSTEM);
         *              if record2 comes, we should filter it and not proceeding subsequent logic.
         */
        if (DeviceUtil.isPad()) {
            // This compares against lastRecord, the last record that showed its time.
            if (lastRecord != null && lastRecord.getDialogId().equals(record.getDialogId()) &&
                    lastRecord.getSoundType() != record.getSoundType()) {
                Logger.warning("TranslationRecordRepository",
                        "Same dialogID && Different SoundType. record: " + record + " lastRecord: " + lastRecord);
                return;
            }
        }

        // An existing key is replaced in place: only its position is refreshed, and the dialog
        // index and export state stay as they are. A new key renumbers all records and refreshes
        // the whole list, because later positions shift.
        boolean replace = recordsByKey.get(record.getCustomKey()) != null;
        Logger.debug("TranslationRecordRepository", " addRecord replace : " + replace);
        if (replace) {
            record.setNewlyIncreasedRecord(false);
            storeRecord(record);
            postItemChanged(record.getRecordId(), record);
        } else {
            record.setNewlyIncreasedRecord(true);
            storeRecord(record);
            updateDialogIndex();
            postDataSetChanged();
            notifyExportStateChanged();
        }
    }

    public void addMessageRecord(String message, String ownerSenderId) {
        if (TextUtils.isEmpty(message)) {
            Logger.error("TranslationRecordRepository", "addRecord: messageToSend is empty");
            return;
        }

        // For example, a lastRecord with id 4 gives 5, and no lastRecord gives 0. storeRecord
        // later resets the id to the record's position in key order.
        int recordId;
        if (lastRecord == null) {
            recordId = 0;
        } else {
            recordId = lastRecord.getRecordId() + 1;
        }

        AiTranslateRecord record = new AiTranslateRecord("", message, generateDialogId(false),
                recordId, true, true, -1);

        record.setSenderId(ownerSenderId);
        // Stamped with the current time, which updateShowTime compares against the last
        // time-showing record.
        record.setRecordTime(System.currentTimeMillis());
        addRecord(record);
    }

    public void deleteAllRecords() {
        Logger.info("TranslationRecordRepository", "repository deleteAllRecords");
        clearRecords();
        postDataSetChanged();
    }

    /**
     * Unlike deleteRecords, this posts no adapter notification.
     */
    public void deleteRecord(AiTranslateRecord record) {
        removeRecord(record);
    }

    /**
     * Removal positions are posted in iteration order. Each position is the record's current place
     * in key order, taken just before it is removed, so it already accounts for earlier removals.
     */
    public void deleteRecords(final Collection<AiTranslateRecord> records) {
        for (AiTranslateRecord record : records) {
            int position = recordsByKey.headMap(record.getCustomKey()).size();
            deleteRecord(record);
            postItemRemoved(position);
        }
    }

    /**
     * Iterates a HashMap copy by index, so the visit order is hash order rather than key order.
     * The copied records are the stored objects, so setSpeakId and setSpeakName change them too.
     * Owner records with sender id "0" get -2 and are left out of the speaker map. If the service
     * gives no list, records come back unlabelled with an empty map. For example, with speakIds
     * [7, 3], a record at speaker index 1 gets speakId 3 and the label speaker plus 4.
     */
    public Pair<Map, Map> groupRecordsBySpeaker() {
        HashMap<CustomKey, AiTranslateRecord> tmpSentences = new HashMap<>(recordsByKey);
        // speak id -> records of that speaker
        HashMap<Integer, HashSet<AiTranslateRecord>> tmpMember = new HashMap<>();

        List<Integer> speakIds = BaseTranslateService.getASDResult();
        if (speakIds == null) {
            return new Pair<>(tmpSentences, tmpMember);
        }
        Logger.debug("TranslationRecordRepository", "speakIds = " + new Gson().toJson(speakIds));
        for (int index = 0; index < tmpSentences.size(); index++) {
            AiTranslateRecord record = findRecord(tmpSentences, index);
            if (record == null) {
                Logger.debug("TranslationRecordRepository", "tmpSentences index=" + index + " record is null");
                continue;
            }
            int speakId;

            if ("0".equals(record.getSenderId())) {
                // -2 marks the device owner
                record.setSpeakId(-2);
                record.setSpeakName(context.getResources().getString(R.string.speaker_name_self));
                Logger.debug("TranslationRecordRepository", "tmpSentences owner_sender_id, index=" + index);
            } else {
                // A speaker index outside the list (a record with none: -1) falls back to -1, the
                // unrecognised speaker.
                if (record.getSpeakerIndexInList() >= 0 && record.getSpeakerIndexInList() < speakIds.size()) {
                    speakId = speakIds.get(record.getSpeakerIndexInList());
                } else {
                    speakId = -1;
                }

                record.setSpeakId(speakId);
                record.setSpeakName(speakerLabel(speakId));

                if (tmpMember.get(speakId) == null) {
                    tmpMember.put(speakId, new HashSet<>());
                }

                tmpMember.get(speakId).add(record);
            }
        }
        return new Pair<>(tmpSentences, tmpMember);
    }

    public AiTranslateRecord getRecord(int position) {
        return findRecord(recordsByKey, position);
    }

    /**
     * On pads this returns a sorted copy without system-sound records. Elsewhere it returns the
     * live map, so later changes show through.
     */
    public Map<CustomKey, AiTranslateRecord> getRecordsForExport() {
        if (DeviceUtil.isPad()) {
            Map<CustomKey, AiTranslateRecord> recordsNeedExport = new ConcurrentSkipListMap<>();
            Set<Map.Entry<CustomKey, AiTranslateRecord>> entries = recordsByKey.entrySet();
            for (Map.Entry<CustomKey, AiTranslateRecord> entry : entries) {
                AiTranslateRecord record = entry.getValue();
                if (record.getSoundType() != AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
                    recordsNeedExport.put(record.getCustomKey(), record);
                }
            }
            return recordsNeedExport;
        } else {
            return recordsByKey;
        }
    }

    public Map<CustomKey, AiTranslateRecord> getRecords() {
        return recordsByKey;
    }

    /**
     * Keyed by recordId in a HashMap, so iteration does not follow list order. On pads,
     * system-sound records are skipped.
     */
    public Map getRecordsById() {
        Map indexedMap = new HashMap();
        Set<Map.Entry<CustomKey, AiTranslateRecord>> entries = recordsByKey.entrySet();
        for (Map.Entry<CustomKey, AiTranslateRecord> entry : entries) {
            AiTranslateRecord record = entry.getValue();
            if (DeviceUtil.isPad() && record.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
                continue;
            }
            indexedMap.put(record.getRecordId(), record);
        }
        return indexedMap;
    }

    /**
     * The cached flag is refreshed only when a new record is added. The fresh count also catches
     * records removed since then.
     */
    public boolean canExport() {
        return hasExportableRecords && !getRecordsById().isEmpty();
    }

    public void registerAdapter(RecyclerView.Adapter adapter) {
        adapters.add(adapter);
    }

    /**
     * Initialised on the first getInstance call, and the JVM runs the initialiser once even when
     * callers arrive concurrently.
     */
    private static abstract class InstanceHolder {
        private static final TranslationRecordRepository instance = new TranslationRecordRepository(AiVisionApplication.getAppContext());

        static TranslationRecordRepository get() {
            return instance;
        }
    }
}

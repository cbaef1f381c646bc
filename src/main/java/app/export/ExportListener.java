package app.export;

/**
 * Told by TranslationRecordRepository whenever its records change whether there is anything to
 * export, so save and export buttons can follow.
 */
public interface ExportListener {
    void onExportStateChanged(boolean hasExportableRecords);
}

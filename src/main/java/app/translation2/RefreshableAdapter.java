package app.translation2;

/**
 * An adapter of TranslationRecordRepository that rebuilds its own rows on a data change, instead of
 * a plain notifyDataSetChanged.
 */
public interface RefreshableAdapter {
    void refresh();
}

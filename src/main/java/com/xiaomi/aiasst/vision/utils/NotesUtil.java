/*
 * Exports recorded translation records into the system notes app by inserting rows through its
 * content provider. Records are flattened either into one marked-up string (getRecordText) or into
 * a list of per-speaker paragraphs (getRecordAsParagraph). save and saveAsParagraph then cut that
 * text into notes of at most MAXIMUM_NUMBER_OF_ARTICLE characters, optionally heading the first
 * note with a formatted smart summary. The paragraph path is taken when the installed notes
 * version code reaches NOTES_TARGET_VERSION and runs on a pooled thread; otherwise the plain-text
 * path runs on the caller's thread. If the notes package is absent the user is sent to its market
 * page, and a failed insert can show a dialog that retries once.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import app.translation2.TranslationRecordRepository;
import com.xiaomi.aiasst.vision.control.translation.adapt.AiTranslateMediaManager;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.control.translation.module.Paragraph;
import com.xiaomi.aiasst.vision.picksound.engine.NlpStreamInstructionProcessor;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadPoolManager;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miui.provider.Notes;

import miuix.appcompat.app.AlertDialog;

/**
 * The enter of export notes
 */
public class NotesUtil {
    /**
     * Package checked both for installation and for its version code, which selects the export
     * path and whether inserted notes get a title.
     */
    public static final String PACKAGE_NAME_NOTES = "com.miui.notes";
    /**
     * Market deep link opened by goNotesMiMarketPage when the notes app is not installed.
     */
    public static final String URL_MI_MARKET_DETAIL = "mimarket://details/detailmini?id=com.miui.notes";
    /**
     * 文章最大字符限制
     */
    private static final int MAXIMUM_NUMBER_OF_ARTICLE = 20000;
    private static final String TAG = "AiVision_" + NotesUtil.class.getSimpleName();
    /**
     * 开始统计ID为-2
     */
    private static final int LAST_SPEAK_ID = -2;
    /**
     * Minimum notes version code for paragraph export and for titled inserts; both checks go
     * through isSupportedNotesVersion.
     */
    private static final int NOTES_TARGET_VERSION = 595;
    // article source
    public static final String CALLER_IS_PLAIN_TEXT = "caller_is_plain_text";

    /**
     * To move notes app.
     *
     * @param context             Context
     * @param noteStr             extract recorded text from
     * @param retryWhenFailed     if store failed, show rerty dialog when true
     * @param isStoredText        whether store temporary text
     * @param isInsertSmartAbstract whether to insert the smart summary
     */
    public static void saveTextToNotes(Context context, String noteStr, boolean retryWhenFailed,
                                       boolean isStoredText, boolean isInsertSmartAbstract) {
        boolean isNotesInstalled = isPackageInstalled(context, NotesUtil.PACKAGE_NAME_NOTES);
        if (isNotesInstalled) {
            // Without the notes app nothing is stored; the market page is opened instead.
            save(context, noteStr, retryWhenFailed, isStoredText, isInsertSmartAbstract);
        } else {
            goNotesMiMarketPage(context);
        }
    }

    /**
     * Do export notes operation with speaker.
     *
     * @param context             Context
     * @param records extract recorded text from
     * @param isStoredText whether store temporary text
     * @param isInsertSmartAbstract whether to insert the smart summary
     */
    public static void saveTextToNotesWithSpeaker(Context context, Map<CustomKey, AiTranslateRecord> records,
                                                  boolean isStoredText, boolean isInsertSmartAbstract) {
        SmartLog.i(TAG, "export notes in new version: " + isSupportedNotesVersion(context));
        if (isSupportedNotesVersion(context)) {
            // Paragraph export runs on the fixed pool, so the record map is read there, and
            // saveAsParagraph repeats the install check and posts the market page back to the UI
            // thread itself.
            ThreadPoolManager.executeOnFixedThreadPool(() -> saveAsParagraph(
                    context, getRecordAsParagraph(records), isStoredText, isInsertSmartAbstract));
        } else {
            // Older notes versions fall back to one flattened string with speaker headers, always
            // with the retry dialog enabled.
            saveTextToNotes(context, getRecordText(records, true),
                    true, isStoredText, isInsertSmartAbstract);
        }
    }

    /**
     * Do export notes operation without speaker.
     *
     * @param records extract recorded text from
     * @param isInsertSmartAbstract whether to insert the smart summary
     */
    public static void saveTextToNotesWithoutSpeaker(Context context, Map<CustomKey, AiTranslateRecord> records,
                                                     boolean isInsertSmartAbstract) {
        // No speaker headers, no retry dialog and isStoredText false, so on supported versions the
        // title names the current media app.
        saveTextToNotes(context, getRecordText(records, false), false, false, isInsertSmartAbstract);
    }

    /**
     * revert exported text from origin record.
     * sample is as follows.
     * 小明 18:22
     * xxxxxxxx
     * xxxxxxxx
     * aa  bb
     * aa  bb
     *
     * @param records       extract recorded text from
     * @param containSpeaker displays the speaker at the beginning of each paragraph
     * @return Exported text
     */
    @NonNull
    public static String getRecordText(Map<CustomKey, AiTranslateRecord> records, boolean containSpeaker) {
        int size = records.size();
        // Starting from -2 means the first named record gets a header unless its speak id is
        // itself -2.
        int lastId = LAST_SPEAK_ID;

        if (size == 0) {
            return "";
        }

        String recordText = "";
        // Output order is the map's entry iteration order.
        for (Map.Entry<CustomKey, AiTranslateRecord> entry : records.entrySet()) {
            AiTranslateRecord record = entry.getValue();
            if (record == null) {
                SmartLog.i(TAG, "record is null,continue");
                continue;
            }
            int currentId = record.getSpeakId();
            // A new formatter is built per record and gives hour and minute only, e.g. "18:22".
            String startName = new SimpleDateFormat("HH:mm").format(record.getRecordTime());
            SmartLog.i(TAG, "lastId = " + lastId + ",currentId = " + currentId
                    + ",name = " + !TextUtils.isEmpty(record.getSpeakName())
                    + ",startName = " + !TextUtils.isEmpty(startName));
            // A header is written only when the speaker id differs from the last header's id, name
            // and time are non-empty and containSpeaker is set; ids 3, 3, 5 give headers before
            // the first and third records only. With containSpeaker false lastId never changes and
            // no header is added.
            if (currentId != lastId
                    && !TextUtils.isEmpty(record.getSpeakName())
                    && !TextUtils.isEmpty(startName) && containSpeaker) {
                //如果是第一段对话 前面不需再加\r\n
                recordText = recordText + (TextUtils.isEmpty(recordText) ? "" : "\r\n")
                        + "<b>" + record.getSpeakName() + "   " + startName + "</b>\r\n";
                lastId = currentId;
            }

            String type = record.getRecordType();
            // VoIP records get a bold mic or system label with no line break after it, so it runs
            // straight into the source text.
            if ("voip-mic".equals(type) || "voip-sys".equals(type)) {
                String source = "voip-mic".equals(type) ?
                                AppContextHolder.getContext().getString(R.string.voip_microphone_record) :
                                AppContextHolder.getContext().getString(R.string.voip_system_record);
                recordText = recordText + ("<b>" + source + "</b>");
            }

            String sourceStr = record.getSourceStr();
            String destStr = record.getDestStr();
            // Empty source or translated text adds no line, so such a record contributes at most
            // its header or label.
            if (!TextUtils.isEmpty(sourceStr)) {
                recordText += (sourceStr + "\r\n");
            }
            if (!TextUtils.isEmpty(destStr)) {
                recordText += (destStr + "\r\n");
            }
        }
        return recordText;
    }

    /**
     * revert exported text from origin record.
     *
     * @param records extract recorded text from
     * @return Exported text array
     */
    @NonNull
    private static List<Paragraph> getRecordAsParagraph(
            Map<CustomKey, AiTranslateRecord> records) {
        int size = records.size();
        int lastId = LAST_SPEAK_ID;
        List<Paragraph> paraList = new ArrayList<>();

        if (size == 0) {
            return paraList;
        }

        // para collects one speaker block: a header plus the lines of every following record until
        // the speaker changes.
        Paragraph para = new Paragraph();
        // Records are read by position through the repository rather than through the map
        // iterator, so the order comes from findRecord.
        for (int i = 0; i < size; i++) {
            AiTranslateRecord record = TranslationRecordRepository.findRecord(records, i);
            if (record == null) {
                SmartLog.i(TAG, "record is null,continue");
                continue;
            }
            int currentId = record.getSpeakId();
            String startName = new SimpleDateFormat("HH:mm").format(record.getRecordTime());
            SmartLog.i(TAG, "lastId = " + lastId + ",currentId = " + currentId
                    + ",name = " + !TextUtils.isEmpty(record.getSpeakName())
                    + ",startName = " + !TextUtils.isEmpty(startName));
            // Same speaker-change rule as getRecordText, always applied, with an h3 header and
            // "\n" line ends.
            if (currentId != lastId
                    && !TextUtils.isEmpty(record.getSpeakName())
                    && !TextUtils.isEmpty(startName)) {
                // 如果是第一段对话 前面不需再加\n
                if (para.getTxtLength() != 0) {
                    para.append(" ").append("\n");
                    paraList.add(para);
                    para = new Paragraph();
                }
                para.append("<h3>").append(record.getSpeakName()).append("   ")
                        .append(startName).append("</h3>").append("\n");
                lastId = currentId;
            }

            String sourceStr = record.getSourceStr();
            String destStr = record.getDestStr();
            if (!TextUtils.isEmpty(sourceStr)) {
                para.append(sourceStr).append("\n");
            }
            if (!TextUtils.isEmpty(destStr)) {
                para.append(destStr).append("\n");
            }
        }
        // The trailing block is added only if non-empty; when every record is null the list is
        // empty, which saveAsParagraph reports with the empty-string toast.
        if (para.getTxtLength() != 0) {
            paraList.add(para);
        }
        return paraList;
    }

    /**
     * 保存字符串到笔记
     *
     * @param context             Context
     * @param noteStr             保存的字符串
     * @param retryWhenFailed     Show the retry dialog if it fails and execute this parameter
     * @param isStoredText        Whether store temporary text
     * @param isInsertSmartAbstract whether to insert the smart summary
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static void save(Context context, String noteStr, boolean retryWhenFailed, boolean isStoredText,
                             boolean isInsertSmartAbstract) {
        // Empty input shows a toast and inserts nothing.
        if (TextUtils.isEmpty(noteStr)) {
            ToastManager.getInstance().show(context, R.string.export_note_toast_save_abnormal_empty_string, Toast.LENGTH_SHORT);
            return;
        }
        try {
            int length = noteStr.length();
            int firstSystemNoteLength = MAXIMUM_NUMBER_OF_ARTICLE;
            boolean currentNeedArticleTitle = false;
            String summaryWithTitle = null;
            int summaryLength;
            if (isInsertSmartAbstract) {
                // The summary comes from the NLP processor; if isSummaryValid rejects it, the
                // whole save is abandoned, not just the summary.
                summaryWithTitle = insertSmartSummary("", NlpStreamInstructionProcessor.getInstance().getSummaryText());
                if (!isSummaryValid(context, summaryWithTitle)) {
                    return;
                }
                currentNeedArticleTitle = true;
                summaryLength = summaryWithTitle.length();
                // The first chunk's budget shrinks by the summary length so summary plus chunk
                // stay within the limit. For 45000 characters with a 500-character summary, the
                // chunks are 19500 (plus summary), 20000 and 5500; without a summary they are
                // 20000, 20000 and 5000.
                firstSystemNoteLength -= summaryLength;
            }
            for (int location = 0; location < length;) {
                String noteTxt;
                // judge current end index.
                if (length - location < firstSystemNoteLength) {
                    noteTxt = getNoteTxt(noteStr, summaryWithTitle, location, length, currentNeedArticleTitle);
                    location = length;
                } else {
                    noteTxt = getNoteTxt(noteStr, summaryWithTitle, location, location + firstSystemNoteLength,
                            currentNeedArticleTitle);
                    location += firstSystemNoteLength;
                }
                // Every chunk passes end-of-article true and index 0, so each note gets the plain
                // title without a numeric suffix, and each failing chunk may raise its own retry
                // dialog.
                insertIntoNotesByContentProvider(context, noteTxt,
                        AiTranslateService.isRecordingImportantThing(),
                        retryWhenFailed,
                        isStoredText,
                        true,
                        0);
                // update first system note's length ot origin length
                if (firstSystemNoteLength < MAXIMUM_NUMBER_OF_ARTICLE) {
                    firstSystemNoteLength = MAXIMUM_NUMBER_OF_ARTICLE;
                }
                // the summary only heads the first note
                currentNeedArticleTitle = false;
            }
        } catch (Exception e) {
            // Any exception stops the remaining chunks and is only logged.
            SmartLog.e(TAG, e.toString());
        }
    }

    /**
     * Returns noteStr from location up to end, prefixed with summaryText only while
     * currentNeedArticleTitle is true and the summary is non-empty, which in save happens for the
     * first chunk only.
     */
    @NonNull
    private static String getNoteTxt(String noteStr, String summaryText, int location, int end, boolean currentNeedArticleTitle) {
        if (currentNeedArticleTitle && !TextUtils.isEmpty(summaryText)) {
            noteStr = summaryText + noteStr.substring(location, end);
        } else {
            noteStr = noteStr.substring(location, end);
        }
        return noteStr;
    }

    /**
     * Packs paragraphs greedily into notes of at most MAXIMUM_NUMBER_OF_ARTICLE characters and
     * numbers them with currentNoteIndex so multi-note exports get "(n)" title suffixes. It is
     * called on a pool thread, so UI work is posted through ThreadUtils.
     */
    private static void saveAsParagraph(Context context, List<Paragraph> paraList,
            boolean isStoredText, boolean isInsertSmartAbstract) {
        if (!isPackageInstalled(context, NotesUtil.PACKAGE_NAME_NOTES)) {
            ThreadUtils.checkAndRunOnUiThread(() -> NotesUtil.goNotesMiMarketPage(context));
        } else if (paraList.isEmpty()) {
            ToastManager.getInstance().show(context,
                    R.string.export_note_toast_save_abnormal_empty_string, Toast.LENGTH_SHORT);
        } else {
            // currentNote holds pending text, textLength its counted length, and currentNoteIndex
            // counts notes already inserted.
            StringBuilder currentNote = new StringBuilder();
            int currentNoteIndex = 0;
            int textLength = 0;
            // The summary starts the first note and counts against its limit; an invalid summary
            // aborts the export with a toast.
            if (isInsertSmartAbstract) {
                String summaryText = NlpStreamInstructionProcessor.getInstance().getSummaryText();
                String summaryWithTitle = insertSmartSummary("", summaryText);
                if (!isSummaryValid(context, summaryWithTitle)) {
                    return;
                }
                textLength = summaryWithTitle.length();
                currentNote.append(summaryWithTitle);
            }
            for (Paragraph paragraph : paraList) {
                int length = paragraph.getTxtLength();
                // 单段超过文章最大限制，则必须拆分
                if (length > MAXIMUM_NUMBER_OF_ARTICLE) {
                    String txt = paragraph.getParaText();
                    for (int location = 0; location < length;) {
                        // A remainder that fits stays in currentNote, and textLength is set to its
                        // length so that later paragraphs pack after it.
                        boolean remainderFits = length - location < MAXIMUM_NUMBER_OF_ARTICLE;
                        if (remainderFits) {
                            currentNote.append(txt.substring(location, length));
                            textLength = length - location;
                            break;
                        } else {
                            // roomLeft tops the pending note up to the limit. A 45000-character
                            // paragraph with nothing pending inserts 20000 and 20000, then leaves
                            // 5000 pending with textLength 5000.
                            int roomLeft = MAXIMUM_NUMBER_OF_ARTICLE - textLength;
                            currentNote.append(txt.substring(location, location + roomLeft));
                            // Split pieces pass end-of-article false, so their titles always carry
                            // a suffix.
                            insertIntoNotesByContentProvider(context, currentNote.toString(),
                                    true, true,
                                    isStoredText, false,
                                    currentNoteIndex);
                            currentNoteIndex++;
                            location += roomLeft;
                            currentNote = new StringBuilder();
                            textLength = 0;
                        }
                    }
                } else if (textLength + length <= MAXIMUM_NUMBER_OF_ARTICLE) {
                    currentNote.append(paragraph.getParaText());
                    textLength += length;
                } else {
                    boolean isSingleParaAndNearLimit = length <= 0;
                    // Otherwise the pending note is inserted alone and the paragraph starts the
                    // next one; 15000 pending plus 6000 inserts 15000 and leaves 6000 pending.
                    insertIntoNotesByContentProvider(context, currentNote.toString(),
                            true, true,
                            isStoredText, isSingleParaAndNearLimit,
                            currentNoteIndex);
                    currentNoteIndex++;
                    currentNote = new StringBuilder();
                    currentNote.append(paragraph.getParaText());
                    textLength = length;
                }
            }
            // The final pending note is inserted as end of article: alone (index 0) it gets a
            // plain title, otherwise the suffix index+1.
            if (textLength > 0) {
                insertIntoNotesByContentProvider(context, currentNote.toString(),
                        true, true,
                        isStoredText, true,
                        currentNoteIndex);
            }
        }
    }

    /**
     * Insert a note through the notes content provider.
     *
     * @param context             Context
     * @param strValue            Note content
     * @param needArticleTitle    Note Title
     * @param retryWhenFailed     Show the retry dialog if it fails and execute this parameter
     * @param isStoredText        Whether store temporary text
     * @param isEndOfArticle      The mark mean this note is final segment on current article.
     * @param currentNoteIndex    The segment note number.
     */
    private static void insertIntoNotesByContentProvider(Context context, String strValue,
                                                         boolean needArticleTitle,
                                                         boolean retryWhenFailed,
                                                         boolean isStoredText,
                                                         boolean isEndOfArticle,
                                                         int currentNoteIndex) {
        Uri uri = null;
        try {
            ContentValues cv = new ContentValues();
            // The text always goes in as the snippet; a title is added only on supported notes
            // versions.
            cv.put("snippet", strValue);
            if (isSupportedNotesVersion(context)) {
                String targetApp;
                // Stored text is always attributed to the unknown-app string. Otherwise the active
                // media record's app name is used, falling back to the foreground app's name when
                // that is unknown.
                if (isStoredText) {
                    targetApp = AppContextHolder.getContext().getString(R.string.unknown_app);
                } else {
                    PlayerAttribute playerAttribute = AiTranslateMediaManager.getInstance(context)
                            .getCurrentActiveRecord();
                    if (playerAttribute != null) {
                        targetApp = playerAttribute.getAppName();
                    } else {
                        targetApp = AppContextHolder.getContext().getString(R.string.unknown_app);
                    }
                    if (AppContextHolder.getContext().getString(R.string.unknown_app).equals(targetApp)) {
                        targetApp = PackageUtil.getAppName(PackageUtil.getForegroundAppPackageName());
                    }
                }
                String startTime = targetApp + " - " + TimeUtils.timestamp2String(System.currentTimeMillis());
                // Only a single-note article gets a bare "app - time" title; otherwise the index
                // is shown 1-based, so index 2 becomes "(3)".
                if (isEndOfArticle && currentNoteIndex == 0) {
                    cv.put("title", startTime);
                } else {
                    cv.put("title", startTime + "(" + (currentNoteIndex + 1) + ")");
                }
            }
            // The insert URI carries CALLER_IS_PLAIN_TEXT=true, added by appendFlag.
            uri = context.getContentResolver()
                    .insert(appendFlag(Notes.Note.CONTENT_URI, CALLER_IS_PLAIN_TEXT), cv);
        } catch (Exception | NoClassDefFoundError e) {
            SmartLog.e(TAG, e.toString());
        }

        // A null URI, from an exception or from the provider, is treated as failure.
        if (uri != null) {
            FloatToast.makeText(context, context.getString(R.string.export_note_toast_save_done),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (retryWhenFailed) {
                // The dialog is shown on the UI thread; the retry passes retryWhenFailed false, so
                // a second failure shows the failure toast and no further dialog.
                ThreadUtils.checkAndRunOnUiThread(() -> NotesUtil.showRetrySavaDialog(context,
                        () -> insertIntoNotesByContentProvider(context, strValue, needArticleTitle, false, isStoredText,
                                isEndOfArticle, currentNoteIndex)));
            } else {
                FloatToast.makeText(context, context.getString(R.string.export_note_toast_save_fail),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Uri appendFlag(Uri uri, String flag) {
        // Returns a copy of uri with flag=true appended as a query parameter.
        return uri.buildUpon()
                .appendQueryParameter(flag, "true")
                .build();
    }

    /**
     * Check whether the APP is installed.
     *
     * @param context     Context
     * @param packageName package name.
     * @return Whether it is installed
     */
    private static boolean isPackageInstalled(Context context, final String packageName) {
        // An empty name reports not installed without a package lookup.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e(TAG, "package not found:" + packageName);
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Returns whether the note App supports saving recordings as paragraphs.
     *
     * @param context   Context
     * @return true if the notes version code is at least NOTES_TARGET_VERSION
     */
    private static boolean isSupportedNotesVersion(Context context) {
        // Evaluated on every insert as well as at dispatch, so both the path choice and title use
        // read the installed version afresh.
        return PackageUtil.getAppVersionCode(context, PACKAGE_NAME_NOTES) >= NOTES_TARGET_VERSION;
    }

    /**
     * Transfer to mi market for update or install.
     *
     * @param context   Context
     */
    private static void goNotesMiMarketPage(Context context) {
        try {
            Intent intent = Intent.parseUri(NotesUtil.URL_MI_MARKET_DETAIL,
                    Intent.URI_INTENT_SCHEME);
            intent = new Intent(Intent.ACTION_VIEW);
            // A new-task flag lets the market page start from a non-activity context such as a
            // service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(NotesUtil.URL_MI_MARKET_DETAIL));
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            SmartLog.e(TAG, "Transfer to mi market uri syntax error!");
        } catch (ActivityNotFoundException e) {
            SmartLog.e(TAG, "Transfer to mi market target not found!");
        }
    }

    private static void showRetrySavaDialog(Context context, RetrySavaDialogListener listener) {
        // Not cancelable, so the dialog closes only through retry or cancel, and cancel shows the
        // failure toast.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.AlertDialog_Theme_DayNight).setCancelable(false);
        builder.setPositiveButton(R.string.retry, (dialog, which) -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
        builder.setNegativeButton(R.string.cancel_text, (dialog, which) ->
                ToastManager.getInstance().show(context, R.string.export_note_toast_save_fail,
                        Toast.LENGTH_SHORT));
        AlertDialog dialog = builder.create();
        dialog.setTitle(context.getString(R.string.retry_save_subtitle_dialog_title));
        dialog.setMessage(context.getString(R.string.retry_save_subtitle_dialog_hint));
        // The system alert window type lets the dialog appear without an activity window behind
        // it.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    private static boolean isSummaryValid(Context context, String summary) {
        // Rejects an empty summary or one longer than a whole note, with a long toast; callers
        // then abort the export.
        if (TextUtils.isEmpty(summary) || summary.length() > MAXIMUM_NUMBER_OF_ARTICLE) {
            ToastManager.getInstance().show(context, R.string.tip_no_support_insert_summary_to_notes, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Callback run by the retry button; insertIntoNotesByContentProvider supplies a retry of the
     * same insert.
     */
    private interface RetrySavaDialogListener {
        void onRetry();
    }

    /**
     * 0. 文段头插入文字"智能摘要"并加黑插入
     * 1. 摘要插入下划线标签
     * 2. 正文插入短横线
     */
    private static String insertSmartSummary(String origin, String smartSummaryText) {
        // For summary "abc" the result is "<b>智能摘要\r\n</b><u>abc</u>\n" followed by "<hr />\n" on
        // devices that are not lite or middle; every caller passes an empty origin.
        String texts = "智能摘要\r\n";
        texts = insertBoldText(origin, texts);
        texts = insertUnderLineText(texts, smartSummaryText);
        return insertDeviceLine(texts);
    }


    /**
     * Appends a horizontal rule unless the device is a lite or middle MIUI build.
     */
    private static String insertDeviceLine(String origin) {
        // Lite and middle MIUI devices get no horizontal rule, so their summary is shorter.
        if (DeviceUtil.isMiuiLiteOrMiddle()) {
            return origin;
        }
        origin += "<hr />\n";
        return origin;
    }


    private static String insertUnderLineText(String origin, String text) {
        return origin + "<u>" + text + "</u>\n";
    }

    private static String insertBoldText(String origin, String text) {
        return origin + "<b>" + text + "</b>";
    }
}

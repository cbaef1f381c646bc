/*
 * Turns translation records or given text into notes in the notes app, inserting each note through
 * the Notes content provider. Records become HTML paragraphs with speaker headers when the app's
 * version code is 595 or later, and one plain string otherwise, optionally prefixed by a summary
 * block. Long content is split so each inserted part stays within 20000 characters. Each insert
 * ends in a success toast, a failure toast or a retry dialog. If the notes app is missing, its
 * store page opens instead.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.Paragraph;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.translation2.TranslationRecordRepository;
import com.xiaomi.aiasst.vision.picksound.engine.NlpStreamInstructionProcessor;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;
import com.xiaomi.aiasst.vision.control.translation.adapt.AiTranslateMediaManager;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import miui.provider.Notes;
import miuix.appcompat.app.AlertDialog;

public abstract class NotesUtil {

    private static final String TAG = "NotesUtil";

    /**
     * Character limit for one inserted note; longer content is split across several notes, and a
     * summary longer than this is rejected.
     */
    private static final int MAX_NOTE_LENGTH = 20000;

    /**
     * Lowest notes-app version code that gets titled notes and paragraph export; older versions
     * receive only a snippet.
     */
    private static final int NOTE_NEW_VERSION = 595;

    private static final String NOTE_CLIENT_PKG = "com.miui.notes";

    /**
     * add true query param
     *
     * @param: Uri,String
     * @return: Uri
     */
    private static Uri addTrueQueryParam(Uri uri, String param) {
        // Adds param=true to the URI, for example caller_is_plain_text=true on the notes content
        // URI used by saveNote.
        return uri.buildUpon().appendQueryParameter(param, "true").build();
    }

    /**
     * build notes paragraph
     *
     * @param: recordMap
     * @return: List<Paragraph>
     */
    private static List<Paragraph> buildParagraphs(Map<?, AiTranslateRecord> recordMap) {
        int size = recordMap.size();
        List<Paragraph> paragraphs = new ArrayList<>();
        if (size == 0) {
            return paragraphs;
        }
        Paragraph paragraph = new Paragraph();
        // -2 means no speaker yet, so the first named record starts a header unless its own id is
        // -2.
        int lastSpeakId = -2;
        for (int i = 0; i < size; i++) {
            // Records are fetched by position 0..size-1 through the repository rather than by
            // iterating the map, so paragraph order follows those indices.
            AiTranslateRecord item = TranslationRecordRepository.findRecord(recordMap, i);
            if (item == null) {
                Logger.debug("NotesUtil", "record is null,continue");
                continue;
            }
            int id = item.getSpeakId();
            String days = new SimpleDateFormat("HH:mm").format(item.getRecordTime());
            Logger.debug(TAG, "lastId = " + lastSpeakId
                    + ",currentId = " + id
                    + ",name = " + !TextUtils.isEmpty(item.getSpeakName())
                    + ",startName = " + !TextUtils.isEmpty(days));
            // A new paragraph starts only when the speaker id changes and the record has a name.
            // For example, records A(1), A(1), B(2) give two paragraphs, one headed A and one
            // headed B. Records before the first named one go into the initial paragraph with no
            // header.
            if (id != lastSpeakId
                    && !TextUtils.isEmpty(item.getSpeakName())
                    && !TextUtils.isEmpty(days)) {
                // Closing a paragraph appends a space line. An initial paragraph that is still
                // empty is dropped rather than emitted.
                if (paragraph.getTxtLength() != 0) {
                    paragraph.append(" ").append("\n");
                    paragraphs.add(paragraph);
                    paragraph = new Paragraph();
                }
                paragraph.append("<h3>")
                        .append(item.getSpeakName())
                        .append("   ")
                        .append(days)
                        .append("</h3>")
                        .append("\n");
                lastSpeakId = id;
            }
            String source = item.getSourceStr();
            String dest = item.getDestStr();
            if (!TextUtils.isEmpty(source)) {
                paragraph.append(source).append("\n");
            }
            if (!TextUtils.isEmpty(dest)) {
                paragraph.append(dest).append("\n");
            }
        }
        // Adds the last paragraph, which gets no closing space line.
        if (paragraph.getTxtLength() != 0) {
            paragraphs.add(paragraph);
        }
        return paragraphs;
    }

    /**
     * build notes plain text
     *
     * @param: recordMap
     * @return: String
     */
    public static String buildPlainText(Map<?, AiTranslateRecord> recordMap, boolean isNeedCategory) {
        // Walks the map in its own iteration order, unlike buildParagraphs. With isNeedCategory
        // false no speaker headers are written, only texts and voip labels, each text line ending
        // in \r\n.
        String removeNoticeCrcStr = "";
        if (recordMap.size() == 0) {
            return removeNoticeCrcStr;
        }
        int lastId = -2;
        Set<? extends Map.Entry<?, AiTranslateRecord>> entries = recordMap.entrySet();
        for (Map.Entry<?, AiTranslateRecord> entry : entries) {
            AiTranslateRecord item = entry.getValue();
            if (item == null) {
                Logger.debug(TAG, "record is null,continue");
                continue;
            }
            int id = item.getSpeakId();
            String days = new SimpleDateFormat("HH:mm").format(item.getRecordTime());
            Logger.debug(TAG, "lastId = " + lastId
                    + ",currentId = " + id
                    + ",name = " + !TextUtils.isEmpty(item.getSpeakName())
                    + ",startName = " + !TextUtils.isEmpty(days));
            if (id != lastId
                    && !TextUtils.isEmpty(item.getSpeakName())
                    && !TextUtils.isEmpty(days)
                    && isNeedCategory) {
                // Puts a blank line between one speaker's text and the next header; the first
                // header gets none.
                if (!TextUtils.isEmpty(removeNoticeCrcStr)) {
                    removeNoticeCrcStr += "\r\n";
                }
                removeNoticeCrcStr += "<b>" + item.getSpeakName() + "   " + days + "</b>";
                removeNoticeCrcStr += "\r\n";
                lastId = id;
            }

            // A voip record gets a bold microphone or system label written directly before its
            // source text, with no line break between them.
            if("voip-mic".equals(item.getRecordType()) || "voip-sys".equals(item.getRecordType()))  {
                String speaker = "voip-mic".equals(item.getRecordType()) ?
                        AppContextHolder.getContext().getString(R.string.voip_microphone_record) :
                        AppContextHolder.getContext().getString(R.string.voip_system_record);
                removeNoticeCrcStr += "<b>" + speaker + "</b>";
            }

            String source = item.getSourceStr();
            String dest = item.getDestStr();
            if (!TextUtils.isEmpty(source)) {
                removeNoticeCrcStr += source;
                removeNoticeCrcStr += "\r\n";
            }
            if (!TextUtils.isEmpty(dest)) {
                removeNoticeCrcStr += dest;
                removeNoticeCrcStr += "\r\n";
            }
        }

        return removeNoticeCrcStr;
    }

    /**
     * open mimarket detail page
     *
     * @param: Context
     * @return: void
     */
    private static void openMarketPage(Context context) {
        // Opens the notes app's store page with an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK is
        // set because the context may not be an activity. If no app handles the link, an
        // ActivityNotFoundException is caught and logged.
        try {
            Intent intent = Intent.parseUri("mimarket://details/detailmini?id=com.miui.notes", 1);
            Intent jumpIntent = new Intent(Intent.ACTION_VIEW);
            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            jumpIntent.setData(Uri.parse("mimarket://details/detailmini?id=com.miui.notes"));
            context.startActivity(jumpIntent);
        } catch (URISyntaxException e) {
            Logger.error("NotesUtil", "Transfer to mi market uri syntax error!");
        } catch (ActivityNotFoundException e2) {
            Logger.error("NotesUtil", "Transfer to mi market target not found!");
        }
    }

    /**
     * append bold html
     *
     * @param: crcStr,string
     * @return: String
     */
    private static String appendBold(String crcStr, String string) {
        crcStr += "<b>" + string + "</b>";
        return crcStr;
    }

    /**
     * append hr
     *
     * @param: crcStr
     * @return: String
     */
    private static String appendDivider(String crcStr) {
        // Tablets get no horizontal rule after the summary.
        if (DeviceUtils.isTablet()) {
            return crcStr;
        }
        crcStr += "<hr />\n";
        return crcStr;
    }

    /**
     * save notes
     *
     * @param: Context,title,content,isVoip,isNeedRetry,isNeedAction,isMultiPart,index
     * @return: void
     */
    private static void saveNote(Context context, String title, String content, boolean isVoip,
                                 boolean isNeedRetry, boolean isNeedAction, boolean isMultiPart, int index) {
        // Stays null on any failure, including a caught exception, and that null selects the retry
        // or failure path below.
        Uri addNotesOut = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("snippet", content);
            // Older notes apps get only the snippet; the title logic below applies from version
            // 595 on.
            if (!isNotesNewVersion(context)) {
                addNotesOut = context.getContentResolver().insert(addTrueQueryParam(Notes.Note.CONTENT_URI,
                        "caller_is_plain_text"), contentValues);
            } else {
                // With no title given, isNeedAction selects the unknown-app label. Otherwise the
                // title is the app name of the media manager's current active record, and if that
                // is still the unknown-app label, the name of the top package's app.
                if (TextUtils.isEmpty(title)) {
                    if (isNeedAction) {
                        title = AppContextHolder.getContext().getString(R.string.unknown_app);
                    } else {
                        PlayerAttribute playerAttribute = AiTranslateMediaManager.getInstance(context).getCurrentActiveRecord();
                        title = playerAttribute != null ? playerAttribute.getAppName() : AppContextHolder.getContext().getString(R.string.unknown_app);
                        if(AppContextHolder.getContext().getString(R.string.unknown_app).equals(title)){
                            title=PackageUtils.getAppName(PackageUtils.getTopPackageName());
                        }
                    }
                }
                // The title then ends with " - " and the current time in yyyy/MM/dd HH:mm form.
                title += " - " + DateFormatUtil.formatDefault(System.currentTimeMillis());
                // The "(index+1)" suffix is left off only when isMultiPart is true and index is 0.
                // saveText always passes that pair, so all of its parts share one title.
                // saveParagraphs passes false for cut chunks, so even its first chunk is titled
                // with "(1)".
                if (isMultiPart && index == 0) {
                    contentValues.put("title", title);
                } else {
                    contentValues.put("title", title + "(" + (index + 1) + ")");
                }
                addNotesOut = context.getContentResolver().insert(addTrueQueryParam(Notes.Note.CONTENT_URI,
                        "caller_is_plain_text"), contentValues);
            }
        } catch (Exception | NoClassDefFoundError e) {
            // NoClassDefFoundError is caught as well, so a device without the Notes class takes
            // the failure path instead of crashing.
            Logger.error("NotesUtil", e.toString());
        }
        if (addNotesOut != null) {
            ToastUtils.show(R.string.export_note_toast_save_done, 0);
        } else if (isNeedRetry) {
            ThreadUtils.postOnUiThread(() -> showRetryDialog(context, () -> {
                saveNoteWithoutTitle(context, content, isVoip, false, isNeedAction, isMultiPart, index);
            }));
        } else {
            ToastUtils.show(R.string.export_note_toast_save_fail, 0);
        }
    }

    /**
     * save notes with no title
     *
     * @param: context,content,isVoip,isNeedRetry,isNeedAction,isMultiPart,index
     * @return: void
     */
    private static void saveNoteWithoutTitle(Context context, String content, boolean isVoip,
                                             boolean isNeedRetry, boolean isNeedAction, boolean isMultiPart, int index) {
        saveNote(context, null, content, isVoip, isNeedRetry, isNeedAction, isMultiPart, index);
    }

    /**
     * summary html style
     */
    private static String buildSummaryHtml(String crcStr, String summaryString) {
        // The summary block is a bold heading line, then the underlined summary text, then a
        // divider except on tablets.
        return appendDivider(appendUnderline(appendBold(crcStr, "智能摘要\r\n"), summaryString));
    }

    /**
     * append underline
     *
     * @param: crcStr,summaryString
     * @return: String
     */
    private static String appendUnderline(String crcStr, String summaryString) {
        crcStr += "<u>" + summaryString + "</u>\n";
        return crcStr;
    }

    /**
     * is package installed ?
     *
     * @param: Context,packageName
     * @return: boolean
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        // A missing package throws NameNotFoundException, which is mapped to false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("NotesUtil", "package not found:" + packageName);
            return false;
        }
        return info != null;
    }

    /**
     * is valid note ?
     *
     * @param: Context,content
     * @return: boolean
     */
    private static boolean isValidContent(Context context, String content) {
        // Only the summary prefix is checked here. Since the summary HTML always contains its
        // tags, this in practice rejects summaries over 20000 characters, after showing a toast.
        if (!TextUtils.isEmpty(content)
                && content.length() <= MAX_NOTE_LENGTH) {
            return true;
        }
        ToastUtils.show(R.string.tip_no_support_insert_summary_to_notes, 1);
        return false;
    }

    /**
     * is notes new version ?
     *
     * @param: Context
     * @return: boolean
     */
    private static boolean isNotesNewVersion(Context context) {
        return PackageUtils.getAppVersionCode(context, "com.miui.notes") >= NOTE_NEW_VERSION;
    }

    /**
     * save plain text
     *
     * @param: context,title,content,isNeedRetry,isNeedAction,hasSummary
     * @return: void
     */
    private static void saveText(Context context, String title, String content,
                                 boolean isNeedRetry, boolean isNeedAction, boolean hasSummary) {
        // Empty content shows a toast and saves nothing, even when a summary is available.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.export_note_toast_save_abnormal_empty_string, 0);
            Logger.debug(TAG, "save: empty first");
            return;
        }
        try {
            int currentLength = 0;
            int maxPartLength = MAX_NOTE_LENGTH;
            String partContent = null;
            boolean hasPendingPrefix = false;
            // The summary goes at the start of the first part only, and that part's budget for
            // content shrinks by the summary's length.
            if (hasSummary) {
                partContent = buildSummaryHtml("", NlpStreamInstructionProcessor.getInstance().getSummaryText());
                if (!isValidContent(context, partContent)) return;
                hasPendingPrefix = true;
                maxPartLength -= partContent.length();
            }
            int contentLength = content.length();
            // Example: a 500-character summary with 45000 characters of content gives three parts.
            // Part one is the summary plus characters 0-19500 (20000 in total), part two is
            // 19500-39500, and part three is 39500-45000.
            while (currentLength < contentLength) {
                if (contentLength - currentLength < maxPartLength) {
                    if (hasPendingPrefix && !TextUtils.isEmpty(partContent)) {
                        hasPendingPrefix = false;
                        partContent += content.substring(currentLength, contentLength);
                    } else {
                        partContent = content.substring(currentLength, contentLength);
                    }
                    currentLength = contentLength;
                } else {
                    if (hasPendingPrefix && !TextUtils.isEmpty(partContent)) {
                        hasPendingPrefix = false;
                        partContent += content.substring(currentLength, currentLength + maxPartLength);
                    } else {
                        partContent = content.substring(currentLength, currentLength + maxPartLength);
                    }
                    currentLength += maxPartLength;
                }
                // Each part is inserted right away as its own note, in order.
                saveNote(context, title, partContent, AiTranslateService.isRecordingImportantThing(),
                        isNeedRetry, isNeedAction, true, 0);
                // After the first part the budget returns to the full 20000.
                if (maxPartLength < MAX_NOTE_LENGTH) {
                    maxPartLength = MAX_NOTE_LENGTH;
                }
            }
        } catch (Exception e) {
            Logger.error("NotesUtil", e.toString());
        }
    }

    /**
     * save notes paragraph
     *
     * @param: context,paragraphs,isNeedAction,hasSummary
     * @return: void
     */
    private static void saveParagraphs(Context context, List<Paragraph> paragraphs, boolean isNeedAction, boolean hasSummary) {
        // When reached from exportNotes this runs off the UI thread, so the store page is opened
        // by posting to the UI thread.
        if (!isPackageInstalled(context, NOTE_CLIENT_PKG)) {
            ThreadUtils.postOnUiThread(() -> openMarketPage(context));
            return;
        }
        if (paragraphs.isEmpty()) {
            ToastUtils.show(R.string.export_note_toast_save_abnormal_empty_string, 0);
            Logger.debug(TAG, "save: empty paragraph");
            return;
        }
        int currentLength = 0;
        int partIndex = 0;
        StringBuilder partBuilder = new StringBuilder();
        // The summary counts toward the first part's length, so it shares a note with the first
        // paragraphs.
        if (hasSummary) {
            String summaryString = NlpStreamInstructionProcessor.getInstance().getSummaryText();
            String summary = buildSummaryHtml("", summaryString);
            if (!isValidContent(context, summary)) {
                return;
            }
            currentLength = summary.length();
            partBuilder.append(summary);
        }
        for (Paragraph paragraph : paragraphs) {
            int paragraphLength = paragraph.getTxtLength();
            // A paragraph over 20000 characters is cut so that each chunk tops up the current part
            // to exactly 20000. For example, with 5000 already buffered, a 30000-character
            // paragraph sends characters 0-15000 to complete that note. The remaining 15000 then
            // start the next part, with currentLength 15000.
            if (paragraphLength > MAX_NOTE_LENGTH) {
                String paragraphText = paragraph.getParaText();
                int splitOffset = 0;
                while (splitOffset < paragraphLength) {
                    if (paragraphLength - splitOffset < MAX_NOTE_LENGTH) {
                        // At least one cut has happened before this branch, so the buffer was
                        // reset and the remainder is its whole length.
                        currentLength = paragraphLength - splitOffset;
                        partBuilder.append(paragraphText.substring(splitOffset, paragraphLength));
                        break;
                    }
                    int segmentEnd = splitOffset + MAX_NOTE_LENGTH - currentLength;
                    partBuilder.append(paragraphText.substring(splitOffset, segmentEnd));
                    saveNoteWithoutTitle(context, partBuilder.toString(), true, true, isNeedAction, false, partIndex);
                    currentLength = 0;
                    partIndex++;
                    partBuilder = new StringBuilder();
                    splitOffset = segmentEnd;
                }
                continue;
            }
            // An ordinary paragraph that would push the part past 20000 closes the current part
            // and starts a new one with itself. At 15000 buffered, an 8000-character paragraph
            // sends the 15000 as one note and starts the next part at 8000. With a large summary,
            // this can produce a note holding only the summary.
            currentLength += paragraphLength;
            if (currentLength > MAX_NOTE_LENGTH) {
                // isMultiPart here is paragraphLength <= 0, which is false for any non-empty
                // paragraph, so these parts get a numbered title.
                saveNoteWithoutTitle(context, partBuilder.toString(), true, true, isNeedAction, paragraphLength <= 0, partIndex);
                partIndex++;
                partBuilder = new StringBuilder();
                partBuilder.append(paragraph.getParaText());
                currentLength = paragraphLength;
            } else {
                partBuilder.append(paragraph.getParaText());
            }
        }
        // The last part is sent with isMultiPart true, so it stays unnumbered only when it is also
        // the first part (partIndex 0).
        if (currentLength > 0) {
            saveNoteWithoutTitle(context, partBuilder.toString(), true, true, isNeedAction, true, partIndex);
        }
    }

    /**
     * export text note
     *
     * @param: context,title,content,isNeedRetry,isNeedAction,hasSummary
     * @return: void
     */
    public static void exportTextNote(Context context, String title, String content,
                                      boolean isNeedRetry, boolean isNeedAction, boolean hasSummary) {
        // When the notes app is missing, the store page is opened on the calling thread, whereas
        // saveParagraphs posts it to the UI thread.
        if (isPackageInstalled(context, NOTE_CLIENT_PKG)) {
            saveText(context, title, content, isNeedRetry, isNeedAction, hasSummary);
        } else {
            openMarketPage(context);
        }
    }

    /**
     * export notes with no title
     *
     * @param: context,content,isNeedRetry,isNeedAction,hasSummary
     * @return: void
     */
    public static void exportNoteWithoutTitle(Context context, String content,
                                              boolean isNeedRetry, boolean isNeedAction, boolean hasSummary) {
        exportTextNote(context, null, content, isNeedRetry, isNeedAction, hasSummary);
    }

    public static void exportNotes(Context context, Map<?, AiTranslateRecord> recordMap, boolean isNeedAction, boolean hasSummary) {
        Logger.debug(TAG, "export notes in new version: " + isNotesNewVersion(context));
        // Newer notes apps get HTML paragraphs, built and saved on a background thread. Older ones
        // get the plain-text form with speaker headers, saved on the calling thread with retry
        // enabled.
        if (isNotesNewVersion(context)) {
            ThreadUtils.execute(() -> saveParagraphs(context, buildParagraphs(recordMap), isNeedAction, hasSummary));
        } else {
            exportNoteWithoutTitle(context, buildPlainText(recordMap,true), true, isNeedAction, hasSummary);
        }
    }

    /**
     * export plain text
     *
     * @param: context,recordMap,hasSummary
     * @return: void
     */
    public static void exportNotesAsText(Context context, Map<?, AiTranslateRecord> recordMap, boolean hasSummary) {
        // Plain text with no speaker headers, no retry dialog and no isNeedAction title, so a
        // failed save only shows the failure toast.
        exportNoteWithoutTitle(context, buildPlainText(recordMap,false), false, false, hasSummary);
    }

    /**
     * show save fail dialog
     *
     * @param: Context,RetryCallback
     * @return: void
     */
    private static void showRetryDialog(Context context, RetryCallback retryCallback) {
        // The dialog cannot be cancelled, so the user must choose retry or cancel; cancel shows
        // the failure toast.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight).setCancelable(false);
        builder.setPositiveButton(R.string.retry, (dialogInterface, i) -> {
            if (retryCallback != null) {
                retryCallback.onRetry();
            }
        });
        builder.setNegativeButton(R.string.cancel_text, (dialogInterface, i) -> {
            ToastUtils.show(R.string.export_note_toast_save_fail, 0);
        });
        AlertDialog dialog = builder.create();
        dialog.setTitle(context.getString(R.string.retry_save_subtitle_dialog_title));
        dialog.setMessage(context.getString(R.string.retry_save_subtitle_dialog_hint));
        // A system alert window type lets the dialog show without an activity window, which is
        // needed when the context passed down is not an activity.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    //interface for save fail dialog
    private interface RetryCallback {
        void onRetry();
    }

}

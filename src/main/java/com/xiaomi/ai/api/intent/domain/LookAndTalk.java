/*
 * Holds the result of a look-and-talk understanding request: a confidence score, a sub-intent, the
 * matched on-screen controls in an older and a newer form, a match outcome, and optionally the
 * matched text and a similarity score. The static read builds an instance from a JSON node, slot
 * by slot, through IntentUtils.readSlot. The static write turns an instance back into a JSON
 * object through IntentUtils.writeSlot, using the same keys. The nested enums map their names to
 * constants and fall back to their first constant when no name matches. The entity type is always
 * a fresh general instance, whatever T is.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class LookAndTalk<T extends EntityType> extends IntentionEntity<T, general> {
    public static class MatchText implements DomainType {
        @Required
        private TextType text_type;
        @Required
        private String value;
        /**
         * Starts as Optional.empty(), so an instance built by either constructor has a usable,
         * empty skill value until setSkillValue is called.
         */
        private Optional<String> skill_value = Optional.empty();

        public MatchText setSkillValue(String skill_value) {
            this.skill_value = Optional.ofNullable(skill_value);
            return this;
        }

        @Required
        public MatchText setTextType(TextType text_type) {
            this.text_type = text_type;
            return this;
        }

        @Required
        public MatchText setValue(String value) {
            this.value = value;
            return this;
        }
        public MatchText() {
        }

        @Required
        public TextType getTextType() {
            return this.text_type;
        }

        @Required
        public String getValue() {
            return this.value;
        }
        
        public Optional<String> getSkillValue() {
            return this.skill_value;
        }

        /**
         * Sets only the two required fields, so skill_value keeps its empty initializer.
         */
        public MatchText(TextType text_type, String value) {
            this.text_type = text_type;
            this.value = value;
        }

    }
    /**
     * Categories of matched text. Each constant's name field equals its identifier, and find
     * matches on that string.
     */
    public enum TextType {
        /**
         * Jackson takes this constant for an unrecognised value when its
         * default-value-for-unknown-enum feature is on, which agrees with find's fallback below.
         */
        @JsonEnumDefaultValue
        Direction(1, "Direction"),
        Btn(2, "Btn"),
        Text(3, "Text"),
        SerialNumber(4, "SerialNumber"),
        AttributeValue(5, "AttributeValue"),
        Title(6, "Title"),
        PageName(7, "PageName"),
        Number(8, "Number"),
        Percent(9, "Percent"),
        Multiple(10, "Multiple"),
        Fraction(11, "Fraction"),
        Unit(12, "Unit"),
        TagCategories(13, "TagCategories"),
        TagTexts(14, "TagTexts");

        /**
         * Delegates to find, so an unknown string gives Direction rather than null or an
         * exception.
         */
        public static TextType read(String value) {
            return find(value);
        }

        /**
         * Returns the name field, which is the string that read and find accept back, so write
         * then read gives the same constant; a null argument throws NullPointerException.
         */
        public static String write(TextType object) {
            return object.getName();
        }

        /**
         * Scans the constants in declaration order for an exact, case-sensitive match; for example
         * find("Percent") returns Percent, while find("percent"), an unknown string or null all
         * fall through the loop.
         */
        public static TextType find(String name) {
            for (TextType item : TextType.values()) {
                if (item.name.equals(name)) {
                    return item;
                }
            }

            //如果都没匹配上，则直接放第一个选项
            if (TextType.values().length > 0) {
                // The first declared constant is Direction, so every unmatched input resolves to
                // Direction.
                return values()[0];
            }

            return null;
        }

        /**
         * The numeric id is kept and exposed through getId, but matching and writing use only the
         * name.
         */
        @SuppressWarnings("unused")
        private int id;

        private String name;

        private TextType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
    /**
     * Outcome of matching, with the same read, write and find pattern as TextType; an unmatched
     * name resolves to MultiFullMatched, the first constant.
     */
    public enum MatchResult {
        @JsonEnumDefaultValue
        MultiFullMatched(1, "MultiFullMatched"),
        SingleFullMatched(2, "SingleFullMatched"),
        SingleFuzzyMatched(3, "SingleFuzzyMatched"),
        MultiFuzzyMatched(4, "MultiFuzzyMatched");

        public static MatchResult read(String value) {
            return find(value);
        }

        public static String write(MatchResult object) {
            return object.getName();
        }

        /**
         * Exact, case-sensitive match on name; for example find("SingleFuzzyMatched") returns that
         * constant, and find("fuzzy") returns MultiFullMatched.
         */
        public static MatchResult find(String name) {
            for (MatchResult item : MatchResult.values()) {
                if (item.name.equals(name)) {
                    return item;
                }
            }

            //如果都没匹配上，则直接放第一个选项
            if (MatchResult.values().length > 0) {
                return values()[0];
            }

            return null;
        }

        @SuppressWarnings("unused")
        private int id;

        private String name;

        private MatchResult(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The sub-intent to act on. Nevigate (id 6) and Navigate (id 32) are separate constants, and
     * find returns whichever one spells the input exactly.
     */
    public enum IntentEnum {
        @JsonEnumDefaultValue
        Slide(1, "Slide"),
        Click(2, "Click"),
        Open(3, "Open"),
        Download(4, "Download"),
        Play(5, "Play"),
        Nevigate(6, "Nevigate"),
        Switch(7, "Switch"),
        Inform(8, "Inform"),
        Back(9, "Back"),
        Close(10, "Close"),
        EmptyQuery(11, "EmptyQuery"),
        OutOfDomain(12, "OutOfDomain"),
        AdjustTo(13, "AdjustTo"),
        AdjustUp(14, "AdjustUp"),
        AdjustDown(15, "AdjustDown"),
        Correct(16, "Correct"),
        Delete(17, "Delete"),
        Edit(18, "Edit"),
        Check(19, "Check"),
        PrevPage(20, "PrevPage"),
        NextPage(21, "NextPage"),
        SetPage(22, "SetPage"),
        Continue(23, "Continue"),
        Stop(24, "Stop"),
        Install(25, "Install"),
        Update(26, "Update"),
        Add(27, "Add"),
        Cancel(28, "Cancel"),
        Confirm(29, "Confirm"),
        Detail(30, "Detail"),
        More(31, "More"),
        Navigate(32, "Navigate"),
        Refresh(33, "Refresh"),
        Reset(34, "Reset"),
        Retry(35, "Retry"),
        Save(36, "Save"),
        Unlock(37, "Unlock"),
        Search(38, "Search"),
        Dial(39, "Dial"),
        Like(40, "Like"),
        Clear(41, "Clear"),
        Connect(42, "Connect"),
        Disconnect(43, "Disconnect"),
        Rename(44, "Rename"),
        Mute(45, "Mute"),
        Unmute(46, "Unmute"),
        Minimize(47, "Minimize"),
        Maxmize(48, "Maxmize"),
        Poweron(49, "Poweron"),
        Poweroff(50, "Poweroff"),
        Viewswitch(51, "Viewswitch");

        public static IntentEnum read(String value) {
            return find(value);
        }

        public static String write(IntentEnum object) {
            return object.getName();
        }

        /**
         * For example find("Click") returns Click, but find("click") matches nothing and returns
         * Slide, the first constant, because equals is case-sensitive.
         */
        public static IntentEnum find(String name) {
            for (IntentEnum item : IntentEnum.values()) {
                if (item.name.equals(name)) {
                    return item;
                }
            }

            //如果都没匹配上，则直接放第一个选项
            if (IntentEnum.values().length > 0) {
                return values()[0];
            }

            return null;
        }

        @SuppressWarnings("unused")
        private int id;

        private String name;

        private IntentEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Newer form of the matched controls: a plain page id and a list of matched strings, neither
     * wrapped in a Slot.
     */
    public static class PageItemV2 implements DomainType {
        @Required
        private String page_id;
        @Required
        private List<String> matched_info;

        public PageItemV2() {
        }

        @Required
        public List<String> getMatchedInfo() {
            return this.matched_info;
        }

        @Required
        public String getPageId() {
            return this.page_id;
        }

        @Required
        public PageItemV2 setMatchedInfo(List<String> matched_info) {
            this.matched_info = matched_info;
            return this;
        }

        @Required
        public PageItemV2 setPageId(String page_id) {
            this.page_id = page_id;
            return this;
        }

        public PageItemV2(String page_id, List<String> matched_info) {
            this.page_id = page_id;
            this.matched_info = matched_info;
        }

    }
    /**
     * Older form of the matched controls, with the page id and the matched info each wrapped in a
     * Slot and the matched info held as a single string; the outer field using it is deprecated.
     */
    public static class PageItem implements DomainType {
        @Required
        private Slot<String> page_id;
        @Required
        private Slot<String> matched_info;

        @Required
        public Slot<String> getMatchedInfo() {
            return this.matched_info;
        }

        @Required
        public Slot<String> getPageId() {
            return this.page_id;
        }

        @Required
        public PageItem setMatchedInfo(Slot<String> matched_info) {
            this.matched_info = matched_info;
            return this;
        }

        @Required
        public PageItem setPageId(Slot<String> page_id) {
            this.page_id = page_id;
            return this;
        }
        public PageItem() {
        }

        public PageItem(Slot<String> page_id, Slot<String> matched_info) {
            this.page_id = page_id;
            this.matched_info = matched_info;
        }

    }

    /**
     * Confidence score, sub-intent, both forms of matched controls and the match result are the
     * required fields. They have no initializer, so they stay null until set or read.
     */
    @Required
    private Slot<Double> confidence_score;
    /**
     * The two optional fields start as Optional.empty(), so the no-arg constructor leaves write
     * able to call isPresent on them.
     */
    private Optional<Slot<MatchText>> match_text = Optional.empty();
    @Required
    private Slot<IntentEnum> sub_intent;
    /**
     * Deprecated, yet read and write still handle this field, so the older JSON key stays in the
     * output alongside matched_controls_v2.
     */
    @Required
    @Deprecated
    private Slot<PageItem> matched_controls;
    @Required
    private Slot<PageItemV2> matched_controls_v2;
    @Required
    private Slot<MatchResult> matched_result;
    private Optional<Slot<Double>> similarity_score = Optional.empty();

    /**
     * Setters return this so calls can be chained, as read does.
     */
    public LookAndTalk setMatchText(Slot<MatchText> match_text) {
        this.match_text = Optional.ofNullable(match_text);
        return this;
    }

    @Required
    @Deprecated
    public LookAndTalk setMatchedControls(Slot<PageItem> matched_controls) {
        this.matched_controls = matched_controls;
        return this;
    }

    @Required
    public LookAndTalk setMatchedControlsV2(Slot<PageItemV2> matched_controls_v2) {
        this.matched_controls_v2 = matched_controls_v2;
        return this;
    }

    @Required
    public LookAndTalk setMatchedResult(Slot<MatchResult> matched_result) {
        this.matched_result = matched_result;
        return this;
    }

    public LookAndTalk setSimilarityScore(Slot<Double> similarity_score) {
        this.similarity_score = Optional.ofNullable(similarity_score);
        return this;
    }

    @Required
    public LookAndTalk setConfidenceScore(Slot<Double> confidence_score) {
        this.confidence_score = confidence_score;
        return this;
    }

    @Required
    public LookAndTalk setSubIntent(Slot<IntentEnum> sub_intent) {
        this.sub_intent = sub_intent;
        return this;
    }

    public Optional<Slot<MatchText>> getMatchText() {
        return this.match_text;
    }

    @Required
    @Deprecated
    public Slot<PageItem> getMatchedControls() {
        return this.matched_controls;
    }

    @Required
    public Slot<PageItemV2> getMatchedControlsV2() {
        return this.matched_controls_v2;
    }

    @Required
    public Slot<MatchResult> getMatchedResult() {
        return this.matched_result;
    }

    public Optional<Slot<Double>> getSimilarityScore() {
        return this.similarity_score;
    }

    @Required
    public Slot<Double> getConfidenceScore() {
        return this.confidence_score;
    }

    @Required
    public Slot<IntentEnum> getSubIntent() {
        return this.sub_intent;
    }

    /**
     * Reads the required keys with node.get and no presence check, and sets the optional keys only
     * when node.has finds them. A missing optional key leaves that field empty. The nodeName
     * argument is not used here.
     */
    public static LookAndTalk read(JsonNode node, Optional<String> nodeName) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        LookAndTalk res = new LookAndTalk();
        res.setConfidenceScore(IntentUtils.readSlot(node.get("confidence_score"), Double.class));
        res.setSubIntent(IntentUtils.readSlot(node.get("sub_intent"), IntentEnum.class));
        // When the key is absent the field keeps its empty initializer, and write then omits the
        // key.
        if (node.has("match_text")) {
            res.setMatchText(IntentUtils.readSlot(node.get("match_text"), MatchText.class));
        }
        // The deprecated key is still read, so input carries both matched_controls and
        // matched_controls_v2.
        res.setMatchedControls(IntentUtils.readSlot(node.get("matched_controls"), PageItem.class));
        res.setMatchedControlsV2(IntentUtils.readSlot(node.get("matched_controls_v2"), PageItemV2.class));
        res.setMatchedResult(IntentUtils.readSlot(node.get("matched_result"), MatchResult.class));
        if (node.has("similarity_score")) {
            res.setSimilarityScore(IntentUtils.readSlot(node.get("similarity_score"), Double.class));
        }
        return res;
    }

    /**
     * Writes the five required fields every time, then match_text and similarity_score only if
     * present. Jackson's ObjectNode keeps insertion order, so the keys come out in the order of
     * the set calls.
     */
    @SuppressWarnings("unchecked")
    public static JsonNode write(LookAndTalk slots) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        ObjectNode res = IntentUtils.objectMapper.createObjectNode();
        res.set("confidence_score", IntentUtils.writeSlot(slots.confidence_score));
        res.set("sub_intent", IntentUtils.writeSlot(slots.sub_intent));
        // The parameter is the raw LookAndTalk type, so the Optional's get returns Object and
        // needs this cast, which is why the method suppresses unchecked warnings.
        if (slots.match_text.isPresent()) {
            res.set("match_text", IntentUtils.writeSlot((Slot<MatchText>) slots.match_text.get()));
        }
        res.set("matched_controls", IntentUtils.writeSlot(slots.matched_controls));
        res.set("matched_controls_v2", IntentUtils.writeSlot(slots.matched_controls_v2));
        res.set("matched_result", IntentUtils.writeSlot(slots.matched_result));
        if (slots.similarity_score.isPresent()) {
            res.set("similarity_score", IntentUtils.writeSlot((Slot<Double>) slots.similarity_score.get()));
        }
        return res;
    }

    /**
     * Builds a new general on every call and casts it to T unchecked. The entity type is not
     * stored, so LookAndTalk always reports general.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T entityType() {
        return (T)new general();
    }

    /**
     * Leaves the required fields null and the optional ones empty, which is the starting state
     * read fills in.
     */
    public LookAndTalk() {

    }

    /**
     * Takes the five required fields. The optional match text and similarity score stay empty
     * until their setters are called.
     */
    public LookAndTalk(Slot<Double> confidence_score, Slot<IntentEnum> sub_intent, Slot<PageItem> matched_controls, Slot<PageItemV2> matched_controls_v2, Slot<MatchResult> matched_result) {
        this.confidence_score = confidence_score;
        this.sub_intent = sub_intent;
        this.matched_controls = matched_controls;
        this.matched_controls_v2 = matched_controls_v2;
        this.matched_result = matched_result;
    }

}

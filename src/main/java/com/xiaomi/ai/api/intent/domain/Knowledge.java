/*
 * Plain data holders that describe knowledge results, with no parsing, validation or logic beyond
 * getters and chaining setters that return this. An Individual is the central record: it carries
 * required scalar fields plus a list of KgImage entries and a list of InfoBox attributes, and each
 * InfoBox in turn holds a list of BoxValue entries, giving a three-level tree. Lexicon, Relation,
 * RelationEntity and SemanticInfo are standalone string records that no other type here
 * references. Fields marked @Required are stored as given, with no null check anywhere in these
 * classes. The others are wrapped in Optional, start out empty, and go through
 * Optional.ofNullable, so passing null to their setter leaves them empty.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

import java.util.List;

public class Knowledge {

    /**
     * One value of an InfoBox attribute: object is the mandatory value text and every other field
     * is optional metadata about it, such as a confidence score, image or list of roles.
     */
    public static class BoxValue implements DomainType {
        @Required
        private String object;

        /**
         * Each optional field starts as Optional.empty(), so a getter returns an empty Optional
         * rather than null when the setter was never called.
         */
        private Optional<Double> confidence = Optional.empty();
        private Optional<String> target = Optional.empty();
        private Optional<List<String>> src = Optional.empty();
        private Optional<List<String>> role = Optional.empty();
        private Optional<String> introduction = Optional.empty();
        private Optional<String> actor = Optional.empty();
        private Optional<String> image = Optional.empty();

        public BoxValue() {
        }

        /**
         * Sets only object; every optional field keeps its empty default until its setter is
         * called.
         */
        public BoxValue(String object) {
            this.object = object;
        }

        public Optional<String> getActor() {
            return actor;
        }

        public Optional<Double> getConfidence() {
            return confidence;
        }

        public Optional<String> getImage() {
            return image;
        }

        public Optional<String> getIntroduction() {
            return introduction;
        }

        /**
         * Returns the raw field, which is null after the no-argument constructor if setObject was
         * never called.
         */
        @Required
        public String getObject() {
            return object;
        }

        public Optional<List<String>> getRole() {
            return role;
        }

        public Optional<List<String>> getSrc() {
            return src;
        }

        public Optional<String> getTarget() {
            return target;
        }

        /**
         * Optional.ofNullable means setActor(null) empties the field rather than storing null; the
         * other optional setters of this class behave the same way.
         */
        public BoxValue setActor(String actor) {
            this.actor = Optional.ofNullable(actor);
            return this;
        }

        /**
         * The primitive double is autoboxed before Optional.ofNullable, so the result is always
         * present; for example, setConfidence(0.0) yields Optional.of(0.0), and this setter cannot
         * make the field empty again.
         */
        public BoxValue setConfidence(double confidence) {
            this.confidence = Optional.ofNullable(confidence);
            return this;
        }

        public BoxValue setImage(String image) {
            this.image = Optional.ofNullable(image);
            return this;
        }

        public BoxValue setIntroduction(String introduction) {
            this.introduction = Optional.ofNullable(introduction);
            return this;
        }

        /**
         * Unlike the optional setters, a null argument is stored as null here, and getObject will
         * then return null.
         */
        @Required
        public BoxValue setObject(String object) {
            this.object = object;
            return this;
        }

        /**
         * The list is stored by reference, so later changes to the caller's list show through
         * getRole.
         */
        public BoxValue setRole(List<String> role) {
            this.role = Optional.ofNullable(role);
            return this;
        }

        public BoxValue setSrc(List<String> src) {
            this.src = Optional.ofNullable(src);
            return this;
        }

        public BoxValue setTarget(String target) {
            this.target = Optional.ofNullable(target);
            return this;
        }

    }

    /**
     * Full record for one knowledge entity: id, label, popularity and summary are plain required
     * fields, IMAGE lists its KgImage entries, INFO lists its InfoBox attributes, and the
     * remaining list and string fields are optional.
     */
    public static class Individual implements DomainType {
        @Required
        private String id;
        @Required
        private String label;

        /**
         * Primitive long, so it reads as 0 when built with the no-argument constructor and never
         * set.
         */
        @Required
        private long popularity;
        @Required
        private String summary;
        /**
         * Required lists are held by reference and have no null default; after the no-argument
         * constructor they stay null until setIMAGE or setINFO is called.
         */
        @Required
        private List<KgImage> IMAGE;
        @Required
        private List<InfoBox> INFO;

        private Optional<String> desc = Optional.empty();
        private Optional<List<String>> domain = Optional.empty();

        /**
         * Its accessors are getBaidubaikeUrl and setBaidubaikeUrl, so code that maps fields to
         * accessors by name must account for the snake-case field versus the camel-case methods.
         */
        private Optional<String> baidubaike_url = Optional.empty();
        private Optional<List<String>> synonym = Optional.empty();

        private Optional<List<String>> type = Optional.empty();
        private Optional<List<String>> newType = Optional.empty();

        private Optional<List<String>> tag = Optional.empty();

        public Individual() {
        }

        /**
         * Assigns all six required fields directly, with no copies and no null checks; every
         * optional field stays empty.
         */
        public Individual(String id, String label, long popularity, String summary, List<KgImage> IMAGE, List<InfoBox> INFO) {
            this.id = id;
            this.label = label;
            this.popularity = popularity;
            this.summary = summary;
            this.IMAGE = IMAGE;
            this.INFO = INFO;
        }

        public Optional<String> getBaidubaikeUrl() {
            return baidubaike_url;
        }

        public Optional<String> getDesc() {
            return desc;
        }

        public Optional<List<String>> getDomain() {
            return domain;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that add or remove images change
         * this Individual.
         */
        @Required
        public List<KgImage> getIMAGE() {
            return IMAGE;
        }

        @Required
        public List<InfoBox> getINFO() {
            return INFO;
        }

        @Required
        public String getId() {
            return id;
        }

        @Required
        public String getLabel() {
            return label;
        }

        public Optional<List<String>> getNewType() {
            return newType;
        }

        /**
         * A primitive long cannot be absent, so this getter cannot tell an unset popularity from a
         * real value of 0.
         */
        @Required
        public long getPopularity() {
            return popularity;
        }

        @Required
        public String getSummary() {
            return summary;
        }

        public Optional<List<String>> getSynonym() {
            return synonym;
        }

        public Optional<List<String>> getTag() {
            return tag;
        }

        public Optional<List<String>> getType() {
            return type;
        }

        /**
         * Passing null empties the Optional, which also clears a URL set earlier.
         */
        public Individual setBaidubaikeUrl(String baidubaike_url) {
            this.baidubaike_url = Optional.ofNullable(baidubaike_url);
            return this;
        }

        public Individual setDesc(String desc) {
            this.desc = Optional.ofNullable(desc);
            return this;
        }

        public Individual setDomain(List<String> domain) {
            this.domain = Optional.ofNullable(domain);
            return this;
        }

        /**
         * Replaces the whole image list; items are not merged with the old list.
         */
        @Required
        public Individual setIMAGE(List<KgImage> IMAGE) {
            this.IMAGE = IMAGE;
            return this;
        }

        @Required
        public Individual setINFO(List<InfoBox> INFO) {
            this.INFO = INFO;
            return this;
        }

        @Required
        public Individual setId(String id) {
            this.id = id;
            return this;
        }

        @Required
        public Individual setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Like type, this is a list of strings wrapped in Optional; setting one does not touch the
         * other.
         */
        public Individual setNewType(List<String> newType) {
            this.newType = Optional.ofNullable(newType);
            return this;
        }

        @Required
        public Individual setPopularity(long popularity) {
            this.popularity = popularity;
            return this;
        }

        @Required
        public Individual setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Individual setSynonym(List<String> synonym) {
            this.synonym = Optional.ofNullable(synonym);
            return this;
        }

        public Individual setTag(List<String> tag) {
            this.tag = Optional.ofNullable(tag);
            return this;
        }

        public Individual setType(List<String> type) {
            this.type = Optional.ofNullable(type);
            return this;
        }
    }

    /**
     * One attribute of an Individual: key is the attribute text, keyId its identifier, and value
     * holds one or more BoxValue entries, so a single key can carry several values.
     */
    public static class InfoBox implements DomainType {
        @Required
        private String key;

        @Required
        private List<BoxValue> value;

        @Required
        private String keyId;

        public InfoBox() {
        }

        /**
         * Stores the value list by reference, so later changes to that list are visible through
         * getValue.
         */
        public InfoBox(String key, List<BoxValue> value, String keyId) {
            this.key = key;
            this.value = value;
            this.keyId = keyId;
        }

        @Required
        public String getKey() {
            return key;
        }

        @Required
        public String getKeyId() {
            return keyId;
        }

        @Required
        public List<BoxValue> getValue() {
            return value;
        }

        @Required
        public InfoBox setKey(String key) {
            this.key = key;
            return this;
        }

        @Required
        public InfoBox setKeyId(String keyId) {
            this.keyId = keyId;
            return this;
        }

        /**
         * Replaces the list reference; a null argument is stored and returned as null.
         */
        @Required
        public InfoBox setValue(List<BoxValue> value) {
            this.value = value;
            return this;
        }
    }


    /**
     * Wraps one image string so that Individual can hold images as a typed list.
     */
    public static class KgImage implements DomainType {
        @Required
        private String image;

        public KgImage() {
        }

        public KgImage(String image) {
            this.image = image;
        }

        @Required
        public String getImage() {
            return image;
        }

        @Required
        public KgImage setImage(String image) {
            this.image = image;
            return this;
        }
    }


    /**
     * Pairs a lexeme string with a target string; both are required and stored without checks.
     */
    public static class Lexicon implements DomainType {
        @Required
        private String lexeme;
        @Required
        private String target;

        public Lexicon() {
        }

        public Lexicon(String lexeme, String target) {
            this.lexeme = lexeme;
            this.target = target;
        }

        @Required
        public String getLexeme() {
            return lexeme;
        }

        @Required
        public String getTarget() {
            return target;
        }

        @Required
        public Lexicon setLexeme(String lexeme) {
            this.lexeme = lexeme;
            return this;
        }

        @Required
        public Lexicon setTarget(String target) {
            this.target = target;
            return this;
        }
    }


    /**
     * A subject, relation and object string triple; the constructor takes them in that order.
     */
    public static class Relation implements DomainType {
        @Required
        private String subject;
        @Required
        private String relation;
        @Required
        private String object;

        public Relation() {
        }

        /**
         * The arguments go in subject, relation, object order, which differs from the alphabetical
         * order of the getters below.
         */
        public Relation(String subject, String relation, String object) {
            this.subject = subject;
            this.relation = relation;
            this.object = object;
        }

        @Required
        public String getObject() {
            return object;
        }

        @Required
        public String getRelation() {
            return relation;
        }

        @Required
        public String getSubject() {
            return subject;
        }

        @Required
        public Relation setObject(String object) {
            this.object = object;
            return this;
        }

        @Required
        public Relation setRelation(String relation) {
            this.relation = relation;
            return this;
        }

        @Required
        public Relation setSubject(String subject) {
            this.subject = subject;
            return this;
        }
    }


    /**
     * Holds a single required sid string and nothing else.
     */
    public static class RelationEntity implements DomainType {
        @Required
        private String sid;

        public RelationEntity() {
        }

        public RelationEntity(String sid) {
            this.sid = sid;
        }

        @Required
        public String getSid() {
            return sid;
        }

        @Required
        public RelationEntity setSid(String sid) {
            this.sid = sid;
            return this;
        }
    }


    /**
     * Holds a clause_category string and a debug string, both required.
     */
    public static class SemanticInfo implements DomainType {
        @Required
        private String clause_category;
        @Required
        private String debug;

        public SemanticInfo() {
        }

        public SemanticInfo(String clause_category, String debug) {
            this.clause_category = clause_category;
            this.debug = debug;
        }

        /**
         * The field is clause_category but the accessor pair is named
         * getClauseCategory/setClauseCategory.
         */
        @Required
        public String getClauseCategory() {
            return clause_category;
        }

        @Required
        public String getDebug() {
            return debug;
        }

        @Required
        public SemanticInfo setClauseCategory(String clause_category) {
            this.clause_category = clause_category;
            return this;
        }

        @Required
        public SemanticInfo setDebug(String debug) {
            this.debug = debug;
            return this;
        }
    }

}

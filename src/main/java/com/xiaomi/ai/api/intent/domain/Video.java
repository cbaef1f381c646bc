/*
 * Models a Video intent entity as a generic holder of one nested entity-type object plus five
 * optional Video-level slots, and converts it to and from Jackson JSON trees. Video.read has
 * IntentUtils.readEntityType build the entity type from the whole node, then reads each
 * Video-level key only when the node contains it. Video.write reverses this by adding the present
 * slots to the object that IntentUtils.writeEntityType returns. Each nested entity-type class
 * follows one pattern: a static read that always reads its @Required slots and reads optional ones
 * only when their key exists, a static write that emits required slots unconditionally and
 * optional ones only when present, and chainable setters. The Order and ScreenResolution enums map
 * constants to wire names, falling back to their first constant when a name is unknown.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * T is the nested entity-type class carried by this Video, and the second IntentionEntity type
 * argument is fixed to general. The five slot fields start as Optional.empty() and are only ever
 * replaced by setters that assign an Optional, so none of them is ever a bare null. entity_type
 * has no such default.
 */
public class Video<T extends EntityType> extends IntentionEntity<T, general> {
	private Optional<Slot<String>> trunk_query = Optional.empty();
	private Optional<Slot<String>> keyword_tag = Optional.empty();
	private Optional<Slot<Miai.ContentProvider>> content_provider = Optional.empty();
	private Optional<Slot<String>> keyword = Optional.empty();
	private Optional<Slot<VideoFeature>> features = Optional.empty();
	@Required
	private T entity_type;
	
	/**
	 * Leaves entity_type null and every slot empty, so setEntityType must be called before write,
	 * entityType() or getEntityType give a non-null result.
	 */
	public Video(){
		
	}
	
	/**
	 * Used by read, so the entity type is in place before any Video-level slot is applied.
	 */
	public Video(T entity_type){
		
		this.entity_type = entity_type;
	}

	/**
	 * Works in two steps. IntentUtils.readEntityType receives the whole node, the literal "Video"
	 * and the caller's __type, and its result becomes entity_type. Then the five Video-level keys
	 * are looked up on that same node. Each key is read only when node.has reports it: {"keyword":
	 * …} alone yields a Video whose keyword is set and whose other four slots stay empty. The
	 * three checked reflection exceptions are only declared here and can come only from the
	 * IntentUtils calls.
	 */
	public static Video read(JsonNode node, Optional<String> __type)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Video ret = new Video(IntentUtils.readEntityType(node, "Video", __type));
		// Jackson's has is true for any key that exists, including one whose value is JSON null.
		// Such a null node still goes to readSlot along with the element class.
		if(node.has("trunk_query")){
		    ret.setTrunkQuery(IntentUtils.<String> readSlot(node.get("trunk_query"), String.class));
		}
		if(node.has("keyword_tag")){
		    ret.setKeywordTag(IntentUtils.<String> readSlot(node.get("keyword_tag"), String.class));
		}
		if(node.has("content_provider")){
		    // This slot's element class is Miai.ContentProvider. That is a different type from the
		    // nested contentProvider entity class declared below.
		    ret.setContentProvider(IntentUtils.<Miai.ContentProvider> readSlot(node.get("content_provider"), Miai.ContentProvider.class));
		}
		if(node.has("keyword")){
		    ret.setKeyword(IntentUtils.<String> readSlot(node.get("keyword"), String.class));
		}
		if(node.has("features")){
		    ret.setFeatures(IntentUtils.<VideoFeature> readSlot(node.get("features"), VideoFeature.class));
		}
		// Slots not found on the node keep their initial Optional.empty(), so the getters report
		// them as absent.
		return ret;
	}

	/**
	 * Starts from the node returned for entity_type rather than from a fresh object, so the
	 * Video-level keys end up in the same JSON object as whatever writeEntityType produced. The
	 * cast throws ClassCastException if that call returns a non-object node. Present slots are
	 * added in the order trunk_query, keyword_tag, content_provider, keyword, features. Absent
	 * ones leave no key at all, which is exactly what read treats as empty.
	 */
	public static JsonNode write(Video value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
		if(value.trunk_query.isPresent()){
		    // ObjectNode.put replaces any entry already stored under the same key. A Video-level
		    // slot therefore takes the place of a same-named entry that writeEntityType may have
		    // written.
		    node.put("trunk_query", IntentUtils.writeSlot((Slot) value.trunk_query.get()));
		}
		if(value.keyword_tag.isPresent()){
		    node.put("keyword_tag", IntentUtils.writeSlot((Slot) value.keyword_tag.get()));
		}
		if(value.content_provider.isPresent()){
		    node.put("content_provider", IntentUtils.writeSlot((Slot) value.content_provider.get()));
		}
		if(value.keyword.isPresent()){
		    node.put("keyword", IntentUtils.writeSlot((Slot) value.keyword.get()));
		}
		if(value.features.isPresent()){
		    node.put("features", IntentUtils.writeSlot((Slot) value.features.get()));
		}
		// The node returned here is the same object that writeEntityType returned, now with the
		// Video-level keys added.
		return node;
	}

	/**
	 * Hands the base class the same entity_type reference that getEntityType returns, with no copy
	 * or check.
	 */
	@Override
	protected T entityType() {
		return entity_type;
	}
		
	/**
	 * Returns the stored Optional reference. It is empty when the key was absent on read or when
	 * setContentProvider was never called.
	 */
	public Optional<Slot<Miai.ContentProvider>>  getContentProvider(){
		return this.content_provider;
	}
	
	/**
	 * Returns null when the no-arg constructor was used and setEntityType has not been called yet.
	 */
	@Required
	public T  getEntityType(){
		return this.entity_type;
	}
	
	public Optional<Slot<VideoFeature>>  getFeatures(){
		return this.features;
	}
	
	public Optional<Slot<String>>  getKeyword(){
		return this.keyword;
	}
	
	public Optional<Slot<String>>  getKeywordTag(){
		return this.keyword_tag;
	}
	
	public Optional<Slot<String>>  getTrunkQuery(){
		return this.trunk_query;
	}
	
	/**
	 * Every Video slot setter wraps its argument with Optional.ofNullable and returns this, so
	 * calls can be chained. read relies on this when it applies one key at a time.
	 */
	public Video setContentProvider(Slot<Miai.ContentProvider> value){
		this.content_provider = Optional.ofNullable(value);
		return this;
	}
	
	/**
	 * Unlike the slot setters, stores the value unwrapped, so a null passed here stays null in
	 * entity_type.
	 */
	@Required
	public Video setEntityType(T value){
		this.entity_type = value;
		return this;
	}
	
	public Video setFeatures(Slot<VideoFeature> value){
		this.features = Optional.ofNullable(value);
		return this;
	}
	
	public Video setKeyword(Slot<String> value){
		this.keyword = Optional.ofNullable(value);
		return this;
	}
	
	public Video setKeywordTag(Slot<String> value){
		this.keyword_tag = Optional.ofNullable(value);
		return this;
	}
	
	public Video setTrunkQuery(Slot<String> value){
		this.trunk_query = Optional.ofNullable(value);
		return this;
	}
	
	/**
	 * Entity type with one required Miai.Location slot, name, and optional String slots type, tag
	 * and category. The same three optional String keys recur in most entity types below, with the
	 * same names and element type.
	 */
	public static class area implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		/**
		 * Assigned only by the one-argument constructor or setName. read always calls setName,
		 * even when the key is missing.
		 */
		@Required
		private Slot<Miai.Location> name;
		
		/**
		 * Leaves name null, so setName must be called before write puts it into the JSON object.
		 */
		public area(){
			
		}
		
		public area(Slot<Miai.Location> name){
			
			this.name = name;
		}

		/**
		 * Reads name with no has check. A missing key makes node.get return null, and that null is
		 * passed to readSlot as it is, while the three optional keys are guarded by has. Example:
		 * {"name": …, "tag": …} gives name and tag filled and type and category empty.
		 */
		public static area read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			area ret = new area();
			ret.setName(IntentUtils.<Miai.Location> readSlot(node.get("name"), Miai.Location.class));
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			return ret;
		}

		/**
		 * Builds a fresh ObjectNode from the shared IntentUtils.objectMapper. It puts name first,
		 * then type, tag and category only when present. ObjectNode keeps insertion order, so the
		 * serialized text lists the keys in this order.
		 */
		public static ObjectNode write(area value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			// name is written whether or not it was ever set, so a null name reaches writeSlot
			// directly.
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		/**
		 * Returns the slot unwrapped, not in an Optional. It is null only if neither the
		 * constructor argument nor setName supplied one.
		 */
		@Required
		public Slot<Miai.Location>  getName(){
			return this.name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public area setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Required setters store the raw slot without wrapping it in an Optional, unlike setType,
		 * setTag and setCategory.
		 */
		@Required
		public area setName(Slot<Miai.Location> value){
			this.name = value;
			return this;
		}
		
		public area setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public area setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type whose seven slots are all optional, so it has only a no-arg constructor and read
	 * accepts any object. {} reads to an artist with every field empty, and that instance writes
	 * back as {}. name, actor, director and singer all hold Miai.Artist values; type, tag and
	 * category hold Strings.
	 */
	public static class artist implements EntityType {
		private Optional<Slot<Miai.Artist>> name = Optional.empty();
		private Optional<Slot<Miai.Artist>> actor = Optional.empty();
		private Optional<Slot<Miai.Artist>> director = Optional.empty();
		private Optional<Slot<Miai.Artist>> singer = Optional.empty();
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		
		public artist(){
			
		}
		

		/**
		 * Checks seven keys in field declaration order. Each check is independent, so any subset
		 * may be present and the others stay empty.
		 */
		public static artist read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			artist ret = new artist();
			if(node.has("name")){
			    ret.setName(IntentUtils.<Miai.Artist> readSlot(node.get("name"), Miai.Artist.class));
			}
			if(node.has("actor")){
			    ret.setActor(IntentUtils.<Miai.Artist> readSlot(node.get("actor"), Miai.Artist.class));
			}
			if(node.has("director")){
			    ret.setDirector(IntentUtils.<Miai.Artist> readSlot(node.get("director"), Miai.Artist.class));
			}
			if(node.has("singer")){
			    ret.setSinger(IntentUtils.<Miai.Artist> readSlot(node.get("singer"), Miai.Artist.class));
			}
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			return ret;
		}

		/**
		 * Emits only present slots. No key is written unconditionally because artist has no
		 * required field, so an artist with nothing set produces an empty object.
		 */
		public static ObjectNode write(artist value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if(value.name.isPresent()){
			    node.put("name", IntentUtils.writeSlot(value.name.get()));
			}
			if(value.actor.isPresent()){
			    node.put("actor", IntentUtils.writeSlot(value.actor.get()));
			}
			if(value.director.isPresent()){
			    node.put("director", IntentUtils.writeSlot(value.director.get()));
			}
			if(value.singer.isPresent()){
			    node.put("singer", IntentUtils.writeSlot(value.singer.get()));
			}
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			return node;
		}
		
		public Optional<Slot<Miai.Artist>>  getActor(){
			return this.actor;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.Artist>>  getDirector(){
			return this.director;
		}
		
		public Optional<Slot<Miai.Artist>>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.Artist>>  getSinger(){
			return this.singer;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public artist setActor(Slot<Miai.Artist> value){
			this.actor = Optional.ofNullable(value);
			return this;
		}
		
		public artist setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public artist setDirector(Slot<Miai.Artist> value){
			this.director = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * name here is optional and goes through Optional.ofNullable, unlike the required name in
		 * area, character and the name-based classes.
		 */
		public artist setName(Slot<Miai.Artist> value){
			this.name = Optional.ofNullable(value);
			return this;
		}
		
		public artist setSinger(Slot<Miai.Artist> value){
			this.singer = Optional.ofNullable(value);
			return this;
		}
		
		public artist setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public artist setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Same layout as area, except the required name slot holds a Miai.FictionalCharacter instead
	 * of a Miai.Location.
	 */
	public static class character implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		@Required
		private Slot<Miai.FictionalCharacter> name;
		
		public character(){
			
		}
		
		public character(Slot<Miai.FictionalCharacter> name){
			
			this.name = name;
		}

		/**
		 * name is read unconditionally and first. The optional String keys follow only when has
		 * finds them.
		 */
		public static character read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			character ret = new character();
			ret.setName(IntentUtils.<Miai.FictionalCharacter> readSlot(node.get("name"), Miai.FictionalCharacter.class));
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			return ret;
		}

		/**
		 * Key order on output is name, type, tag, category, and the last three appear only when
		 * present.
		 */
		public static ObjectNode write(character value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		@Required
		public Slot<Miai.FictionalCharacter>  getName(){
			return this.name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public character setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Stores the slot as given, without wrapping, so a null leaves character with no name for
		 * write to send to writeSlot.
		 */
		@Required
		public character setName(Slot<Miai.FictionalCharacter> value){
			this.name = value;
			return this;
		}
		
		public character setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public character setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Broadest entity type, with 32 optional slots. They include four Miai.Artist slots, three
	 * Miai.MovieName slots, Miai.Season and Miai.Episode, one ScreenResolution slot, one Boolean
	 * slot, and three Order slots: publish_time_order, popularity and rating_order. No slot is
	 * required, so only the no-arg constructor exists and any subset of keys is accepted.
	 */
	public static class combination implements EntityType {
		private Optional<Slot<Miai.Artist>> artist = Optional.empty();
		private Optional<Slot<Miai.Artist>> actor = Optional.empty();
		private Optional<Slot<Miai.Artist>> director = Optional.empty();
		private Optional<Slot<Miai.Artist>> singer = Optional.empty();
		private Optional<Slot<Miai.MovieName>> name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		private Optional<Slot<Miai.Season>> season = Optional.empty();
		private Optional<Slot<Miai.Episode>> episode = Optional.empty();
		private Optional<Slot<String>> v_type = Optional.empty();
		private Optional<Slot<String>> keyword = Optional.empty();
		private Optional<Slot<Boolean>> payment = Optional.empty();
		private Optional<Slot<Miai.Language>> language = Optional.empty();
		/**
		 * publish_time holds a Miai.Datetime here, and the matching sort direction has its own
		 * Order slot, publish_time_order.
		 */
		private Optional<Slot<Miai.Datetime>> publish_time = Optional.empty();
		private Optional<Slot<ScreenResolution>> resolution = Optional.empty();
		private Optional<Slot<Miai.ContentProvider>> content_provider = Optional.empty();
		private Optional<Slot<Miai.Rating>> content_rating = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		/**
		 * This field's type is Slot<Miai.Location>, not the nested area entity class. Field and
		 * class names live in separate Java namespaces, so value.area in write refers to this
		 * field.
		 */
		private Optional<Slot<Miai.Location>> area = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> sub_award = Optional.empty();
		private Optional<Slot<Miai.Datetime>> award_year = Optional.empty();
		private Optional<Slot<Order>> publish_time_order = Optional.empty();
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<Miai.Age>> age = Optional.empty();
		/**
		 * Holds a Slot<Miai.FictionalCharacter>, the same element type that the nested character
		 * class uses for its required name.
		 */
		private Optional<Slot<Miai.FictionalCharacter>> character = Optional.empty();
		private Optional<Slot<Order>> popularity = Optional.empty();
		private Optional<Slot<Miai.MovieAward>> award = Optional.empty();
		private Optional<Slot<Order>> rating_order = Optional.empty();
		private Optional<Slot<Miai.Duration>> duration = Optional.empty();
		private Optional<Slot<String>> publisher = Optional.empty();
		private Optional<Slot<String>> box = Optional.empty();
		
		/**
		 * Every field already starts as Optional.empty(), so nothing else has to run before read
		 * or write.
		 */
		public combination(){
			
		}
		
		

		/**
		 * Runs 32 independent has checks in field declaration order. An empty JSON object yields
		 * an instance whose getters all return empty Optionals.
		 */
		public static combination read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			combination ret = new combination();
			if(node.has("artist")){
			    ret.setArtist(IntentUtils.<Miai.Artist> readSlot(node.get("artist"), Miai.Artist.class));
			}
			if(node.has("actor")){
			    ret.setActor(IntentUtils.<Miai.Artist> readSlot(node.get("actor"), Miai.Artist.class));
			}
			if(node.has("director")){
			    ret.setDirector(IntentUtils.<Miai.Artist> readSlot(node.get("director"), Miai.Artist.class));
			}
			if(node.has("singer")){
			    ret.setSinger(IntentUtils.<Miai.Artist> readSlot(node.get("singer"), Miai.Artist.class));
			}
			if(node.has("name")){
			    ret.setName(IntentUtils.<Miai.MovieName> readSlot(node.get("name"), Miai.MovieName.class));
			}
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			if(node.has("season")){
			    ret.setSeason(IntentUtils.<Miai.Season> readSlot(node.get("season"), Miai.Season.class));
			}
			if(node.has("episode")){
			    ret.setEpisode(IntentUtils.<Miai.Episode> readSlot(node.get("episode"), Miai.Episode.class));
			}
			if(node.has("v_type")){
			    ret.setVType(IntentUtils.<String> readSlot(node.get("v_type"), String.class));
			}
			if(node.has("keyword")){
			    ret.setKeyword(IntentUtils.<String> readSlot(node.get("keyword"), String.class));
			}
			if(node.has("payment")){
			    // Boolean.class is passed, so the slot carries a boxed Boolean.
			    ret.setPayment(IntentUtils.<Boolean> readSlot(node.get("payment"), Boolean.class));
			}
			if(node.has("language")){
			    ret.setLanguage(IntentUtils.<Miai.Language> readSlot(node.get("language"), Miai.Language.class));
			}
			if(node.has("publish_time")){
			    ret.setPublishTime(IntentUtils.<Miai.Datetime> readSlot(node.get("publish_time"), Miai.Datetime.class));
			}
			if(node.has("resolution")){
			    // Element class ScreenResolution is the enum declared at the end of this class.
			    ret.setResolution(IntentUtils.<ScreenResolution> readSlot(node.get("resolution"), ScreenResolution.class));
			}
			if(node.has("content_provider")){
			    ret.setContentProvider(IntentUtils.<Miai.ContentProvider> readSlot(node.get("content_provider"), Miai.ContentProvider.class));
			}
			if(node.has("content_rating")){
			    ret.setContentRating(IntentUtils.<Miai.Rating> readSlot(node.get("content_rating"), Miai.Rating.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("area")){
			    ret.setArea(IntentUtils.<Miai.Location> readSlot(node.get("area"), Miai.Location.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("sub_award")){
			    ret.setSubAward(IntentUtils.<String> readSlot(node.get("sub_award"), String.class));
			}
			if(node.has("award_year")){
			    ret.setAwardYear(IntentUtils.<Miai.Datetime> readSlot(node.get("award_year"), Miai.Datetime.class));
			}
			if(node.has("publish_time_order")){
			    ret.setPublishTimeOrder(IntentUtils.<Order> readSlot(node.get("publish_time_order"), Order.class));
			}
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("age")){
			    ret.setAge(IntentUtils.<Miai.Age> readSlot(node.get("age"), Miai.Age.class));
			}
			if(node.has("character")){
			    ret.setCharacter(IntentUtils.<Miai.FictionalCharacter> readSlot(node.get("character"), Miai.FictionalCharacter.class));
			}
			if(node.has("popularity")){
			    ret.setPopularity(IntentUtils.<Order> readSlot(node.get("popularity"), Order.class));
			}
			if(node.has("award")){
			    ret.setAward(IntentUtils.<Miai.MovieAward> readSlot(node.get("award"), Miai.MovieAward.class));
			}
			if(node.has("rating_order")){
			    ret.setRatingOrder(IntentUtils.<Order> readSlot(node.get("rating_order"), Order.class));
			}
			if(node.has("duration")){
			    ret.setDuration(IntentUtils.<Miai.Duration> readSlot(node.get("duration"), Miai.Duration.class));
			}
			if(node.has("publisher")){
			    ret.setPublisher(IntentUtils.<String> readSlot(node.get("publisher"), String.class));
			}
			if(node.has("box")){
			    ret.setBox(IntentUtils.<String> readSlot(node.get("box"), String.class));
			}
			return ret;
		}

		/**
		 * Mirrors read key for key and in the same order. Each slot that read made present is
		 * written back under the same key name, and empty ones are skipped.
		 */
		public static ObjectNode write(combination value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if(value.artist.isPresent()){
			    node.put("artist", IntentUtils.writeSlot(value.artist.get()));
			}
			if(value.actor.isPresent()){
			    node.put("actor", IntentUtils.writeSlot(value.actor.get()));
			}
			if(value.director.isPresent()){
			    node.put("director", IntentUtils.writeSlot(value.director.get()));
			}
			if(value.singer.isPresent()){
			    node.put("singer", IntentUtils.writeSlot(value.singer.get()));
			}
			if(value.name.isPresent()){
			    node.put("name", IntentUtils.writeSlot(value.name.get()));
			}
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			if(value.season.isPresent()){
			    node.put("season", IntentUtils.writeSlot(value.season.get()));
			}
			if(value.episode.isPresent()){
			    node.put("episode", IntentUtils.writeSlot(value.episode.get()));
			}
			if(value.v_type.isPresent()){
			    node.put("v_type", IntentUtils.writeSlot(value.v_type.get()));
			}
			if(value.keyword.isPresent()){
			    node.put("keyword", IntentUtils.writeSlot(value.keyword.get()));
			}
			if(value.payment.isPresent()){
			    // payment's element type is Boolean, matching the required value slot of the
			    // nested payment class.
			    node.put("payment", IntentUtils.writeSlot(value.payment.get()));
			}
			if(value.language.isPresent()){
			    node.put("language", IntentUtils.writeSlot(value.language.get()));
			}
			if(value.publish_time.isPresent()){
			    node.put("publish_time", IntentUtils.writeSlot(value.publish_time.get()));
			}
			if(value.resolution.isPresent()){
			    node.put("resolution", IntentUtils.writeSlot(value.resolution.get()));
			}
			if(value.content_provider.isPresent()){
			    node.put("content_provider", IntentUtils.writeSlot(value.content_provider.get()));
			}
			if(value.content_rating.isPresent()){
			    node.put("content_rating", IntentUtils.writeSlot(value.content_rating.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.area.isPresent()){
			    node.put("area", IntentUtils.writeSlot(value.area.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.sub_award.isPresent()){
			    node.put("sub_award", IntentUtils.writeSlot(value.sub_award.get()));
			}
			if(value.award_year.isPresent()){
			    node.put("award_year", IntentUtils.writeSlot(value.award_year.get()));
			}
			if(value.publish_time_order.isPresent()){
			    node.put("publish_time_order", IntentUtils.writeSlot(value.publish_time_order.get()));
			}
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.age.isPresent()){
			    node.put("age", IntentUtils.writeSlot(value.age.get()));
			}
			if(value.character.isPresent()){
			    node.put("character", IntentUtils.writeSlot(value.character.get()));
			}
			if(value.popularity.isPresent()){
			    node.put("popularity", IntentUtils.writeSlot(value.popularity.get()));
			}
			if(value.award.isPresent()){
			    node.put("award", IntentUtils.writeSlot(value.award.get()));
			}
			if(value.rating_order.isPresent()){
			    node.put("rating_order", IntentUtils.writeSlot(value.rating_order.get()));
			}
			if(value.duration.isPresent()){
			    node.put("duration", IntentUtils.writeSlot(value.duration.get()));
			}
			if(value.publisher.isPresent()){
			    node.put("publisher", IntentUtils.writeSlot(value.publisher.get()));
			}
			if(value.box.isPresent()){
			    node.put("box", IntentUtils.writeSlot(value.box.get()));
			}
			// The result lists only the present keys, in the fixed order of the if-blocks above,
			// whatever order they had in the input.
			return node;
		}
		
		public Optional<Slot<Miai.Artist>>  getActor(){
			return this.actor;
		}
		
		public Optional<Slot<Miai.Age>>  getAge(){
			return this.age;
		}
		
		public Optional<Slot<Miai.Location>>  getArea(){
			return this.area;
		}
		
		public Optional<Slot<Miai.Artist>>  getArtist(){
			return this.artist;
		}
		
		public Optional<Slot<Miai.MovieAward>>  getAward(){
			return this.award;
		}
		
		public Optional<Slot<Miai.Datetime>>  getAwardYear(){
			return this.award_year;
		}
		
		public Optional<Slot<String>>  getBox(){
			return this.box;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.FictionalCharacter>>  getCharacter(){
			return this.character;
		}
		
		public Optional<Slot<Miai.ContentProvider>>  getContentProvider(){
			return this.content_provider;
		}
		
		public Optional<Slot<Miai.Rating>>  getContentRating(){
			return this.content_rating;
		}
		
		public Optional<Slot<Miai.Artist>>  getDirector(){
			return this.director;
		}
		
		public Optional<Slot<Miai.Duration>>  getDuration(){
			return this.duration;
		}
		
		public Optional<Slot<Miai.Episode>>  getEpisode(){
			return this.episode;
		}
		
		public Optional<Slot<String>>  getKeyword(){
			return this.keyword;
		}
		
		public Optional<Slot<Miai.Language>>  getLanguage(){
			return this.language;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getName(){
			return this.name;
		}
		
		/**
		 * Returns the Optional wrapping the Boolean slot. Absence here is separate from a slot
		 * whose value is false.
		 */
		public Optional<Slot<Boolean>>  getPayment(){
			return this.payment;
		}
		
		public Optional<Slot<Order>>  getPopularity(){
			return this.popularity;
		}
		
		public Optional<Slot<Miai.Datetime>>  getPublishTime(){
			return this.publish_time;
		}
		
		public Optional<Slot<Order>>  getPublishTimeOrder(){
			return this.publish_time_order;
		}
		
		public Optional<Slot<String>>  getPublisher(){
			return this.publisher;
		}
		
		public Optional<Slot<Order>>  getRatingOrder(){
			return this.rating_order;
		}
		
		public Optional<Slot<ScreenResolution>>  getResolution(){
			return this.resolution;
		}
		
		public Optional<Slot<Miai.Season>>  getSeason(){
			return this.season;
		}
		
		public Optional<Slot<Miai.Artist>>  getSinger(){
			return this.singer;
		}
		
		public Optional<Slot<String>>  getSubAward(){
			return this.sub_award;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public Optional<Slot<String>>  getVType(){
			return this.v_type;
		}
		
		/**
		 * All 32 setters follow one pattern: wrap with Optional.ofNullable, replace the field, and
		 * return this for chaining.
		 */
		public combination setActor(Slot<Miai.Artist> value){
			this.actor = Optional.ofNullable(value);
			return this;
		}
		
		public combination setAge(Slot<Miai.Age> value){
			this.age = Optional.ofNullable(value);
			return this;
		}
		
		public combination setArea(Slot<Miai.Location> value){
			this.area = Optional.ofNullable(value);
			return this;
		}
		
		public combination setArtist(Slot<Miai.Artist> value){
			this.artist = Optional.ofNullable(value);
			return this;
		}
		
		public combination setAward(Slot<Miai.MovieAward> value){
			this.award = Optional.ofNullable(value);
			return this;
		}
		
		public combination setAwardYear(Slot<Miai.Datetime> value){
			this.award_year = Optional.ofNullable(value);
			return this;
		}
		
		public combination setBox(Slot<String> value){
			this.box = Optional.ofNullable(value);
			return this;
		}
		
		public combination setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public combination setCharacter(Slot<Miai.FictionalCharacter> value){
			this.character = Optional.ofNullable(value);
			return this;
		}
		
		public combination setContentProvider(Slot<Miai.ContentProvider> value){
			this.content_provider = Optional.ofNullable(value);
			return this;
		}
		
		public combination setContentRating(Slot<Miai.Rating> value){
			this.content_rating = Optional.ofNullable(value);
			return this;
		}
		
		public combination setDirector(Slot<Miai.Artist> value){
			this.director = Optional.ofNullable(value);
			return this;
		}
		
		public combination setDuration(Slot<Miai.Duration> value){
			this.duration = Optional.ofNullable(value);
			return this;
		}
		
		public combination setEpisode(Slot<Miai.Episode> value){
			this.episode = Optional.ofNullable(value);
			return this;
		}
		
		public combination setKeyword(Slot<String> value){
			this.keyword = Optional.ofNullable(value);
			return this;
		}
		
		public combination setLanguage(Slot<Miai.Language> value){
			this.language = Optional.ofNullable(value);
			return this;
		}
		
		public combination setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		public combination setName(Slot<Miai.MovieName> value){
			this.name = Optional.ofNullable(value);
			return this;
		}
		
		public combination setPayment(Slot<Boolean> value){
			this.payment = Optional.ofNullable(value);
			return this;
		}
		
		public combination setPopularity(Slot<Order> value){
			this.popularity = Optional.ofNullable(value);
			return this;
		}
		
		public combination setPublishTime(Slot<Miai.Datetime> value){
			this.publish_time = Optional.ofNullable(value);
			return this;
		}
		
		public combination setPublishTimeOrder(Slot<Order> value){
			this.publish_time_order = Optional.ofNullable(value);
			return this;
		}
		
		public combination setPublisher(Slot<String> value){
			this.publisher = Optional.ofNullable(value);
			return this;
		}
		
		public combination setRatingOrder(Slot<Order> value){
			this.rating_order = Optional.ofNullable(value);
			return this;
		}
		
		public combination setResolution(Slot<ScreenResolution> value){
			this.resolution = Optional.ofNullable(value);
			return this;
		}
		
		public combination setSeason(Slot<Miai.Season> value){
			this.season = Optional.ofNullable(value);
			return this;
		}
		
		public combination setSinger(Slot<Miai.Artist> value){
			this.singer = Optional.ofNullable(value);
			return this;
		}
		
		public combination setSubAward(Slot<String> value){
			this.sub_award = Optional.ofNullable(value);
			return this;
		}
		
		public combination setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public combination setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public combination setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		public combination setVType(Slot<String> value){
			this.v_type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type keyed on a required category string. It adds Order slots popularity,
	 * rating_order and publish_time and a Miai.Rating slot named rating. Here publish_time holds
	 * an Order, whereas combination's publish_time holds a Miai.Datetime.
	 */
	public static class content implements EntityType {
		private Optional<Slot<Order>> popularity = Optional.empty();
		private Optional<Slot<Order>> rating_order = Optional.empty();
		private Optional<Slot<Miai.Rating>> rating = Optional.empty();
		private Optional<Slot<Order>> publish_time = Optional.empty();
		/**
		 * The only required slot. read always assigns it, and write always emits it first.
		 */
		@Required
		private Slot<String> category;
		
		public content(){
			
		}
		
		public content(Slot<String> category){
			
			this.category = category;
		}

		/**
		 * category is read first and without a has check, so a missing key sends null from
		 * node.get into readSlot. The four optional keys follow.
		 */
		public static content read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			content ret = new content();
			ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			if(node.has("popularity")){
			    ret.setPopularity(IntentUtils.<Order> readSlot(node.get("popularity"), Order.class));
			}
			if(node.has("rating_order")){
			    ret.setRatingOrder(IntentUtils.<Order> readSlot(node.get("rating_order"), Order.class));
			}
			if(node.has("rating")){
			    ret.setRating(IntentUtils.<Miai.Rating> readSlot(node.get("rating"), Miai.Rating.class));
			}
			if(node.has("publish_time")){
			    // Element class is Order, even though the key name matches combination's
			    // Datetime-valued publish_time.
			    ret.setPublishTime(IntentUtils.<Order> readSlot(node.get("publish_time"), Order.class));
			}
			return ret;
		}

		/**
		 * Puts category unconditionally, then each present optional slot in the order popularity,
		 * rating_order, rating, publish_time.
		 */
		public static ObjectNode write(content value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("category", IntentUtils.writeSlot(value.category));
			if(value.popularity.isPresent()){
			    node.put("popularity", IntentUtils.writeSlot(value.popularity.get()));
			}
			if(value.rating_order.isPresent()){
			    node.put("rating_order", IntentUtils.writeSlot(value.rating_order.get()));
			}
			if(value.rating.isPresent()){
			    node.put("rating", IntentUtils.writeSlot(value.rating.get()));
			}
			if(value.publish_time.isPresent()){
			    node.put("publish_time", IntentUtils.writeSlot(value.publish_time.get()));
			}
			return node;
		}
		
		@Required
		public Slot<String>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Order>>  getPopularity(){
			return this.popularity;
		}
		
		public Optional<Slot<Order>>  getPublishTime(){
			return this.publish_time;
		}
		
		public Optional<Slot<Miai.Rating>>  getRating(){
			return this.rating;
		}
		
		public Optional<Slot<Order>>  getRatingOrder(){
			return this.rating_order;
		}
		
		/**
		 * Stores the raw slot, so a null category stays null until set again.
		 */
		@Required
		public content setCategory(Slot<String> value){
			this.category = value;
			return this;
		}
		
		public content setPopularity(Slot<Order> value){
			this.popularity = Optional.ofNullable(value);
			return this;
		}
		
		public content setPublishTime(Slot<Order> value){
			this.publish_time = Optional.ofNullable(value);
			return this;
		}
		
		public content setRating(Slot<Miai.Rating> value){
			this.rating = Optional.ofNullable(value);
			return this;
		}
		
		public content setRatingOrder(Slot<Order> value){
			this.rating_order = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type whose required slot is named value and holds a Miai.Age, with the usual optional
	 * type, tag and category strings.
	 */
	public static class contentAge implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		/**
		 * The constructor parameter and setter argument share this name, which is why the
		 * assignments use this.value.
		 */
		@Required
		private Slot<Miai.Age> value;
		
		public contentAge(){
			
		}
		
		public contentAge(Slot<Miai.Age> value){
			
			this.value = value;
		}

		/**
		 * value is read unconditionally from node.get("value"). The optional keys are checked with
		 * has.
		 */
		public static contentAge read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			contentAge ret = new contentAge();
			ret.setValue(IntentUtils.<Miai.Age> readSlot(node.get("value"), Miai.Age.class));
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			return ret;
		}

		/**
		 * The parameter is also called value, so value.value below is the Slot field of the
		 * contentAge being written.
		 */
		public static ObjectNode write(contentAge value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("value", IntentUtils.writeSlot(value.value));
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		@Required
		public Slot<Miai.Age>  getValue(){
			return this.value;
		}
		
		public contentAge setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public contentAge setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public contentAge setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Stores the Age slot unwrapped, unlike the three optional setters.
		 */
		@Required
		public contentAge setValue(Slot<Miai.Age> value){
			this.value = value;
			return this;
		}
	}
	
	/**
	 * Entity type whose required name is a plain String slot, not a Miai.ContentProvider. Its
	 * title key is spelled videoName, while history, language, payment and summary use video_name.
	 * read and write here both use videoName, so the two spellings are not interchangeable in
	 * JSON.
	 */
	public static class contentProvider implements EntityType {
		private Optional<Slot<Miai.MovieName>> videoName = Optional.empty();
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		@Required
		private Slot<String> name;
		
		public contentProvider(){
			
		}
		
		public contentProvider(Slot<String> name){
			
			this.name = name;
		}

		/**
		 * name is read unconditionally. The six optional keys, videoName among them, are checked
		 * with has.
		 */
		public static contentProvider read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			contentProvider ret = new contentProvider();
			ret.setName(IntentUtils.<String> readSlot(node.get("name"), String.class));
			if(node.has("videoName")){
			    ret.setVideoName(IntentUtils.<Miai.MovieName> readSlot(node.get("videoName"), Miai.MovieName.class));
			}
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			return ret;
		}

		/**
		 * name is written first and unconditionally. The camel-case videoName key is written
		 * exactly as read expects it.
		 */
		public static ObjectNode write(contentProvider value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.videoName.isPresent()){
			    node.put("videoName", IntentUtils.writeSlot(value.videoName.get()));
			}
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		@Required
		public Slot<String>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public Optional<Slot<Miai.MovieName>>  getVideoName(){
			return this.videoName;
		}
		
		public contentProvider setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public contentProvider setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Stores the String slot unwrapped, so a null name stays null and reaches writeSlot on
		 * write.
		 */
		@Required
		public contentProvider setName(Slot<String> value){
			this.name = value;
			return this;
		}
		
		public contentProvider setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public contentProvider setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public contentProvider setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		public contentProvider setVideoName(Slot<Miai.MovieName> value){
			this.videoName = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type with seven optional slots and no required one. They are a Miai.Duration, three
	 * Miai.MovieName titles under the snake-case keys and the usual three Strings. An empty object
	 * is valid input and output.
	 */
	public static class history implements EntityType {
		private Optional<Slot<Miai.Duration>> duration = Optional.empty();
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<Miai.MovieName>> video_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		
		public history(){
			
		}
		
		

		/**
		 * Any subset of the seven keys may appear, and each is read only when has finds it.
		 */
		public static history read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			history ret = new history();
			if(node.has("duration")){
			    ret.setDuration(IntentUtils.<Miai.Duration> readSlot(node.get("duration"), Miai.Duration.class));
			}
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("video_name")){
			    ret.setVideoName(IntentUtils.<Miai.MovieName> readSlot(node.get("video_name"), Miai.MovieName.class));
			}
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			return ret;
		}

		/**
		 * Writes only present slots, so a history built by the no-arg constructor serializes to
		 * {}.
		 */
		public static ObjectNode write(history value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if(value.duration.isPresent()){
			    node.put("duration", IntentUtils.writeSlot(value.duration.get()));
			}
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.video_name.isPresent()){
			    node.put("video_name", IntentUtils.writeSlot(value.video_name.get()));
			}
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.Duration>>  getDuration(){
			return this.duration;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public Optional<Slot<Miai.MovieName>>  getVideoName(){
			return this.video_name;
		}
		
		public history setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public history setDuration(Slot<Miai.Duration> value){
			this.duration = Optional.ofNullable(value);
			return this;
		}
		
		public history setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		public history setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public history setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public history setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		public history setVideoName(Slot<Miai.MovieName> value){
			this.video_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type with a required Miai.Language name plus the same six optional slots that payment
	 * and summary carry: type, tag, category, video_name, main_name and sub_name.
	 */
	public static class language implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<Miai.MovieName>> video_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		@Required
		private Slot<Miai.Language> name;
		
		public language(){
			
		}
		
		public language(Slot<Miai.Language> name){
			
			this.name = name;
		}

		/**
		 * name is read unconditionally before the optional keys, following the pattern of the
		 * other classes with a required slot.
		 */
		public static language read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			language ret = new language();
			ret.setName(IntentUtils.<Miai.Language> readSlot(node.get("name"), Miai.Language.class));
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("video_name")){
			    ret.setVideoName(IntentUtils.<Miai.MovieName> readSlot(node.get("video_name"), Miai.MovieName.class));
			}
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			return ret;
		}

		/**
		 * Puts name, then each present optional slot, in field declaration order.
		 */
		public static ObjectNode write(language value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.video_name.isPresent()){
			    node.put("video_name", IntentUtils.writeSlot(value.video_name.get()));
			}
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		@Required
		public Slot<Miai.Language>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public Optional<Slot<Miai.MovieName>>  getVideoName(){
			return this.video_name;
		}
		
		public language setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public language setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Stores the Language slot unwrapped. The six optional setters wrap theirs in an Optional.
		 */
		@Required
		public language setName(Slot<Miai.Language> value){
			this.name = value;
			return this;
		}
		
		public language setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public language setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public language setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		public language setVideoName(Slot<Miai.MovieName> value){
			this.video_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type with a required Miai.MovieAward name. Besides the usual three Strings, its
	 * optional slots are a String sub_award and a Miai.Datetime award_year, the same pair
	 * combination carries.
	 */
	public static class movieAward implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<String>> sub_award = Optional.empty();
		private Optional<Slot<Miai.Datetime>> award_year = Optional.empty();
		@Required
		private Slot<Miai.MovieAward> name;
		
		public movieAward(){
			
		}
		
		public movieAward(Slot<Miai.MovieAward> name){
			
			this.name = name;
		}

		/**
		 * name is read unconditionally; sub_award and award_year are read only when present.
		 */
		public static movieAward read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			movieAward ret = new movieAward();
			ret.setName(IntentUtils.<Miai.MovieAward> readSlot(node.get("name"), Miai.MovieAward.class));
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("sub_award")){
			    ret.setSubAward(IntentUtils.<String> readSlot(node.get("sub_award"), String.class));
			}
			if(node.has("award_year")){
			    ret.setAwardYear(IntentUtils.<Miai.Datetime> readSlot(node.get("award_year"), Miai.Datetime.class));
			}
			return ret;
		}

		/**
		 * Emits name first and each present optional slot after it.
		 */
		public static ObjectNode write(movieAward value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.sub_award.isPresent()){
			    node.put("sub_award", IntentUtils.writeSlot(value.sub_award.get()));
			}
			if(value.award_year.isPresent()){
			    node.put("award_year", IntentUtils.writeSlot(value.award_year.get()));
			}
			return node;
		}
		
		public Optional<Slot<Miai.Datetime>>  getAwardYear(){
			return this.award_year;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		@Required
		public Slot<Miai.MovieAward>  getName(){
			return this.name;
		}
		
		public Optional<Slot<String>>  getSubAward(){
			return this.sub_award;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public movieAward setAwardYear(Slot<Miai.Datetime> value){
			this.award_year = Optional.ofNullable(value);
			return this;
		}
		
		public movieAward setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		@Required
		public movieAward setName(Slot<Miai.MovieAward> value){
			this.name = value;
			return this;
		}
		
		public movieAward setSubAward(Slot<String> value){
			this.sub_award = Optional.ofNullable(value);
			return this;
		}
		
		public movieAward setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public movieAward setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * The class, its required field and its accessors all use the identifier name. Inside read,
	 * name ret declares a variable of this class, and in write value.name is the Slot field.
	 */
	public static class name implements EntityType {
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		@Required
		private Slot<Miai.MovieName> name;
		
		public name(){
			
		}
		
		public name(Slot<Miai.MovieName> name){
			
			this.name = name;
		}

		/**
		 * Reads the required MovieName and then main_name and sub_name only when their keys exist.
		 */
		public static name read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			name ret = new name();
			ret.setName(IntentUtils.<Miai.MovieName> readSlot(node.get("name"), Miai.MovieName.class));
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			return ret;
		}

		/**
		 * Output is name followed by main_name and sub_name when present.
		 */
		public static ObjectNode write(name value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			return node;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		@Required
		public Slot<Miai.MovieName>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public name setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		@Required
		public name setName(Slot<Miai.MovieName> value){
			this.name = value;
			return this;
		}
		
		public name setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Only entity type with two required slots, a Miai.MovieName name and a String category. The
	 * two-argument constructor sets both together, and the no-arg constructor leaves both null.
	 */
	public static class nameCategory implements EntityType {
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		@Required
		private Slot<Miai.MovieName> name;
		@Required
		private Slot<String> category;
		
		public nameCategory(){
			
		}
		
		public nameCategory(Slot<Miai.MovieName> name, Slot<String> category){
			
			this.name = name;
			this.category = category;
		}

		/**
		 * Reads category last, after the optional keys, and like name without a has check. Both
		 * required keys are read even if absent.
		 */
		public static nameCategory read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			nameCategory ret = new nameCategory();
			ret.setName(IntentUtils.<Miai.MovieName> readSlot(node.get("name"), Miai.MovieName.class));
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			return ret;
		}

		public static ObjectNode write(nameCategory value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			// category is put after the optional slots, so the serialized key order is name,
			// main_name, sub_name, category.
			node.put("category", IntentUtils.writeSlot(value.category));
			return node;
		}
		
		@Required
		public Slot<String>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		@Required
		public Slot<Miai.MovieName>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		/**
		 * Both required setters store raw slots. Leaving either one unset means write passes null
		 * for it to writeSlot.
		 */
		@Required
		public nameCategory setCategory(Slot<String> value){
			this.category = value;
			return this;
		}
		
		public nameCategory setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		@Required
		public nameCategory setName(Slot<Miai.MovieName> value){
			this.name = value;
			return this;
		}
		
		public nameCategory setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type with a required MovieName name and optional main_name, sub_name, Miai.Season
	 * season and Miai.Episode episode.
	 */
	public static class nameSpecific implements EntityType {
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		private Optional<Slot<Miai.Season>> season = Optional.empty();
		private Optional<Slot<Miai.Episode>> episode = Optional.empty();
		@Required
		private Slot<Miai.MovieName> name;
		
		public nameSpecific(){
			
		}
		
		public nameSpecific(Slot<Miai.MovieName> name){
			
			this.name = name;
		}

		/**
		 * name is read first and unconditionally; season and episode are read only when present.
		 */
		public static nameSpecific read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			nameSpecific ret = new nameSpecific();
			ret.setName(IntentUtils.<Miai.MovieName> readSlot(node.get("name"), Miai.MovieName.class));
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			if(node.has("season")){
			    ret.setSeason(IntentUtils.<Miai.Season> readSlot(node.get("season"), Miai.Season.class));
			}
			if(node.has("episode")){
			    ret.setEpisode(IntentUtils.<Miai.Episode> readSlot(node.get("episode"), Miai.Episode.class));
			}
			return ret;
		}

		/**
		 * Writes name, then main_name, sub_name, season and episode in that order, each only when
		 * present.
		 */
		public static ObjectNode write(nameSpecific value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			if(value.season.isPresent()){
			    node.put("season", IntentUtils.writeSlot(value.season.get()));
			}
			if(value.episode.isPresent()){
			    node.put("episode", IntentUtils.writeSlot(value.episode.get()));
			}
			return node;
		}
		
		public Optional<Slot<Miai.Episode>>  getEpisode(){
			return this.episode;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		@Required
		public Slot<Miai.MovieName>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.Season>>  getSeason(){
			return this.season;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public nameSpecific setEpisode(Slot<Miai.Episode> value){
			this.episode = Optional.ofNullable(value);
			return this;
		}
		
		public nameSpecific setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		@Required
		public nameSpecific setName(Slot<Miai.MovieName> value){
			this.name = value;
			return this;
		}
		
		public nameSpecific setSeason(Slot<Miai.Season> value){
			this.season = Optional.ofNullable(value);
			return this;
		}
		
		public nameSpecific setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type combining a required MovieName name with optional main_name, sub_name and the
	 * type, tag and category strings.
	 */
	public static class nameTag implements EntityType {
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		@Required
		private Slot<Miai.MovieName> name;
		
		public nameTag(){
			
		}
		
		public nameTag(Slot<Miai.MovieName> name){
			
			this.name = name;
		}

		/**
		 * The required name is read before the five optional keys, each guarded by has.
		 */
		public static nameTag read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			nameTag ret = new nameTag();
			ret.setName(IntentUtils.<Miai.MovieName> readSlot(node.get("name"), Miai.MovieName.class));
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			return ret;
		}

		/**
		 * Emits name unconditionally and the five optional slots only when present.
		 */
		public static ObjectNode write(nameTag value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("name", IntentUtils.writeSlot(value.name));
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		@Required
		public Slot<Miai.MovieName>  getName(){
			return this.name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public nameTag setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public nameTag setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		@Required
		public nameTag setName(Slot<Miai.MovieName> value){
			this.name = value;
			return this;
		}
		
		public nameTag setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public nameTag setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public nameTag setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type whose required slot, value, holds a Boolean, plus the six optional slots shared
	 * with language and summary.
	 */
	public static class payment implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<Miai.MovieName>> video_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		@Required
		private Slot<Boolean> value;
		
		public payment(){
			
		}
		
		public payment(Slot<Boolean> value){
			
			this.value = value;
		}

		/**
		 * value is read unconditionally with Boolean.class. A missing key passes null from
		 * node.get into readSlot.
		 */
		public static payment read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			payment ret = new payment();
			ret.setValue(IntentUtils.<Boolean> readSlot(node.get("value"), Boolean.class));
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("video_name")){
			    ret.setVideoName(IntentUtils.<Miai.MovieName> readSlot(node.get("video_name"), Miai.MovieName.class));
			}
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			return ret;
		}

		/**
		 * The parameter named value shadows nothing here but reads oddly: value.value is this
		 * payment's Boolean slot, written first.
		 */
		public static ObjectNode write(payment value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			node.put("value", IntentUtils.writeSlot(value.value));
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.video_name.isPresent()){
			    node.put("video_name", IntentUtils.writeSlot(value.video_name.get()));
			}
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		@Required
		public Slot<Boolean>  getValue(){
			return this.value;
		}
		
		public Optional<Slot<Miai.MovieName>>  getVideoName(){
			return this.video_name;
		}
		
		public payment setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public payment setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		public payment setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public payment setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public payment setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Stores the Boolean slot unwrapped. The optional setters wrap their arguments with
		 * Optional.ofNullable.
		 */
		@Required
		public payment setValue(Slot<Boolean> value){
			this.value = value;
			return this;
		}
		
		public payment setVideoName(Slot<Miai.MovieName> value){
			this.video_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Has a field named value like contentAge and payment, but here it is an optional
	 * Miai.Datetime. read checks has("value"), and write may omit it, so a fully empty publishTime
	 * is valid.
	 */
	public static class publishTime implements EntityType {
		private Optional<Slot<Miai.Datetime>> value = Optional.empty();
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<Order>> publish_time_order = Optional.empty();
		
		public publishTime(){
			
		}
		
		

		/**
		 * All five keys, value included, are read only when present.
		 */
		public static publishTime read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			publishTime ret = new publishTime();
			if(node.has("value")){
			    ret.setValue(IntentUtils.<Miai.Datetime> readSlot(node.get("value"), Miai.Datetime.class));
			}
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("publish_time_order")){
			    ret.setPublishTimeOrder(IntentUtils.<Order> readSlot(node.get("publish_time_order"), Order.class));
			}
			return ret;
		}

		/**
		 * Writes value, type, tag, category and publish_time_order in that order, each only when
		 * present.
		 */
		public static ObjectNode write(publishTime value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if(value.value.isPresent()){
			    node.put("value", IntentUtils.writeSlot(value.value.get()));
			}
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.publish_time_order.isPresent()){
			    node.put("publish_time_order", IntentUtils.writeSlot(value.publish_time_order.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Order>>  getPublishTimeOrder(){
			return this.publish_time_order;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public Optional<Slot<Miai.Datetime>>  getValue(){
			return this.value;
		}
		
		public publishTime setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public publishTime setPublishTimeOrder(Slot<Order> value){
			this.publish_time_order = Optional.ofNullable(value);
			return this;
		}
		
		public publishTime setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public publishTime setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * Optional like every field here, so setValue wraps the Datetime slot and a null argument
		 * goes through Optional.ofNullable as well.
		 */
		public publishTime setValue(Slot<Miai.Datetime> value){
			this.value = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type with six optional slots and no required one: type, tag, category, video_name,
	 * main_name and sub_name. It is the same optional set that payment and language carry next to
	 * their required slot.
	 */
	public static class summary implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<Miai.MovieName>> video_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> main_name = Optional.empty();
		private Optional<Slot<Miai.MovieName>> sub_name = Optional.empty();
		
		public summary(){
			
		}
		
		

		/**
		 * Each of the six keys is read only when has finds it. {} yields an instance with all
		 * getters empty.
		 */
		public static summary read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			summary ret = new summary();
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("video_name")){
			    ret.setVideoName(IntentUtils.<Miai.MovieName> readSlot(node.get("video_name"), Miai.MovieName.class));
			}
			if(node.has("main_name")){
			    ret.setMainName(IntentUtils.<Miai.MovieName> readSlot(node.get("main_name"), Miai.MovieName.class));
			}
			if(node.has("sub_name")){
			    ret.setSubName(IntentUtils.<Miai.MovieName> readSlot(node.get("sub_name"), Miai.MovieName.class));
			}
			return ret;
		}

		/**
		 * Emits only present slots, so an empty summary writes as {}.
		 */
		public static ObjectNode write(summary value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.video_name.isPresent()){
			    node.put("video_name", IntentUtils.writeSlot(value.video_name.get()));
			}
			if(value.main_name.isPresent()){
			    node.put("main_name", IntentUtils.writeSlot(value.main_name.get()));
			}
			if(value.sub_name.isPresent()){
			    node.put("sub_name", IntentUtils.writeSlot(value.sub_name.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Miai.MovieName>>  getMainName(){
			return this.main_name;
		}
		
		public Optional<Slot<Miai.MovieName>>  getSubName(){
			return this.sub_name;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public Optional<Slot<Miai.MovieName>>  getVideoName(){
			return this.video_name;
		}
		
		public summary setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public summary setMainName(Slot<Miai.MovieName> value){
			this.main_name = Optional.ofNullable(value);
			return this;
		}
		
		public summary setSubName(Slot<Miai.MovieName> value){
			this.sub_name = Optional.ofNullable(value);
			return this;
		}
		
		public summary setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public summary setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
		
		public summary setVideoName(Slot<Miai.MovieName> value){
			this.video_name = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Entity type whose field tag shares its identifier with the class. Its four content_-prefixed
	 * slots have the same element types as content's popularity, rating_order, rating and
	 * publish_time, but their JSON keys differ, so neither class reads the other's keys.
	 */
	public static class tag implements EntityType {
		private Optional<Slot<String>> type = Optional.empty();
		private Optional<Slot<String>> tag = Optional.empty();
		private Optional<Slot<String>> category = Optional.empty();
		private Optional<Slot<Order>> content_popularity = Optional.empty();
		private Optional<Slot<Order>> content_rating_order = Optional.empty();
		private Optional<Slot<Miai.Rating>> content_rating = Optional.empty();
		private Optional<Slot<Order>> content_publish_time = Optional.empty();
		
		public tag(){
			
		}
		
		

		/**
		 * Seven independent has checks, all optional, in field declaration order.
		 */
		public static tag read(JsonNode node)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			tag ret = new tag();
			if(node.has("type")){
			    ret.setType(IntentUtils.<String> readSlot(node.get("type"), String.class));
			}
			if(node.has("tag")){
			    ret.setTag(IntentUtils.<String> readSlot(node.get("tag"), String.class));
			}
			if(node.has("category")){
			    ret.setCategory(IntentUtils.<String> readSlot(node.get("category"), String.class));
			}
			if(node.has("content_popularity")){
			    ret.setContentPopularity(IntentUtils.<Order> readSlot(node.get("content_popularity"), Order.class));
			}
			if(node.has("content_rating_order")){
			    ret.setContentRatingOrder(IntentUtils.<Order> readSlot(node.get("content_rating_order"), Order.class));
			}
			if(node.has("content_rating")){
			    ret.setContentRating(IntentUtils.<Miai.Rating> readSlot(node.get("content_rating"), Miai.Rating.class));
			}
			if(node.has("content_publish_time")){
			    ret.setContentPublishTime(IntentUtils.<Order> readSlot(node.get("content_publish_time"), Order.class));
			}
			return ret;
		}

		/**
		 * Writes present slots in declaration order. The content_ keys keep their prefix on
		 * output, matching read.
		 */
		public static ObjectNode write(tag value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			ObjectNode node = IntentUtils.objectMapper.createObjectNode();
			if(value.type.isPresent()){
			    node.put("type", IntentUtils.writeSlot(value.type.get()));
			}
			if(value.tag.isPresent()){
			    node.put("tag", IntentUtils.writeSlot(value.tag.get()));
			}
			if(value.category.isPresent()){
			    node.put("category", IntentUtils.writeSlot(value.category.get()));
			}
			if(value.content_popularity.isPresent()){
			    node.put("content_popularity", IntentUtils.writeSlot(value.content_popularity.get()));
			}
			if(value.content_rating_order.isPresent()){
			    node.put("content_rating_order", IntentUtils.writeSlot(value.content_rating_order.get()));
			}
			if(value.content_rating.isPresent()){
			    node.put("content_rating", IntentUtils.writeSlot(value.content_rating.get()));
			}
			if(value.content_publish_time.isPresent()){
			    node.put("content_publish_time", IntentUtils.writeSlot(value.content_publish_time.get()));
			}
			return node;
		}
		
		public Optional<Slot<String>>  getCategory(){
			return this.category;
		}
		
		public Optional<Slot<Order>>  getContentPopularity(){
			return this.content_popularity;
		}
		
		public Optional<Slot<Order>>  getContentPublishTime(){
			return this.content_publish_time;
		}
		
		public Optional<Slot<Miai.Rating>>  getContentRating(){
			return this.content_rating;
		}
		
		public Optional<Slot<Order>>  getContentRatingOrder(){
			return this.content_rating_order;
		}
		
		public Optional<Slot<String>>  getTag(){
			return this.tag;
		}
		
		public Optional<Slot<String>>  getType(){
			return this.type;
		}
		
		public tag setCategory(Slot<String> value){
			this.category = Optional.ofNullable(value);
			return this;
		}
		
		public tag setContentPopularity(Slot<Order> value){
			this.content_popularity = Optional.ofNullable(value);
			return this;
		}
		
		public tag setContentPublishTime(Slot<Order> value){
			this.content_publish_time = Optional.ofNullable(value);
			return this;
		}
		
		public tag setContentRating(Slot<Miai.Rating> value){
			this.content_rating = Optional.ofNullable(value);
			return this;
		}
		
		public tag setContentRatingOrder(Slot<Order> value){
			this.content_rating_order = Optional.ofNullable(value);
			return this;
		}
		
		/**
		 * setTag sets the field named tag on an instance of class tag and returns that instance
		 * for chaining.
		 */
		public tag setTag(Slot<String> value){
			this.tag = Optional.ofNullable(value);
			return this;
		}
		
		public tag setType(Slot<String> value){
			this.type = Optional.ofNullable(value);
			return this;
		}
	}
	
	/**
	 * Two sort directions with wire names "desc" and "asc" and ids 1 and 2. Each id equals
	 * ordinal() plus one.
	 */
	public enum Order {
		/**
		 * Marks Desc as the constant Jackson uses for an unrecognized name when
		 * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled. find falls back to the same
		 * constant because Desc is declared first.
		 */
		@JsonEnumDefaultValue
		Desc(1, "desc"),
		Asc(2, "asc");
		
		private int id;
		/**
		 * Holds the wire string, which differs from the built-in name(). Desc.name() is "Desc",
		 * but getName() returns "desc".
		 */
		private String name;
		
		private Order(int id, String name){
			this.id = id;
			this.name = name;
		}
		
		/**
		 * Delegates to find, so it never rejects input: an unknown name maps to Desc.
		 */
		public static Order read(String name) {
			return find(name);
		}

		/**
		 * Returns the wire name, so Asc gives "asc". A null element throws NullPointerException at
		 * getName.
		 */
		public static String write(Order element) {
			return element.getName();
		}
		
		public int getId(){
			return id;
		}
		
		public String getName(){
			return name;
		}
		
		/**
		 * Linear, case-sensitive scan that calls equals on each constant's name field, so a null
		 * argument simply matches nothing. Examples: "asc" gives Asc, while "ASC", "Asc" and null
		 * all give Desc through the first-constant fallback.
		 */
		public static Order find(String name) {
			for(Order item : values()){
				if(item.name.equals(name)){
					return item;
				}
			}
			// Any name with no exact match returns the first declared constant, Desc, the same one
			// annotated with @JsonEnumDefaultValue.
			if(values().length > 0){
				return values()[0];
			}
			return null;
		}
	}
	
	/**
	 * Eight resolution constants with ids 0 through 7, each equal to its ordinal(). The wire names
	 * mostly match the constant names. Java identifiers cannot start with a digit, so the last
	 * three constants carry a leading underscore while their wire names do not: _720P is written
	 * as "720P".
	 */
	public enum ScreenResolution {
		/**
		 * Fluent is the Jackson default for unrecognized names when that feature is enabled. It is
		 * also find's fallback, since it is declared first.
		 */
		@JsonEnumDefaultValue
		Fluent(0, "Fluent"),
		Speed(1, "Speed"),
		StandardDefinition(2, "StandardDefinition"),
		HighDefinition(3, "HighDefinition"),
		UltraHighDefinition(4, "UltraHighDefinition"),
		_720P(5, "720P"),
		_1080P(6, "1080P"),
		_4K(7, "4K");
		
		private int id;
		/**
		 * For _720P, name() returns "_720P" while this field holds "720P". Only the field is used
		 * by find and write.
		 */
		private String name;
		
		private ScreenResolution(int id, String name){
			this.id = id;
			this.name = name;
		}
		
		/**
		 * Delegates to find, so an unknown string yields Fluent rather than an error.
		 */
		public static ScreenResolution read(String name) {
			return find(name);
		}

		/**
		 * Returns the wire name, for example "4K" for _4K and "StandardDefinition" for
		 * StandardDefinition.
		 */
		public static String write(ScreenResolution element) {
			return element.getName();
		}
		
		public int getId(){
			return id;
		}
		
		public String getName(){
			return name;
		}
		
		/**
		 * Exact, case-sensitive match on the wire-name field. "4K" gives _4K, but "4k" and "_4K"
		 * both give Fluent, because the Java constant name is never compared. null also falls
		 * through to Fluent.
		 */
		public static ScreenResolution find(String name) {
			for(ScreenResolution item : values()){
				if(item.name.equals(name)){
					return item;
				}
			}
			if(values().length > 0){
				return values()[0];
			}
			return null;
		}
	}
}

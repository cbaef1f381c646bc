/*
 * Models a music or sound request as an intent entity whose main content is a pluggable entity
 * type plus up to twelve optional slots, and converts it to and from a Jackson JSON tree through
 * IntentUtils. read first builds the object around the entity type from
 * IntentUtils.readEntityType, then fills each optional slot only when its key is present. write
 * does the reverse: it starts from the node IntentUtils.writeEntityType produces and adds only the
 * slots that are present. The nested static classes are the concrete entity types, each with its
 * own read and write pair. Every optional field starts empty and every setter wraps its argument
 * with Optional.ofNullable, so a null argument clears the slot.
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

/**
 * The type parameter fixes which nested entity type (or other EntityType) this request carries;
 * the second base-class parameter is always general here.
 */
public class MusicSound<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * The only field without a default; it stays null when the no-argument constructor is used until
   * setEntityType is called.
   */
  @Required
  private T entity_type;
  /**
   * Each optional slot starts empty so that write omits it; the same pattern holds for every
   * Optional field below.
   */
  private Optional<Slot<MusicPlayer>> media_player = Optional.empty();
  private Optional<Slot<PlaybackMode.PlayMode>> play_mode = Optional.empty();
  private Optional<Slot<Long>> play_duration = Optional.empty();
  private Optional<Slot<Boolean>> is_whole_house_play = Optional.empty();
  private Optional<Slot<Integer>> offset = Optional.empty();
  private Optional<Slot<String>> trunk_query = Optional.empty();
  private Optional<Slot<PlayIntent.AudioSourceType>> audio_source = Optional.empty();
  private Optional<Slot<MusicEmotion>> emotion = Optional.empty();
  private Optional<Slot<MusicFeature>> features = Optional.empty();
  private Optional<Slot<Boolean>> open_app = Optional.empty();
  private Optional<Slot<Boolean>> is_continue_play = Optional.empty();
  private Optional<Slot<VehiclePosition>> audio_position = Optional.empty();


  /**
   * Leaves entity_type null, so setEntityType must be called before write or entityType() give a
   * meaningful result.
   */
  public MusicSound() {
  }

  public MusicSound(T t) {
    this.entity_type = t;
  }

  /**
   * Returns a raw MusicSound because the entity type is only known at run time; the reflection
   * exceptions come from the IntentUtils calls and are passed straight up.
   */
  public static MusicSound read(JsonNode root, Optional<String> parentNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity type is read before any slot, with the name "MusicSound" and the caller's parent
    // node handed to IntentUtils alongside the root.
    MusicSound obj = new MusicSound<>(IntentUtils.readEntityType(root, "MusicSound", parentNode));
    // JsonNode.has is true for a key that is present even with an explicit JSON null, so such a
    // node still reaches readSlot; an absent key leaves the slot empty. For example, input holding
    // only offset and open_app sets just those two slots.
    if (root.has("media_player")) {
       obj.setMediaPlayer(IntentUtils.readSlot(root.get("media_player"), MusicPlayer.class));
    }
    // Each remaining key follows the same has-then-readSlot pattern, with the Java class passed to
    // readSlot matching the declared slot type.
    if (root.has("play_mode")) {
      obj.setPlayMode(IntentUtils.readSlot(root.get("play_mode"), PlaybackMode.PlayMode.class));
    }
    if (root.has("play_duration")) {
      obj.setPlayDuration(IntentUtils.readSlot(root.get("play_duration"), Long.class));
    }
    if (root.has("is_whole_house_play")) {
      obj.setIsWholeHousePlay(IntentUtils.readSlot(root.get("is_whole_house_play"), Boolean.class));
    }
    if (root.has("offset")) {
      obj.setOffset(IntentUtils.readSlot(root.get("offset"), Integer.class));
    }
    if (root.has("trunk_query")) {
      obj.setTrunkQuery(IntentUtils.readSlot(root.get("trunk_query"), String.class));
    }
    if (root.has("audio_source")) {
      obj.setAudioSource(IntentUtils.readSlot(root.get("audio_source"), PlayIntent.AudioSourceType.class));
    }
    if (root.has("emotion")) {
      obj.setEmotion(IntentUtils.readSlot(root.get("emotion"), MusicEmotion.class));
    }
    if (root.has("features")) {
      obj.setFeatures(IntentUtils.readSlot(root.get("features"), MusicFeature.class));
    }
    if (root.has("open_app")) {
      obj.setOpenApp(IntentUtils.readSlot(root.get("open_app"), Boolean.class));
    }
    if (root.has("is_continue_play")) {
      obj.setIsContinuePlay(IntentUtils.readSlot(root.get("is_continue_play"), Boolean.class));
    }
    if (root.has("audio_position")) {
      obj.setAudioPosition(IntentUtils.readSlot(root.get("audio_position"), VehiclePosition.class));
    }
    return obj;
  }

  /**
   * Works on a raw MusicSound, so every Optional field reads back as a raw Optional and each value
   * needs the (Slot) cast before writeSlot.
   */
  public static JsonNode write(MusicSound obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The entity-type node becomes the root that slots are added to; a cast failure raises
    // ClassCastException if IntentUtils returns a non-object node.
    ObjectNode root = (ObjectNode) IntentUtils.writeEntityType(obj.entity_type);
    // Only present slots are written, in the same order read checks them; ObjectNode keeps
    // insertion order, so output keys follow this sequence.
    if (obj.media_player.isPresent()) {
       // ObjectNode.put replaces any field of the same name, so a slot key also produced by
       // writeEntityType would be overwritten here.
       root.put("media_player", IntentUtils.writeSlot((Slot) obj.media_player.get()));
    }
    if (obj.play_mode.isPresent()) {
      root.put("play_mode", IntentUtils.writeSlot((Slot) obj.play_mode.get()));
    }
    if (obj.play_duration.isPresent()) {
      root.put("play_duration", IntentUtils.writeSlot((Slot) obj.play_duration.get()));
    }
    if (obj.is_whole_house_play.isPresent()) {
      root.put("is_whole_house_play", IntentUtils.writeSlot((Slot) obj.is_whole_house_play.get()));
    }
    if (obj.offset.isPresent()) {
      root.put("offset", IntentUtils.writeSlot((Slot) obj.offset.get()));
    }
    if (obj.trunk_query.isPresent()) {
      root.put("trunk_query", IntentUtils.writeSlot((Slot) obj.trunk_query.get()));
    }
    if (obj.audio_source.isPresent()) {
      root.put("audio_source", IntentUtils.writeSlot((Slot) obj.audio_source.get()));
    }
    if (obj.emotion.isPresent()) {
      root.put("emotion", IntentUtils.writeSlot((Slot) obj.emotion.get()));
    }
    if (obj.features.isPresent()) {
      root.put("features", IntentUtils.writeSlot((Slot) obj.features.get()));
    }
    if (obj.open_app.isPresent()) {
      root.put("open_app", IntentUtils.writeSlot((Slot) obj.open_app.get()));
    }
    if (obj.is_continue_play.isPresent()) {
      root.put("is_continue_play", IntentUtils.writeSlot((Slot) obj.is_continue_play.get()));
    }
    if (obj.audio_position.isPresent()) {
      root.put("audio_position", IntentUtils.writeSlot((Slot) obj.audio_position.get()));
    }
    return root;
  }

  /**
   * Supplies the base class with the same value getEntityType returns.
   */
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  /**
   * Entity type carrying one required free-text name slot.
   */
  public static class keyword implements EntityType {
    @Required
    private Slot<String> name;

    public keyword() {
    }

    public keyword(Slot<String> name) {
      this.name = name;
    }

    /**
     * Reads name without a has check, so a missing key passes Jackson's null result straight to
     * readSlot.
     */
    public static keyword read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      keyword obj = new keyword();
      obj.setName(IntentUtils.readSlot(root.get("name"), String.class));
      return obj;
    }

    /**
     * Always writes the name key, whatever the slot holds.
     */
    public static ObjectNode write(keyword obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<String> getName() {
      return this.name;
    }

    @Required
    public keyword setName(Slot<String> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Entity type with no fields: read ignores its input and write always returns an empty JSON
   * object.
   */
  public static class importAudio implements EntityType {
    public static importAudio read(JsonNode root) {
      importAudio obj = new importAudio();
      return obj;
    }

    public static ObjectNode write(importAudio obj) {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      return root;
    }
  }

  /**
   * Entity type naming an album through a required Miai.MusicAlbum slot.
   */
  public static class album implements EntityType {
    @Required
    private Slot<Miai.MusicAlbum> name;

    public album() {
    }

    public album(Slot<Miai.MusicAlbum> name) {
      this.name = name;
    }

    /**
     * Like keyword.read, reads name without checking that the key exists.
     */
    public static album read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      album obj = new album();
      obj.setName(IntentUtils.readSlot(root.get("name"), Miai.MusicAlbum.class));
      return obj;
    }

    public static ObjectNode write(album obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<Miai.MusicAlbum> getName() {
      return this.name;
    }

    @Required
    public album setName(Slot<Miai.MusicAlbum> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Entity type naming an artist through a required Miai.Artist slot.
   */
  public static class artist implements EntityType {
    @Required
    private Slot<Miai.Artist> name;

    public artist() {
    }

    public artist(Slot<Miai.Artist> name) {
      this.name = name;
    }

    /**
     * Reads name unconditionally, as the other single-slot entity types do.
     */
    public static artist read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      artist obj = new artist();
      obj.setName(IntentUtils.readSlot(root.get("name"), Miai.Artist.class));
      return obj;
    }

    public static ObjectNode write(artist obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<Miai.Artist> getName() {
      return this.name;
    }

    @Required
    public artist setName(Slot<Miai.Artist> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Entity type for a date-time reference with an optional text tag; datetime is required and tag
   * is not.
   */
  public static class history implements EntityType {
    @Required
    private Slot<Miai.Datetime> datetime;
    private Optional<Slot<String>> tag = Optional.empty();

    public history() {
    }

    public history(Slot<Miai.Datetime> datetime) {
      this.datetime = datetime;
    }

    /**
     * datetime is read whether or not the key exists, while tag is read only when present, so
     * input with just datetime yields an empty tag.
     */
    public static history read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      history obj = new history();
      obj.setDatetime(IntentUtils.readSlot(root.get("datetime"), Miai.Datetime.class));
      if (root.has("tag")) {
         obj.setTag(IntentUtils.readSlot(root.get("tag"), String.class));
      }
      return obj;
    }

    /**
     * datetime is always written; tag appears in the output only when present, which keeps read
     * and write symmetric.
     */
    public static ObjectNode write(history obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("datetime", IntentUtils.writeSlot(obj.datetime));
      if (obj.tag.isPresent()) {
         root.put("tag", IntentUtils.writeSlot(obj.tag.get()));
      }
      return root;
    }

    @Required
    public Slot<Miai.Datetime> getDatetime() {
      return this.datetime;
    }

    @Required
    public history setDatetime(Slot<Miai.Datetime> datetime) {
      this.datetime = datetime;
      return this;
    }

    public Optional<Slot<String>> getTag() {
      return this.tag;
    }

    /**
     * A null argument clears tag back to empty through ofNullable.
     */
    public history setTag(Slot<String> tag) {
      this.tag = Optional.ofNullable(tag);
      return this;
    }
  }

  /**
   * Entity type naming a composer through a required Miai.Composer slot.
   */
  public static class composer implements EntityType {
    @Required
    private Slot<Miai.Composer> name;

    public composer() {
    }

    public composer(Slot<Miai.Composer> name) {
      this.name = name;
    }

    /**
     * Reads name unconditionally from the given node.
     */
    public static composer read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      composer obj = new composer();
      obj.setName(IntentUtils.readSlot(root.get("name"), Miai.Composer.class));
      return obj;
    }

    public static ObjectNode write(composer obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<Miai.Composer> getName() {
      return this.name;
    }

    @Required
    public composer setName(Slot<Miai.Composer> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Entity type mixing up to six optional music attributes; none is required, so an empty JSON
   * object reads into an instance with every slot empty and writes back as an empty object.
   */
  public static class combination implements EntityType {
    private Optional<Slot<Miai.MusicAlbum>> album = Optional.empty();
    private Optional<Slot<Miai.Artist>> artist = Optional.empty();
    private Optional<Slot<String>> tag = Optional.empty();
    private Optional<Slot<Miai.Song>> song = Optional.empty();
    private Optional<Slot<Miai.Lyricist>> lyricist = Optional.empty();
    private Optional<Slot<Miai.Composer>> composer = Optional.empty();

    public combination() {
    }

    /**
     * Each key is read only if present, so any subset of the six may be set.
     */
    public static combination read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      combination obj = new combination();
      if (root.has("album")) {
         obj.setAlbum(IntentUtils.readSlot(root.get("album"), Miai.MusicAlbum.class));
      }
      if (root.has("artist")) {
         obj.setArtist(IntentUtils.readSlot(root.get("artist"), Miai.Artist.class));
      }
      if (root.has("tag")) {
         obj.setTag(IntentUtils.readSlot(root.get("tag"), String.class));
      }
      if (root.has("song")) {
         obj.setSong(IntentUtils.readSlot(root.get("song"), Miai.Song.class));
      }
      if (root.has("lyricist")) {
         obj.setLyricist(IntentUtils.readSlot(root.get("lyricist"), Miai.Lyricist.class));
      }
      if (root.has("composer")) {
         obj.setComposer(IntentUtils.readSlot(root.get("composer"), Miai.Composer.class));
      }
      return obj;
    }

    /**
     * Emits only the present slots, in the same order read checks them.
     */
    public static ObjectNode write(combination obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      if (obj.album.isPresent()) {
         root.put("album", IntentUtils.writeSlot(obj.album.get()));
      }
      if (obj.artist.isPresent()) {
         root.put("artist", IntentUtils.writeSlot(obj.artist.get()));
      }
      if (obj.tag.isPresent()) {
         root.put("tag", IntentUtils.writeSlot(obj.tag.get()));
      }
      if (obj.song.isPresent()) {
         root.put("song", IntentUtils.writeSlot(obj.song.get()));
      }
      if (obj.lyricist.isPresent()) {
         root.put("lyricist", IntentUtils.writeSlot(obj.lyricist.get()));
      }
      if (obj.composer.isPresent()) {
         root.put("composer", IntentUtils.writeSlot(obj.composer.get()));
      }
      return root;
    }

    public Optional<Slot<Miai.MusicAlbum>> getAlbum() {
      return this.album;
    }

    /**
     * Each setter in this class stores its argument through ofNullable, so passing null removes
     * that attribute from later writes.
     */
    public combination setAlbum(Slot<Miai.MusicAlbum> album) {
      this.album = Optional.ofNullable(album);
      return this;
    }

    public Optional<Slot<Miai.Artist>> getArtist() {
      return this.artist;
    }

    public combination setArtist(Slot<Miai.Artist> artist) {
      this.artist = Optional.ofNullable(artist);
      return this;
    }

    public Optional<Slot<String>> getTag() {
      return this.tag;
    }

    public combination setTag(Slot<String> tag) {
      this.tag = Optional.ofNullable(tag);
      return this;
    }

    public Optional<Slot<Miai.Song>> getSong() {
      return this.song;
    }

    public combination setSong(Slot<Miai.Song> song) {
      this.song = Optional.ofNullable(song);
      return this;
    }

    public Optional<Slot<Miai.Lyricist>> getLyricist() {
      return this.lyricist;
    }

    public combination setLyricist(Slot<Miai.Lyricist> lyricist) {
      this.lyricist = Optional.ofNullable(lyricist);
      return this;
    }

    public Optional<Slot<Miai.Composer>> getComposer() {
      return this.composer;
    }

    public combination setComposer(Slot<Miai.Composer> composer) {
      this.composer = Optional.ofNullable(composer);
      return this;
    }
  }

  /**
   * Entity type asking for lyrics of a song, held in a required Miai.Song slot named song rather
   * than name.
   */
  public static class lyric implements EntityType {
    @Required
    private Slot<Miai.Song> song;

    public lyric() {
    }

    public lyric(Slot<Miai.Song> song) {
      this.song = song;
    }

    /**
     * Reads the song key unconditionally; the key differs from the name key used by the other
     * single-slot types.
     */
    public static lyric read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      lyric obj = new lyric();
      obj.setSong(IntentUtils.readSlot(root.get("song"), Miai.Song.class));
      return obj;
    }

    public static ObjectNode write(lyric obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("song", IntentUtils.writeSlot(obj.song));
      return root;
    }

    @Required
    public Slot<Miai.Song> getSong() {
      return this.song;
    }

    @Required
    public lyric setSong(Slot<Miai.Song> song) {
      this.song = song;
      return this;
    }
  }

  /**
   * Entity type naming a lyricist through a required Miai.Lyricist slot.
   */
  public static class lyricist implements EntityType {
    @Required
    private Slot<Miai.Lyricist> name;

    public lyricist() {
    }

    public lyricist(Slot<Miai.Lyricist> name) {
      this.name = name;
    }

    /**
     * Reads name unconditionally from the given node.
     */
    public static lyricist read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      lyricist obj = new lyricist();
      obj.setName(IntentUtils.readSlot(root.get("name"), Miai.Lyricist.class));
      return obj;
    }

    public static ObjectNode write(lyricist obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<Miai.Lyricist> getName() {
      return this.name;
    }

    @Required
    public lyricist setName(Slot<Miai.Lyricist> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Entity type naming a song through a required Miai.Song slot.
   */
  public static class song implements EntityType {
    @Required
    private Slot<Miai.Song> name;

    public song() {
    }

    public song(Slot<Miai.Song> name) {
      this.name = name;
    }

    /**
     * Reads name unconditionally, as keyword and album do.
     */
    public static song read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      song obj = new song();
      obj.setName(IntentUtils.readSlot(root.get("name"), Miai.Song.class));
      return obj;
    }

    public static ObjectNode write(song obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<Miai.Song> getName() {
      return this.name;
    }

    @Required
    public song setName(Slot<Miai.Song> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Entity type naming a tag through a required free-text slot; same shape as keyword.
   */
  public static class tag implements EntityType {
    @Required
    private Slot<String> name;

    public tag() {
    }

    public tag(Slot<String> name) {
      this.name = name;
    }

    /**
     * Reads name unconditionally from the given node.
     */
    public static tag read(JsonNode root) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      tag obj = new tag();
      obj.setName(IntentUtils.readSlot(root.get("name"), String.class));
      return obj;
    }

    public static ObjectNode write(tag obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      ObjectNode root = IntentUtils.objectMapper.createObjectNode();
      root.put("name", IntentUtils.writeSlot(obj.name));
      return root;
    }

    @Required
    public Slot<String> getName() {
      return this.name;
    }

    @Required
    public tag setName(Slot<String> name) {
      this.name = name;
      return this;
    }
  }

  /**
   * Returns the stored Optional itself; since setters use ofNullable and fields start empty, the
   * result is never null.
   */
  public Optional<Slot<MusicPlayer>> getMediaPlayer() { return this.media_player; }

  /**
   * Returns a raw MusicSound so calls can be chained, at the cost of the type parameter in the
   * chain.
   */
  public MusicSound setMediaPlayer(Slot<MusicPlayer> mediaPlayer) {
    this.media_player = Optional.ofNullable(mediaPlayer);
    return this;
  }

  public Optional<Slot<PlaybackMode.PlayMode>> getPlayMode() { return this.play_mode; }

  public MusicSound setPlayMode(Slot<PlaybackMode.PlayMode> playMode) {
    this.play_mode = Optional.ofNullable(playMode);
    return this;
  }

  public Optional<Slot<Long>> getPlayDuration() { return this.play_duration; }

  /**
   * Takes the duration as a Long slot; no range or sign check is made here.
   */
  public MusicSound setPlayDuration(Slot<Long> playDuration) {
    this.play_duration = Optional.ofNullable(playDuration);
    return this;
  }

  public Optional<Slot<Boolean>> getIsWholeHousePlay() { return this.is_whole_house_play; }

  public MusicSound setIsWholeHousePlay(Slot<Boolean> isWholeHousePlay) {
    this.is_whole_house_play = Optional.ofNullable(isWholeHousePlay);
    return this;
  }

  public Optional<Slot<Integer>> getOffset() { return this.offset; }

  /**
   * Takes the offset as an Integer slot; no range or sign check is made here.
   */
  public MusicSound setOffset(Slot<Integer> offset) {
    this.offset = Optional.ofNullable(offset);
    return this;
  }

  public Optional<Slot<String>> getTrunkQuery() { return this.trunk_query; }

  public MusicSound setTrunkQuery(Slot<String> trunkQuery) {
    this.trunk_query = Optional.ofNullable(trunkQuery);
    return this;
  }

  public Optional<Slot<PlayIntent.AudioSourceType>> getAudioSource() { return this.audio_source; }

  public MusicSound setAudioSource(Slot<PlayIntent.AudioSourceType> audioSource) {
    this.audio_source = Optional.ofNullable(audioSource);
    return this;
  }

  public Optional<Slot<MusicEmotion>> getEmotion() { return this.emotion; }

  public MusicSound setEmotion(Slot<MusicEmotion> emotion) {
    this.emotion = Optional.ofNullable(emotion);
    return this;
  }

  public Optional<Slot<MusicFeature>> getFeatures() { return this.features; }

  public MusicSound setFeatures(Slot<MusicFeature> features) {
    this.features = Optional.ofNullable(features);
    return this;
  }

  public Optional<Slot<Boolean>> getOpenApp() { return this.open_app; }

  public MusicSound setOpenApp(Slot<Boolean> openApp) {
    this.open_app = Optional.ofNullable(openApp);
    return this;
  }

  public Optional<Slot<Boolean>> getIsContinuePlay() { return this.is_continue_play; }

  public MusicSound setIsContinuePlay(Slot<Boolean> isContinuePlay) {
    this.is_continue_play = Optional.ofNullable(isContinuePlay);
    return this;
  }

  public Optional<Slot<VehiclePosition>> getAudioPosition() { return this.audio_position; }

  public MusicSound setAudioPosition(Slot<VehiclePosition> audioPosition) {
    this.audio_position = Optional.ofNullable(audioPosition);
    return this;
  }

  /**
   * Gives the same value the protected entityType() override returns to the base class.
   */
  @Required
  public T getEntityType() {
    return this.entity_type;
  }

  /**
   * Replaces the entity type in place and returns this raw for chaining; passing null makes
   * entity_type null again.
   */
  @Required
  public MusicSound setEntityType(T entityType) {
    this.entity_type = entityType;
    return this;
  }
}

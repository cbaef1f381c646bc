/*
 * Maps an intent entity between JSON and a typed object whose six slots are all required. read
 * takes the entity type under the tag "Stock" and then reads each slot key with no presence check,
 * and write sets every key back from its field. Three nested enums give the value types for type,
 * market_code and index, and each resolves unknown names to its first constant. subscribed and
 * info are field-less entity-type payloads.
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
 * Unlike Stb, every field is a plain Slot rather than an Optional, so a value can be null but
 * never empty, and no setter wraps or checks its argument.
 */
public class Stock<T extends EntityType> extends IntentionEntity<T, general> {
  /**
   * Each key is read without has(), so a missing key reaches readSlot as the null that
   * JsonNode.get returns for an absent field. The order of the six calls does not matter, because
   * each one sets a different field.
   */
  public static Stock read(JsonNode jsonNode, Optional<String> tag) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Stock entity = new Stock(IntentUtils.readEntityType(jsonNode, "Stock", tag));
    entity.setName(IntentUtils.readSlot(jsonNode.get("name"), String.class));
    entity.setCode(IntentUtils.readSlot(jsonNode.get("code"), String.class));
    entity.setType(IntentUtils.readSlot(jsonNode.get("type"), SecurityType.class));
    entity.setDatetime(IntentUtils.readSlot(jsonNode.get("datetime"), Miai.Datetime.class));
    entity.setMarketCode(IntentUtils.readSlot(jsonNode.get("market_code"), MarketCode.class));
    entity.setIndex(IntentUtils.readSlot(jsonNode.get("index"), IndexType.class));
    return entity;
  }
  /**
   * All six keys are set on each call, whatever the fields hold, and they are added after whatever
   * writeEntityType produced, in the order name, code, type, datetime, market_code, index.
   */
  public static JsonNode write(Stock entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    ObjectNode jsonNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    jsonNode.set("name", IntentUtils.writeSlot(entity.name));
    jsonNode.set("code", IntentUtils.writeSlot(entity.code));
    jsonNode.set("type", IntentUtils.writeSlot(entity.type));
    jsonNode.set("datetime", IntentUtils.writeSlot(entity.datetime));
    jsonNode.set("market_code", IntentUtils.writeSlot(entity.market_code));
    jsonNode.set("index", IntentUtils.writeSlot(entity.index));
    return jsonNode;
  }
  @Required
  private T entity_type;
  @Required
  private Slot<String> name;
  @Required
  private Slot<String> code;
  @Required
  private Slot<SecurityType> type;
  @Required
  private Slot<Miai.Datetime> datetime;
  @Required
  private Slot<MarketCode> market_code;
  @Required
  private Slot<IndexType> index;

  public Stock() {
    super();
  }
  public Stock(T entity_type) {
    super();
    this.entity_type = entity_type;
  }
  /**
   * Fills every required field at once; the shorter constructors leave the slots null until the
   * matching setters are called.
   */
  public Stock(T entity_type, Slot<String> name, Slot<String> code, Slot<SecurityType> type, Slot<Miai.Datetime> datetime, Slot<MarketCode> market_code, Slot<IndexType> index) {
    super();
    this.entity_type = entity_type;
    this.name = name;
    this.code = code;
    this.type = type;
    this.datetime = datetime;
    this.market_code = market_code;
    this.index = index;
  }
  @Override
  protected T entityType() {
    return this.entity_type;
  }

  @Required
  public Slot<String> getCode() {
    return this.code;
  }
  @Required
  public Slot<Miai.Datetime> getDatetime() {
    return this.datetime;
  }
  @Required
  public T getEntityType() {
    return this.entity_type;
  }
  @Required
  public Slot<IndexType> getIndex() {
    return this.index;
  }
  @Required
  public Slot<MarketCode> getMarketCode() {
    return this.market_code;
  }
  @Required
  public Slot<String> getName() {
    return this.name;
  }
  @Required
  public Slot<SecurityType> getType() {
    return this.type;
  }

  @Required
  public Stock setCode(Slot<String> code) {
    this.code = code;
    return this;
  }
  @Required
  public Stock setDatetime(Slot<Miai.Datetime> datetime) {
    this.datetime = datetime;
    return this;
  }
  @Required
  public Stock setEntityType(T entity_type) {
    this.entity_type = entity_type;
    return this;
  }
  @Required
  public Stock setIndex(Slot<IndexType> index) {
    this.index = index;
    return this;
  }
  @Required
  public Stock setMarketCode(Slot<MarketCode> market_code) {
    this.market_code = market_code;
    return this;
  }
  @Required
  public Stock setName(Slot<String> name) {
    this.name = name;
    return this;
  }
  @Required
  public Stock setType(Slot<SecurityType> type) {
    this.type = type;
    return this;
  }
  /**
   * Payload with no fields: read ignores its input and write returns an empty object node.
   */
  public static class subscribed implements EntityType {
    public static subscribed read(JsonNode jsonNode) {
      return new subscribed();
    }
    public static ObjectNode write(subscribed entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
  public enum SecurityType {
    @JsonEnumDefaultValue
    Stock(1, "stock"),
    Future(2, "future"),
    ;
    public static SecurityType read(String name) {
      return find(name);
    }

    public static String write(SecurityType e) {
      return e.getName();
    }

    /**
     * Matching uses the lowercase name strings, not the constant identifiers: find("future")
     * returns Future, while find("Future") matches nothing and falls back to Stock.
     */
    public static SecurityType find(String name) {
      for (SecurityType e : values()) {
        if (e.name.equals(name)) {
          return e;
        }
      }
      // Unknown names fall back to the first constant.
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }
    private int id;
    private String name;

    SecurityType(int id, String name) {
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
   * Unknown, id 0, comes first, so both the Jackson default and the find fallback resolve to it;
   * ids 1 to 9 follow declaration order.
   */
  public enum MarketCode {
    @JsonEnumDefaultValue
    Unknown(0, "Unknown"),
    SHExchange(1, "SHExchange"),
    SZExchange(2, "SZExchange"),
    AmericanMarket(3, "AmericanMarket"),
    HKMarket(4, "HKMarket"),
    SHIndex(5, "SHIndex"),
    SZIndex(6, "SZIndex"),
    AmericanIndex(7, "AmericanIndex"),
    HKIndex(8, "HKIndex"),
    ChinaMarket(9, "ChinaMarket"),
    ;
    public static MarketCode read(String name) {
      return find(name);
    }

    public static String write(MarketCode e) {
      return e.getName();
    }

    /**
     * Here the name strings equal the constant identifiers, so find("HKMarket") returns HKMarket
     * with id 4, while find("hkmarket") returns Unknown.
     */
    public static MarketCode find(String name) {
      for (MarketCode e : values()) {
        if (e.name.equals(name)) {
          return e;
        }
      }
      // Unknown names fall back to the first constant.
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }
    private int id;
    private String name;

    MarketCode(int id, String name) {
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
   * Identifiers and name strings are the same Chinese words. The first constant, id 0, is both the
   * Jackson default and the find fallback, and ids run 0 to 10 in declaration order.
   */
  public enum IndexType {
    @JsonEnumDefaultValue
    当前股价(0, "当前股价"),
    开盘价(1, "开盘价"),
    收盘价(2, "收盘价"),
    最高价(3, "最高价"),
    最低价(4, "最低价"),
    成交量(5, "成交量"),
    成交额(6, "成交额"),
    市值(7, "市值"),
    市盈率(8, "市盈率"),
    涨跌额(9, "涨跌额"),
    涨跌幅(10, "涨跌幅"),
    ;
    public static IndexType read(String name) {
      return find(name);
    }

    public static String write(IndexType e) {
      return e.getName();
    }

    /**
     * An exact match is required, so a name with extra whitespace or a different character form
     * returns the id 0 constant instead of failing.
     */
    public static IndexType find(String name) {
      for (IndexType e : values()) {
        if (e.name.equals(name)) {
          return e;
        }
      }
      // Unknown names fall back to the first constant.
      if (values().length > 0) {
        return values()[0];
      }
      return null;
    }
    private int id;
    private String name;

    IndexType(int id, String name) {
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
   * Same empty-payload shape as subscribed; only the type itself tells the two apart.
   */
  public static class info implements EntityType {
    public static info read(JsonNode jsonNode) {
      return new info();
    }
    public static ObjectNode write(info entity) {
      return IntentUtils.objectMapper.createObjectNode();
    }
  }
}

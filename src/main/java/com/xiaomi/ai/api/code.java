/*
 * Holds plain data types for semantic results: a SemanticCode has a required norm_code plus
 * optional parser, source, function and flag values, and may point at one CodeIntention. A
 * CodeIntention lists Func entries, and each Func pairs a function name with a string-to-string
 * slot map. SemanticSource tags where the semantics came from. Every setter returns its own
 * object, so calls can be chained.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class code {

  /**
   * Each constant's id differs from its ordinal: UNKNOWN has ordinal 0 but id -1, and BASE_NLU has
   * ordinal 1 but id 0. Code that stores or compares ids must therefore call getId, not ordinal().
   * When Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled, an
   * unrecognized name deserializes to UNKNOWN instead of failing.
   */
  public enum SemanticSource {
    /**
     * UNKNOWN carries the JsonEnumDefaultValue annotation, unlike the other constants.
     */
    @JsonEnumDefaultValue
    UNKNOWN(-1),
    BASE_NLU(0),
    LLM_NLU(1),
    INTERVENTION_ORIGINAL_NLU(2),
    INTERVENTION_MODEL_NLU(3);

    private int id;

    SemanticSource(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }
  }

  /**
   * norm_code is held as a bare String, so it stays null until the constructor or setNormCode sets
   * it. The other fields start as Optional.empty(), so a new object returns empty Optionals, not
   * null, from those getters.
   */
  public static class SemanticCode {
    @Required
    private String norm_code;

    private Optional<String> copilot_parser_name = Optional.empty();

    private Optional<CodeIntention> code_intention = Optional.empty();

    private Optional<SemanticSource> semantic_source = Optional.empty();

    private Optional<String> func_code = Optional.empty();

    private Optional<String> func = Optional.empty();

    private Optional<Integer> intervention_resource_id = Optional.empty();

    /**
     * 是否为慢系统语义
     */
    private Optional<Boolean> slow_system = Optional.empty();

    public Optional<CodeIntention> getCodeIntention() {
      return this.code_intention;
    }

    public Optional<String> getCopilotParserName() {
      return this.copilot_parser_name;
    }

    public Optional<String> getFunc() { return func; }

    public Optional<String> getFuncCode() {
      return this.func_code;
    }

    public Optional<Integer> getInterventionResourceId() { return this.intervention_resource_id; }

    @Required
    public String getNormCode() {
      return this.norm_code;
    }

    public Optional<SemanticSource> getSemanticSource() {
      return semantic_source;
    }

    public Optional<Boolean> isSlowSystem() {
      return slow_system;
    }

    public SemanticCode setCodeIntention(CodeIntention code_intention) {
      this.code_intention = Optional.ofNullable(code_intention);
      return this;
    }

    public SemanticCode setCopilotParserName(String copilot_parser_name) {
      this.copilot_parser_name = Optional.ofNullable(copilot_parser_name);
      return this;
    }

    public SemanticCode setFunc(String func) {
      this.func = Optional.ofNullable(func);
      return this;
    }

    public SemanticCode setFuncCode(String func_code) {
      this.func_code = Optional.ofNullable(func_code);
      return this;
    }

    /**
     * The int parameter is autoboxed before it is wrapped, so this setter can never be given null;
     * setSlowSystem works the same way with its boolean.
     */
    public SemanticCode setInterventionResourceId(int intervention_resource_id) {
      this.intervention_resource_id = Optional.ofNullable(intervention_resource_id);
      return this;
    }

    @Required
    public SemanticCode setNormCode(String norm_code) {
      this.norm_code = norm_code;
      return this;
    }

    public SemanticCode setSemanticSource(SemanticSource semantic_source) {
      this.semantic_source = Optional.ofNullable(semantic_source);
      return this;
    }

    public SemanticCode setSlowSystem(boolean slow_system) {
      this.slow_system = Optional.ofNullable(slow_system);
      return this;
    }

    public SemanticCode() {
    }

    public SemanticCode(String norm_code) {
      this.norm_code = norm_code;
    }
  }

  /**
   * The list is stored and returned by reference, so later changes a caller makes to it show up in
   * this object.
   */
  public static class CodeIntention {
    @Required
    private List<Func> functions;

    @Required
    public List<Func> getFunctions() {
      return this.functions;
    }

    @Required
    public CodeIntention setFunctions(List<Func> functions) {
      this.functions = functions;
      return this;
    }

    public CodeIntention() {
    }

    public CodeIntention(List<Func> functions) {
      this.functions = functions;
    }
  }

  /**
   * Neither field has a default, so a Func built with the no-argument constructor returns null
   * from both getters until they are set.
   */
  public static class Func {
    @Required
    private String function;

    @Required
    private Map<String, String> slots;

    @Required
    public String getFunction() {
      return this.function;
    }

    @Required
    public Map<String, String> getSlots() {
      return this.slots;
    }

    @Required
    public Func setFunction(String function) {
      this.function = function;
      return this;
    }

    @Required
    public Func setSlots(Map<String, String> slots) {
      this.slots = slots;
      return this;
    }

    public Func() {
    }

    public Func(String function, Map<String, String> slots) {
      this.function = function;
      this.slots = slots;
    }
  }
}

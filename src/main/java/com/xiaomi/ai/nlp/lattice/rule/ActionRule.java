/*
 * Stamps the rule's action string onto the intention when the rule applies, optionally overrides
 * the intention's score, and then records a debug entry that describes the rule. The action and
 * the score are set through setters after construction. The copy constructor carries both over, so
 * copy() yields an equivalent rule.
 */
package com.xiaomi.ai.nlp.lattice.rule;

import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.util.RuleUtils;
import com.xiaomi.ai.nlp.lm.core.LanguageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionRule extends Rule {
    private String value;
    /**
     * Zero by default. apply writes the score only when it exceeds 1e-4, so an unset or near-zero
     * score leaves the intention's own score untouched.
     */
    private double score = 0.d;

    public ActionRule(ActionRule rule) {
        super(rule);
        this.value = rule.value;
        this.score = rule.score;
    }

    public ActionRule(int id, List<RuleElem> source) {
        super(id, source);
    }

    private void renderDebug(Lattice lattice, BaseIntention intention, RuleApplyPhase phase) {
        Map<String, String> ruleInfo = new HashMap<>();
        ruleInfo.put("source", renderSource());
        ruleInfo.put("route", renderRoutInfo());
        ruleInfo.put("target", renderTarget());
        ruleInfo.put("priority", renderPriority());
        ruleInfo.put("rule_type", renderRuleType());
        RuleUtils.renderDebug(lattice, intention, phase, ruleInfo);
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        intention.setAction(value);
        if (score > 1e-4d) {
            intention.setScore(score);
        }
        renderDebug(lattice, intention, phase);
    }

    @Override
    public Rule copy() {
        return new ActionRule(this);
    }

    public double getScore() {
        return score;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // The action value is folded into the base hash, so value must be set before the rule is
        // hashed.
        return super.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String renderRuleType() {
        return "action_rule";
    }

    @Override
    public String renderTarget() {
        return value;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

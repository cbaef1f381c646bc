/*
 * Maps each domain and slot name to an aggregator, read from XML elements that carry a slot
 * attribute and a class attribute. getAggregator falls back to the pass-through default when
 * nothing is registered, so regist must run for a domain before its lookups use custom
 * aggregators. The table is a static HashMap shared by every caller.
 */
package com.xiaomi.ai.nlp.lattice.slot;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v1.XmlElement;
import v1.XmlReader;

public class SlotAggregatorRegister {

    private static final SlotAggregatorRegister instance = new SlotAggregatorRegister();

    private static Map<String, Map<String, SlotAggregator>> slotAggregatorTable = new HashMap<>();

    private SlotAggregatorRegister() {
    }

    public static SlotAggregatorRegister getInstance() {
        return instance;
    }

    public static void regist(String domain, String xmlPath, String rootTagName) {
        List<XmlElement> list = XmlReader.load(xmlPath).getNodes(rootTagName);
        for (XmlElement child : list) {
            String slot = child.getAttr("slot");
            String slotAggregatorClass = child.getAttr("class");
            try {
                // The named class must expose a public static no-argument getInstance. Any failure
                // here, such as an unknown class, a missing method or a failed cast, skips only
                // that element.
                Method method = Class.forName(slotAggregatorClass).getMethod("getInstance");
                if (!slotAggregatorTable.containsKey(domain)) {
                    slotAggregatorTable.put(domain, new HashMap<>());
                }
                SlotAggregator slotAggregator = (SlotAggregator) method.invoke(null);
                // A later element with the same slot replaces the earlier aggregator for that
                // domain.
                slotAggregatorTable.get(domain).put(slot, slotAggregator);
            } catch (Exception e) {
                continue;
            }
        }
    }

    public static SlotAggregator getAggregator(String domain, String slotType) {
        SlotAggregator slotAggregator = null;
        if (slotAggregatorTable.containsKey(domain)) {
            if (slotAggregatorTable.get(domain).containsKey(slotType)) {
                slotAggregator = slotAggregatorTable.get(domain).get(slotType);
            }
        }
        return slotAggregator != null ? slotAggregator : DefaultSlotAggregator.getInstance();
    }
}

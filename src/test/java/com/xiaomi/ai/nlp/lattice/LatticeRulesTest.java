package com.xiaomi.ai.nlp.lattice;

import static org.junit.Assert.assertEquals;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lattice.resource.ResourceLoader;
import com.xiaomi.ai.nlp.lattice.rule.Rule;
import com.xiaomi.ai.nlp.lattice.rule.RuleApplyPhase;
import com.xiaomi.ai.nlp.lattice.rule.RuleFactory;
import com.xiaomi.ai.nlp.lattice.slot.SlotAggregatorRegister;
import com.xiaomi.ai.nlp.lattice.util.SlotUtils;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import v1.XmlElement;
import v1.XmlReader;

public class LatticeRulesTest {
    @org.junit.Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class PlaceIntention extends BaseIntention {
        private String place;

        public PlaceIntention() {
            super("map");
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }

    private String write(String name, String xml) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * A lattice of 打开|北京|天安门 whose best path runs through those words.
     */
    private static Lattice lattice() {
        Lattice lattice = new Lattice(7, true);
        Node prev = lattice.getInitialNode();
        String[] words = {"打开", "北京", "天安门"};
        int begin = 0;
        for (String word : words) {
            lattice.addEntity(new Entity(begin, begin + 1, word.substring(0, 1), word.substring(0, 1)), false);
            Node node = lattice.getNodeIndexToNodes().get(
                    lattice.addEntity(new Entity(begin, begin + word.length(), word, word), true));
            prev.setBestSuccessor(node);
            node.setBestPredecessor(prev);
            prev = node;
            begin += word.length();
        }
        prev.setBestSuccessor(lattice.getTerminalNode());
        lattice.getTerminalNode().setBestPredecessor(prev);
        return lattice;
    }

    @Test
    public void rulesFromXmlMergeSlotsIntoTheIntention() throws Exception {
        String rules = write("rules.xml", "<rules>"
                + "<rule type=\"merge\" priority=\"10\" explode=\"city\">"
                + "<before token=\"@{city}\" ref_slot=\"eps\"/>"
                + "<before token=\"天安门\" ref_slot=\"eps\" max_wind=\"0\"/>"
                + "<after token=\"@{city}天安门\" ref_slot=\"place\" ref_slot_value=\"tiananmen\"/>"
                + "</rule>"
                + "<rule type=\"action\" value=\"open\"><before token=\"打开\" ref_slot=\"eps\"/></rule>"
                + "</rules>");
        SlotAggregatorRegister.regist("map", write("aggregators.xml", "<aggregators><aggregator slot=\"place\" "
                + "class=\"com.xiaomi.ai.nlp.lattice.slot.PriorityAggregator\"/></aggregators>"), "aggregator");

        ResourceLoader loader = new ResourceLoader();
        loader.addToken("city", "北京", "北京");
        loader.addToken("city", "上海", "上海");
        List<Rule> ruleList = new ArrayList<>();
        for (XmlElement param : XmlReader.load(rules).getNodes("rule")) {
            ruleList.addAll(RuleFactory.getInstance(param, loader));
        }
        // One merge rule a city, and the action rule.
        assertEquals(3, ruleList.size());

        Lattice lattice = lattice();
        PlaceIntention intention = new PlaceIntention();
        int routes = 0;
        for (Rule rule : ruleList) {
            routes += rule.run(lattice, intention, RuleApplyPhase.BEST_PATH, null);
        }
        assertEquals(2, routes);
        assertEquals("open", intention.getAction());

        assertEquals(true, SlotUtils.extract(lattice, intention, PlaceIntention.class));
        assertEquals("tiananmen", intention.getPlace());
        assertEquals("tiananmen", intention.getIntentionInfo().get("place").getAsString());
        assertEquals(2, intention.getDebugInfo().getAsJsonObject("best_path").getAsJsonArray("rules").size());
    }
}

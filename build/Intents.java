// Run by Maven after compiling: java -cp <classes and jars> build/Intents.java OUT_FILE
// Writes the intents list that ActionFormatRegistry reads from the class path (README).
import com.xiaomi.ai.api.intent.*;
import java.io.PrintWriter;
import java.util.*;

class Intents {
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        var f = AIApiNameMapping.class.getDeclaredField("classMapping"); f.setAccessible(true);
        var acts = new TreeSet<String>(); var ents = new TreeSet<String>();
        ((Map<String, Class<?>>) f.get(null)).forEach((k, c) -> {
            if (c.getEnclosingClass() == actions.class && !IntentionAction2.class.isAssignableFrom(c)) acts.add(k);
            if (k.equals("IntentionEntity." + c.getSimpleName()) && IntentionEntity.class.isAssignableFrom(c)) ents.add(c.getSimpleName());
            if (c != general.class && EntityType.class.isAssignableFrom(c) && IntentionEntity.class.isAssignableFrom(c.getEnclosingClass())
                && k.equals(c.getEnclosingClass().getSimpleName() + "." + c.getSimpleName())) ents.add(k); });
        try (var out = new PrintWriter(args[0], "UTF-8")) {
            out.println("# The intents that IntentUtils can write back, one a line, as action.ActionName writes them:");
            out.println("# Action(key:Entity.type,...), the entity type left out when it is general. Derived from the");
            out.println("# model's classes (README): each action that needs one entity, over each entity in its general");
            out.println("# form and with each of its entity types.");
            for (String a : acts) for (String e : ents) out.println(a + "(object:" + e + ")");
        }
    }
}

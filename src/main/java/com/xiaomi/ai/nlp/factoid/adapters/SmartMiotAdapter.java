/*
 * Keeps entities whose ref values include a number, level, temperature or fraction, prefixing the
 * fraction value with "%"; other entities are dropped. An entity is added once per matching key,
 * so one with two such keys appears twice in the result.
 */
package com.xiaomi.ai.nlp.factoid.adapters;

import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartMiotAdapter extends DomainAdapter {
    @Override
    public List<FactoidEntity> adapt(List<FactoidEntity> entityList, DateTime refDateTime) {
        List<FactoidEntity> filteredEntityList = new ArrayList<>();
        for (FactoidEntity factoidEntity : entityList) {
            for (Map.Entry<String, String> entry : factoidEntity.getRefValues().entrySet()) {
                String type = entry.getKey();
                switch (type) {
                    case "number":
                    case "level":
                    case "temperature":
                        filteredEntityList.add(factoidEntity);
                        break;
                    case "fraction":
                        Map<String, String> refValues = factoidEntity.getRefValues();
                        // Changes the entity's own map, so a value v becomes "%v" and a second run
                        // over the same entity would add another "%".
                        refValues.put("fraction", "%" + refValues.get("fraction"));
                        factoidEntity.setRefValues(refValues);
                        filteredEntityList.add(factoidEntity);
                        break;
                }
            }
        }
        return filteredEntityList;
    }
}

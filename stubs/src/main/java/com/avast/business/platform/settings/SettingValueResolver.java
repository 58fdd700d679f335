// Stand-in for the Avast Business platform's SettingValueResolver, which is not published: merges a change into a
// setting value, field by field, through the values' JSON form.
package com.avast.business.platform.settings;

import com.avast.business.platform.settings.persistence.SettingsJsonMapping;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public class SettingValueResolver {

    /**
     * A new value: base, with each field that change sets taken from change, nested objects merged the same way.
     */
    public Object merge(Object base, Object change) {
        ObjectMapper mapper = SettingsJsonMapping.getMapper();
        ObjectNode merged = mapper.valueToTree(base);
        mergeInto(merged, mapper.valueToTree(change));
        return mapper.convertValue(merged, base.getClass());
    }

    private static void mergeInto(ObjectNode base, ObjectNode change) {
        for (Map.Entry<String, JsonNode> field : change.properties()) {
            JsonNode current = base.get(field.getKey());
            if (current instanceof ObjectNode && field.getValue() instanceof ObjectNode) {
                mergeInto((ObjectNode) current, (ObjectNode) field.getValue());
            } else {
                base.set(field.getKey(), field.getValue());
            }
        }
    }
}

// Stand-in for the Avast Business platform's SettingsJsonMapping, which is not published: the Jackson mapper for
// setting values, leaving out fields that are not set.
package com.avast.business.platform.settings.persistence;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class SettingsJsonMapping {

    private static final ObjectMapper MAPPER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private SettingsJsonMapping() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }
}

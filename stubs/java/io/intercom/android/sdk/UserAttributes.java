/*
 * Stand-in for the Intercom SDK's UserAttributes (see Intercom): the attributes are only kept.
 */
package io.intercom.android.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Only name and custom attributes can be set; the library's Builder also has withEmail and
 * withPhone.
 */
public class UserAttributes {

    private final Map<String, Object> mAttributes;

    private UserAttributes(Map<String, Object> attributes) {
        mAttributes = Collections.unmodifiableMap(new HashMap<>(attributes));
    }

    public static final class Builder {
        private final Map<String, Object> mAttributes = new HashMap<>();

        public Builder withName(String name) {
            mAttributes.put("name", name);
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            mAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(mAttributes);
        }
    }
}

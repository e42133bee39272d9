package com.taldenor.ondemand.evaluationModels.activities;

import java.util.List;

// This is a specialization of `PhotoActivity` with no different behavior
public class SignatureActivity extends PhotoActivity {
    /**
     * Passes every argument to PhotoActivity unchanged, so it holds image descriptors and URLs.
     */
    public SignatureActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
    }
}

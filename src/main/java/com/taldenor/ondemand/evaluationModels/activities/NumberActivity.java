package com.taldenor.ondemand.evaluationModels.activities;

import java.util.List;

// This is a specialization of `TextActivity` with no different behavior
public class NumberActivity extends TextActivity {
    /**
     * Passes every argument to TextActivity unchanged, so the number is held as a string.
     */
    public NumberActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
    }
}

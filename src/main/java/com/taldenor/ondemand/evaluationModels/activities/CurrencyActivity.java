package com.taldenor.ondemand.evaluationModels.activities;

import java.util.List;

// This is a specialization of `NumberActivity` with no different behavior
public class CurrencyActivity extends NumberActivity {
    /**
     * Passes every argument to NumberActivity unchanged, so it has the same fields and answer
     * handling.
     */
    public CurrencyActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs, required);
    }
}

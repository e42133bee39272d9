/*
 * Holds the state every answerable activity shares: a required flag fixed at construction, the
 * title of its enclosing Presentation, and a stored activity code.
 */
package com.taldenor.ondemand.evaluationModels.activities;

import com.taldenor.ondemand.evaluationModels.BaseModel;

import java.util.List;

abstract public class BaseActivity extends BaseModel {
    private String parentTitle;
    private boolean required;
    private String entryPoint;

    public BaseActivity(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, boolean required) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs);
        this.required = required;
    }

    /**
     * Called by the Presentation constructor for its direct children; the title stays null until
     * then.
     */
    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public boolean getRequired() {
        return required;
    }

    public String getLastActivityCode() { return this.entryPoint; }

    public void setLastActivityCode(String code) { this.entryPoint = code; }

    /**
     * Both null and "" count as no code.
     */
    public boolean hasLastActivityCode() {
        return this.entryPoint != null && this.entryPoint.length() > 0;
    }
}

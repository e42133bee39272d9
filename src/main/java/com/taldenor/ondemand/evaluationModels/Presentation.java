/*
 * Groups child models under one named section and, when constructed, gives each child that is an
 * activity this section's name as its parent title.
 */
package com.taldenor.ondemand.evaluationModels;

import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;

import java.util.List;

public class Presentation extends BaseModel {
    private List<BaseModel> children;

    public Presentation(String name, String code, String logic, List<Long> statusIDs, List<Long> substatusIDs, List<Long> groupIDs, List<BaseModel> children) {
        super(name, code, logic, statusIDs, substatusIDs, groupIDs);
        this.children = children;

        // Only direct BaseActivity children get the title; a nested Presentation gives its own
        // name to its own children when it is built.
        for (BaseModel child : children) {
            if (child instanceof BaseActivity) {
                ((BaseActivity) child).setParentTitle(name);
            }
        }
    }

    public List<BaseModel> getChildren() {
        return children;
    }
}

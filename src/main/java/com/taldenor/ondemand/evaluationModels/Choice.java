/*
 * An option of a choice activity, identified by its code, that may carry the code of an activity
 * to jump to when it is picked.
 */
package com.taldenor.ondemand.evaluationModels;

public class Choice extends BaseModel {

    private String nextActivityCode = null;


    public Choice(String name, String code){
        super(name, code);
    }


    /**
     * Only codes are compared, so two choices with different names but the same code are equal.
     */
    @Override
    public boolean equals(Object obj) {
        Choice choiceToCompare = (Choice) obj;
        return this.getCode().contentEquals(choiceToCompare.getCode());
    }

    @Override
    public String toString() {
        return this.getName();
    }

    public String getNextActivityCode() { return this.nextActivityCode;}

    public void setNextActivityCode(String nextActivityCode) { this.nextActivityCode = nextActivityCode;}

    /**
     * An empty string counts as no jump.
     */
    public boolean hasNextActivity(){
        return this.nextActivityCode != null && this.nextActivityCode.length() > 0;
    }
}

/*
 * Root of an evaluation tree: a Presentation built with empty status, substatus and group
 * condition lists.
 */
package com.taldenor.ondemand.evaluationModels;

import java.util.ArrayList;
import java.util.List;

public class Evaluation extends Presentation {

    public Evaluation(String name, String code, String cast, List<BaseModel> children){
        super(name, code, cast, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), children);
    }
}

/*
 * Builds a small one-section form and checks which questions an EvaluationIterator yields for a
 * given status, sub-status and group list, and how a chosen option's next_activity changes the
 * path. The section allows only status 2. Question A is a single choice with a jump to D. B is
 * limited to sub-status 11, C to group 7, and D has no limits. Each call to form() builds a fresh
 * Evaluation, so the answers set in one test never leak into another.
 */
package com.taldenor.ondemand.evaluationModels;

import static org.junit.Assert.assertEquals;

import com.taldenor.ondemand.evaluationModels.activities.BaseActivity;
import com.taldenor.ondemand.evaluationModels.activities.SingleChoiceActivity;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Which questions a dispatch gets (status, sub-status, groups) and the jump a chosen option makes. */
public class EvaluationIteratorTest {

    private static Evaluation form() {
        // The template's placeholders are name, code, cast, sub-status list, group list and a
        // trailing fragment spliced in before the closing brace. An empty list places no limit, as
        // A and D show by appearing whenever the section matches.
        String q = "{name:'%s', code:'%s', cast:'%s', required:false, dispatch_status_id:[], dispatch_sub_status_id:%s, group_ids:%s%s}";
        String questions = String.join(",",
                String.format(q, "Reason", "A", "single_choice", "[]", "[]",
                        ", choices:[{name:'Absent', code:'C1', next_activity:'D'}, {name:'Other', code:'C2'}]"),
                String.format(q, "Only sub-status 11", "B", "text", "[11]", "[]", ""),
                String.format(q, "Only group 7", "C", "number", "[]", "[7]", ""),
                String.format(q, "Last", "D", "text", "[]", "[]", ""));
        String json = "{name:'POD', code:'POD', cast:'Evaluation', children:[{name:'Delivery', code:'S',"
                + " cast:'Presentation', dispatch_status_id:[2], dispatch_sub_status_id:[], children:[" + questions + "]}]}";
        // Gson's JsonParser reads this leniently, so the single-quoted strings and unquoted names
        // parse.
        return new Builder().buildFromJsonObject(JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Calls next() while hasNext() is true and joins the codes. This uses up the iterator, so each
     * assertion builds a new one.
     */
    private static String codes(EvaluationIterator iterator) {
        StringBuilder codes = new StringBuilder();
        while (iterator.hasNext()) {
            codes.append(iterator.next().getCode());
        }
        return codes.toString();
    }

    @Test
    public void questionsAreFilteredByStatusSubStatusAndGroups() {
        // Status 2 with sub-status 11 and groups {3,7}: B matches 11 and C matches 7, so the
        // result is ABCD.
        assertEquals("ABCD", codes(new EvaluationIterator(form(), 2, 11, null, Arrays.asList(3L, 7L))));
        // Sub-status 12 drops B and groups {3} drop C, so only AD remain.
        assertEquals("AD", codes(new EvaluationIterator(form(), 2, 12, null, Collections.singletonList(3L))));
        // With a null group list, the group-limited C is left out while B still matches sub-status
        // 11.
        assertEquals("ABD", codes(new EvaluationIterator(form(), 2, 11, null, null)));
        // Status 3 is not in the section's [2], so no question is yielded even though the
        // sub-status and group match.
        assertEquals("", codes(new EvaluationIterator(form(), 3, 11, null, Collections.singletonList(7L))));
    }

    @Test
    public void anOptionWithNextActivityJumpsThereAndPrevComesBack() {
        // All four questions are visible here, so without a jump the question after A would be B.
        EvaluationIterator iterator = new EvaluationIterator(form(), 2, 11, null, Collections.singletonList(7L));
        SingleChoiceActivity reason = (SingleChoiceActivity) iterator.next();
        reason.setAnswerValue(reason.getChoices().get(0));

        // Choosing C1 makes next() skip B and C and land on D, and prev() then goes straight back
        // to A.
        BaseActivity next = iterator.next();
        assertEquals("D", next.getCode());
        assertEquals("A", iterator.prev().getCode());

        // Switching the answer to C2 restores the normal order, so the jump follows the answer
        // held when next() is called.
        reason.setAnswerValue(reason.getChoices().get(1));
        assertEquals("B", iterator.next().getCode());
    }
}

/*
 * Holds a node's name, code, cast and the status, substatus and group id lists that decide whether
 * the node is shown, and checks those conditions. availableForConditions joins the status,
 * substatus, group and extras checks with AND. Each check passes when the node's own list is empty
 * or null, except status and substatus, which must be non-null lists because their checks call
 * size() directly. A node with no conditions at all is therefore always available.
 */
package com.taldenor.ondemand.evaluationModels;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

abstract public class BaseModel {
    private String name;
    private String cast;
    private String code;
    private List<Long> status_ids = new ArrayList<>();
    private List<Long> substatus_ids = new ArrayList<>();
    private List<Long> groups_ids = new ArrayList<>();
    /**
     * Not set by any constructor here, so it stays null unless assigned from outside; null or
     * empty means there is no extras condition.
     */
    public List<CustomFieldEntity> extras;

    public BaseModel(){}

    /**
     * Keeps the given lists themselves, not copies, so later changes by the caller show through
     * the getters and the checks.
     */
    public BaseModel(String name, String code, String cast, List<Long> status_ids, List<Long> substatus_ids, List<Long> groups_ids){
        this.name = name;
        this.code = code;
        this.cast = cast;
        this.status_ids = status_ids;
        this.substatus_ids = substatus_ids;
        this.groups_ids = groups_ids;
    }

    /**
     * Cast is null and all three id lists are empty, so the status, substatus and group checks
     * always pass for such a node.
     */
    public BaseModel(String name, String code) {
        this(name, code, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCast() {
        return this.cast;
    }

    public List<Long> getStatusIds() {
        return status_ids;
    }

    public List<Long> getSubstatusIds() {
        return substatus_ids;
    }

    public List<Long> getGroupsIds() {
        return groups_ids;
    }


    private boolean availableForStatusAndSubstatusAndDeliveryGroups(Long status_id, Long substatus_id, List<Long> deliveryGroupIds){
        return availableForStatus(status_id) && availableForSubstatus(substatus_id) && availableForDeliveryGroups(deliveryGroupIds);
    }

    /**
     * Passes when the node has no groups; otherwise it needs at least one shared id. For example,
     * groups [3, 7] with delivery groups [5, 7] passes at 7, while a null or empty delivery list
     * fails. The LinkedHashSet makes repeated delivery ids get checked only once.
     */
    private boolean availableForDeliveryGroups(List<Long> deliveryGroupIds) {
        boolean group_id_exists = (deliveryGroupIds != null && !deliveryGroupIds.isEmpty());

        if(groups_ids == null || groups_ids.isEmpty()) //the activity has no association to groups
            return true;
        if(group_id_exists) {
            Set<Long> uniques = new LinkedHashSet<>(deliveryGroupIds);
            for(Long groupId: uniques)
                if (groups_ids.contains(groupId))
                    return true;
        }
        return false;

    }

    private boolean availableForStatusAndSubstatus(Long status_id, Long substatus_id){
        return availableForStatus(status_id) && availableForSubstatus(substatus_id);
    }

    /**
     * The extras check only runs when status, substatus and groups have all passed.
     */
    public boolean availableForConditions(Long status_id, Long substatus_id, List<CustomFieldEntity> customFieldsRealm, List<Long> deliveryGroupIds){
        return availableForStatusAndSubstatusAndDeliveryGroups(status_id, substatus_id, deliveryGroupIds) && availableForExtras(customFieldsRealm);
    }

    /**
     * A non-empty list needs the exact Long: with [2, 4], status 4 passes and 5 fails.
     */
    private boolean availableForStatus(Long status_id){
        if(this.status_ids.size() == 0)//the activity has no condition
            return true;
        return this.status_ids.size() > 0 && this.status_ids.contains(status_id);
    }

    private boolean availableForSubstatus(Long substatus_id){
        if(this.substatus_ids.size() == 0)//the activity has no condition
            return true;
        return this.substatus_ids.size() > 0 && this.substatus_ids.contains(substatus_id);
    }

    /**
     * Passes on the first pair that CustomFieldEntity.equals matches, so one shared field is
     * enough; when this node has extras, a null or empty argument fails.
     */
    public boolean availableForExtras(List<CustomFieldEntity> customFieldEntities){
        if(this.extras == null || this.extras.isEmpty())
            return true;
        if(customFieldEntities == null || customFieldEntities.isEmpty())
            return false;
        for(CustomFieldEntity baseExtra: this.extras)
            for(CustomFieldEntity customFieldEntity: customFieldEntities )
                if(baseExtra.equals(customFieldEntity))
                        return true;
        return false;
    }
}

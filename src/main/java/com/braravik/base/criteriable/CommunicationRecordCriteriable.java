/*
 * Query criteria over communication_record: a nested AdidCriteriable linked on adid_id, intention
 * levels, and two time ranges, each pairing a strict lower bound with a day-level upper bound.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.annotation.On;
import com.braravik.base.entity.CommunicationRecord;

public class CommunicationRecordCriteriable extends Criteriable<CommunicationRecord>{

    @Override
    public String getTableName() {
        return "communication_record";
    }

    @On("$.adid_id=#.adid_id")
    private AdidCriteriable adidCriteriable;

    /**
     * find_in_set gives the 1-based position of a value in a comma-separated string and 0 when
     * absent, so "<>0" keeps rows whose intention_level is in the bound list; "2" in "1,2,3" gives
     * 2.
     */
    @Condition("find_in_set($.intention_level,?)<>0")
    private String[] intentionLevel;

    @Condition("$.end_time>?")
    private String endTimeStart;

    /**
     * to_days compares whole days, so any end_time on the bound's date still matches, even late in
     * that day, while the lower bound compares the full value and is exclusive.
     */
    @Condition("to_days($.end_time)<=to_days(?)")
    private String endTimeEnd;

    @Condition("$.next_communication_time>?")
    private String nextCommunicationTimeStart;

    @Condition("to_days($.next_communication_time)<=to_days(?)")
    private String nextCommunicationTimeEnd;


    public AdidCriteriable getAdidCriteriable() {
        return adidCriteriable;
    }

    public void setAdidCriteriable(AdidCriteriable adidCriteriable) {
        this.adidCriteriable = adidCriteriable;
    }

    public String[] getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String[] intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getEndTimeStart() {
        return endTimeStart;
    }

    public void setEndTimeStart(String endTimeStart) {
        this.endTimeStart = endTimeStart;
    }

    public String getEndTimeEnd() {
        return endTimeEnd;
    }

    public void setEndTimeEnd(String endTimeEnd) {
        this.endTimeEnd = endTimeEnd;
    }

    public String getNextCommunicationTimeStart() {
        return nextCommunicationTimeStart;
    }

    public void setNextCommunicationTimeStart(String nextCommunicationTimeStart) {
        this.nextCommunicationTimeStart = nextCommunicationTimeStart;
    }

    public String getNextCommunicationTimeEnd() {
        return nextCommunicationTimeEnd;
    }

    public void setNextCommunicationTimeEnd(String nextCommunicationTimeEnd) {
        this.nextCommunicationTimeEnd = nextCommunicationTimeEnd;
    }
}

/*
 * Carries the four tallies of a dashboard reply, each kept as the raw String that Gson read from
 * the counts object.
 */
package com.jalnotor.memberapp.model.DashboardResponse;

import com.google.gson.annotations.SerializedName;

public class Counts {

    /**
     * Gson's String adapter accepts both quoted and bare JSON numbers, so 12 and "12" both arrive
     * as "12". Converting to int is left to the caller, and Integer.parseInt throws on null or
     * non-numeric text.
     */
    @SerializedName("active_students")
    private String mActiveStudents;
    @SerializedName("events")
    private String mEvents;
    @SerializedName("inactive_students")
    private String mInactiveStudents;
    @SerializedName("test_results")
    private String mTestResults;

    public String getActiveStudents() {
        return mActiveStudents;
    }

    public void setActiveStudents(String activeStudents) {
        mActiveStudents = activeStudents;
    }

    public String getEvents() {
        return mEvents;
    }

    public void setEvents(String events) {
        mEvents = events;
    }

    public String getInactiveStudents() {
        return mInactiveStudents;
    }

    public void setInactiveStudents(String inactiveStudents) {
        mInactiveStudents = inactiveStudents;
    }

    public String getTestResults() {
        return mTestResults;
    }

    public void setTestResults(String testResults) {
        mTestResults = testResults;
    }
}

/*
 * Holds the counts object of the student dashboard reply, with one String field mapped from the
 * events key.
 */
package com.jalnotor.memberapp.model.student_dashboard;

import com.google.gson.annotations.SerializedName;

public class Counts {

    @SerializedName("events")
    private String mEvents;

    public String getEvents() {
        return mEvents;
    }

    public void setEvents(String events) {
        mEvents = events;
    }

}

/*
 * Carries one page of events together with the total count and offset reported for it.
 */
package com.jalnotor.memberapp.model.newsEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData {
    @SerializedName("events")
    @Expose
    private List<ResponseNewsEvent> events = null;
    @SerializedName("total_counts")
    @Expose
    private Integer totalCounts;
    @SerializedName("offset")
    @Expose
    private Integer offset;

    public List<ResponseNewsEvent> getEvents() {
        return events;
    }

    public void setEvents(List<ResponseNewsEvent> events) {
        this.events = events;
    }

    public Integer getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(Integer totalCounts) {
        this.totalCounts = totalCounts;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }
}

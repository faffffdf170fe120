/*
 * Plain holder of one event record: the all-arguments constructor fills seven fields, and each
 * field has a getter and setter that read or replace it with no checks.
 */
package com.module.common.analytics.bean;

/**
 * One stored analytics event (greenDAO entity of table ANALYTICS_INFO).
 */
public class AnalyticsInfo {
    /**
     * Boxed like event_type, so it may hold null; event_time is a primitive long and cannot.
     */
    private Long id;
    /**
     * Field names keep their underscores, and the accessors mirror them, as in getEvent_id.
     */
    private String event_id;
    private String event_name;
    private Integer event_type;
    private long event_time;
    private String event_info;
    private String session_id;

    /**
     * Takes the fields in declaration order and keeps a null id or event_type as given.
     */
    public AnalyticsInfo(Long id, String event_id, String event_name, Integer event_type,
                         long event_time, String event_info, String session_id) {
        this.id = id;
        this.event_id = event_id;
        this.event_name = event_name;
        this.event_type = event_type;
        this.event_time = event_time;
        this.event_info = event_info;
        this.session_id = session_id;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getEvent_name() { return event_name; }
    public void setEvent_name(String event_name) { this.event_name = event_name; }
    public Integer getEvent_type() { return event_type; }
    public void setEvent_type(Integer event_type) { this.event_type = event_type; }
    public long getEvent_time() { return event_time; }
    public void setEvent_time(long event_time) { this.event_time = event_time; }
    public String getEvent_info() { return event_info; }
    public void setEvent_info(String event_info) { this.event_info = event_info; }
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
}

/*
 * Request body for a report about a user. Gson writes its five public fields as JSON, and the
 * numeric codes type and source pass through unchanged.
 */
package com.pelnovo.live.data.source.http.request;

import java.io.Serializable;

public class ReportRequest implements Serializable {
    public long uid;
    public int type;
    public String roomId;
    public int duration;
    public int source;

    public ReportRequest(long uid, int type, String roomId, int duration, int source) {
        this.uid = uid;
        this.type = type;
        this.roomId = roomId;
        this.duration = duration;
        this.source = source;
    }
}

/*
 * Reply to a call start carrying its start time.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

public class VideoCallStartResponse implements Serializable {
    private long startTime;

    public long getStartTime() { return startTime; }
}

/*
 * Request body telling whether the guide showed, for one room.
 */
package com.pelnovo.live.data.source.http.request;

import java.io.Serializable;

public class ReportGuideRequest implements Serializable {
    public boolean show;
    public String roomId;

    public ReportGuideRequest(boolean show, String roomId) {
        this.show = show;
        this.roomId = roomId;
    }
}

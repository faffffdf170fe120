/*
 * User fields shared by the user payloads; uid is what HttpDataSourceImpl sends as the uid header.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

public class BaseUserInfoEntity implements Serializable {
    protected long uid;
    protected String country;
    protected String timezone;

    public long getUid() { return uid; }
    public String getCountry() { return country; }
    public String getTimezone() { return timezone; }
}

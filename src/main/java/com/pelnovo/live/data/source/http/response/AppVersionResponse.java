package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** The newest version, sent only when it is newer than the asking app. */
public class AppVersionResponse implements Serializable {
    public int versionCode;
    public String versionName;
    public boolean force;
    public String url;
}

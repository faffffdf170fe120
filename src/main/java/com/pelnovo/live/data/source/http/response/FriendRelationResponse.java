package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** Relation to another user: -1 none, above -1 a friend. */
public class FriendRelationResponse implements Serializable {
    private int type = -1;

    public int getType() { return type; }
}

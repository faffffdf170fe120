/*
 * Reply holding the word list; result is null if absent.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.List;

public class SensitiveWordResponse implements Serializable {
    private List<String> result;

    public List<String> getResult() { return result; }
}

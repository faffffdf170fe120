/*
 * Names the three states a load can be in: running, succeeded or failed.
 */
package com.pelnovo.live.constants;

public enum LoadStatus {
    RUNNING, SUCCESS, FAILURE
}

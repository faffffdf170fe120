package com.module.common.analytics.network.bean;

import java.io.Serializable;

/** Data of a response that carries nothing but its code. */
public class EmptyResponse implements Serializable {
}

package com.pelnovo.live.data.source.http.request;

import java.io.Serializable;

/** The profile fields to change; unset ones stay null and are left alone by the server. */
public class UpdateUserInfoRequest implements Serializable {
    public String timezone;

    public static class Builder {
        private final UpdateUserInfoRequest request = new UpdateUserInfoRequest();

        public Builder setTimeZone(String timezone) {
            request.timezone = timezone;
            return this;
        }

        public UpdateUserInfoRequest build() {
            return request;
        }
    }
}

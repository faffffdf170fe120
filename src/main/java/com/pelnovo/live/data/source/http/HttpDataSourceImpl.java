/*
 * Sends each API call as an HTTP POST with a JSON body and parses the JSON reply into a
 * BaseResponse of the requested data type. request only builds the generic type and wraps post in
 * a Call. post writes the body with the saved user's uid header, syncs the shared ServerTime clock
 * from a response header and reads the reply. Any status but 200, or an empty reply, ends in an
 * HttpError. The base URL is read on every post.
 */
package com.pelnovo.live.data.source.http;

import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import unnamed.Call;
import unnamed.ServerTime;

/**
 * The server API over HTTP: every request is a JSON POST to the base URL plus its path, answered by
 * a {@link BaseResponse}. The base URL is the setting {@code api.base.url} (a system property).
 */
public class HttpDataSourceImpl {
    public static final String BASE_URL_KEY = "api.base.url";
    private static final HttpDataSourceImpl INSTANCE = new HttpDataSourceImpl();
    private final Gson gson = new Gson();

    public static HttpDataSourceImpl getInstance() {
        return INSTANCE;
    }

    public static String getBaseUrl() {
        // Falls back to a local server when the property is unset.
        String url = System.getProperty(BASE_URL_KEY, "http://localhost:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** Sends body (null for none) to path; the answer's data is read as dataType. */
    public <T> Call<BaseResponse<T>> request(String path, Object body, Type dataType) {
        // Builds BaseResponse<dataType> at runtime so Gson sees the inner type that erasure would
        // lose.
        Type type = TypeToken.getParameterized(BaseResponse.class, dataType).getType();
        // Nothing is sent here; the POST runs only when the lambda handed to Call is run.
        return new Call<>(() -> post(path, body, type));
    }

    private <T> T post(String path, Object body, Type type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
        try {
            // 10 s to connect and 20 s per read; a timeout throws out of post.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The saved user is read anew on each request; with none saved, no uid header is sent.
            UserInfoEntity user = LocalDataSourceImpl.getInstance().getUserInfo();
            if (user != null) connection.setRequestProperty("uid", String.valueOf(user.getUid()));
            try (OutputStream out = connection.getOutputStream()) {
                // A null body goes out as {} rather than null.
                out.write(gson.toJson(body == null ? new HashMap<>() : body).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A missing header reads as 0 and skips the sync.
            long serverTime = connection.getHeaderFieldLong("X-Server-Time", 0);
            if (serverTime > 0) ServerTime.get().sync(serverTime);
            // Error statuses carry their text on the error stream, which may be null; read turns
            // null into "".
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            // Only 200 counts as success, so a 204 or an empty 200 reply both throw with the
            // status and text.
            if (status != HttpURLConnection.HTTP_OK || text.isEmpty()) throw new HttpError(status, text);
            return gson.fromJson(text, type);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // With a non-empty buffer, read returns -1 at the end and never 0, so the loop stops
            // only at the end.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}

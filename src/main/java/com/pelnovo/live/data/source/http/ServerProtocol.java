package com.pelnovo.live.data.source.http;

/** Numeric codes the server uses. */
public final class ServerProtocol {

    /** Home pages, as listed in the user config's function priority. */
    public enum HomeType {
        RANDOM_MATCH(1), DISCOVER_HOT(2), DISCOVER_CARD(3), DISCOVER_GAME(4), FAIRY_BOARD(5);

        public final int value;

        HomeType(int value) { this.value = value; }

        public static HomeType valueOf(int value) {
            for (HomeType t : values()) if (t.value == value) return t;
            throw new IllegalArgumentException("HomeType " + value);
        }
    }

    /** Scenes a live video call starts from. */
    public enum LiveVideoType {
        RANDOM_MATCH(1), MEDIA_CALL(2), MEDIA_CALL_FAIRY_BOARD(3);

        public final int value;

        LiveVideoType(int value) { this.value = value; }
    }
}

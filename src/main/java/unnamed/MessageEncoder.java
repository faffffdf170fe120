package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Static wrapper over one shared ProtoEncoder, built once at class load with
 * ProtoEncoderConfig.CONFIG; both encode overloads delegate to it. The private constructor blocks
 * instantiation and subclassing from outside.
 */
public abstract class MessageEncoder {
    public static final ProtoEncoder encoder = ProtoEncoder.builder().configureWith(ProtoEncoderConfig.CONFIG).build();

    private MessageEncoder() {
    }

    public static byte[] encode(Object thing) {
        return encoder.encode(thing);
    }

    public static void encode(Object thing, OutputStream outputStream) throws IOException {
        encoder.encode(thing, outputStream);
    }

    public abstract MessagingClientEventExtension getMessagingClientEventExtension();
}

package unnamed;

import android.content.Context;

/**
 * Helper functions for adding String constants to the container.
 */
public class StringSetProviders {
    private StringSetProviders() {
    }

    /**
     * Provide a single string value.
     *
     * @param key   the name of the tag.
     * @param value the value of the tag.
     */
    public static Component<?> create(String key, String value) {
        // The value is fixed when the component is created. It joins the NamedValue set, so many
        // providers can add entries side by side.
        return Component.intoSet(NamedValue.create(key, value), NamedValue.class);
    }

    /**
     * Provide a single String value extracted from the context.
     *
     * @param key            the name of the key.
     * @param valueExtractor a function to extract the value from the context.
     */
    public static Component<?> fromContext(String key, ContextExtractor<Context> valueExtractor) {
        // Context is declared as required so the container supplies it. The extractor runs inside
        // the factory, when the value is built, not here.
        return Component.intoSetBuilder(NamedValue.class)
                .add(Dependency.required(Context.class))
                .factory((container) -> NamedValue.create(key, valueExtractor.extract(container.get(Context.class))))
                .build();
    }

    /**
     * An interface that can extract a String value from an (Android Context).
     *
     * @param <T> the type from which the string value is extracted (typically Android Context).
     */
    public interface ContextExtractor<T> {
        String extract(T input);
    }
}

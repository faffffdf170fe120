/*
 * Eager singleton holding one shared set of chat words; sets passed in are merged and duplicates
 * collapse.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Words not allowed in chat, lowercased. */
public final class SensitiveWordManager {
    private static final SensitiveWordManager INSTANCE = new SensitiveWordManager();
    /**
     * synchronizedSet locks single calls, but iterating the returned set needs a synchronized
     * block on it.
     */
    private final Set<String> words = Collections.synchronizedSet(new HashSet<>());

    public static SensitiveWordManager getInstance() {
        return INSTANCE;
    }

    public void addSensitiveWordMap(Set<String> newWords) { words.addAll(newWords); }
    /**
     * Returns the live set, not a copy.
     */
    public Set<String> getSensitiveWords() { return words; }
}

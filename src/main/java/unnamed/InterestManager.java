/*
 * Assigns each interest id a colour from a five-entry palette and writes it into the item. The
 * id-to-colour map lives in the singleton until initialize clears it.
 */
package unnamed;

import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Gives each interest a colour from the tag palette; one interest keeps its colour until the next initialize. */
public class InterestManager {
    private static final InterestManager INSTANCE = new InterestManager();
    private static final int[] PALETTE = {R.color.interest_tag_0, R.color.interest_tag_1, R.color.interest_tag_2,
            R.color.interest_tag_3, R.color.interest_tag_4};
    private final Map<Integer, Integer> colors = new HashMap<>();

    public static InterestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        colors.clear();
    }

    public synchronized void setSelectedColor(List<UserInfoEntity.Interest> items) {
        for (UserInfoEntity.Interest item : items) {
            Integer color = colors.get(item.getId());
            if (color == null) {
                // Colours rotate in first-seen order: the sixth new id gets index 5 % 5 = 0, so it
                // reuses the first colour.
                color = PALETTE[colors.size() % PALETTE.length];
                colors.put(item.getId(), color);
            }
            // An id seen before keeps its stored colour, so the same interest looks the same
            // across lists until initialize.
            item.setColor(color);
        }
    }
}

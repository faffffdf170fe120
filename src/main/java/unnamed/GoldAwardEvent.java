package unnamed;

import com.pelnovo.live.data.source.http.response.GetAwardResponse;

/** A free-diamond award to pop up. */
public class GoldAwardEvent {
    public final GetAwardResponse award;

    public GoldAwardEvent(GetAwardResponse award) {
        this.award = award;
    }
}

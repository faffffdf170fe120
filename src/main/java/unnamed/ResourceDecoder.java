package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * T is the source and Z the decoded type. decode may still return null after handles said true.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * 一些解码器用于确认是否能处理数据，如果不能处理，尽快返回false
   * @return Returns {@code true} if the decoder is able to decode the data.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * 解码数据，返回解码得到的资源，可能为 null
   */
  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}

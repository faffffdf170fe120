/*
 * Bundles an encoder, its data and its options so a disk cache can later write that data to a file
 * of its choosing. write hands back the encoder's own success flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * 将数据写入指定文件的 {@link DiskCache.Writer}.
 *  @param <DataType> The type of data that will be written.
 */
public class DataWriter<DataType> implements DiskCache.Writer {
  public final Encoder<DataType> encoder;
  public final DataType data;
  public final Options options;

  public DataWriter(Encoder<DataType> encoder, DataType data, Options options) {
    this.encoder = encoder;
    this.data = data;
    this.options = options;
  }

  @Override
  public boolean write(@NonNull File file) {
    // All three values are fixed at construction, so repeated calls encode the same data with the
    // same options.
    return encoder.encode(data, file, options);
  }
}

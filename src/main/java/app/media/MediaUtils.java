/*
 * Static helpers for media code: closing quietly, widening int arrays to long arrays, checking
 * byte prefixes, and setting a MediaDataSource on a MediaMetadataRetriever.
 */
package app.media;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

import java.io.Closeable;

abstract class MediaUtils {

  static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) closeable.close();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception ignored) {
      // checked exceptions on close are ignored
    }
  }

  /**
   * Widens an int[] into a new long[]; a long[] comes back as the same instance, and anything else
   * as null.
   */
  static long[] toLongArray(Object array) {

    if (array instanceof int[]) {
      int[] ints = (int[]) array;
      long[] longs = new long[ints.length];
      for (int i = 0; i < ints.length; ++i) longs[i] = ints[i];
      return longs;
    }

    return (array instanceof long[]) ? (long[]) array : null;
  }

  /**
   * Returns false if either array is null or if data is shorter than header; an empty header
   * matches any non-null data.
   */
  static boolean startsWith(byte[] data, byte[] header) {

    if (data == null || header == null) return false;
    if (data.length < header.length) return false;

    for (int i = 0; i < header.length; ++i) if (data[i] != header[i]) return false;

    return true;
  }

  abstract static class MediaDataSourceHelper {

    static void setDataSource(MediaMetadataRetriever mmr, MediaDataSource dataSource) {
      mmr.setDataSource(dataSource);
    }
  }
}

/*
 * Source of okio ByteStrings by copy or snapshot that can be reset, with a singleton EMPTY marker.
 */
package app.bytes;

import okio.ByteString;

public interface ByteStringSource {
  ByteString copyBytes();

  ByteString snapshot();

  void reset();

  Sentinel EMPTY = Sentinel.INSTANCE;

  final class Sentinel {

    static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {}
  }
}

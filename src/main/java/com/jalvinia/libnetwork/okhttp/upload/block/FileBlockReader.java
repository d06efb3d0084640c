package com.jalvinia.libnetwork.okhttp.upload.block;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class FileBlockReader {

  private RandomAccessFile file;
  private byte[] buffer;

  public FileBlockReader(String path, int blockSize) throws Exception {
    File f = new File(path);
    if (!f.exists()) {
      throw new IllegalAccessException("file not exist");
    }
    buffer = new byte[blockSize];
    file = new RandomAccessFile(path, "r");
  }

  /**
   * Returns an empty array past end of file and throws on read failure; a full block returns the
   * shared buffer itself, so callers must copy it before the next read.
   */
  public synchronized byte[] readBlock(long offset) {
    byte[] rs = new byte[0];
    try {
      if (file == null || offset >= file.length()) {
        return rs;
      }

      file.seek(offset);
      int read = file.read(buffer);
      // A short read at the file end is trimmed, e.g. 300 bytes left with blockSize 1024 gives a
      // 300-byte array.
      if (read < buffer.length && read > 0) {
        return Arrays.copyOf(buffer, read);
      }
    } catch (IOException e) {
      // A failed read is no empty block: the caller fails the upload.
      throw new IllegalStateException("read block failed", e);
    }
    return buffer;
  }

  /** Releases the underlying file; later reads return an empty array. */
  public synchronized void close() {
    if (file == null) {
      return;
    }
    try {
      file.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    file = null;
  }
}

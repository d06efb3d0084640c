/*
 * Collects output in an in-memory buffer. When writeTo runs, it appends a closing boundary line
 * and copies the whole buffer through a CountingOutputStream that tallies the bytes written. The
 * boundaryWritten flag makes the closing step idempotent, so repeated calls append the trailer
 * only the first time.
 */
package com.sylara.dxmpay.apollon.rest;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MultipartWriter {

    public interface PartSink {
    }

    /**
     * Forwards every write to the wrapped stream and adds the number of bytes to written.
     */
    public static final class CountingOutputStream extends FilterOutputStream {
        private final long length;
        @SuppressWarnings("unused")
        private final PartSink part;
        private long written;

        public CountingOutputStream(final long length, final OutputStream out, final PartSink part) {
            super(out);
            this.length = length;
            this.written = 0;
            this.part = part;
        }

        @Override
        public final void write(final int b) throws IOException {
            this.out.write(b);
            written++;
        }

        @Override
        public final void write(final byte[] b, final int off, final int len) throws IOException {
            this.out.write(b, off, len);
            written += len;
        }
    }

    private boolean boundaryWritten;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();


    private static char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Appends the closing boundary to buffer at most once. The flag is set even if the write
     * fails, so a failed trailer is not retried.
     */
    private void writeBoundaryEnd() {
        if (!this.boundaryWritten) {
            try {
                final byte[] dash = ("\r\n--" + null + "--\r\n").getBytes();
                buffer.write(dash);

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            this.boundaryWritten = true;
        }
    }

    /**
     * Finishes the buffer, then copies all of it to out. Closing the CountingOutputStream also
     * closes out, so callers cannot write to it afterwards.
     */
    public final void writeTo(final OutputStream out) throws IOException {
        writeBoundaryEnd();
        writeBoundaryEnd();
        final long length = buffer.toByteArray().length;

        final CountingOutputStream cout = new CountingOutputStream(length, out, null);

        byte[] buf = buffer.toByteArray();
        cout.write(buf);
        cout.close();
    }
}

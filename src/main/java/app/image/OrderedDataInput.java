/*
 * Wraps a stream as a DataInput whose multi-byte integer reads follow a switchable byte order,
 * big-endian by default, and counts the bytes consumed in position. The int, short, unsigned short
 * and long reads assemble bytes by hand according to byteOrder. Float and double reads reuse
 * those, so they follow the same order. Boolean, char, UTF and unsigned byte reads delegate to
 * DataInputStream. Mark, reset, skipBytes and readLine are not supported.
 */
package app.image;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class OrderedDataInput extends InputStream implements DataInput {
    public final DataInputStream input;
    public static final ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
    /**
     * ByteOrder has only the two instances above, so a null here is the only value that reaches
     * the "Invalid byte order" branches.
     */
    public ByteOrder byteOrder;
    /**
     * Running count of bytes consumed through this wrapper, starting at 0.
     */
    public int position;
    /**
     * Scratch buffer for skipFully, allocated on first need.
     */
    public byte[] skipBuffer;

    public OrderedDataInput(byte[] buffer) {
        this(new ByteArrayInputStream(buffer), 0);
    }

    /**
     * Tries skip first, then falls back to reading into the scratch buffer whenever skip returns 0
     * or less, which InputStream.skip may do before the end. Only a read returning -1 raises
     * EOFException. For example, skipping 10000 bytes on a stream that never skips reads 8192 and
     * then 1808. A zero or negative count leaves the loop and position untouched.
     */
    public final void skipFully(int bytesToSkip) throws IOException {
        int totalSkipped = 0;

        while (totalSkipped < bytesToSkip) {
            int skipped = (int) this.input.skip((long) (bytesToSkip - totalSkipped));
            if (skipped <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }

                int bytesToReadFromStream = Math.min(8192, bytesToSkip - totalSkipped);
                skipped = this.input.read(this.skipBuffer, 0, bytesToReadFromStream);
                if (skipped == -1) {
                    throw new EOFException("Reached EOF while skipping " + bytesToSkip + " bytes.");
                }
            }

            totalSkipped += skipped;
        }

        this.position += totalSkipped;
    }

    @Override
    public final int available() throws IOException {
        return this.input.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        // Position advances only when a byte is actually returned.
        int b = this.input.read();
        if (b >= 0) {
            ++this.position;
        }
        return b;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = this.input.read(buffer, offset, length);
        // -1 at the end consumes nothing.
        this.position += Math.max(bytesRead, 0);
        return bytesRead;
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        this.position += buffer.length;
        this.input.readFully(buffer);
    }

    public OrderedDataInput(InputStream in) {
        this(in, 0);
    }

    public OrderedDataInput(InputStream in, int flags) {
        super();
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.input = new DataInputStream(in);
        this.input.mark(0);
        this.position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    @Override
    public final boolean readBoolean() throws IOException {
        ++this.position;
        return this.input.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        ++this.position;
        // Uses read() rather than readByte so that end of stream is turned into EOFException here.
        int b = this.input.read();
        if (b < 0) {
            throw new EOFException();
        } else {
            return (byte) b;
        }
    }

    @Override
    public final char readChar() throws IOException {
        this.position += 2;
        return this.input.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Goes through readLong, so the double's bits follow byteOrder.
        return Double.longBitsToDouble(this.readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(this.readInt());
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        this.position += length;
        this.input.readFully(buffer, offset, length);
    }

    @Override
    public final int readInt() throws IOException {
        this.position += 4;
        // All four reads are taken before the check, because each returns 0..255 or -1.
        int ch1 = this.input.read();
        int ch2 = this.input.read();
        int ch3 = this.input.read();
        int ch4 = this.input.read();
        // The OR of the four values is negative only if at least one read returned -1.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        } else {
            if (this.byteOrder == littleEndian) {
                // For bytes 01 02 03 04, little-endian gives 0x04030201 and big-endian gives
                // 0x01020304.
                return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
            } else if (this.byteOrder == bigEndian) {
                return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
            } else {
                throw new IOException("Invalid byte order: " + this.byteOrder);
            }
        }
    }

    @Override
    public final String readLine() {
        // Always returns null after logging.
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        this.position += 8;
        int ch1 = this.input.read();
        int ch2 = this.input.read();
        int ch3 = this.input.read();
        int ch4 = this.input.read();
        int ch5 = this.input.read();
        int ch6 = this.input.read();
        int ch7 = this.input.read();
        int ch8 = this.input.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        } else {
            if (this.byteOrder == littleEndian) {
                // Each byte is cast to long before shifting. An int shifted by 56 would use only
                // the low five bits of the distance, which is 24, and the value would wrap.
                return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32) + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + (long) ch1;
            } else if (this.byteOrder == bigEndian) {
                return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32) + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + (long) ch8;
            } else {
                throw new IOException("Invalid byte order: " + this.byteOrder);
            }
        }
    }

    @Override
    public final short readShort() throws IOException {
        this.position += 2;
        int ch1 = this.input.read();
        int ch2 = this.input.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        } else {
            if (this.byteOrder == littleEndian) {
                // The short cast restores the sign. For example, little-endian bytes 00 80 give
                // 0x8000, which is -32768.
                return (short) ((ch2 << 8) + ch1);
            } else if (this.byteOrder == bigEndian) {
                return (short) ((ch1 << 8) + ch2);
            } else {
                throw new IOException("Invalid byte order: " + this.byteOrder);
            }
        }
    }

    @Override
    public final String readUTF() throws IOException {
        this.position += 2;
        return this.input.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        ++this.position;
        return this.input.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        int ch1 = this.input.read();
        int ch2 = this.input.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        } else {
            if (this.byteOrder == littleEndian) {
                // Unlike readShort, no cast is applied, so the result stays in 0..65535. For
                // example, little-endian bytes 34 12 give 0x1234.
                return (ch2 << 8) + ch1;
            } else if (this.byteOrder == bigEndian) {
                return (ch1 << 8) + ch2;
            } else {
                throw new IOException("Invalid byte order: " + this.byteOrder);
            }
        }
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}

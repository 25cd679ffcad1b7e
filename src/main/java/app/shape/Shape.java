/*
 * Holds a shape record made of bounds, two point lists and an int array, and converts it to and
 * from a length-prefixed byte block. The format field, fixed at construction, picks the element
 * type: 0 uses Point and parse, any other value uses BytePair and parseLegacy, and the two byte
 * layouts are otherwise identical. writeExternal packs the fields into a native-order ByteBuffer
 * and writes its length, then its bytes. readExternal reads that block back through readBlock and
 * copies the parsed fields into this instance. Both paths share the 32-byte header and the rule
 * that point counts are stored doubled.
 */
package app.shape;

import android.graphics.Rect;

import app.coords.BytePair;
import app.coords.LegacyShapeDataException;
import app.coords.LegacyShapeFormatException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "UseSparseArrays", "CollectionAddAllCanBeReplacedWithConstructor"})
public final class Shape implements Externalizable {
    // Set at construction and never changed; it selects both the parser in readExternal and the
    // element casts in writeExternal.
    public final int format;
    public Rect bounds;
    public int[] values;
    // Holds Point elements when format is 0 and BytePair elements otherwise; writeExternal casts
    // each element to that type.
    public ArrayList firstPoints;
    public ArrayList secondPoints;

    public Shape(final int format) {
        this.format = format;
    }

    // Decodes one block in native byte order; a buffer shorter than its counts require makes
    // ByteBuffer throw BufferUnderflowException.
    public static Shape parse(final byte[] buffer) {
        final ByteBuffer data = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
        final Shape result = new Shape(0);
        result.bounds = new Rect();

        // The first byte must be nonzero; writeExternal always puts 1 here.
        if (data.get() == 0) throw new ShapeFormatException();

        final byte firstDivCount = data.get();
        // The count is read as a signed byte, so 0 and odd values are rejected, but a negative
        // even byte such as 0xFE passes and, once masked below, means 127 points.
        if (firstDivCount == 0 || (firstDivCount & 1) != 0)
            throw new ShapeDataException("Div count should be aliquot 2 and more then 0, but was: " + firstDivCount);

        final byte secondDivCount = data.get();
        if (secondDivCount == 0 || (secondDivCount & 1) != 0)
            throw new ShapeDataException("Div count should be aliquot 2 and more then 0, but was: " + secondDivCount);

        final byte valueCount = data.get();
        // Masking turns the signed byte into 0..255, so a byte of 0xFF allocates 255 values rather
        // than failing.
        result.values = new int[valueCount & 0xFF];

        data.getInt();//reserved
        data.getInt();//reserved

        // Bounds are stored in the order left, right, top, bottom, and writeExternal writes them
        // in the same order.
        result.bounds.left = data.getInt();
        result.bounds.right = data.getInt();
        result.bounds.top = data.getInt();
        result.bounds.bottom = data.getInt();

        data.getInt();//reserved

        // The stored count is twice the number of points, one per coordinate, so halving it gives
        // the point count; a byte of 6 yields 3 points read as 6 ints.
        final int firstDivPointsCount = (firstDivCount & 0xFF) >> 1;
        final ArrayList firstPoints = result.firstPoints = new ArrayList(firstDivPointsCount);

        for (int i = 0; i < firstDivPointsCount; i++) {
            final Point point = new Point();
            point.x = data.getInt();
            point.y = data.getInt();
            firstPoints.add(point);
        }

        final int secondDivPointsCount = (secondDivCount & 0xFF) >> 1;
        final ArrayList secondPoints = result.secondPoints = new ArrayList(secondDivPointsCount);

        for (int i = 0; i < secondDivPointsCount; i++) {
            final Point point = new Point();
            point.x = data.getInt();
            point.y = data.getInt();
            secondPoints.add(point);
        }

        // The values follow both point lists, so their offset depends on both counts: with 3 and 1
        // points they start at byte 32 + 24 + 8 = 64.
        for (int i = 0; i < result.values.length; i++) {
            result.values[i] = data.getInt();
        }

        return result;
    }

    // Same layout and checks as parse, but the result is tagged with format 1, each coordinate
    // pair is stored as a BytePair, and the legacy exception types from app.coords are thrown.
    public static Shape parseLegacy(final byte[] buffer) {
        final ByteBuffer data = ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
        final Shape result = new Shape(1);

        result.bounds = new Rect();

        if (data.get() == 0) throw new LegacyShapeFormatException();

        final byte firstDivCount = data.get();
        if (firstDivCount == 0 || (firstDivCount & 1) != 0)
            throw new LegacyShapeDataException("Div count should be aliquot 2 and more then 0, but was: " + firstDivCount);

        final byte secondDivCount = data.get();
        if (secondDivCount == 0 || (secondDivCount & 1) != 0)
            throw new LegacyShapeDataException("Div count should be aliquot 2 and more then 0, but was: " + secondDivCount);

        final byte valueCount = data.get();
        result.values = new int[valueCount & 0xFF];

        data.getInt();//reserved
        data.getInt();//reserved

        result.bounds.left = data.getInt();
        result.bounds.right = data.getInt();
        result.bounds.top = data.getInt();
        result.bounds.bottom = data.getInt();

        data.getInt();//reserved

        final int firstDivPointsCount = (firstDivCount & 0xFF) >> 1;
        final ArrayList firstPoints = result.firstPoints = new ArrayList(firstDivPointsCount);

        for (int i = 0; i < firstDivPointsCount; i++) {
            final BytePair pair = new BytePair();
            pair.first = data.getInt();
            pair.second = data.getInt();
            firstPoints.add(pair);
        }

        final int secondDivPointsCount = (secondDivCount & 0xFF) >> 1;
        final ArrayList secondPoints = result.secondPoints = new ArrayList(secondDivPointsCount);

        for (int i = 0; i < secondDivPointsCount; i++) {
            final BytePair pair = new BytePair();
            pair.first = data.getInt();
            pair.second = data.getInt();
            secondPoints.add(pair);
        }

        for (int i = 0; i < result.values.length; i++) {
            result.values[i] = data.getInt();
        }

        return result;
    }

    // Only the data fields are filled; format stays as constructed and decides which parser reads
    // the block.
    @Override
    public void readExternal(final ObjectInput in) throws IOException {
        switch (format) {
            case 0:
                // The whole length-prefixed block is consumed before parsing, so a rejected record
                // still leaves the stream positioned after it.
                final byte[] buffer = readBlock(in);

                try {
                    // Fields are assigned only after parsing succeeds. On ShapeFormatException or
                    // ShapeDataException they keep their previous values, which are null for a
                    // fresh instance, and no error reaches the caller.
                    final Shape shape = Shape.parse(buffer);
                    this.firstPoints = shape.firstPoints;
                    this.secondPoints = shape.secondPoints;
                    this.bounds = shape.bounds;
                    this.values = shape.values;
                } catch (ShapeFormatException | ShapeDataException ignore) {
                }
                return;
            default:
                // Every format other than 0 takes this branch, not only 1.
                final byte[] legacyBuffer = readBlock(in);

                try {
                    final Shape shape = Shape.parseLegacy(legacyBuffer);
                    this.firstPoints = shape.firstPoints;
                    this.secondPoints = shape.secondPoints;
                    this.bounds = shape.bounds;
                    this.values = shape.values;
                } catch (LegacyShapeFormatException | LegacyShapeDataException ignore) {
                }
                return;
        }
    }

    // Reads a 4-byte length, then exactly that many bytes, looping because read may return fewer
    // than requested; 20000 bytes arrive as reads of at most 8192, 8192 and 3616.
    private static byte[] readBlock(final ObjectInput in) throws IOException {
        final int length = in.readInt();
        if (length < 0) throw new StreamCorruptedException("Negative block length: " + length);
        // Initial capacity is capped at 8192, so a large declared length does not allocate its
        // full size before any data arrives.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.min(length, 8192));
        final byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            final int read = in.read(chunk, 0, Math.min(chunk.length, remaining));
            // If the stream ends before the declared length has been read, the record fails with
            // EOFException instead of returning a short block.
            if (read < 0) throw new EOFException("Block truncated, " + remaining + " bytes missing");
            bytes.write(chunk, 0, read);
            remaining -= read;
        }
        return bytes.toByteArray();
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        switch (format) {
            case 0:
                // Size is the 32-byte header (four count bytes plus seven ints), plus 8 bytes per
                // point and 4 per value: 2 and 1 points with 3 values give 32 + 16 + 8 + 12 = 68.
                // It matches exactly what is put below, so array() returns a fully written buffer;
                // all three collections must be non-null here.
                final int bufferSize = 0x20 + (this.firstPoints.size() * 0x8 + (this.secondPoints.size() * 0x8 + this.values.length * 0x4));
                final ByteBuffer dataBuffer = ByteBuffer.allocate(bufferSize).order(ByteOrder.nativeOrder());

                // Nonzero marker that parse requires in the first byte.
                dataBuffer.put(((Integer) 1).byteValue());

                // Counts are stored doubled and truncated to a byte, so a record parses back only
                // with 1 to 127 points per list and at most 255 values; an empty list writes 0,
                // which parse rejects.
                dataBuffer.put(((Integer) (this.firstPoints.size() * 2)).byteValue());
                dataBuffer.put(((Integer) (this.secondPoints.size() * 2)).byteValue());
                dataBuffer.put(((Integer) this.values.length).byteValue());

                dataBuffer.putInt(0);//reserved
                dataBuffer.putInt(0);//reserved

                // A null bounds is replaced on this instance by an empty Rect, so all four bound
                // fields are written as 0.
                if (this.bounds == null) this.bounds = new Rect();

                dataBuffer.putInt(this.bounds.left);
                dataBuffer.putInt(this.bounds.right);
                dataBuffer.putInt(this.bounds.top);
                dataBuffer.putInt(this.bounds.bottom);

                dataBuffer.putInt(0);//reserved

                for (final Object point : this.firstPoints) {
                    // Every element must be a Point in this branch; any other element type throws
                    // ClassCastException.
                    final Point firstPoint = (Point) point;
                    dataBuffer.putInt(firstPoint.x);
                    dataBuffer.putInt(firstPoint.y);
                }

                for (final Object secondPoint : this.secondPoints) {
                    final Point point = (Point) secondPoint;
                    dataBuffer.putInt(point.x);
                    dataBuffer.putInt(point.y);
                }

                for (final int value : this.values) dataBuffer.putInt(value);

                final byte[] bytes = dataBuffer.array();
                // The length prefix is what readBlock reads first to know how many bytes belong to
                // this record.
                out.writeInt(bytes.length);
                out.write(bytes);
                return;
            default:
                // Same size rule and header as format 0; only the element type of the point lists
                // differs.
                final int legacyBufferSize = 0x20 + (this.firstPoints.size() * 0x8 + (this.secondPoints.size() * 0x8 + this.values.length * 0x4));
                final ByteBuffer legacyDataBuffer = ByteBuffer.allocate(legacyBufferSize).order(ByteOrder.nativeOrder());

                legacyDataBuffer.put((byte) 1);

                legacyDataBuffer.put(((Integer) (this.firstPoints.size() * 2)).byteValue());
                legacyDataBuffer.put(((Integer) (this.secondPoints.size() * 2)).byteValue());
                legacyDataBuffer.put((byte) this.values.length);

                legacyDataBuffer.putInt(0);//reserved
                legacyDataBuffer.putInt(0);//reserved

                if (this.bounds == null) this.bounds = new Rect();

                legacyDataBuffer.putInt(this.bounds.left);
                legacyDataBuffer.putInt(this.bounds.right);
                legacyDataBuffer.putInt(this.bounds.top);
                legacyDataBuffer.putInt(this.bounds.bottom);

                legacyDataBuffer.putInt(0);//reserved

                for (final Object firstPoint : firstPoints) {
                    // Elements must be BytePair in this branch, matching what parseLegacy
                    // produces.
                    final BytePair pair = (BytePair) firstPoint;
                    legacyDataBuffer.putInt(pair.first);
                    legacyDataBuffer.putInt(pair.second);
                }

                for (final Object secondPoint : secondPoints) {
                    final BytePair pair = (BytePair) secondPoint;
                    legacyDataBuffer.putInt(pair.first);
                    legacyDataBuffer.putInt(pair.second);
                }

                for (final int value : this.values) legacyDataBuffer.putInt(value);

                final byte[] legacyBytes = legacyDataBuffer.array();
                out.writeInt(legacyBytes.length);
                out.write(legacyBytes);
                return;
        }
    }

}

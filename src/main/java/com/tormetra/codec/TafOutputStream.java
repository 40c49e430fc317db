/*
 * Serializes values into a growable ByteBuffer as tagged fields: each field starts with a head
 * holding a type code and a tag, followed by its payload. Integer values are written in the
 * smallest width that fits, so a long can fall through writeInt, writeShort and writeByte, and a
 * zero byte becomes a bare type-12 head. Containers write a type-9 or type-8 head, an element
 * count through writeInt under tag 0, then each element through writeObject, which picks the
 * writer by runtime type. Between pushHeadType and popHeadType, doubles and floats are written as
 * scaled longs using the pushed scale code, so those two calls must be paired.
 */
package com.tormetra.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Taf输出流
 */
public class TafOutputStream {

    /**
     * 当前写入的类型
     */
    private char currentType = 0xFFFF;

    /**
     * Holds the scale codes saved by pushHeadType so that popHeadType can restore the enclosing
     * one; nested pushes must be undone in reverse order.
     */
    private Stack<Character> typeStack = new Stack<Character>();

    protected String encoding = "UTF-8";

    /**
     * ensureCapacity replaces this with a larger buffer, so a reference taken from getBuffer goes
     * stale after later writes.
     */
    private ByteBuffer buffer;

    /**
     * 从指定的大小创建一个Taf输出流
     */
    public TafOutputStream(int size) {
        buffer = ByteBuffer.allocate(size);
    }

    /**
     * 创建一个Taf输出流, 默认大小128
     */
    public TafOutputStream() {
        this(128);
    }

    /**
     * Uses the same list layout as writeCollection. A null element is not accepted: writeObject
     * ends in value.getClass() and throws.
     */
    private void writeObjectArray(Object[] array, int tag) {
        // Eight bytes cover the list head plus the head and four-byte payload of the count; each
        // element reserves its own space as it is written.
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(array.length, 0);
        for (Object item : array) {
            writeObject(item, 0);
        }
    }

    /**
     * Affects only writeString; an unknown charset name makes writeString fall back to the
     * platform default charset.
     */
    public int setEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /**
     * Tags 0 to 14 share one byte with the type, with the tag in the high nibble: type 6 with tag
     * 3 gives 0x36. Tags 15 to 255 write type | 0xF0 and then the tag in a second byte. A tag of
     * 256 or more throws EncodeException. The type must fit in the low nibble.
     */
    public void writeHead(byte type, int tag) {
        if (tag < 15) {
            buffer.put((byte) (type | (tag << 4)));
        } else if (tag < 256) {
            buffer.put((byte) (type | 0xF0));
            buffer.put((byte) tag);
        } else {
            throw new EncodeException("tag is too large: " + tag);
        }
    }

    /**
     * Saves the active scale code and makes type active. Codes 0 to 15 turn on scaled writing of
     * floats and doubles, and any other value turns it off. Every call must be matched by
     * popHeadType.
     */
    public void pushHeadType(char type) {
        typeStack.push(currentType);
        currentType = type;
    }

    /**
     * 编码Double值
     */
    public void writeDouble(double value, int tag) {
        // Twelve bytes cover a two-byte head plus an eight-byte double. They also cover the
        // compact path: head, marker byte and up to eight payload bytes.
        ensureCapacity(12);
        if (isSimpleType()) { // 如果处在简化模式下
            // With code 2, 3.14159 scales to 314 and is written as a two-byte compact value.
            long temp = NumberUtils.toScaledLong(value, currentType);
            writeLongCompact(temp, tag);
        } else {
            writeHead((byte) 5, tag);
            buffer.putDouble(value);
        }
    }

    /**
     * 编码Float值
     */
    public void writeFloat(float value, int tag) {
        ensureCapacity(10);
        if (isSimpleType()) { // 如果处在简化模式下
            long longValue = NumberUtils.toScaledLong(value, currentType);
            // Scaled values outside the short range keep the plain four-byte float. For example,
            // 1.5f at code 4 gives 15000 and is compacted, while at code 5 it gives 150000 and
            // stays a float.
            if (longValue < Short.MIN_VALUE || longValue > Short.MAX_VALUE) {
                writeHead((byte) 4, tag);
                buffer.putFloat(value);
            } else {
                writeLongCompact(longValue, tag);
            }
        } else {
            writeHead((byte) 4, tag);
            buffer.putFloat(value);
        }
    }

    /**
     * The new capacity is (old capacity + length) * 2, so a 128-byte buffer asked for 300 bytes
     * grows to 856. Only the bytes up to the current position are copied, and the new position
     * ends right after them. Writers reserve space first because a ByteBuffer put past the limit
     * throws rather than growing.
     */
    public void ensureCapacity(int length) {
        if (buffer.remaining() < length) {
            ByteBuffer newBuffer = ByteBuffer.allocate(
                    (buffer.capacity() + length) * 2);
            newBuffer.put(buffer.array(), 0, buffer.position());
            buffer = newBuffer;
        }
    }

    /**
     * 编码int类型的值,会压缩int类型的数据
     */
    public void writeInt(int value, int tag) {
        ensureCapacity(6);
        // Values in the short range go to writeShort and may shrink further to one byte or a bare
        // head; 70000 stays a type-2 field with four payload bytes.
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            writeShort((short) value, tag);
        } else {
            writeHead((byte) 2, tag);
            buffer.putInt(value);
        }
    }

    /**
     * 编码long类型的值,会压缩long类型的数据
     */
    public void writeLong(long value, int tag) {
        ensureCapacity(10);
        // Values in the int range are delegated down, and only wider values take the type-3 head
        // with eight bytes.
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            writeInt((int) value, tag);
        } else {
            writeHead((byte) 3, tag);
            buffer.putLong(value);
        }
    }

    /**
     * 编码TafStruct,需要TafStruct实现自己的writeTo方法
     */
    public void writeStruct(TafStruct value, int tag) {
        // The struct's fields go between a type-10 start head and a type-11 end head with tag 0.
        // writeTo writes through this same stream and may fill or grow the buffer, which is why
        // capacity is reserved again before the end head.
        ensureCapacity(2);
        writeHead((byte) 10, tag);
        value.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    /**
     * Check order matters. Each primitive array type is matched before the generic isArray branch,
     * because that branch casts to Object[], which would fail for primitive arrays. List is tested
     * before Collection, but both go to writeCollection. Unsupported types throw EncodeException,
     * and null throws from getClass.
     */
    public void writeObject(Object value, int tag) {
        if (value instanceof Byte) {
            writeByte((Byte) value, tag);
        } else if (value instanceof Boolean) {
            writeBoolean((Boolean) value, tag);
        } else if (value instanceof Short) {
            writeShort((Short) value, tag);
        } else if (value instanceof Integer) {
            writeInt((Integer) value, tag);
        } else if (value instanceof Long) {
            writeLong((Long) value, tag);
        } else if (value instanceof Float) {
            writeFloat((Float) value, tag);
        } else if (value instanceof Double) {
            writeDouble((Double) value, tag);
        } else if (value instanceof String) {
            writeString((String) value, tag);
        } else if (value instanceof Map<?, ?>) {
            writeMap((Map<?, ?>) value, tag);
        } else if (value instanceof List<?>) {
            writeCollection((List<?>) value, tag);
        } else if (value instanceof TafStruct) {
            writeStruct((TafStruct) value, tag);
        } else if (value instanceof byte[]) {
            writeBytes((byte[]) value, tag);
        } else if (value instanceof boolean[]) {
            writeBooleanArray((boolean[]) value, tag);
        } else if (value instanceof short[]) {
            writeShortArray((short[]) value, tag);
        } else if (value instanceof int[]) {
            writeIntArray((int[]) value, tag);
        } else if (value instanceof long[]) {
            writeLongArray((long[]) value, tag);
        } else if (value instanceof float[]) {
            writeFloatArray((float[]) value, tag);
        } else if (value instanceof double[]) {
            writeDoubleArray((double[]) value, tag);
        } else if (value.getClass().isArray()) {
            writeObjectArray((Object[]) value, tag);
        } else if (value instanceof Collection<?>) {
            writeCollection((Collection<?>) value, tag);
        } else {
            throw new EncodeException("write object error: unsupport type. " + value
                    .getClass());
        }
    }

    /**
     * 编码字符串
     */
    public void writeString(String value, int tag) {
        byte[] temp;
        try {
            // Lengths are taken from the encoded bytes, so they count bytes, not characters.
            temp = value.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            temp = value.getBytes();
        }

        ensureCapacity(temp.length + 10);

        // Up to 255 bytes, the length fits in one byte (type 6); above that it takes a four-byte
        // int (type 7). A 300-byte string therefore costs the head, 4 length bytes and 300 data
        // bytes, within the reserved length + 10.
        if (temp.length > 255) {
            // 写入需要4字节长度的长字符串
            writeHead((byte) 7, tag);
            buffer.putInt(temp.length);
            buffer.put(temp);
        } else {
            // 写入只需要1字节长度的短字符串
            writeHead((byte) 6, tag);
            // Lengths from 128 to 255 are negative as a signed byte, but the bit pattern still
            // holds the length.
            buffer.put((byte) temp.length);
            buffer.put(temp);
        }
    }

    /**
     * 编码一个集合
     */
    public <T> void writeCollection(Collection<T> value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        // A null collection is written as an empty list with count 0 instead of failing.
        writeInt((value == null) ? 0 : value.size(), 0);
        if (value != null) {
            for (T t : value) {
                writeObject(t, 0);
            }
        }
    }

    /**
     * 编码一个Map
     */
    public <K, V> void writeMap(Map<K, V> value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 8, tag);
        // Each entry is written as its key under tag 0 and then its value under tag 1, so the
        // count is the number of pairs, not of fields.
        writeInt((value == null) ? 0 : value.size(), 0);
        if (value != null) {
            for (Map.Entry<K, V> entry : value.entrySet()) {
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    /**
     * 编码short类型的值,会压缩short类型的数据
     */
    public void writeShort(short value, int tag) {
        // Values from -128 to 127 go to writeByte; the rest take a type-1 head and two bytes.
        ensureCapacity(4);
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            writeByte((byte) value, tag);
        } else {
            writeHead((byte) 1, tag);
            buffer.putShort(value);
        }
    }

    /**
     * 编码boolean类型的值
     */
    public void writeBoolean(boolean value, int tag) {
        writeByte(value ? (byte) 1 : (byte) 0, tag);
    }

    /**
     * 编码byte[]类型的值
     */
    public void writeBytes(byte[] value, int tag) {
        // Layout: a type-13 head, then a type-0 head with tag 0 for the element type, then the
        // count and the raw bytes with no per-element heads. A null array throws on value.length.
        ensureCapacity(value.length + 8);
        writeHead((byte) 13, tag);
        writeHead((byte) 0, 0);
        writeInt(value.length, 0);
        buffer.put(value);
    }

    /**
     * 编码double[]类型的值
     */
    public void writeDoubleArray(double[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (double d : value) {
            writeDouble(d, 0);
        }
    }

    /**
     * 编码float[]类型的值
     */
    public void writeFloatArray(float[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (float f : value) {
            writeFloat(f, 0);
        }
    }

    /**
     * 编码int[]类型的值
     */
    public void writeIntArray(int[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (int element : value) {
            writeInt(element, 0);
        }
    }

    /**
     * 编码long[]类型的值
     */
    public void writeLongArray(long[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (long element : value) {
            writeLong(element, 0);
        }
    }

    /**
     * Generic entry point for object arrays, sharing writeObjectArray's list layout.
     */
    public <T> void writeArray(T[] value, int tag) {
        writeObjectArray(value, tag);
    }

    /**
     * 编码short[]类型的值
     */
    public void writeShortArray(short[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (short element : value) {
            writeShort(element, 0);
        }
    }

    /**
     * 编码boolean[]类型的值
     */
    public void writeBooleanArray(boolean[] value, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        writeInt(value.length, 0);
        for (boolean element : value) {
            writeBoolean(element, 0);
        }
    }

    /**
     * currentType is a char and can never be negative, so only codes 0 to 15 count; the default
     * 0xFFFF means no scaling.
     */
    public boolean isSimpleType() {
        return currentType >= 0
                && currentType <= 15;
    }

    public void popHeadType() {
        currentType = typeStack.pop();
    }

    /**
     * 编码byte类型的值,会压缩byte类型的数据
     */
    public void writeByte(byte value, int tag) {
        ensureCapacity(3);
        // Zero is written as a bare type-12 head with no payload, so false from writeBoolean takes
        // only the head.
        if (0 == value) {
            writeHead((byte) 12, tag);
        } else {
            writeHead((byte) 0, tag);
            buffer.put(value);
        }
    }

    /**
     * 以压缩方式写入按当前类型缩放后的long
     */
    public void writeLongCompact(long value, int tag) {
        // After a type-14 head, one marker byte holds the scale code in its high nibble and the
        // payload width in bytes (0, 1, 2, 4 or 8) in its low nibble. With code 2, the value 314
        // gives marker 0x22 followed by the short 314.
        assert isSimpleType();
        writeHead((byte) 14, tag);
        byte b;
        if (0L == value) {
            b = (byte) (0 | (currentType << 4));
            buffer.put(b);
        } else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            b = (byte) (1 | (currentType << 4));
            buffer.put(b);
            buffer.put((byte) value);
        } else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            b = (byte) (2 | (currentType << 4));
            buffer.put(b);
            buffer.putShort((short) value);
        } else if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            b = (byte) (4 | (currentType << 4));
            buffer.put(b);
            buffer.putInt((int) value);
        } else {
            b = (byte) (8 | (currentType << 4));
            buffer.put(b);
            buffer.putLong(value);
        }
    }

    /**
     * 获取缓冲区
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * 获取字节数组
     */
    public byte[] toByteArray() {
        // Copies only the written range, from 0 up to the position; the buffer itself stays usable
        // for more writes.
        byte[] temp = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, temp, 0, buffer.position());
        return temp;
    }

}

// Stand-in for the TAF codec's input side (tormetra SDK, missing from src/main/java): reads the
// fields of one struct body in the format TafOutputStream writes.
package com.tormetra.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class CredentialData {

    private final ByteBuffer buffer;

    public CredentialData(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    /**
     * Returns the string field with the given tag, or null when the struct has none. Fields of other
     * tags are skipped. A missing required field throws EncodeException.
     */
    public String readString(int tag, boolean required) {
        buffer.position(0);
        while (buffer.hasRemaining()) {
            int head = buffer.get() & 0xFF;
            int type = head & 0x0F;
            int fieldTag = head >> 4;
            if (fieldTag == 15) {
                fieldTag = buffer.get() & 0xFF;
            }
            if (fieldTag == tag && (type == 6 || type == 7)) {
                int length = type == 6 ? buffer.get() & 0xFF : buffer.getInt();
                byte[] bytes = new byte[length];
                buffer.get(bytes);
                try {
                    return new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return new String(bytes);
                }
            }
            skipField(type);
        }
        if (required) {
            throw new EncodeException("require field not exist, tag: " + tag);
        }
        return null;
    }

    private void skipHeadAndField() {
        int head = buffer.get() & 0xFF;
        if ((head >> 4) == 15) {
            buffer.get();
        }
        skipField(head & 0x0F);
    }

    private int readCount() {
        int head = buffer.get() & 0xFF;
        if ((head >> 4) == 15) {
            buffer.get();
        }
        switch (head & 0x0F) {
            case 0:
                return buffer.get();
            case 1:
                return buffer.getShort();
            case 2:
                return buffer.getInt();
            case 12:
                return 0;
            default:
                throw new EncodeException("bad count type: " + (head & 0x0F));
        }
    }

    private void skipField(int type) {
        switch (type) {
            case 0:
                buffer.get();
                break;
            case 1:
                buffer.getShort();
                break;
            case 2:
            case 4:
                buffer.getInt();
                break;
            case 3:
            case 5:
                buffer.getLong();
                break;
            case 6:
                buffer.position(buffer.position() + (buffer.get() & 0xFF));
                break;
            case 7:
                buffer.position(buffer.position() + buffer.getInt());
                break;
            case 8: {
                int count = readCount();
                for (int i = 0; i < count * 2; i++) {
                    skipHeadAndField();
                }
                break;
            }
            case 9: {
                int count = readCount();
                for (int i = 0; i < count; i++) {
                    skipHeadAndField();
                }
                break;
            }
            case 10:
                while (true) {
                    int head = buffer.get() & 0xFF;
                    if ((head >> 4) == 15) {
                        buffer.get();
                    }
                    if ((head & 0x0F) == 11) {
                        break;
                    }
                    skipField(head & 0x0F);
                }
                break;
            case 11:
            case 12:
                break;
            case 13: {
                // A one-byte element-type head comes before the count.
                buffer.get();
                int count = readCount();
                buffer.position(buffer.position() + count);
                break;
            }
            case 14: {
                int width = buffer.get() & 0x0F;
                buffer.position(buffer.position() + width);
                break;
            }
            default:
                throw new EncodeException("bad field type: " + type);
        }
    }
}

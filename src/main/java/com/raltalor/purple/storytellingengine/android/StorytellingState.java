/*
 * Stores engine state as key-value pairs in an Android Bundle and supports two transports: as a
 * Parcelable that writes the Bundle directly, and as a MessagePack byte array through toBytes and
 * fromBytes. writeTo emits each entry as a string key followed by a typed value. Nested
 * StorytellingState values are written as extension type 66, whose payload is their own toBytes
 * output. fromBytes reads the same sequence back and recurses into that extension. The typed
 * getters and putters wrap the matching Bundle calls.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.storytelling.util.BundleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.msgpack.core.ExtensionTypeHeader;
import org.msgpack.core.MessageFormat;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holder class for state information for the Engine.
 * Values may be stored and retrieved by a semantic key.
 */
public class StorytellingState implements Parcelable {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingState.class);

    private final Bundle bundle;

    public StorytellingState() {
        bundle = new Bundle();
    }

    protected StorytellingState(Parcel in) {
        // Reading with this class's loader lets nested StorytellingState entries, which are stored
        // as Parcelables, be recreated.
        bundle = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<StorytellingState> CREATOR = new Creator<StorytellingState>() {
        @Override
        public StorytellingState createFromParcel(Parcel in) {
            return new StorytellingState(in);
        }

        @Override
        public StorytellingState[] newArray(int size) {
            return new StorytellingState[size];
        }
    };

    /**
     * Rebuilds a state from a flat stream of key-value pairs, reading until the input is used up;
     * each key must be a MessagePack string.
     */
    public static StorytellingState fromBytes(byte[] bytes) {
        final StorytellingState state = new StorytellingState();
        try (final MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes)) {
            while (unpacker.hasNext()) {
                final String key = unpacker.unpackString();
                final MessageFormat nextType = unpacker.getNextFormat();
                final Bundle bundle = state.bundle;
                switch (nextType.getValueType()) {
                    case BOOLEAN:
                        bundle.putBoolean(key, unpacker.unpackBoolean());
                        break;
                    case FLOAT:
                        // FLOAT32 and FLOAT64 are the only float formats, so a value written by
                        // putFloat comes back as a float and a double comes back as a double.
                        if (nextType == MessageFormat.FLOAT32) {
                            bundle.putFloat(key, unpacker.unpackFloat());
                        } else if (nextType == MessageFormat.FLOAT64) {
                            bundle.putDouble(key, unpacker.unpackDouble());
                        }
                        break;
                    case INTEGER:
                        // Every integer width is widened to long, so only getLong reads these
                        // values back.
                        bundle.putLong(key, unpacker.unpackLong());
                        break;
                    case STRING:
                        bundle.putString(key, unpacker.unpackString());
                        break;
                    case NIL:
                        // A nil is consumed and stored as a null string, which matches how writeTo
                        // writes a null value.
                        unpacker.unpackNil();
                        bundle.putString(key, null);
                        break;
                    case EXTENSION:
                        final ExtensionTypeHeader header = unpacker.unpackExtensionTypeHeader();
                        byte type = header.getType();
                        // Tag 66 must match the tag writeTo uses; its payload is itself a complete
                        // toBytes stream and is decoded recursively into a nested state.
                        if (66 == type) {
                            bundle.putParcelable(key, StorytellingState.fromBytes(unpacker.readPayload(header.getLength())));
                        } else {
                            LOG.warn("Unknown extension type: {}", Integer.toHexString(type));
                        }
                        break;
                    default:
                        // Binary, array and map values have no Bundle mapping here, so they abort
                        // decoding.
                        throw new UnsupportedOperationException("We cannot read this type: " + nextType);
                }
            }
        } catch (IOException e) {
            // Read errors are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return state;
    }

    public boolean hasKey(String name) {
        return bundle.containsKey(name);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return bundle.getBoolean(name, defaultValue);
    }

    public float getFloat(String name, float defaultValue) {
        return bundle.getFloat(name, defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLong(String name, long defaultValue) {
        return bundle.getLong(name, defaultValue);
    }

    @Override
    public boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        }
        if (thatObject == null || getClass() != thatObject.getClass()) {
            return false;
        }

        // Contents are compared through BundleUtils rather than by Bundle identity.
        final StorytellingState that = (StorytellingState) thatObject;

        boolean isEquals;

        if (bundle != null) {
            isEquals = BundleUtils.areBundlesEqual(bundle, that.bundle);
        } else {
            isEquals = that.bundle == null;
        }

        return isEquals;
    }

    public StorytellingState getState(String name) {
        // Returns the Parcelable stored under the name, such as a state added by putState or
        // decoded from extension 66.
        return bundle.getParcelable(name);
    }

    public String getString(String name, String defaultValue) {
        return bundle.getString(name, defaultValue);
    }

    public boolean isEmpty() {
        return bundle.isEmpty();
    }

    @Override
    public int hashCode() {
        return bundle != null ? bundle.hashCode() : 0;
    }

    public void putBoolean(String name, boolean value) {
        bundle.putBoolean(name, value);
    }

    public void putFloat(String name, float value) {
        bundle.putFloat(name, value);
    }

    public void putLong(String name, long value) {
        bundle.putLong(name, value);
    }

    public void putState(String name, StorytellingState state) {
        bundle.putParcelable(name, state);
    }

    public void putString(String name, String value) {
        bundle.putString(name, value);
    }

    public byte[] toBytes() throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Closing the packer in try-with-resources flushes its buffered output into the stream
        // before the bytes are taken.
        try (final MessagePacker packer = MessagePack.newDefaultPacker(outputStream)) {
            writeTo(packer);
        }
        return outputStream.toByteArray();
    }

    protected void writeTo(MessagePacker packer) throws IOException {
        // Each entry becomes a string key followed by one typed value, in the order of the
        // Bundle's key set.
        for (String key : bundle.keySet()) {
            final Object value = bundle.get(key);
            packer.packString(key);

            // Only Long, Float, Double, String, Boolean, nested StorytellingState and null are
            // writable, which covers every type the put methods and fromBytes store.
            final boolean isLong = value instanceof Long;
            final boolean isFloat = value instanceof Float;
            final boolean isDouble = value instanceof Double;
            final boolean isString = value instanceof String;
            final boolean isBoolean = value instanceof Boolean;

            if (isLong) {
                packer.packLong((Long) value);
            } else if (isFloat) {
                packer.packFloat((Float) value);
            } else if (isDouble) {
                packer.packDouble((Double) value);
            } else if (isString) {
                packer.packString((String) value);
            } else if (isBoolean) {
                packer.packBoolean((Boolean) value);
            } else if (value instanceof StorytellingState) {
                // Nested states are written as extension type 66
                ValueFactory.newExtension((byte) 66, ((StorytellingState) value).toBytes()).writeTo(packer);
            } else if (value == null) {
                // A null value, such as one produced by a nil in fromBytes, is written back as
                // nil.
                packer.packNil();
            } else {
                throw new UnsupportedOperationException("Cannot write unknown value type: " + value);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel transport writes the Bundle as it is, independent of the MessagePack encoding.
        parcel.writeBundle(bundle);
    }
}

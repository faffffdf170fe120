/*
 * Tells a generic array pool how to handle byte arrays: read a length, allocate a new array, give
 * the size of each element, and supply a tag.
 */
package unnamed;

public final class ByteArrayAdapter implements ArrayAdapterInterface<byte[]> {

    @Override
    public int getArrayLength(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }
}

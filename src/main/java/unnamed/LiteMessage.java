/*
 * Base for messages whose subclasses read fields from a CodedInput and serialize through writeTo;
 * the shared methods wrap those hooks for byte arrays. Parsing builds an input over an array
 * slice, lets the subclass merge fields, then checks the last tag. Serializing sizes a new array
 * from getSerializedSize and writes into it.
 */
package unnamed;

import java.io.IOException;

public abstract class LiteMessage {
	// abstract methods
	abstract public LiteMessage mergeFrom(CodedInput input);
	
	abstract public void writeTo(com.xiaomi.push.c output) throws IOException;

	abstract public int getCachedSize();
	
	abstract public int getSerializedSize();
	
	//-------------------------------------------------------
	
	public LiteMessage mergeFrom(final byte[] data) {
		return mergeFrom(data, 0, data.length);
	}
	
	public LiteMessage mergeFrom(final byte[] data, 
			final int off, final int len) {
		try {
            final CodedInput input = CodedInput.newInstance(data, off, len);
            mergeFrom(input);
            // Runs after the subclass merge, so it checks the last tag that the subclass's reading
            // left on the input.
            input.checkLastTagWas(0);
            return this;
        } catch (com.xiaomi.push.d e) {
            // The d exception is rethrown unchanged even though it is undeclared, while any other
            // IOException becomes a plain RuntimeException.
            throw LiteMessage.<RuntimeException>sneakyThrow(e);
        } catch (IOException e) {
            throw new RuntimeException(
                    "Reading from a byte array threw an IOException (should " +
                    "never happen).");
        }
	}
	
	public boolean parseUnknownField(CodedInput input, int tag) {
		return input.skipField(tag);
	}
	
	//-------------------------------------------------------
	
	public void writeToArray(byte[] data, int offset, int len) {
		try {
			com.xiaomi.push.c output = com.xiaomi.push.c.a(data, offset, len);
			writeTo(output);
			output.b();
		} catch (IOException e) {
			throw new RuntimeException(
					"Serializing to a byte array threw an IOException " +
			        "(should never happen).");
		}
	}
	
	public byte[] toByteArray() {
		// The array is exactly getSerializedSize bytes long, so what writeTo writes must fit in
		// that count.
		byte[] data = new byte[getSerializedSize()];
		writeToArray(data, 0, data.length);
		return data;
	}

	// 原样重新抛出受检异常，无需在方法签名中声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

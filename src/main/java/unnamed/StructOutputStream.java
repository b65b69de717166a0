package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Collects the bytes a SerializableStruct writes; toByteArray gives the packet body. The server
 * encoding is the charset the struct's strings are to be written in.
 */
public class StructOutputStream extends ByteArrayOutputStream {
	private String serverEncoding = "UTF-8";

	public void setServerEncoding(String serverEncoding) {
		this.serverEncoding = serverEncoding;
	}
}

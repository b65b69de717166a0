package unnamed;

/**
 * A packet body that writes itself into a StructOutputStream, as ChannelPacket.write serialises
 * it.
 */
public abstract class SerializableStruct {

	public abstract void writeTo(StructOutputStream out);
}

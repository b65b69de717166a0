/*
 * Route codes passed to ConnectionDelegate.receivePacket: handle as IQ or as message.
 */
package unnamed;

public interface PacketRoute {
	/** 当成IQ处理 */
	public final static int ROUTE_IQ = 0;
	/** 当成消息处理 */
	public final static int ROUTE_MESSAGE = 1;

}

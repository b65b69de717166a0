package unnamed;

import java.io.Serializable;

/**
 * The audio of a ContentItem. Nothing reads its fields, so it holds none.
 */
public class AudioInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}

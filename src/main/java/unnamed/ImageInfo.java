package unnamed;

import java.io.Serializable;

/**
 * An image of a ContentItem. Nothing reads its fields, so it holds none.
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}

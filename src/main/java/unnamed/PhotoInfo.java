/*
 * Immutable, serializable description of one photo: id, display name, description, large-image
 * path, and pixel width and height, all public final fields set by the constructor.
 */
package unnamed;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = -7915610059220860642L;
	public final long photo_id;
	/** 显示的名称 */
	public final String photo_name;
	/** 图片描述 */
	public final String photo_desc;
	/** 大图路径 */
	public final String big_path;
	/**
	 * Width and height are stored as given, with no check that they are positive.
	 */
	public final int width;
	public final int height;

	public PhotoInfo(long photo_id, String photo_name, String photo_desc, String big_path, int width, int height) {
		super();
		this.photo_id = photo_id;
		this.photo_name = photo_name;
		this.photo_desc = photo_desc;
		this.big_path = big_path;
		this.width = width;
		this.height = height;
	}
}

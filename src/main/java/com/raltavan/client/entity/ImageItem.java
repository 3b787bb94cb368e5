/*
 * Serializable record of one image: its id, thumbnail and full paths, and a selection flag that
 * starts false.
 */
package com.raltavan.client.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}

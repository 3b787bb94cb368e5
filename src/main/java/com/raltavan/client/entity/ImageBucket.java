/*
 * Groups a list of image items under one bucket name, with a count that starts at zero.
 */
package com.raltavan.client.entity;

import java.util.List;

/**
 * bucket文件夹的实体类 Title: ImageBucket.java
 * 
 * 
 */
public class ImageBucket {

	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}

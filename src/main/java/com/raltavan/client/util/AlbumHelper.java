/*
 * Reads every image row from the external MediaStore images table, newest modified first, and
 * groups them into ImageBucket objects by bucket id. A single lazily created instance holds the
 * Context passed to init and the last built list, so init must be called before the first
 * getImagesBucketList. Later calls return that cached list unless refresh is true.
 */
package com.raltavan.client.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.raltavan.client.entity.ImageBucket;
import com.raltavan.client.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统相册（MediaStore）读取图片，按所在文件夹分组。
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private Context context;
	/** 上次读取的结果 */
	private List<ImageBucket> bucketList;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * 图片文件夹列表，最近修改的图片在前。每个文件夹的 imageList 是 ArrayList，可直接放进 Intent。
	 * 没有缩略图路径，thumbnailPath 为 null。
	 * 
	 * @param refresh true 时重新读取，false 时返回上次读取的结果（第一次总是读取）
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// The same list object is returned on every cached call, so a caller that edits it changes
		// what later callers receive.
		if (refresh || bucketList == null) {
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	private List<ImageBucket> buildImagesBucketList() {
		// LinkedHashMap keeps insertion order, and rows arrive newest first, so each bucket's
		// position is set by its newest image.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// 没有相册（或无权限）时 cursor 可能为 null
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection order: 0 is the id, 1 the path, 2 the
				// bucket id and 3 the bucket name.
				String bucketId = cursor.getString(2);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}

/*
 * Names of the response headers that carry pagination totals, page count, page size and current
 * page, read through getKey.
 */
package com.raltavan.mybframe.constant;

/**
 * 分页信息所在的响应头。
 */
public enum PageHeader {

	TOTAL_COUNT("X-Pagination-Total-Count"),
	PAGE_COUNT("X-Pagination-Page-Count"),
	PER_PAGE("X-Pagination-Per-Page"),
	CURRENT_PAGE("X-Pagination-Current-Page");

	private String key;

	PageHeader(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

}

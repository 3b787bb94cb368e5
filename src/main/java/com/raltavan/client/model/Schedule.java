package com.raltavan.client.model;

/**
 * 门店时间安排
 */
public class Schedule {
}

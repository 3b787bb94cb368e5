package com.raltavan.client.model;

/**
 * 公司
 */
public class Company {
}

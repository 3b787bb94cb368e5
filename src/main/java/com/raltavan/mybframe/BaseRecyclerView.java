/*
 * Declares an empty class with no fields or methods.
 */
package com.raltavan.mybframe;

public class BaseRecyclerView {
}

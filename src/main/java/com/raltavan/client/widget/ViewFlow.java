package com.raltavan.client.widget;

/**
 * FlowIndicator绑定的对象类型。目前没有任何代码使用它的行为，只保留类型。
 */
public class ViewFlow {
}

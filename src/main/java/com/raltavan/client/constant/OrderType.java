/*
 * Order filter tabs, each with a numeric type id and a title, plus a lookup from id to constant.
 */
package com.raltavan.client.constant;

/**
 * 订单类型(全部，进行中，待评价) 分别为1,2,3。
 */
public enum OrderType {
    ALL(1, "全部"),
    IN_PROGRESS(2, "进行中"),
    UN_COMMENT(3, "待评价");


    OrderType(int type, CharSequence title) {
        this.type = type;
        this.title = title;
    }

    private int type ;
    private CharSequence title;

    public int getType() {
        return type;
    }

    /**
     * Enum constants are shared, so this change shows up everywhere and changes what fromTypeId
     * matches.
     */
    public void setType(int type) {
        this.type = type;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public static OrderType fromTypeId(int typeId) {
        // Linear search over the constants; an id with no match, such as 4, returns null.
        for (OrderType orderType : values()) {
            if (typeId == orderType.getType()) {
                return orderType;
            }
        }
        return null;
    }

}

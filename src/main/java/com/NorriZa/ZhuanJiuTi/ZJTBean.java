/*
 * Holds one row of the home channel list: name, description, money text and image, all read by
 * ZJTAdapter.
 */
package com.NorriZa.ZhuanJiuTi;

/** 首页频道列表的一行 */
public class ZJTBean {
    private String name;
    private String desc;
    private String money;
    /**
     * A drawable resource ID that is passed to ImageView.setImageResource.
     */
    private int imageId;

    public ZJTBean(String name, String desc, String money, int imageId) {
        this.name = name;
        this.desc = desc;
        this.money = money;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }

    public int getImageId() {
        return imageId;
    }
}

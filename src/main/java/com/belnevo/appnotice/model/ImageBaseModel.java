/*
 * One image with full-size and thumbnail URLs and a type.
 */
package com.belnevo.appnotice.model;

/**
 * 图片<br/>
 */
public class ImageBaseModel extends BaseObject {
	//主键
	private String id = "";
	//图片地址
	private String imgUrl = "";
	//缩略图地址
	private String smallImgUrl = "";
	//类型 PHOTO：公开 ANN：私密
	private String imgType = "";
	//是否选中（界面用）
	private boolean select;

	public String getId() {
		return id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getSmallImgUrl() {
		return smallImgUrl;
	}
	public String getImgType() {
		return imgType;
	}
	/**
	 * select is UI-only state: it starts false and is the only field with a setter.
	 */
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}

}

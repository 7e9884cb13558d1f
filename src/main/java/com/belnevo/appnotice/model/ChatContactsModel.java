/*
 * Wraps a List of ChatContactBean groups in a BaseDataObject result. Each bean pairs a postion
 * string with separate males and females lists of MemberInfoModel and an int num; all four are
 * plain stored values with no checks.
 */
package com.belnevo.appnotice.model;

import java.util.List;

/**
 * 返回所有的群联系人 **<br/>
 */
public class ChatContactsModel extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	private List<ChatContactBean> data;

	public ChatContactsModel() {
		super();
	}

	public ChatContactsModel(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public List<ChatContactBean> getData() {
		return data;
	}

	public void setData(List<ChatContactBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ChatContactsModel [data=" + data + "]";
	}

	/**
	 * Static nested, so it can be built without an enclosing ChatContactsModel; as a BaseObject it
	 * is Serializable, and serializing it also writes both member lists and their elements.
	 */
	public static class ChatContactBean extends BaseObject {

		private static final long serialVersionUID = 1L;

		private String postion;
		private List<MemberInfoModel> males;
		private List<MemberInfoModel> females;
		/**
		 * Stored exactly as given and never derived from the sizes of males or females.
		 */
		private int num;

		public String getPostion() {
			return postion;
		}

		public void setPostion(String postion) {
			this.postion = postion;
		}

		public List<MemberInfoModel> getMales() {
			return males;
		}

		public void setMales(List<MemberInfoModel> males) {
			this.males = males;
		}

		public List<MemberInfoModel> getFemales() {
			return females;
		}

		public void setFemales(List<MemberInfoModel> females) {
			this.females = females;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		/**
		 * Relies on each list's own toString, so an unset list prints as null.
		 */
		@Override
		public String toString() {
			return "ChatContactBean [postion=" + postion + ", males=" + males
					+ ", females=" + females + ", num=" + num + "]";
		}

	}

}

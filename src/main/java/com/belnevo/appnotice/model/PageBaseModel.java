package com.belnevo.appnotice.model;

/**
 * 分页信息<br/>
 */
public class PageBaseModel extends BaseObject {

}

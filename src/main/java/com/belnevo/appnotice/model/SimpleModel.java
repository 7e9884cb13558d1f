package com.belnevo.appnotice.model;

/**
 * 只含状态和提示信息的返回对象<br/>
 */
public class SimpleModel extends BaseDataObject {

}

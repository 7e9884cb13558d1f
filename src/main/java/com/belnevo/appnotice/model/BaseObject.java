/*
 * Empty Serializable type that other models extend or accept as parameters.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * 数据基类<br/>
 */
public class BaseObject implements Serializable{

	private static final long serialVersionUID = 2828766843924630976L;

}

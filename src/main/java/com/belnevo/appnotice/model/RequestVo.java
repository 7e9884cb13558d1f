package com.belnevo.appnotice.model;

import java.util.HashMap;

import com.util.tool.BaseParser;

/**
 * 上传请求参数<br/>
 */
public class RequestVo {
	//文本参数
	public HashMap<String, String> requestDataMap;
	//文件参数，参数名 -> 文件名
	public HashMap<String, String> requestFileMap;
	//返回结果解析器
	public BaseParser<?> jsonParser;
	//请求地址
	public String fullUrl;
	//是否使用完整地址
	public boolean useFullUrl;
	//是否显示进度框
	public boolean showDlg;
}

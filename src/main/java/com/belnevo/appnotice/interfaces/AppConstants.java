/*
 * Holds the app's shared string constants: keys for the charging mode, keys for stored login data,
 * and the server endpoints the client calls. Each URL field is built once, when the class is
 * initialized, by appending a path to BASE_URL, mostly under "/ann/front/" and "/chezai/front/",
 * with one under "/pushTalk/". The key constants are `final` compile-time constants, so the
 * compiler copies their values into any class that reads them. The URL fields and the two option
 * fields are plain mutable statics that any class can read or reassign at runtime, so they act as
 * process-wide shared state.
 */
package com.belnevo.appnotice.interfaces;

/**
 * Only static members, so it is used without an instance. Some endpoints are reachable through
 * more than one field. URL_POST_IMG and URL_POST_INENTIFICATION_IMG_UPLOAD share
 * "/ann/front/image/uploadImage". URL_NOTICELIST_SIGNUP2 and URL_WAIT_CHECKED share
 * ".../bQuery/undetermined". URL_GET_SIGNED_UP and URL_NOTICE_ManaSignup share ".../annApply".
 * Changing one field leaves its twin unchanged. OptionNames and OptionValues hold the selected
 * filter names and values in memory only, and are not guarded for concurrent access.
 */
public class AppConstants {
	/**
	 * Every URL field below is derived from this root, for example URL_LOGIN becomes BASE_URL +
	 * "/ann/front/register/login/login". Because it is a `static final` String literal, it is a
	 * compile-time constant inlined into callers, so changing it needs a rebuild of every class
	 * that references it. Reassigning BASE_IMG_URL or any other non-final URL field at runtime
	 * changes only that one field. Fields already built from BASE_URL keep their earlier value.
	 */
	public static final String BASE_URL="http://www.notice-app.example/ytg";
	/********充电参数********/
	//当前使用的充电模式
	public static final String CURRENT_MODE="current_mode";
	//汽车充电
	public static final String MODE_VEHICLE="mode_vehicle";
	//休眠充电
	public static final String MODE_SLEEP="mode_sleep";
	//定时充电
	public static final String MODE_TIMING="mode_timing";
	//氧气系统充电
	public static final String MODE_OXYGEN="mode_oxygen";


	/** 存入数据的key	 */
	//是否记住了密码
	public final static String CHECKLOG="checkLog";
	//不要保存用户名
	public final static String NotSaveUsername="NotSaveUsername";
	//用户唯一标识uid
	public final static String UID="uid";
	//登录用户名
	public final static String LOGIN_USERNAME="Login_Username";
	//密码
	public final static String LOGIN_PWD="Login_Pwd";
	/**根据不同的平台更改地址(线上)*/
	public static String BASE_IMG_URL = BASE_URL;
	/**推送的IMEI*/
	public static String URL_POST_IMEI  = BASE_URL + "/ann/front/announcement/active/user";
	/**判断用户是否登录*/
	public static String URL_CHECK_LOGIN = BASE_URL + "/ann/front/register/login/check/login";
	/**获取用户信息*/
	public static String URL_GET_USERINFO = BASE_URL + "/ann/front/query/annMember";
	/**判断用户个人信息是否提交*/
	public static String URL_GET_IDENTIFICATION_STATE = BASE_URL + "/ann/front/register/login/find/user/info";
	/**微信登录*/
	public static String URL_LOGIN_WITH_WC = BASE_URL + "/ann/front/register/login/getUserInfo";
	/**注册获取验证码*/
	public static String URL_GET_VERIFICATCODE = BASE_URL	+ "/ann/front/modify/sendMsg";
	/**注册*/
	public static String URL_REGISTER = BASE_URL + "/ann/front/register/login/account/pwd/register";
	/**获取工种（第一次）*/
	public static String URL_GET_POSITION_LIST = BASE_URL + "/ann/front/dicdata/show/occupationList/json";
	/**获取工种（修改）*/
	public static String URL_GET_POSITION_LIST2 = BASE_URL + "/ann/front/dicdata/show/occupation/list";
	/**提交工种*/
	public static String URL_POST_POSITION_LIST = BASE_URL + "/ann/front/perfect/occName";
	/**获取工种数量*/
	public static String URL_GET_POSITION_NUM = BASE_URL	+ "/ann/front/dicdata/show/memberPositionNum/json";
	/**提交个人资料(姓名)*/
	public static String URL_POST_SELFINFO = BASE_URL + "/ann/front/perfect/name";
	/**提交个人资料(跳过)*/
	public static String URL_POST_SKIP_SELFINFO = BASE_URL	+ "/ann/front/register/login/skip";
	/**提交个人资料(昵称)*/
	public static String URL_POST_NICK_NAME = BASE_URL + "/ann/front/perfect/stageName";
	/**提交个人资料(联系方式)*/
	public static String URL_POST_CONTACT = BASE_URL + "/ann/front/perfect/contact";
	/**实名认证(个人)*/
	public static String URL_POST_INENTIFICATION_PERSONAL = BASE_URL + "/ann/front/query/authentication/personal";
	/**实名认证(图片上传)*/
	public static String URL_POST_INENTIFICATION_IMG_UPLOAD = BASE_URL	+ "/ann/front/image/uploadImage";
	/**实名认证(商演认证)*/
	public static String URL_POST_INENTIFICATION_ORGANIZATION = BASE_URL	+ "/ann/front/query/authentication/mechanism";
	/**我的（模特）--支出笔数统计*/
	public static String URL_GET_MY_PAY_TOTAL = BASE_URL + "/ann/front/announcement/my/pay/total";
	/**我的（模特）--收藏笔数统计*/
	public static String URL_GET_MY_COLLECTION_TOTAL = BASE_URL	+ "/ann/front/announcement/my/collection/total";
	/**我的（商演）--支出笔数统计*/
	public static String URL_GET_PAY_TOTAL = BASE_URL + "/ann/front/announcement/ann/pay/total";
	/**支出记录列表*/
	public static String URL_GET_PAY_RECORD_LIST = BASE_URL + "/ann/front/announcement/my/pay/record";
	/**收藏记录列表*/
	public static String URL_GET_COLLECTION_RECORD_LIST = BASE_URL	+ "/ann/front/announcement/my/collection/record";
	/**查询当前用户的评价列表*/
	public static String URL_GET_MY_EVALUATION_LIST = BASE_URL + "/ann/front/announcement/my/evaluation/list";
	/**查询当前用户的评价数量*/
	public static String URL_GET_MY_EVALUATION_NUM = BASE_URL + "/ann/front/announcement/my/evaluation/num";
	/**根据通告id查询通告评价*/
	public static String URL_GET_EVALUATION_LIST = BASE_URL	+ "/ann/front/announcement/evaluation/my/list";
	/**根据通告id查询通告的评价数*/
	public static String URL_GET_EVALUATION_NUM = BASE_URL	+ "/ann/front/announcement/evaluation/my/num";
	/**获取价格列表（修改）*/
	public static String URL_GET_PRICE = BASE_URL + "/ann/front/query/occs/prices";
	/**提交价格列表*/
	public static String URL_POST_PRICE = BASE_URL + "/ann/front/perfect/price";
	/**获取地址数量（修改地址）*/
	public static String URL_GET_ORDER_ADDRESS_NUM = BASE_URL	+ "/ann/front/dicdata/show/memberAddressNum/json";
	/**设置接通告的管家地址*/
	public static String URL_POST_ORDER_ADDRESS = BASE_URL	+ "/ann/front/perfect/memberArea";
	/**提交个人资料（备注）*/
	public static String URL_POST_REMARK = BASE_URL + "/ann/front/perfect/remark";
	/**提交个人资料（上传视频链接）*/
	public static String URL_POST_VIDEO_LINK = BASE_URL + "/ann/front/perfect/videoLink";
	/**提交工作经验*/
	public static String URL_POST_JOB_EXP = BASE_URL + "/ann/front/perfect/jobExp";
	/**提交身高*/
	public static String URL_POST_HEIGHT = BASE_URL + "/ann/front/perfect/height";
	/**提交体重*/
	public static String URL_POST_WEIGHT = BASE_URL + "/ann/front/perfect/weight";
	/**提交三围*/
	public static String URL_POST_BWH = BASE_URL + "/ann/front/perfect/bwh";
	/**提交罩杯*/
	public static String URL_POST_CUP = BASE_URL + "/ann/front/perfect/cup";
	/**提交肩宽*/
	public static String URL_POST_SHOULDER_BREADTH = BASE_URL + "/ann/front/perfect/shoulderBreadth";
	/**提交臂宽*/
	public static String URL_POST_ARM_WIDTH = BASE_URL + "/ann/front/perfect/armWidth";
	/**提交腿长*/
	public static String URL_POST_LEG_LENGTH = BASE_URL + "/ann/front/perfect/legLength";
	/**提交鞋码*/
	public static String URL_POST_SHOE_SIZE = BASE_URL + "/ann/front/perfect/shoeSize";
	/**提交发色*/
	public static String URL_POST_HAIR_COLOR = BASE_URL + "/ann/front/perfect/hairColor";
	/**查询身高资源*/
	public static String URL_GET_HEIGHT_DICT_LIST = BASE_URL	+ "/ann/front/dicdata/show/heightDictList/json";
	/**查询体重资源*/
	public static String URL_GET_WEIGHT_DICT_LIST = BASE_URL	+ "/ann/front/dicdata/show/weightDictList/json";
	/**查询胸围头资源*/
	public static String URL_GET_BUSTT_DICT_LIST = BASE_URL	+ "/ann/front/dicdata/show/BusttDictList/json";
	/**查询臀围资源*/
	public static String URL_GET_HIP_DICT_LIST = BASE_URL + "/ann/front/dicdata/show/HipDictList/json";
	/**查询罩杯资源*/
	public static String URL_GET_CUP_DICT_LIST = BASE_URL + "/ann/front/dicdata/show/CupDictList/json";
	/**查询腰围资源*/
	public static String URL_GET_WAISTLINE_DICT_LIST = BASE_URL	+ "/ann/front/dicdata/show/WaistlineDictList/json";
	/**查询肩宽资源*/
	public static String URL_GET_SHOULDER_BREADTH = BASE_URL + "/ann/front/dicdata/show/shoulder/json";
	/**查询臂宽资源*/
	public static String URL_GET_ARM_WIDTH = BASE_URL + "/ann/front/dicdata/show/armDictList/json";
	/**查询腿长资源*/
	public static String URL_GET_LEG_LENGTH = BASE_URL + "/ann/front/dicdata/show/legDictList/json";
	/**查询鞋码资源*/
	public static String URL_GET_SHOE_SIZE = BASE_URL + "/ann/front/dicdata/show/shoesCodeDictList/json";
	/**查询发色资源*/
	public static String URL_GET_HAIR_COLOR = BASE_URL + "/ann/front/dicdata/show/hairDictList/json";
	/**获取作品数量*/
	public static String URL_GET_PHOTOS_NUM = BASE_URL + "/ann/front/image/photo/number";
	/**获取所有作品*/
	public static String URL_GET_PHOTOS = BASE_URL + "/ann/front/image/findImages";
	/**作品上传*/
	public static String URL_POST_IMG = BASE_URL + "/ann/front/image/uploadImage";
	/**作品删除*/
	public static String URL_POST_IMG_DELETE = BASE_URL + "/ann/front/image/removeDirc";
	/**头像上传*/
	public static String URL_POST_PHOTO = BASE_URL + "/ann/front/image/uploadHeadPic";
	/**获取商演的最后几张图片*/
	public static String URL_GET_LAST_PHOTO = BASE_URL + "/ann/front/front/image/last/anno/photo";
	/**邀请注册*/
	public static String URL_INVITE_REGISTER = BASE_URL + "/ann/front/announcement/invite/register/pre";
	/**反馈*/
	public static String URL_FEEDBACK = BASE_URL + "/ann/front/announcement/ann/feedback/pre";
	/**关于*/
	public static String URL_ABOUT = BASE_URL + "/ann/front/announcement/show/aboutYtg";
	/**条例*/
	public static String URL_AGREEMENT = BASE_URL + "/ann/front/announcement/show/tagreement";
	/**举报商演*/
	public static String URL_REPORT = BASE_URL + "/ann/front/announcement/report/pre";
	/**修改密码*/
	public static String URL_MODIFY_PSW = BASE_URL + "/ann/front/modify/modifypwd/pre";
	/**重置密码*/
	public static String URL_RESET_PSW = BASE_URL + "/ann/front/modify/reset/pwd/pre";
	/**忘记密码*/
	public static String URL_FORGOET_PSW = BASE_URL + "/ann/front/modify/forgotpwd/pre";
	/**查询提醒设置*/
	public static String URL_GET_REMIND_SETTING = BASE_URL + "/ann/front/query/my/setting";
	/**保存提醒设置*/
	public static String URL_POST_REMIND_SETTING = BASE_URL	+ "/ann/front/announcement/my/setting";
	/**已报名*/
	public static String URL_GET_SIGNED_UP = BASE_URL + "/ann/front/announcement/annApply";
	/**待定*/
	public static String URL_GET_HOLD = BASE_URL + "/ann/front/announcement/undetermined/member";
	/**约面*/
	public static String URL_GET_FACEED = BASE_URL	+ "/ann/front/announcement/interview/member";
	/**确认通告*/
	public static String URL_GET_CONFIRMED = BASE_URL	+ "/ann/front/announcement/affirm/member";
	/**删除*/
	public static String URL_POST_DELETE = BASE_URL	+ "/ann/front/announcement/update/noAccess";
	/**添加到待定列表*/
	public static String URL_POST_ADD_HOLD = BASE_URL	+ "/ann/front/announcement/join/undetermined";
	/**移除待定状态*/
	public static String URL_POST_REMOVE_HOLD = BASE_URL + "/ann/front/announcement/cancle/undetermined";
	/**直接确认录取*/
	public static String URL_POST_HOLD_CONFIRM_INTERVIEW = BASE_URL	+ "/ann/front/announcement/direct/affirm/invite";
	/**邀请约面*/
	public static String URL_POST_INVITE_INTERVIEW = BASE_URL + "/ann/front/announcement/invite/interview";
	/**取消约面*/
	public static String URL_DELETE_INVITE_INTERVIEW = BASE_URL	+ "/ann/front/announcement/cancle/interview";
	/**确认约面*/
	public static String URL_CONFIRM_INVITE_INTERVIEW = BASE_URL	+ "/ann/front/announcement/affirm/invite";
	/**预览联系方式发邮箱*/
	public static String URL_POST_EMAIL = BASE_URL + "/ann/front/announcement/aSent/email";
	/**查询模特评价开关*/
	public static String URL_POST_APPRAISE_CHECK = BASE_URL + "/ann/front/announcement/aEvaluate/check";
	/**模特评价*/
	public static String URL_POST_APPRAISE = BASE_URL + "/ann/front/announcement/aEvaluate";
	/**查询管家的是否启用支付功能*/
	public static String URL_POST_PAY_CHECK = BASE_URL + "/ann/front/announcement/pay/check";
	/**管家支付接通告*/
	public static String URL_POST_PAY = BASE_URL + "/ann/front/announcement/ann/pay";
	/**退出登陆*/
	public static String URL_LOGOUT = BASE_URL + "/ann/front/register/login/logout";
	/**正常登陆*/
	public static String URL_LOGIN = BASE_URL + "/ann/front/register/login/login";
	/**获取筛选后的通告列表*/
	public static String URL_GET_NOTICE = BASE_URL + "/ann/front/announcement/list/json";
	/**获取筛选选项的名称*/
	public static String URL_GET_OPTION = BASE_URL + "/ann/front/query/search";
	/**获取广告图*/
	public static String URL_GET_ADVPIC = BASE_URL + "/ann/front/link/list/json";
	/**获取省份数据（选择地区）*/
	public static String URL_GET_PROVINCE = BASE_URL + "/ann/front/dicdata/show/area/json";
	/**获取地区(常驻地区与用户筛选地区)*/
	public static String URL_GET_PROVINCE1 = BASE_URL + "/ann/front/dicdata/show/my/area/json";
	/**获取城市数据（选择地区）*/
	public static String URL_GET_CITY = BASE_URL + "/ann/front/dicdata/show/city/json";
	/**提交筛选信息*/
	public static String URL_SET_OPTION = BASE_URL + "/ann/front/perfect/search";
	/**获取通告详情*/
	public static String URL_GET_NOTICEDETAIL = BASE_URL + "/ann/front/announcement/single/ann";
	/**获取通告用户联系方式列表*/
	public static String URL_GET_CONTACTS = BASE_URL + "/ann/front/announcement/get/contact";
	/**保存用户联系方式的显示方式*/
	public static String URL_POST_SET_CONTACT_SHOWAY = BASE_URL + "/ann/front/announcement/save/contact";
	/**查询最新通告id*/
	public static String URL_GET_NOTICE_ID = BASE_URL + "/ann/front/announcement/get/annId";
	/**发布通告*/
	public static String URL_ADD_NOTICE = BASE_URL + "/ann/front/announcement/add/user/ann";
	/**收藏通告*/
	public static String URL_NOTICE_COLLECT = BASE_URL + "/ann/front/announcement/add/collenct";
	/**取消收藏通告*/
	public static String URL_NOTICE_UNCOLLECT = BASE_URL + "/ann/front/announcement/cancel/collenct";
	/**查询收藏通告*/
	public static String URL_NOTICELIST_COLLECTED = BASE_URL + "/ann/front/announcement/my/collectionannlist";
	/**查询已经报名的通告*/
	public static String URL_NOTICELIST_SIGNUP = BASE_URL + "/ann/front/announcement/bQuery/anno";
	/**查询已经报名的通告*/
	public static String URL_NOTICELIST_SIGNUP1 = BASE_URL + "/ann/front/announcement/bQuery/signup";
	/**查询待定的通告*/
	public static String URL_NOTICELIST_SIGNUP2 = BASE_URL + "/ann/front/announcement/bQuery/undetermined";
	/**查询约面的通告*/
	public static String URL_NOTICELIST_SIGNUP3 = BASE_URL + "/ann/front/announcement/bQuery/interview";
	/**查询确认的通告*/
	public static String URL_NOTICELIST_SIGNUP4 = BASE_URL + "/ann/front/announcement/bQuery/confirm";
	/**查询已发布的通告*/
	public static String URL_NOTICELIST_PUBLISH = BASE_URL + "/ann/front/announcement/query/ann/list";
	/**取消报名通告*/
	public static String URL_SIGNUP_CANCLE = BASE_URL + "/ann/front/announcement/bCancle/signup";
	/**删除已取消的报名通告*/
	public static String URL_SIGNUP_DELETE = BASE_URL + "/ann/front/announcement/bDelete/signup";
	/**查询待定的通告*/
	public static String URL_WAIT_CHECKED = BASE_URL + "/ann/front/announcement/bQuery/undetermined";
	/**取消待定状态*/
	public static String URL_WAIT_CANCLE = BASE_URL + "/ann/front/announcement/bCancle/undetermined";
	/**同意邀约*/
	public static String URL_INVIEW_AGREE = BASE_URL + "/ann/front/announcement/bAgree/interview";
	/**拒绝邀约*/
	public static String URL_INVIEW_REFUSE = BASE_URL + "/ann/front/announcement/bRefuse/interview";
	/**未签到：确定通告*/
	public static String URL_NOTICE_CONFIRM = BASE_URL + "/ann/front/announcement/bConfirm/announcement";
	/**未签到：拒绝通告*/
	public static String URL_NOTICE_REFUSE = BASE_URL + "/ann/front/announcement/bRefuse/announcement";
	/**未签到：删除通告*/
	public static String URL_NOTICE_DELETE = BASE_URL + "/ann/front/announcement/bDelete/announcement";
	/**查询约面通告*/
	public static String URL_INVIEW_CHECKED = BASE_URL + "/ann/front/announcement/bQuery/interview";
	/**邀约：退出通告*/
	public static String URL_INVIEW_REFUSE2 = BASE_URL + "/ann/front/announcement/bRefuse/announcement/invite";
	/**邀约：查看确定通告*/
	public static String URL_NOTICE_CONFIRM2 = BASE_URL + "/ann/front/announcement/bQuery/confirm";
	/**评价通告*/
	public static String URL_NOTICE_EVALUATE = BASE_URL + "/ann/front/announcement/bEvaluate";
	/**报名通告*/
	public static String URL_NOTICE_SIGNUP = BASE_URL + "/ann/front/announcement/bSignUp";
	/**报名通告成功后跳转查看详情获取uuid*/
	public static String URL_NOTICE_SIGNUP_CHECKED = BASE_URL + "/ann/front/announcement/get/signupUUID";
	/**商演信息上报*/
	public static String URL_NOTICE_TOPUP = BASE_URL + "/ann/front/announcement/bInform";
	/**获取通告最后几张图*/ 
	public static String URL_NOTICE_PHOTO = BASE_URL + "/ann/front/query/last/anno/photo";
	/**追加通告备注*/
	public static String URL_NOTICE_ADDREMARK = BASE_URL + "/ann/front/announcement/append/anno/remark";
	/**延时截止报名*/
	public static String URL_NOTICE_DELAYSTOPREG = BASE_URL + "/ann/front/announcement/delayed/Stopreg";
	/**发布通告-人工报名管理*/
	public static String URL_NOTICE_ManaSignup = BASE_URL + "/ann/front/announcement/annApply";
	/**发布通告-删除通告--图片删除*/
	public static String URL_NOTICE_PicDelete = BASE_URL + "/ann/front/image/removeDirc";
	/**发布通告--图片批量上传*/
	public static String URL_NOTICE_PicSelect = BASE_URL + "/ann/front/image/batch/uploadImg";
	/**发布通告-删除通告*/
	public static String URL_NOTICE_Delete = BASE_URL + "/ann/front/announcement/revocation/anno";
	/**发布通告-通告报名开启/关闭*/
	public static String URL_NOTICE_SWITCH_SIGNUP = BASE_URL + "/ann/front/announcement/open/close/anno";
	/**发布通告-模特管理*/
	public static String URL_NOTICE_USER_MANAGE = BASE_URL + "/ann/front/announcement/bchange/annState"; 
	/**发布通告-举报*/
	 public static String URL_NOTICE_ReportPre = BASE_URL + "/ann/front/announcement/report/pre"; 
	/**版本更新*/
	 public static String URL_Update_VersionCode = BASE_URL + "/ann/front/announcement/app/version"; 
	/**备注名修改*/
	 public static String URL_Update_NickName = BASE_URL + "/pushTalk/updateRemarkName"; 
	/** 保存用户的筛选选项==未登录情况下*/
	public static String URL_SAVEOPTIONNOLOGIN=BASE_URL+"/ann/front/announcement/list/json/nologin";
	/**选择的筛选选项名称*/
	public static String OptionNames="";
	/**选择的筛选项的值*/
	public static String OptionValues="";
	
	/** 车仔拨档校准 */
	public static String URL_CALC_GEAR = BASE_URL;
	/** 查询用户信息 */
	public static String URL_GETUSERINFO=BASE_URL+"/";
	/** 获取所有维修记录列表 */
	public static String URL_GETREPAIRRECORDLIST=BASE_URL+"/chezai/front/repairapply/list/allover/json";
	/** 获取关联用户信息 */
	public static String URL_GUANLIANUSER=BASE_URL+"/chezai/front/device/guanlianuser/json";
	/** 查询所有激活状态的络连设备 */
	public static String URL_ALLDEVICES=BASE_URL+"/chezai/front/device/user/alldevices";
	/** 信息推送 */
	public static String URL_SENDMSG=BASE_URL+"/chezai/front/user/sendMsg";
	/** 除菌记录提交 */
	public static String URL_CHUJUN=BASE_URL+"/chezai/front/chujunlog/update";
	/** 除菌记录列表 */
	public static String URL_CHUJUNLIST=BASE_URL+"/chezai/front/chujunlog/list";
	/** 除菌记录删除 */
	public static String URL_DELETE=BASE_URL+"/chezai/front/chujunlog/delete";
	/** 上传头像 */
	public static String URL_UploadAvtor=BASE_URL+"/chezai/front/user/updateheadimg";
	/** 获取头像地址 */
	public static String URL_GetAvtorUrl=BASE_URL+"/chezai/front/user/getheadimg";
	/** 查询设备连接记录列表 */
	public static String URL_DeviceLinkedRecord=BASE_URL+"/chezai/front/deviceconnectlog/list/json";
	/** 完善用户信息 */
	public static String URL_UpdateUserInfo=BASE_URL+"/chezai/front/user/update";
	/**查询所有汽车品牌**/
	public static String URL_AllBrand=BASE_URL+"/chezai/front/carbrand/get/allbrand";
	/**查询所有汽车型号**/
	public static String URL_AllTypeInfo=BASE_URL+"/chezai/front/cartype/get/alltypeinfo";
	/** 帮助中心 **/
	public static String URL_HelpCenter=BASE_URL+"/chezai/front/helpcenter/list/json";
	/** 最新动态 **/
	public static String URL_News=BASE_URL+"/chezai/front/newcenter/list/json";
	/** 最新动态详情 **/
	public static String URL_NewsDetail=BASE_URL+"/chezai/front/newcenter/look/json";
	
	
	/** 添加车辆 **/
	public static String URL_MyCars=BASE_URL+"/chezai/front/mycar/update";
	/** 预警设置 **/
	public static String URL_MyWarning=BASE_URL+"/chezai/front/warning/update";
	/** 预警开关 **/
	public static String URL_MyWarnStatus=BASE_URL+"/chezai/front/warning/warningstatu";
	/** 意见反馈 **/
	public static String URL_FeedBack=BASE_URL+"/chezai/front/feedback/update";
	/** 上传帖子图片 **/
	public static String URL_UpdatefatieImg=BASE_URL+"/chezai/front/fatie/updatefatieimg";
	/** 发帖 **/
	public static String URL_Updatefatie=BASE_URL+"/chezai/front/fatie/update";
	/** 获取帖子列表 **/
	public static String URL_GetfatieList=BASE_URL+"/chezai/front/fatie/list/json";
	/** 删除帖子 **/
	public static String URL_Deletefatie=BASE_URL+"/chezai/front/fatie/delete";
	/** 回复帖子 **/
	public static String URL_HuifuFatie=BASE_URL+"/chezai/front/huitie/update";
	/** 获取帖子回复列表 **/
	public static String URL_GethuitieList=BASE_URL+"/chezai/front/huitie/list/json";
	/** 获取排行榜列表 **/
	public static String URL_GetPaihangList=BASE_URL+"/chezai/front/user/paiming/withtype";
	/** 档位设置 **/
	public static String URL_SetGear=BASE_URL+"/chezai/front/device/user/define/gear";
	
	/** 维修申请 **/
	public static String URL_RepairRequest=BASE_URL+"/chezai/front/repairapply/tijiao/repairapply";
	/** 车辆信息详情 **/
	public static String URL_DeviceInfo=BASE_URL+"/chezai/front/mycar/get/mycar/info";
	/** 地址列表 **/
	public static String URL_AddressList=BASE_URL+"/chezai/front/repairshop/get/allrepairshop/info";
	/** 版本更新 **/
	public static String URL_UpdateApp=BASE_URL+"/chezai/front/appversioninfo/all/app/versioninfo";
	
	/**登陆验证**/
	public static String URL_LOGIN_VALIDATE=BASE_URL+"/ann/front/register/login/validate";
	/**查找设备**/
	public static String URL_SEARCHDEVICE=BASE_URL+"/";
}

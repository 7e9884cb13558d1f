/*
 * Wraps the app's server operations as blocking methods that each create a RestClient for one
 * endpoint, add named string parameters, call Execute, read getResponse, and turn the reply text
 * into a model object, mostly through Gson and in a few cases through org.json. Most endpoints
 * come from AppConstants, while the chat, contact, group and message methods near the end use
 * literal endpoint strings that do not follow any change made in AppConstants. No failure is
 * thrown to callers: each method catches JSONException and then any other Exception, prints or
 * logs it, and returns whatever it had assigned by then, usually null, the initial string, or a
 * pre-built default object. Values shared through CustomApplication.app, the device IMEI and the
 * stored openId, are read at call time by several login and registration calls. The gson field is
 * state shared across calls: most methods replace it with a fresh Gson before parsing, while
 * several later ones parse with it as the constructor left it.
 */
package com.belnevo.appnotice.interfaces;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.AllContactsModel;
import com.belnevo.appnotice.model.AllGroupModel;
import com.belnevo.appnotice.model.AnnouncementContactModel;
import com.belnevo.appnotice.model.ArmModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.BaseResultObject;
import com.belnevo.appnotice.model.BusttModel;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.CupModel;
import com.belnevo.appnotice.model.HairColorModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.HipModel;
import com.belnevo.appnotice.model.ImageModel;
import com.belnevo.appnotice.model.ImagesModel;
import com.belnevo.appnotice.model.LegModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberOccPriceModel;
import com.belnevo.appnotice.model.MemberOrderAddressModel;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.belnevo.appnotice.model.MessageChatGroupModel;
import com.belnevo.appnotice.model.MessageGroupReceiverModel;
import com.belnevo.appnotice.model.MessageGroupSentBean;
import com.belnevo.appnotice.model.MessageGroupTextModel;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.NoticeSingleModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.model.OrderAddressNumModel;
import com.belnevo.appnotice.model.PositionCountModel;
import com.belnevo.appnotice.model.PositionModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.belnevo.appnotice.model.PublishModel;
import com.belnevo.appnotice.model.RegisterModel;
import com.belnevo.appnotice.model.SearchDataModel;
import com.belnevo.appnotice.model.ShoesSizeModel;
import com.belnevo.appnotice.model.ShoulderModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.TradeModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.belnevo.appnotice.model.VersionModel;
import com.belnevo.appnotice.model.WaistLineModel;
import com.belnevo.appnotice.model.WeightModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Context and one Gson and exposes public methods that each map to one server request;
 * apart from the gson field, which many methods overwrite, an instance keeps nothing between
 * calls.
 */
public class HttpInterfaces {

    /**
     * Read only by postJPushRegistrationId, to get the app's package name and start a service when
     * the registration reply is not a success; no other method here uses it.
     */
    private Context context;

    /**
     * Shared parser. Most methods assign a new Gson here just before parsing, but
     * updateSysNotificationState, createGroup, queryGroupInfo, addContactsToGroup,
     * findContactsFromGroup, sendMessageToUsers, getUserAllGroup and postJPushRegistrationId parse
     * with the field as it stands, so it must never be null; the constructor sets it and no method
     * here sets it to null.
     */
    private Gson gson;

    /**
     * Stores the context and builds the first Gson, which the methods that parse with the field
     * directly depend on if they run before any method has replaced it.
     */
    public HttpInterfaces(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * Sends deviceid to URL_CALC_GEAR and parses the whole reply into BaseDataObject. Like the
     * rest of the class it returns null when the request or the parse throws, and also when Gson
     * is handed a null reply, since Gson returns null for null input.
     */
    public BaseDataObject calcGear(String deviceid) {
        BaseDataObject baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_CALC_GEAR);
            client.AddParam("deviceid", deviceid);
            // Execute is called only after every AddParam, the order each method in this class
            // keeps, and the reply is read with getResponse only after Execute returns.
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            // Replaces the shared field with a fresh Gson before parsing; methods that parse with
            // the field without reassigning it get whichever instance was stored last.
            gson = new Gson();
            baseObj = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            // Takes the same path as the generic catch below: the trace is printed and baseObj
            // keeps the value it had, so a failure before fromJson returns null.
            e.printStackTrace();
        } catch (Exception e) {
            // Gson reports malformed text with a runtime JsonSyntaxException, which lands here
            // together with any other failure from the client; nothing is rethrown, so a null
            // return is the caller's only signal.
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 退出登录
     */
    public SimpleModel loginout() {
        // Posts to URL_LOGOUT without adding any parameter of its own; the URL is logged before
        // Execute and the raw reply after it, then the reply is parsed into SimpleModel.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_LOGOUT);
            Log.d("==退出登录 ，URL ==", "" + AppConstants.URL_LOGOUT);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // Logged after getResponse, so this line appears only when the request returned
            // without throwing; a failure skips straight to the catch with baseObj still null.
            Log.d("==退出登录结果集==", "result:" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 发送当前设备IMEI手机串号
     */
    public SimpleModel postIMEI() {
        // Reports the IMEI held by CustomApplication.app together with the fixed platform tag
        // ANDROID under fromTo; whatever value the singleton holds at call time is passed to
        // AddParam unchanged, including null.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_IMEI);
            client.AddParam("imei", CustomApplication.app.IMEI);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // These logs run after Execute, so the URL and IMEI are recorded only when the request
            // returned without throwing, unlike methods that log their inputs before Execute.
            Log.d("==发送当前设备IMEI手机串号， URL：", "" + AppConstants.URL_POST_IMEI);
            Log.d("==发送当前设备IMEI手机串号 ， Param：", "" + CustomApplication.app.IMEI);
            Log.d("==发送当前设备IMEI手机串号 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取认证信息
     */
    public LoginModel getIdentificationInfo(String memberId) {
        // Looks up verification data for memberId and reads the reply into LoginModel, the same
        // model login and getWeChatInfo return, so callers read it through the same accessors.
        LoginModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_IDENTIFICATION_STATE);
            client.AddParam("memberId", memberId);
            // Logged before Execute, so the URL and memberId appear even when the request then
            // throws and the method returns null.
            Log.d("==获取认证状态 ，URL ==", "" + AppConstants.URL_GET_IDENTIFICATION_STATE);
            Log.d("==获取认证状态 ，memberId ==", "" + memberId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取认证状态==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 拉取微信信息
     */
    public LoginModel getWeChatInfo(String code) {
        // Sends the caller's code together with the IMEI from CustomApplication.app under the key
        // alias, the same key and value login sends, and parses LoginModel.
        LoginModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_LOGIN_WITH_WC);
            client.AddParam("code", code);
            client.AddParam("alias", CustomApplication.app.IMEI);
            // Only the URL and code are logged before the request; the alias value is sent but not
            // logged.
            Log.d("==拉取微信信息 ，URL ==", "" + AppConstants.URL_LOGIN_WITH_WC);
            Log.d("==拉取微信信息 ，code ==", "" + code);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==拉取微信信息==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * Signs in with account and password plus three extra values: the IMEI as alias, the caller's
     * from value, and the openId stored on CustomApplication.app. When no openId has been stored,
     * whatever the singleton holds, possibly null, is passed to AddParam as is. The reply is
     * parsed into LoginModel.
     */
    public LoginModel login(String username, String pwd, String from) {
        LoginModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_LOGIN);
            client.AddParam("account", username);
            client.AddParam("password", pwd);
            client.AddParam("alias", CustomApplication.app.IMEI);
            client.AddParam("from", from);
            client.AddParam("openId", CustomApplication.app.openId);
            // Only openId and the reply text are logged in this method; the account and password
            // are not written to the log here.
            Log.d("==login==", "openId:" + CustomApplication.app.openId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==login==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * Posts with no parameters and parses BaseDataObject; nothing identifying the user is added in
     * this method, so what the reply reflects depends only on the endpoint and on the client.
     */
    public BaseDataObject loginValidate() {
        BaseDataObject baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_LOGIN_VALIDATE);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==loginValidate==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取短信验证码
     */
    public UploadPhotoModel getVerificationCode(String account, String state) {
        // Sends account and state as given and parses the reply into UploadPhotoModel, the same
        // model getNoticeId uses, so callers read the result through that model's accessors rather
        // than a dedicated type.
        UploadPhotoModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_VERIFICATCODE);
            client.AddParam("account", account);
            client.AddParam("state", state);
            // All three inputs are logged before Execute, so they appear even when the request
            // fails.
            Log.d("==获取短信验证码 ，URL ==", "" + AppConstants.URL_GET_VERIFICATCODE);
            Log.d("==获取短信验证码 ，account ==", "" + account);
            Log.d("==获取短信验证码 ，state ==", "" + state);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取短信验证码 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, UploadPhotoModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 注册
     */
    public RegisterModel register(String userName, String pwd, String msgCode, String invitationCode, String state) {
        // Sends the sign-up form plus the fixed ANDROID tag, the IMEI and the stored openId.
        // wxOpenId is built with an empty string plus openId, so a null openId arrives as the
        // four-letter text null rather than a null value, while account, password, msg_code,
        // invitationCode and state pass through unchanged, null included.
        RegisterModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_REGISTER);
            client.AddParam("account", userName);
            client.AddParam("password", pwd);
            client.AddParam("msg_code", msgCode);
            client.AddParam("invitationCode", invitationCode);
            client.AddParam("state", state);
            client.AddParam("fromTo", "ANDROID");
            client.AddParam("imei", CustomApplication.app.IMEI);
            client.AddParam("wxOpenId", "" + CustomApplication.app.openId);
            Log.d("==注册 ， account==", "" + userName);
            // The password is logged as a fixed mask, while the other inputs and the stored openId
            // are logged as they are.
            Log.d("==注册 ， password==", "***");
            Log.d("==注册 ， msg_code==", "" + msgCode);
            Log.d("==注册 ， invitationCode==", "" + invitationCode);
            Log.d("==注册 ， wxOpenId==", "" + CustomApplication.app.openId);
            // The inputs are logged before this call and the reply after it, so a failing request
            // leaves the inputs in the log without a result line.
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==注册 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, RegisterModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取最多选择的职位数
     */
    public PositionCountModel getPositionCount() {
        // Posts with no parameters and parses the reply into PositionCountModel, whose data value
        // is printed to standard output after parsing.
        PositionCountModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==最多选择的职位数 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionCountModel.class);
            // This print runs after baseObj is assigned, so if getData() returns null the
            // NullPointerException is caught below and the parsed model is still returned; only a
            // null baseObj, from a null reply, leaves the return null.
            System.out.println("==最多选择的职位数==" + baseObj.getData().getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取职位列表
     */
    public PostMemberOccModel getPosition() {
        // Loads a position list with no parameters into PostMemberOccModel; getPosition2 does the
        // same against URL_GET_POSITION_LIST2, and postProfessionInfo returns the same model.
        PostMemberOccModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取职业列表 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PostMemberOccModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取职位列表
     */
    public PostMemberOccModel getPosition2() {
        // Same flow and model as getPosition, differing only in the endpoint, so a caller can
        // switch between the two lists without changing how it handles the reply.
        PostMemberOccModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_POSITION_LIST2);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取职业列表 ， 结果集==", ("" + result));
            gson = new Gson();
            baseObj = gson.fromJson(result, PostMemberOccModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人初步资料
     */
    public LoginModel postPersonalInfo(String name, String sex, String occName) {
        // Sends name, sex and occName and parses LoginModel, the same model login returns.
        LoginModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SELFINFO);
            // A null name is replaced by an empty string, while sex and occName pass through
            // unchanged; for example name null with occName set sends an empty name and the given
            // occName.
            client.AddParam("name", (name == null ? "" : name));
            client.AddParam("sex", sex);
            client.AddParam("occName", occName);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // The URL and reply are logged only after Execute, so the submitted name, sex and
            // occName never appear in the log.
            Log.d("==提交个人初步资料 ，URL==", "" + AppConstants.URL_POST_SELFINFO);
            Log.d("==提交个人初步资料 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 跳过提交个人初步资料
     */
    public BaseDataObject postPersonalInfoSkip() {
        // Posts to the skip endpoint with no fields and returns the generic BaseDataObject rather
        // than the LoginModel that postPersonalInfo returns, so callers cannot read LoginModel
        // fields from a skip.
        BaseDataObject baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SKIP_SELFINFO);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==跳过提交个人初步资料 ，URL==", "" + AppConstants.URL_POST_SKIP_SELFINFO);
            Log.d("==跳过提交个人初步资料， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交职业设置
     */
    public PostMemberOccModel postProfessionInfo(String occName) {
        // Sends occName alone and parses PostMemberOccModel, the same model getPosition and
        // getPosition2 return, so the reply is read with the same handling as the position lists.
        PostMemberOccModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_POSITION_LIST);
            client.AddParam("occName", occName);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交职业设置 ，URL==", "" + AppConstants.URL_POST_POSITION_LIST);
            Log.d("==提交职业设置， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PostMemberOccModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人昵称/艺名
     */
    public MemberInfoEditModel postNickName(String nickName) {
        // Sends the nickname under the key name, the same key postPersonalInfo uses, but without
        // the null-to-empty replacement, and parses MemberInfoEditModel, the reply model shared by
        // the profile-edit calls that follow.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_NICK_NAME);
            client.AddParam("name", nickName);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交个人昵称艺名， URL", "" + AppConstants.URL_POST_NICK_NAME);
            // The nickname is logged after the request returns, so it appears only when Execute
            // did not throw.
            Log.d("==提交个人昵称艺名 ， param:", "" + nickName);
            Log.d("==提交个人昵称艺名 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人联系方式
     */
    public MemberInfoEditModel postContactInfo(String mobile, String email, String weChatNo, String otherContact) {
        // All four contact fields travel in one request, each passed as given, so a null argument
        // reaches AddParam as null; changing one contact field still means passing the other
        // three.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_CONTACT);
            client.AddParam("mobile", mobile);
            client.AddParam("email", email);
            client.AddParam("weChatNo", weChatNo);
            client.AddParam("otherContact", otherContact);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // Only the URL and reply are logged; the contact values themselves are not written to
            // the log.
            Log.d("==提交个人联系方式 ， URL", "" + AppConstants.URL_POST_CONTACT);
            Log.d("==提交个人联系方式 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人认证
     */
    public MemberInfoEditModel postIdentificationPersonal(String name, String sex, String idCard, String idCardDate) {
        // Sends the caller's name under the key realName with sex, idCard and idCardDate, and
        // parses MemberInfoEditModel; none of these values are logged, only the URL and the reply.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_INENTIFICATION_PERSONAL);
            client.AddParam("realName", name);
            client.AddParam("sex", sex);
            client.AddParam("idCard", idCard);
            client.AddParam("idCardDate", idCardDate);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交个人认证 ， URL", "" + AppConstants.URL_POST_INENTIFICATION_PERSONAL);
            Log.d("==提交个人认证 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交机构认证
     */
    public MemberInfoEditModel postIdentificationOrgazination(String name, String sex, String idCard, String idCardDate, String company, String position) {
        // Carries the four fields of postIdentificationPersonal plus company and position; the
        // company argument is sent under the key commpany exactly as written, so renaming that key
        // changes what the server receives.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_INENTIFICATION_ORGANIZATION);
            client.AddParam("realName", name);
            client.AddParam("sex", sex);
            client.AddParam("idCard", idCard);
            client.AddParam("idCardDate", idCardDate);
            client.AddParam("commpany", company);
            client.AddParam("position", position);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // As in the personal variant, the identity fields are not logged; only the URL and
            // reply are.
            Log.d("==提交机构认证 ， URL", "" + AppConstants.URL_POST_INENTIFICATION_ORGANIZATION);
            Log.d("==提交机构认证 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的付款记录总额
     */
    public SimpleModel getMyPayTotal() {
        // Posts with no arguments and parses SimpleModel; getMyCollectionTotal is the same call
        // against the collection endpoint, differing only in URL and log labels.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_PAY_TOTAL);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的付款记录总额 ， URL", "" + AppConstants.URL_GET_MY_PAY_TOTAL);
            Log.d("==获取我的付款记录总额 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的收款记录总额
     */
    public SimpleModel getMyCollectionTotal() {
        // Mirror of getMyPayTotal for the collection total, with the same SimpleModel reply and no
        // parameters.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_COLLECTION_TOTAL);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的收款记录总额 ， URL", "" + AppConstants.URL_GET_MY_COLLECTION_TOTAL);
            Log.d("==获取我的收款记录总额 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的付款记录
     */
    public TradeModel getMyPayRecordList(int pageIndex, int pageSize) {
        // The int paging arguments become text through string concatenation, so pageIndex 2 and
        // pageSize 20 are sent as the strings 2 and 20; no range check happens, so zero or
        // negative values are sent unchanged.
        TradeModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_PAY_RECORD_LIST);
            client.AddParam("pageIndex", "" + pageIndex);
            client.AddParam("pageSize", "" + pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的付款记录 ， URL", "" + AppConstants.URL_GET_PAY_RECORD_LIST);
            Log.d("==获取我的付款记录 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我的收款记录
     */
    public TradeModel getMyCollectionRecordList(int pageIndex, int pageSize) {
        // Same paging conversion as getMyPayRecordList against the collection-record endpoint;
        // both parse TradeModel, so the two lists share one reply shape.
        TradeModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_COLLECTION_RECORD_LIST);
            client.AddParam("pageIndex", "" + pageIndex);
            client.AddParam("pageSize", "" + pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我的收款记录 ， URL", "" + AppConstants.URL_GET_COLLECTION_RECORD_LIST);
            Log.d("==获取我的收款记录 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我评价通告的数量
     */
    public TradeModel getMyEvaluationNum() {
        // Posts with no parameters and reads the count reply into TradeModel, the model the record
        // lists also use, rather than into a dedicated count type.
        TradeModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_EVALUATION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我评价通告的数量 ， URL", "" + AppConstants.URL_GET_MY_EVALUATION_NUM);
            Log.d("==获取我评价通告的数量 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取我对别人的评价
     */
    public PublishModel getMyEvaluationList(int pageIndex, int pageSize, String evaluated) {
        // Pages through evaluations with int paging converted to text and parses PublishModel;
        // getEvaluationList is the same call for the other direction.
        PublishModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_MY_EVALUATION_LIST);
            client.AddParam("pageIndex", "" + pageIndex);
            client.AddParam("pageSize", "" + pageSize);
            // Concatenating with an empty string turns a null evaluated into the text null, while
            // the int paging fields are always concrete numbers such as 1 and 10.
            client.AddParam("evaluated", "" + evaluated);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取我对别人的评价 ， URL", "" + AppConstants.URL_GET_MY_EVALUATION_LIST);
            Log.d("==获取我对别人的评价 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PublishModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取评价我的通告的数量
     */
    public TradeModel getEvaluationNum() {
        // Counterpart of getMyEvaluationNum against URL_GET_EVALUATION_NUM, with the same
        // TradeModel reply and no parameters.
        TradeModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_EVALUATION_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取评价我的通告的数量 ， URL", "" + AppConstants.URL_GET_EVALUATION_NUM);
            Log.d("==获取评价我的通告的数量 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, TradeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取收到的评价
     */
    public PublishModel getEvaluationList(int pageIndex, int pageSize, String evaluated) {
        // Mirrors getMyEvaluationList with the same three parameters and the same null-to-text
        // conversion of evaluated, but posts to URL_GET_EVALUATION_LIST.
        PublishModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_EVALUATION_LIST);
            client.AddParam("pageIndex", "" + pageIndex);
            client.AddParam("pageSize", "" + pageSize);
            client.AddParam("evaluated", "" + evaluated);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取 收到的评价 ， URL", "" + AppConstants.URL_GET_EVALUATION_LIST);
            Log.d("==获取 收到的评价 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PublishModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取相册
     */
    public ImageModel getDicm() {
        // Loads the album with no parameters into ImageModel; deleteFromDicm returns the same
        // model, so a delete reply can be read the same way as a fresh load.
        ImageModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_PHOTOS);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取相册 ， URL", "" + AppConstants.URL_GET_PHOTOS);
            Log.d("==获取相册 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ImageModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 删除相册
     */
    public ImageModel deleteFromDicm(String imgIds) {
        ImageModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_IMG_DELETE);
            // imgIds is one string, so several images travel inside it in whatever form the caller
            // built; concatenating with an empty string makes a null argument arrive as the text
            // null.
            client.AddParam("imgIds", "" + imgIds);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==删除相册 ， URL", "" + AppConstants.URL_POST_IMG_DELETE);
            Log.d("==删除相册 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ImageModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取接单价格
     */
    public MemberOccPriceModel getPrice() {
        // Reads price data with no parameters into MemberOccPriceModel, the same model postPrice
        // returns.
        MemberOccPriceModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_PRICE);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取接单价格 ， URL", "" + AppConstants.URL_GET_PRICE);
            Log.d("==获取接单价格 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberOccPriceModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交接单价格
     */
    public MemberOccPriceModel postPrice(String occIds, String startPrices, String endPrices) {
        // Sends occIds, startPrices and endPrices as three separate strings; this method does not
        // compare or check them against each other, so any relation between their entries is left
        // to the caller and the server.
        MemberOccPriceModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_PRICE);
            client.AddParam("occIds", occIds);
            client.AddParam("startPrices", startPrices);
            client.AddParam("endPrices", endPrices);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交接单价格 ， URL", "" + AppConstants.URL_POST_PRICE);
            Log.d("==提交接单价格 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberOccPriceModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取接单地址最大个数
     */
    public OrderAddressNumModel getOrderAddressNum() {
        // Fetches a limit into OrderAddressNumModel; this class does not apply it, so
        // postOrderAddress sends whatever provinces and citys it is given.
        OrderAddressNumModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_ORDER_ADDRESS_NUM);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取接单地址最大个数 ， URL", "" + AppConstants.URL_GET_ORDER_ADDRESS_NUM);
            Log.d("==获取接单地址最大个数 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, OrderAddressNumModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交接单地址
     */
    public MemberOrderAddressModel postOrderAddress(String provinces, String citys) {
        // provinces and citys each go as one string and are logged only after Execute returns,
        // then the reply is parsed into MemberOrderAddressModel.
        MemberOrderAddressModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_ORDER_ADDRESS);
            client.AddParam("provinces", provinces);
            client.AddParam("citys", citys);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交接单地址 ， provinces：", "" + provinces);
            Log.d("==提交接单地址 ， citys：", "" + citys);
            Log.d("==提交接单地址 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberOrderAddressModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交个人说明
     */
    public MemberInfoEditModel postRemark(String remark) {
        // Sends the remark as given and logs it after the request returns, so long text appears in
        // the debug log in full.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_REMARK);
            client.AddParam("remark", remark);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交个人说明 ， URL：", "" + AppConstants.URL_POST_REMARK);
            Log.d("==提交个人说明 ， Param：", "" + remark);
            Log.d("==提交个人说明 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交视频链接
     */
    public MemberInfoEditModel postVideoLink(String videoLink) {
        // Sends videoLink as given; no format check happens here, so an empty or malformed link
        // reaches the server unchanged.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_VIDEO_LINK);
            client.AddParam("videoLink", videoLink);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交视频链接 ， URL", "" + AppConstants.URL_POST_VIDEO_LINK);
            Log.d("==提交视频链接 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交从业经验
     */
    public MemberInfoEditModel postJobExp(String jobExp) {
        // Same single-field pattern as postRemark, with the jobExp value logged after the request
        // returns and the reply parsed into MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_JOB_EXP);
            client.AddParam("jobExp", jobExp);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交从业经验 ， URL", "" + AppConstants.URL_POST_JOB_EXP);
            Log.d("==提交从业经验 ， param:", "" + jobExp);
            Log.d("==提交从业经验 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取身高
     */
    public HeightModel getHeightList() {
        // Loads the height options with no parameters into HeightModel; postHeight sends one value
        // back as a string.
        HeightModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_HEIGHT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取身高， URL", "" + AppConstants.URL_GET_HEIGHT_DICT_LIST);
            Log.d("==获取身高， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, HeightModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交身高
     */
    public MemberInfoEditModel postHeight(String height) {
        // Posts one height string and reuses MemberInfoEditModel, the reply type shared by the
        // single-field profile edits.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_HEIGHT);
            client.AddParam("height", height);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交身高， URL", "" + AppConstants.URL_POST_HEIGHT);
            Log.d("==提交身高， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取体重
     */
    public WeightModel getWeightList() {
        // Loads the weight options with no parameters into WeightModel, its own model class, so
        // Gson maps the reply with that class's fields.
        WeightModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_WEIGHT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取体重， URL", "" + AppConstants.URL_GET_WEIGHT_DICT_LIST);
            Log.d("==获取体重， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, WeightModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交体重
     */
    public MemberInfoEditModel postWeight(String weight) {
        // Posts one weight string under the key weight and parses MemberInfoEditModel, like
        // postHeight.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_WEIGHT);
            client.AddParam("weight", weight);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交体重， URL", "" + AppConstants.URL_POST_WEIGHT);
            Log.d("==提交体重， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取胸围
     */
    public BusttModel getBusttList() {
        // Loads bust options into BusttModel; there is no single-value post for bust, because
        // postBwh sends bust, waistline and hip together.
        BusttModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_BUSTT_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取胸围， URL", "" + AppConstants.URL_GET_BUSTT_DICT_LIST);
            Log.d("==获取胸围， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, BusttModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取腰围
     */
    public WaistLineModel getWaistLineList() {
        // Loads waist options into WaistLineModel with no parameters; the chosen value is sent
        // back through postBwh.
        WaistLineModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_WAISTLINE_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取腰围， URL", "" + AppConstants.URL_GET_WAISTLINE_DICT_LIST);
            Log.d("==获取腰围， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, WaistLineModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取臀围
     */
    public HipModel getHipList() {
        // Loads hip options into HipModel with no parameters; the chosen value is sent back
        // through postBwh.
        HipModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_HIP_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取臀围， URL", "" + AppConstants.URL_GET_HIP_DICT_LIST);
            Log.d("==获取臀围， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, HipModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交三围
     */
    public MemberInfoEditModel postBwh(String bust, String waistline, String hip) {
        // Sends bust, waistline and hip in one request, so changing one measure still means
        // passing the other two; a null for any of them is passed through as is.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_BWH);
            client.AddParam("bust", bust);
            client.AddParam("waistline", waistline);
            client.AddParam("hip", hip);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交三围， URL", "" + AppConstants.URL_POST_BWH);
            Log.d("==提交三围， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取罩杯
     */
    public CupModel getCupList() {
        // Loads cup options into CupModel with no parameters; postCup sends one value back.
        CupModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_CUP_DICT_LIST);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取罩杯， URL", "" + AppConstants.URL_GET_CUP_DICT_LIST);
            Log.d("==获取罩杯， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, CupModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交罩杯
     */
    public MemberInfoEditModel postCup(String cup) {
        // Posts one cup string and parses MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_CUP);
            client.AddParam("cup", cup);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交罩杯， URL", "" + AppConstants.URL_POST_CUP);
            Log.d("==提交罩杯， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取肩宽
     */
    public ShoulderModel getShoulderList() {
        // Loads shoulder options from URL_GET_SHOULDER_BREADTH into ShoulderModel with no
        // parameters.
        ShoulderModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_SHOULDER_BREADTH);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取肩宽， URL", "" + AppConstants.URL_GET_SHOULDER_BREADTH);
            Log.d("==获取肩宽， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ShoulderModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交肩宽
     */
    public MemberInfoEditModel postShoulderBreadth(String shoulderBreadth) {
        // Posts one value under the key shoulderBreadth and parses MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SHOULDER_BREADTH);
            client.AddParam("shoulderBreadth", shoulderBreadth);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交肩宽， URL", "" + AppConstants.URL_POST_SHOULDER_BREADTH);
            Log.d("==提交肩宽， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取臂展
     */
    public ArmModel getArmList() {
        // Loads arm options from URL_GET_ARM_WIDTH into ArmModel with no parameters.
        ArmModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_ARM_WIDTH);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取臂展， URL", "" + AppConstants.URL_GET_ARM_WIDTH);
            Log.d("==获取臂展， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ArmModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交臂展
     */
    public MemberInfoEditModel postArmWidth(String armWidth) {
        // Posts one value under the key armWidth and parses MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_ARM_WIDTH);
            client.AddParam("armWidth", armWidth);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交臂展， URL", "" + AppConstants.URL_POST_ARM_WIDTH);
            Log.d("==提交臂展， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取腿长
     */
    public LegModel getLegList() {
        // Loads leg options from URL_GET_LEG_LENGTH into LegModel with no parameters.
        LegModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_LEG_LENGTH);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取腿长， URL", "" + AppConstants.URL_GET_LEG_LENGTH);
            Log.d("==获取腿长， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, LegModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交腿长
     */
    public MemberInfoEditModel postLegLength(String legLength) {
        // Posts one value under the key legLength and parses MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_LEG_LENGTH);
            client.AddParam("legLength", legLength);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交腿长，URL", "" + AppConstants.URL_POST_LEG_LENGTH);
            Log.d("==提交腿长， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取鞋码
     */
    public ShoesSizeModel getShoesSizeList() {
        // Loads shoe size options from URL_GET_SHOE_SIZE into ShoesSizeModel with no parameters.
        ShoesSizeModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_SHOE_SIZE);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取鞋码， URL", "" + AppConstants.URL_GET_SHOE_SIZE);
            Log.d("==获取鞋码， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, ShoesSizeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交鞋码
     */
    public MemberInfoEditModel postShoeSize(String shoeSize) {
        // Posts one value under the key shoeSize and parses MemberInfoEditModel.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SHOE_SIZE);
            client.AddParam("shoeSize", shoeSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交鞋码， URL", "" + AppConstants.URL_POST_SHOE_SIZE);
            Log.d("==提交鞋码， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取发色
     */
    public HairColorModel getHairColorList() {
        // Loads hair color options from URL_GET_HAIR_COLOR into HairColorModel with no parameters.
        HairColorModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_HAIR_COLOR);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取发色， URL", "" + AppConstants.URL_GET_HAIR_COLOR);
            Log.d("==获取发色， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, HairColorModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交发色
     */
    public MemberInfoEditModel postHairColor(String hairColor) {
        // Posts one value under the key hairColor and parses MemberInfoEditModel, the last of the
        // single-field profile edits.
        MemberInfoEditModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_HAIR_COLOR);
            client.AddParam("hairColor", hairColor);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交发色， URL", "" + AppConstants.URL_POST_HAIR_COLOR);
            Log.d("==提交发色， 结果集==",""+result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取消息提醒设置
     */
    public MemberSettingModel getRemindSetting() {
        // Reads reminder settings with no parameters into MemberSettingModel, the same model
        // postRemindSetting returns, so both replies share one shape.
        MemberSettingModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_REMIND_SETTING);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获取消息提醒设置， URL：", "" + AppConstants.URL_POST_REMIND_SETTING);
            Log.d("==获取消息提醒设置 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberSettingModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 提交消息提醒设置
     */
    public MemberSettingModel postRemindSetting(String code, String value) {
        // Changes one setting per call: code selects the setting and value carries its new state,
        // so changing several settings takes several calls. Only code is logged, not value.
        MemberSettingModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_REMIND_SETTING);
            client.AddParam("code", code);
            client.AddParam("value", value);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==提交消息提醒设置， URL：", "" + AppConstants.URL_POST_REMIND_SETTING);
            Log.d("==提交消息提醒设置 ， Param：", "" + code);
            Log.d("==提交消息提醒设置 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, MemberSettingModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 查询已报名用户
     */
    public PositionModel getSignedUp(String annId) {
        // First of four lookups keyed by annId, with getHold, getFaced and getConfirmed, that all
        // parse PositionModel and differ only in endpoint and log labels, so a caller can pick the
        // list and share the handling.
        PositionModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_SIGNED_UP);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==查询已报名用户， URL：", "" + AppConstants.URL_GET_SIGNED_UP);
            Log.d("==查询已报名用户 ， Param：", "" + annId);
            Log.d("==查询已报名用户 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 查询待定人员
     */
    public PositionModel getHold(String annId) {
        // Same annId lookup as getSignedUp against URL_GET_HOLD, parsed into PositionModel.
        PositionModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_HOLD);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==查询待定人员， URL：", "" + AppConstants.URL_GET_HOLD);
            Log.d("==查询待定人员 ， Param：", "" + annId);
            Log.d("==查询待定人员 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 查询面试人员
     */
    public PositionModel getFaced(String annId) {
        // Same annId lookup as getSignedUp against URL_GET_FACEED, parsed into PositionModel.
        PositionModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_FACEED);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==查询面试人员， URL：", "" + AppConstants.URL_GET_FACEED);
            Log.d("==查询面试人员 ， Param：", "" + annId);
            Log.d("==查询面试人员 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 查询确认人员
     */
    public PositionModel getConfirmed(String annId) {
        // Same annId lookup as getSignedUp against URL_GET_CONFIRMED, parsed into PositionModel.
        PositionModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_CONFIRMED);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==查询确认人员， URL：", "" + AppConstants.URL_GET_CONFIRMED);
            Log.d("==查询确认人员 ， Param：", "" + annId);
            Log.d("==查询确认人员 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, PositionModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /***
     * 删除报名
     */
    public SimpleModel deleteSignUp(String ann_memb_ids) {
        // Sends ann_memb_ids with the fixed ANDROID tag; this key differs from the
        // ann_anno_memb_id used by getSignUpCancle and the related calls further down, so IDs from
        // one family of calls are sent under a different key than the other.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_DELETE);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==删除报名， URL：", "" + AppConstants.URL_POST_DELETE);
            Log.d("==删除报名 ， Param：", "" + ann_memb_ids);
            Log.d("==删除报名 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 加入待定
     */
    public SimpleModel addHold(String ann_memb_ids) {
        // Same ann_memb_ids and ANDROID pair as deleteSignUp against URL_POST_ADD_HOLD; removeHold
        // reverses it through its own endpoint.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_ADD_HOLD);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==加入待定， URL：", "" + AppConstants.URL_POST_ADD_HOLD);
            Log.d("==加入待定 ， Param：", "" + ann_memb_ids);
            Log.d("==加入待定 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 取消待定
     */
    public SimpleModel removeHold(String ann_memb_ids) {
        // Same parameters as addHold against URL_POST_REMOVE_HOLD, with a SimpleModel reply.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_REMOVE_HOLD);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==取消待定， URL：", "" + AppConstants.URL_POST_REMOVE_HOLD);
            Log.d("==取消待定 ， Param：", "" + ann_memb_ids);
            Log.d("==取消待定 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 取消面试
     */
    public SimpleModel removeInterview(String ann_memb_ids) {
        // Same ann_memb_ids and ANDROID pair posted to URL_DELETE_INVITE_INTERVIEW, the endpoint
        // that pairs with the invitation sent by getNoticeInviteInview.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_DELETE_INVITE_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==取消面试， URL：", "" + AppConstants.URL_DELETE_INVITE_INTERVIEW);
            Log.d("==取消面试 ， Param：", "" + ann_memb_ids);
            Log.d("==取消面试 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 发送邮件
     */
    public SimpleModel postEmail(String ann_memb_ids, String isContainMobile, String email) {
        // Here the IDs are sent under annAnnoMembIds rather than ann_memb_ids as in the
        // neighbouring calls, and isContainMobile is passed as a plain string flag.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_EMAIL);
            client.AddParam("annAnnoMembIds", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.AddParam("isContainMobile", isContainMobile);
            client.AddParam("email", email);
            // These logs come before Execute, so the email and flags are recorded even when the
            // request fails.
            Log.d("==发送邮件， URL：", "" + AppConstants.URL_POST_EMAIL);
            Log.d("==发送邮件 ， Param：annAnnoMembIds：", "" + ann_memb_ids);
            Log.d("==发送邮件 ， Param：isContainMobile：", "" + isContainMobile);
            Log.d("==发送邮件 ， Param：email：", "" + email);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==取消面试 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 评价检查
     */
    public SimpleModel appraiseCheck(String ann_memb_ids) {
        // Posts the same ann_memb_ids that appraise takes and reads only a SimpleModel reply, so
        // the caller decides from it whether to go on to appraise.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_APPRAISE_CHECK);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==评价检查， URL：", "" + AppConstants.URL_POST_APPRAISE_CHECK);
            Log.d("==评价检查 ， ann_memb_ids：", "" + ann_memb_ids);
            Log.d("==评价检查 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 评价
     */
    public SimpleModel appraise(String ann_memb_ids, String evaluatedContents, String evaluateds) {
        // evaluatedContents and evaluateds are single strings sent alongside ann_memb_ids, so
        // entries for several IDs travel inside each string; all three inputs are logged after the
        // request returns.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_APPRAISE);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.AddParam("evaluatedContents", evaluatedContents);
            client.AddParam("evaluateds", evaluateds);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==评价， URL：", "" + AppConstants.URL_POST_APPRAISE);
            Log.d("==评价 ， ann_memb_ids：", "" + ann_memb_ids);
            Log.d("==评价 ， evaluatedContents：", "" + evaluatedContents);
            Log.d("==评价 ， evaluateds：", "" + evaluateds);
            Log.d("==评价 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 付款检查
     */
    public SimpleModel noticePayCheck(String ann_memb_ids) {
        // Posts ann_memb_ids with the ANDROID tag and reads a SimpleModel reply; noticePay takes
        // the same IDs plus remarks and prices.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_PAY_CHECK);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==付款检查， URL：", "" + AppConstants.URL_POST_PAY_CHECK);
            Log.d("==付款检查 ， ann_memb_ids：", "" + ann_memb_ids);
            Log.d("==付款检查 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 付款
     */
    public SimpleModel noticePay(String ann_memb_ids, String payRemarks, String prices) {
        // payRemarks and prices are sent as given; no amount parsing or validation occurs here, so
        // a malformed price reaches the server exactly as the caller built it.
        SimpleModel baseObj = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_PAY);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("fromTo", "ANDROID");
            client.AddParam("payRemarks", payRemarks);
            client.AddParam("prices", prices);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==付款， URL：", "" + AppConstants.URL_POST_PAY);
            Log.d("==评价 ， ann_memb_ids：", "" + ann_memb_ids);
            Log.d("==付款 ， payRemarks：", "" + payRemarks);
            Log.d("==付款 ， prices：", "" + prices);
            Log.d("==付款 ， 结果集==", "" + result);
            gson = new Gson();
            baseObj = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获得通告列表
     */
    public NoticeModel getNotices(String serverTime, String pageIndex, String pageSize) {
        // Paging values arrive already as strings, unlike the int paging of the record lists, and
        // serverTime is forwarded unchanged; the reply is parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_NOTICE);
            client.AddParam("serverTime", serverTime);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==getNotices==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /***
     * 筛选检查通告
     */
    public NoticeModel getNotices2(String serverTime, String pageIndex, String pageSize, String propertyNames, String propertyValues) {
        // Posts to the same URL_GET_NOTICE as getNotices and adds propertyNames and
        // propertyValues, returning the same NoticeModel, so this is getNotices with two extra
        // fields.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_NOTICE);
            client.AddParam("serverTime", serverTime);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.AddParam("propertyNames", propertyNames);
            client.AddParam("propertyValues", propertyValues);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNotices==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取设置
     */
    public OptionModel getOptions() {
        // Reads options with no parameters into OptionModel; setOption writes values back through
        // propertyNames and propertyValues.
        OptionModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_OPTION);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getOptions==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, OptionModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取广告图片
     */
    public AdvModel getAdvPics() {
        // Loads advertising images with no parameters into AdvModel.
        AdvModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_ADVPIC);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getAdvPics==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, AdvModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取省份
     */
    public CityModel getProvince(String type)
    {
        // Loads provinces filtered by type into CityModel; getProvince1 posts to another endpoint
        // without a type and parses the same model.
        CityModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_PROVINCE);
            client.AddParam("type", type);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getProvince==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, CityModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取省份
     */
    public CityModel getProvince1() {
        // Type-free counterpart of getProvince against URL_GET_PROVINCE1, returning CityModel.
        CityModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_PROVINCE1);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getProvince1==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, CityModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取城市
     */
    public BaseDataObject getCity(String provinceName) {
        // Loads cities for provinceName but parses the generic BaseDataObject instead of
        // CityModel, so callers read the list through that object's data rather than the province
        // model.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_CITY);
            client.AddParam("provinceName", provinceName);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getCity==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 保存设置
     */
    public BaseDataObject setOption(String propertyNames, String propertyValues) {
        // Sends both strings as given without checking them against each other;
        // getSaveOptionNoLogin posts the same pair to a separate endpoint.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_SET_OPTION);
            client.AddParam("propertyNames", propertyNames);
            client.AddParam("propertyValues", propertyValues);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==setOption==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /***
     * 获取单个通告详情
     */
    public NoticeSingleModel getNoticeDetail(String annId) {
        // Loads one notice by annId into NoticeSingleModel, the single-item model, whereas the
        // list calls use NoticeModel.
        NoticeSingleModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_NOTICEDETAIL);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeDetail==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeSingleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获得添加通告ID
     */
    public UploadPhotoModel getNoticeId() {
        // Posts with no parameters and reads the returned ID through UploadPhotoModel, the same
        // model getVerificationCode uses.
        UploadPhotoModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_NOTICE_ID);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==获得通告id==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, UploadPhotoModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取通告联系人
     */
    public AnnouncementContactModel getNoticeContacts(String annId) {
        // Loads the contacts of the notice annId into AnnouncementContactModel.
        AnnouncementContactModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_CONTACTS);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeContacts==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, AnnouncementContactModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 设置联系方式显示
     */
    public SimpleModel postContactShowWay(String contactId, String code) {
        // Sends contactId and code and reads a SimpleModel reply; only the reply is logged, not
        // the inputs.
        SimpleModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_SET_CONTACT_SHOWAY);
            client.AddParam("contactId", contactId);
            client.AddParam("code", code);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==postContactShowWay==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, SimpleModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 发布/修改通告
     */
    public BaseDataObject reportNotice(String noticeId, String name, String startDate, String endDate, String startTime, String endTime, String province, String city, String stopReg, String positons, String contacts, String remark, String from) {
        // Sends thirteen fields in one request. Date and time values go under str_ prefixed keys,
        // the position data under the key positons as written, and fromTo takes the caller's from
        // value instead of the fixed ANDROID tag that other methods use.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_ADD_NOTICE);
            client.AddParam("id", noticeId);
            client.AddParam("name", name);
            client.AddParam("str_startDate", startDate);
            client.AddParam("str_endDate", endDate);
            client.AddParam("str_startTime", startTime);
            client.AddParam("str_endTime", endTime);
            client.AddParam("province", province);
            client.AddParam("city", city);
            client.AddParam("str_stopReg", stopReg);
            client.AddParam("positons", positons);
            client.AddParam("contacts", contacts);
            client.AddParam("remark", remark);
            client.AddParam("fromTo", from);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            // Only the reply is logged; none of the thirteen submitted fields are written to the
            // log.
            Log.d("==reportNotice==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 收藏通告
     */
    public BaseDataObject getNoticeCollect(String annId) {
        // Posts annId to URL_NOTICE_COLLECT; getNoticeCollectCancle sends the same annId to
        // URL_NOTICE_UNCOLLECT and both return BaseDataObject.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_COLLECT);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeCollect==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 取消收藏
     */
    public BaseDataObject getNoticeCollectCancle(String annId) {
        // Reverse of getNoticeCollect with the same single annId parameter and reply model.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_UNCOLLECT);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeCollectCancle==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取收藏的通告
     */
    public NoticeModel getNoticesCollected(String pageIndex, String pageSize) {
        // Pages through collected notices with string paging values and parses NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_COLLECTED);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeCollected==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取已报名的通告
     */
    public NoticeModel getNoticesSignup(String pageIndex, String pageSize, String state) {
        // Adds a state value ahead of the paging fields; getNoticesSignup1 to getNoticesConfirmed
        // drop state and use separate endpoints, URL_NOTICELIST_SIGNUP1 to SIGNUP4, instead.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_SIGNUP);
            client.AddParam("state", state);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesSignup==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取已报名的通告
     */
    public NoticeModel getNoticesSignup1(String pageIndex, String pageSize) {
        // String-paged list from URL_NOTICELIST_SIGNUP1, without the state value that
        // getNoticesSignup sends.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_SIGNUP1);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesSignup==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取面试的通告
     */
    public NoticeModel getNoticesWaited(String pageIndex, String pageSize) {
        // String-paged list from URL_NOTICELIST_SIGNUP2, parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_SIGNUP2);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesWaited==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取已面试的通告
     */
    public NoticeModel getNoticesInviewed(String pageIndex, String pageSize) {
        // String-paged list from URL_NOTICELIST_SIGNUP3, parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_SIGNUP3);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesInviewed==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取已确认的通告
     */
    public NoticeModel getNoticesConfirmed(String pageIndex, String pageSize) {
        // String-paged list from URL_NOTICELIST_SIGNUP4; getNoticeConfirmed, whose name differs by
        // one letter, posts to URL_NOTICE_CONFIRM2 instead.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_SIGNUP4);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesConfirmed==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取已发布的通告
     */
    public NoticeModel getNoticesPublished(String pageIndex, String pageSize) {
        // String-paged list from URL_NOTICELIST_PUBLISH, parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICELIST_PUBLISH);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesPublished==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 取消报名
     */
    public BaseDataObject getSignUpCancle(String ann_anno_memb_id, String fromTo) {
        // Keyed by ann_anno_memb_id, with the platform tag supplied by the caller as fromTo rather
        // than fixed, and a BaseDataObject reply.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_SIGNUP_CANCLE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getSignUpCancle==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 删除报名
     */
    public BaseDataObject getSignUpDelete(String ann_anno_memb_id, String fromTo) {
        // Same two parameters as getSignUpCancle against URL_SIGNUP_DELETE, also returning
        // BaseDataObject.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_SIGNUP_DELETE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getSignUpDelete==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取待定的通告
     */
    public NoticeModel getNoticesUndetermined(String pageIndex, String pageSize) {
        // String-paged list from URL_WAIT_CHECKED, parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_WAIT_CHECKED);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticesPublished==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 取消待定
     */
    public NoticeModel getUndeterminedCancle(String ann_anno_memb_id, String fromTo) {
        // Although it performs an action, the reply is parsed into NoticeModel, the list model,
        // rather than BaseDataObject as in getSignUpCancle.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_WAIT_CANCLE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getUndeterminedCancle==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 面试同意
     */
    public NoticeModel getInViewAgree(String ann_anno_memb_id, String fromTo) {
        // Sends ann_anno_memb_id and fromTo to URL_INVIEW_AGREE; getInViewRefuse takes the same
        // pair to URL_INVIEW_REFUSE and both parse NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_INVIEW_AGREE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getInViewAgree==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 面试拒绝
     */
    public NoticeModel getInViewRefuse(String ann_anno_memb_id, String fromTo) {
        // Same pair as getInViewAgree against URL_INVIEW_REFUSE; getNoticeRefuse2 uses the
        // separate URL_INVIEW_REFUSE2.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_INVIEW_REFUSE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getInViewAgree==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 同意拍摄
     */
    public NoticeModel getNoticeConfirm(String ann_anno_memb_id, String fromTo) {
        // Sends ann_anno_memb_id and fromTo to URL_NOTICE_CONFIRM and parses NoticeModel;
        // getNoticeRefuse1 is the matching call to URL_NOTICE_REFUSE.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_CONFIRM);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeConfirm==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 拒绝拍摄
     */
    public NoticeModel getNoticeRefuse1(String ann_anno_memb_id, String fromTo) {
        // Same pair as getNoticeConfirm against URL_NOTICE_REFUSE, parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_REFUSE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }


    /**
     * 删除已发布
     */
    public NoticeModel getNoticeDelete(String ann_anno_memb_id, String fromTo) {
        // Two-argument overload posting ann_anno_memb_id and fromTo to URL_NOTICE_DELETE; the
        // one-argument getNoticeDelete posts annId to URL_NOTICE_Delete and returns
        // BaseDataObject, so the argument count decides endpoint and reply type.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_DELETE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse1==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取待面试通告
     */
    public NoticeModel getInViewChecked(String pageIndex, String pageSize) {
        // String-paged list from URL_INVIEW_CHECKED, parsed into NoticeModel.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_INVIEW_CHECKED);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse1==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 面试拒绝
     */
    public NoticeModel getNoticeRefuse2(String ann_anno_memb_id, String fromTo) {
        // Same pair as getInViewRefuse but posted to URL_INVIEW_REFUSE2, so the two are not
        // interchangeable.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_INVIEW_REFUSE2);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeRefuse2==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取待确认的通告
     */
    public NoticeModel getNoticeConfirmed(String pageIndex, String pageSize) {
        // String-paged list from URL_NOTICE_CONFIRM2; compare getNoticesConfirmed, which uses
        // URL_NOTICELIST_SIGNUP4.
        NoticeModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_CONFIRM2);
            client.AddParam("pageIndex", pageIndex);
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeConfirmed==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, NoticeModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }


    /**
     * 提交评价
     */
    public BaseDataObject getNoticeEvaluate(String ann_anno_memb_id, String evaluatedContent, String evaluated) {
        // Uses the singular keys evaluatedContent and evaluated with the fixed ANDROID tag, unlike
        // appraise, which sends plural keys for ann_memb_ids.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_EVALUATE);
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.AddParam("evaluatedContent", evaluatedContent);
            client.AddParam("evaluated", evaluated);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeEvaluate==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 提交报名信息
     */
    public BaseDataObject getNoticeSignUp(String positonId, String annAnnoMembId, String videoLink, String price, String remark, String annMembId, String fromTo) {
        // Sends seven values, the position under the key positonId as written and the platform tag
        // from the caller, and parses BaseDataObject.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_SIGNUP);
            client.AddParam("positonId", positonId);
            client.AddParam("annAnnoMembId", annAnnoMembId);
            client.AddParam("videoLink", videoLink);
            client.AddParam("price", price);
            client.AddParam("remark", remark);
            client.AddParam("annMembId", annMembId);
            client.AddParam("fromTo", fromTo);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeSignUp==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 延长停止报名
     */
    public BaseDataObject getNoticeDelayStopReg(String annId, String regDate, String regTime) {
        // Three-argument overload that sends regDate and regTime separately; the two-argument
        // getNoticeDelayStopReg posts the same annId to the same URL with one combined stopReg
        // value instead.
        BaseDataObject object = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_DELAYSTOPREG);
            client.AddParam("annId", annId);
            client.AddParam("regDate", regDate);
            client.AddParam("regTime", regTime);
            client.Execute(RestClient.RequestMethod.POST);

            String result = client.getResponse();
            Log.d("==getNoticeDelayStopReg==", "" + result);
            gson = new Gson();
            object = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 邀请面试
     */
    public BaseDataObject getNoticeInviteInview(String ann_memb_ids, String interviewPlace, String interviewDate, String interviewRemark) {
        // Sends the interview place, date and remark for ann_memb_ids with the fixed ANDROID tag;
        // removeInterview posts the same IDs to cancel.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_INVITE_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("interviewPlace", interviewPlace);
            client.AddParam("interviewDate", interviewDate);
            client.AddParam("interviewRemark", interviewRemark);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeInviteInview==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 邀请确认
     */
    public BaseDataObject getNoticeInviteConfirm(String ann_memb_ids, String startDate, String startTime, String endDate, String endTime, String effectiveTime, String interviewPlace, String interviewRemark) {
        // Sends the start and end dates and times, effectiveTime, place and remark for
        // ann_memb_ids to URL_POST_HOLD_CONFIRM_INTERVIEW; getNoticeInviteConfirm2 takes identical
        // arguments for another endpoint.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_POST_HOLD_CONFIRM_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("startDate", startDate);
            client.AddParam("startTime", startTime);
            client.AddParam("endDate", endDate);
            client.AddParam("endTime", endTime);
            client.AddParam("effectiveTime", effectiveTime);
            client.AddParam("interviewPlace", interviewPlace);
            client.AddParam("interviewRemark", interviewRemark);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeInviteConfirm==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 确认面试
     */
    public BaseDataObject getNoticeInviteConfirm2(String ann_memb_ids, String startDate, String startTime, String endDate, String endTime, String effectiveTime, String interviewPlace, String interviewRemark) {
        // Identical parameters to getNoticeInviteConfirm but posted to
        // URL_CONFIRM_INVITE_INTERVIEW, so the endpoint alone separates the two.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_CONFIRM_INVITE_INTERVIEW);
            client.AddParam("ann_memb_ids", ann_memb_ids);
            client.AddParam("startDate", startDate);
            client.AddParam("startTime", startTime);
            client.AddParam("endDate", endDate);
            client.AddParam("endTime", endTime);
            client.AddParam("effectiveTime", effectiveTime);
            client.AddParam("interviewPlace", interviewPlace);
            client.AddParam("interviewRemark", interviewRemark);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeInviteConfirm2==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 检查版本更新
     */
    public VersionModel getVersionUpdate(String version) {
        // Sends the caller's version with the fixed type 1 and parses VersionModel.
        VersionModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_Update_VersionCode);
            client.AddParam("version", version);
            client.AddParam("type", "1");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();

            Log.d("==getVersionUpdate==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, VersionModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 更新备注名
     */
    public BaseDataObject getUpdateNickName(String remarkName, String account) {
        // Sends remarkName and account and parses BaseDataObject.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_Update_NickName);
            client.AddParam("remarkName", remarkName);
            client.AddParam("account", account);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getUpdateNickName==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 是否报过名
     */
    public BaseResultObject getNoticeSignUpCheck(String positonId) {
        // The only method in this class that parses BaseResultObject; it sends positonId, keyed as
        // written.
        BaseResultObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_SIGNUP_CHECKED);
            client.AddParam("positonId", positonId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeSignUpCheck==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseResultObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取报名时上传的照片
     */
    public ImagesModel getNoticeSignUpPhoto(String memberId, String annAnnoMembId) {
        // Only annAnnoMembId is added to the request; the reply is parsed into ImagesModel, as in
        // getNoticeSelectPhoto and getNoticeDeletePhoto.
        ImagesModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_PHOTO);
            client.AddParam("annAnnoMembId", annAnnoMembId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeSignUpPhoto==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, ImagesModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 添加备注
     */
    public BaseDataObject getNoticeAddRemark(String annId, String remark) {
        // Sends annId and remark to URL_NOTICE_ADDREMARK and parses BaseDataObject.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_ADDREMARK);
            client.AddParam("annId", annId);
            client.AddParam("remark", remark);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeAddRemark==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 延长截止时间
     */
    public BaseDataObject getNoticeDelayStopReg(String annId, String stopReg) {
        // Two-argument overload sending one stopReg value to the same URL_NOTICE_DELAYSTOPREG as
        // the three-argument version.
        BaseDataObject object = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_DELAYSTOPREG);
            client.AddParam("annId", annId);
            client.AddParam("stopReg", stopReg);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeDelayStopReg==", "" + result);
            gson = new Gson();
            object = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 选择报名人
     */
    public BaseDataObject getNoticeManaSignup(String positonId) {
        // Sends positonId and parses BaseDataObject.
        BaseDataObject object = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_ManaSignup);
            client.AddParam("positonId", positonId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeManaSignup==", "" + result);
            gson = new Gson();
            object = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 获取报名人照片
     */
    public ImagesModel getNoticeSelectPhoto(String imgIds, String annAnnoMembId) {
        // Sends imgIds with annAnnoMembId and parses ImagesModel; getNoticeDeletePhoto sends only
        // imgIds.
        ImagesModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_PicSelect);
            client.AddParam("imgIds", imgIds);
            client.AddParam("annAnnoMembId", annAnnoMembId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();

            Log.d("==getNoticeSelectPhoto==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, ImagesModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 删除报名人照片
     */
    public ImagesModel getNoticeDeletePhoto(String imgIds) {
        // Sends imgIds alone to URL_NOTICE_PicDelete and parses ImagesModel.
        ImagesModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_PicDelete);
            client.AddParam("imgIds", imgIds);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeDeletePhoto==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, ImagesModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 删除已发布
     */
    public BaseDataObject getNoticeDelete(String annId) {
        // One-argument overload posting annId to URL_NOTICE_Delete, distinct from
        // URL_NOTICE_DELETE used by the two-argument version.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_Delete);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeDelete==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }


    /**
     * 通告报名人，待定，面试人，确认人
     */
    public BaseDataObject getNoticeSwitchSignUp(String position_ids, String states, String annId) {
        // Sends position_ids, states and annId together, so a single request carries several
        // positions and states as strings built by the caller.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_SWITCH_SIGNUP);
            client.AddParam("position_ids", position_ids);
            client.AddParam("states", states);
            client.AddParam("annId", annId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getNoticeSwitchSignUp==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 用户处理通告报名状态
     */
    public BaseDataObject getNoticeUserManage(String annHandleState, String annStatus, String ann_anno_memb_id) {
        // Sends annHandleState and annStatus with the fixed ANDROID tag and ann_anno_memb_id.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_NOTICE_USER_MANAGE);
            client.AddParam("annHandleState", annHandleState);
            client.AddParam("annStatus", annStatus);
            client.AddParam("fromTo", "ANDROID");
            client.AddParam("ann_anno_memb_id", ann_anno_memb_id);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();

            Log.d("==getNoticeUserManage==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 存储无账号用户自定义筛选信息
     */
    public BaseDataObject getSaveOptionNoLogin(String propertyNames, String propertyValues) {
        // Posts the same propertyNames and propertyValues pair as setOption to
        // URL_SAVEOPTIONNOLOGIN.
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_SAVEOPTIONNOLOGIN);
            client.AddParam("propertyNames", propertyNames);
            client.AddParam("propertyValues", propertyValues);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getSaveOptionNoLogin==", "" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 获取联系人
     */
    public ChatContactsModel getChatContacts() {
        // Loads the contact list from a literal endpoint into ChatContactsModel.
        ChatContactsModel dataObject = null;
        // Declared outside the try so the final log line can print the reply, or the initial value
        // when the request failed before getResponse.
        String result = "";
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/friends");
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            gson = new Gson();
            // The TypeToken here names a non-generic class, so Gson parses it the same way as
            // passing ChatContactsModel.class.
            dataObject = gson.fromJson(result, new TypeToken<ChatContactsModel>() {
            }.getType());
        } catch (JSONException e) {
            Log.d("==getChatContacts==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getChatContacts==", "Exception:", e);
            e.printStackTrace();
        }
        // Runs after both catches, so a line is logged for every call, successful or not.
        Log.d("==getChatContacts==", "getChatContacts:" + result);
        return dataObject;
    }

    /**
     * 验证用户是否是好友
     */
    public String getUserAttentionState(String userId) {
        // Returns the data field of the reply as a string, read with org.json instead of Gson;
        // getUserType calls the same literal endpoint with the same extraction.
        String result = "";
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/validateUserLink");
            client.AddParam("account", userId);
            client.Execute(RestClient.RequestMethod.POST);
            String data = client.getResponse();
            // A reply that is not a JSON object, or one without a data key, throws JSONException
            // here or on the next line, and the initial result is returned.
            JSONObject jsonObj = new JSONObject(data);
            result = jsonObj.getString("data");
        } catch (JSONException e) {
            Log.d("==getUserAttentionState==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getUserAttentionState==", "Exception:", e);
            e.printStackTrace();
        }
        Log.d("==getUserAttentionState==", result);
        return result;
    }

    /**
     * 更新好友关注状态
     */
    public BaseDataObject refreshUserAttentionState(String userId, String state) {
        // Sends state with the target account under accountB to a literal endpoint and parses
        // BaseDataObject; the reply text is logged after the catches, so it appears even after a
        // failure.
        String result = "";
        BaseDataObject dataObject = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/attention/userlink");
            client.AddParam("state", state);
            client.AddParam("accountB", userId);
            client.Execute(RestClient.RequestMethod.POST);
            result = client.getResponse();
            gson = new Gson();
            dataObject = gson.fromJson(result, BaseDataObject.class);
        } catch (JSONException e) {
            Log.d("==refreshUserAttentionState==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==refreshUserAttentionState==", "Exception:", e);
            e.printStackTrace();
        }
        Log.d("==refreshUserAttentionState==", "" + result);
        return dataObject;
    }

    /***
     * 查询好友个人资料
     */
    public MemberInfoEditModel getUserInfo(String memberId) {
        // Loads another member's profile by memberId with the ANDROID tag into
        // MemberInfoEditModel, the model the profile-edit calls return.
        MemberInfoEditModel dataObject = null;
        try {
            RestClient client = new RestClient(AppConstants.URL_GET_USERINFO);
            client.AddParam("memberId", memberId);
            client.AddParam("fromTo", "ANDROID");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getUserInfo==", "==获取好友资料， URL：" + AppConstants.URL_GET_USERINFO);
            Log.d("==getUserInfo==", "memberId:" + memberId);
            Log.d("==getUserInfo==", "result:" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, MemberInfoEditModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 查询是否有好友备注
     */
    public String[] getUserRemarkName(String userId) {
        // Returns a two-element array whose entries start as null, so a failed call still yields
        // an array rather than null.
        String[] result = new String[2];
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/findMemberInfo");
            client.AddParam("account", userId);
            client.Execute(RestClient.RequestMethod.POST);
            String data = client.getResponse();
            Log.d("==getUserRemarkName==", data);
            JSONObject jsonObj = new JSONObject(data);
            // data must be a JSON object; if remarkName is missing, getString throws before
            // headimgurl is read and both entries stay null, while a present remarkName with a
            // missing headimgurl fills only the first entry.
            JSONObject dataObject = jsonObj.getJSONObject("data");
            result[0] = dataObject.getString("remarkName");
            result[1] = dataObject.getString("headimgurl");
        } catch (JSONException e) {
            Log.d("==getUserRemarkName==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getUserRemarkName==", "Exception:", e);
            e.printStackTrace();
        }
        Log.d("==getUserRemarkName==", "" + result.toString());
        return result;
    }

    /**
     * 返回用户关注状态
     */
    public String getUserType(String userId) {
        // Same literal endpoint, parameter and data extraction as getUserAttentionState, differing
        // only in log tag.
        String result = "";
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/validateUserLink");
            client.AddParam("account", userId);
            client.Execute(RestClient.RequestMethod.POST);
            String data = client.getResponse();
            JSONObject jsonObj = new JSONObject(data);
            result = jsonObj.getString("data");
        } catch (JSONException e) {
            Log.d("==getUserType==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getUserType==", "Exception:", e);
            e.printStackTrace();
        }
        Log.d("==getUserType==", "" + result);
        return result;
    }

    /**
     * 查询好友
     */
    public SearchDataModel searchFriends(String userId) {
        // Searches by accountB at a literal endpoint and parses SearchDataModel with a local Gson,
        // leaving the shared field untouched.
        SearchDataModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/find/friends");
            client.AddParam("accountB", userId);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Gson gs = new Gson();
            result = gs.fromJson(response, SearchDataModel.class);
            // If the reply was null, result is null and toString throws here; the exception is
            // caught and null is returned.
            Log.d("==searchFriends==", "" + result.toString());
        } catch (JSONException e) {
            Log.d("==searchFriends==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==searchFriends==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ----------------------------------消息界面------------------------------------
     * 系统通知
     */
    public NoticeMessageGroupModel getSysNotificationList() {
        // Loads system notification groups with no parameters into NoticeMessageGroupModel, using
        // a throwaway Gson rather than the field.
        NoticeMessageGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/find/messageList");
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==getSysNotification==", "response:" + response);
            result = new Gson().fromJson(response, NoticeMessageGroupModel.class);
            // Logs the parsed model; a null reply makes toString throw, which the catch logs, and
            // null is returned.
            Log.d("==getSysNotification==", "result:" + result.toString());
        } catch (JSONException e) {
            Log.d("==getSysNotification==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getSysNotification==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 进入系统通知
     */
    public MessageGroupTextModel getSysNotificationDetail(String businessId, int pageIndex, String pageSize) {
        // Pages through one notification group: businessId is sent under the key annId, and
        // pageIndex is converted with String.valueOf, so 3 is sent as the text 3, while pageSize
        // arrives already as text.
        MessageGroupTextModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/get/sysPushMsg");
            client.AddParam("annId", businessId);
            client.AddParam("pageIndex", String.valueOf(pageIndex));
            client.AddParam("pageSize", pageSize);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==getSysNotificationDetail==", "response:" + response);
            result = new Gson().fromJson(response, MessageGroupTextModel.class);
        } catch (JSONException e) {
            Log.d("==getSysNotificationDetail==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getSysNotificationDetail==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改消息阅读状态
     */
    public BaseDataObject updateSysNotificationState(String msgId) {
        // Sends msgId under the key groupId and parses BaseDataObject with the shared field, not a
        // new Gson.
        BaseDataObject baseDataObject = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/change/msgState");
            client.AddParam("groupId", msgId);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==updateSysNotificationState==", "response:" + response);
            baseDataObject = gson.fromJson(response, BaseDataObject.class);
        } catch (JSONException e) {
            Log.d("==updateSysNotificationState==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==updateSysNotificationState==", "Exception:", e);
            e.printStackTrace();
        }
        return baseDataObject;
    }

    /**
     * 删除消息
     */
    public NoticeMessageGroupModel deleteSysNotification(String groupId, String delType) {
        // Sends groupId and delType and parses a fresh NoticeMessageGroupModel; the toString log
        // throws on a null reply and the catch then returns null.
        NoticeMessageGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/delete/message");
            client.AddParam("groupId", groupId);
            client.AddParam("delType", delType);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==deleteSysNotification==", "response:" + response);
            result = new Gson().fromJson(response, NoticeMessageGroupModel.class);
            Log.d("==deleteSysNotification==", "result:" + result.toString());
        } catch (JSONException e) {
            Log.d("==deleteSysNotification==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getSysNotification==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清除所有消息
     */
    public NoticeMessageGroupModel clearMsgNotification(String msgType) {
        // Sends msgType to a literal endpoint and parses NoticeMessageGroupModel, with the same
        // toString behaviour on a null reply as deleteSysNotification.
        NoticeMessageGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/delete/message/byMsgType");
            client.AddParam("msgType", msgType);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==clearMsgNotification==", "msgType:" + msgType);
            Log.d("==clearMsgNotification==", "response:" + response);
            result = new Gson().fromJson(response, NoticeMessageGroupModel.class);
            Log.d("==clearMsgNotification==", "result:" + result.toString());
        } catch (JSONException e) {
            Log.d("==clearMsgNotification==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==getSysNotification==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建群组
     */
    public MessageChatGroupModel createGroup(String annId, String userAccounts) {
        // Creates a group for annId; userAccounts is sent under the key userIds, the same key
        // addContactsToGroup uses, and the reply is parsed with the shared Gson field.
        MessageChatGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/create/group");
            client.AddParam("annId", annId);
            client.AddParam("userIds", userAccounts);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==createGroup==", "response:" + response);
            result = gson.fromJson(response, MessageChatGroupModel.class);
        } catch (JSONException e) {
            Log.d("==createGroup==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==createGroup==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询群组信息
     */
    public MessageChatGroupModel queryGroupInfo(String groupId) {
        // The group ID is sent under the key id, not groupId as in the other group calls, and
        // parsed into MessageChatGroupModel with the shared field.
        MessageChatGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/find/message/group");
            client.AddParam("id", groupId);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==queryGroupInfo==", "response:" + response);
            result = gson.fromJson(response, MessageChatGroupModel.class);
        } catch (JSONException e) {
            Log.d("==queryGroupInfo==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==queryGroupInfo==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加联系人到群组
     */
    public MessageChatGroupModel addContactsToGroup(String groupId, String userIds) {
        // Sends groupId and userIds and parses MessageChatGroupModel with the shared field.
        MessageChatGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/join/group");
            client.AddParam("groupId", groupId);
            client.AddParam("userIds", userIds);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("==addContactsToGroup==", "response:" + response);
            result = gson.fromJson(response, MessageChatGroupModel.class);
        } catch (JSONException e) {
            Log.d("==addContactsToGroup==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==addContactsToGroup==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询群组成员
     */
    public MessageGroupReceiverModel findContactsFromGroup(String groupId) {
        // Parses the members into MessageGroupReceiverModel with the shared field; the reply is
        // logged after parsing, so a parse failure skips that log line.
        MessageGroupReceiverModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/find/groupReceiver");
            client.AddParam("groupId", groupId);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            result = gson.fromJson(response, MessageGroupReceiverModel.class);
            Log.d("==MessageGroupReceiverModel==", "response:" + response);
        } catch (JSONException e) {
            Log.d("==MessageGroupReceiverModel==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==MessageGroupReceiverModel==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发送消息
     */
    public MessageChatGroupModel sendMessageToUsers(MessageGroupSentBean messageSent) {
        // Sends content, type, groupId and voiceTime as given, adds filePath only for image and
        // voice messages, and executes with POSTFILE, the one request in this class that does not
        // use POST.
        MessageChatGroupModel result = null;
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/publish/group/message");
            client.AddParam("content", messageSent.getContent());
            client.AddParam("type", messageSent.getType());
            client.AddParam("groupId", messageSent.getGroupId());
            client.AddParam("voiceTime", messageSent.getVoiceTime());

            // The type text is compared with the enum constant names, so a type of IMAGE or VOICE
            // adds filePath while TEXT or any other value does not; a null type throws here, and
            // the request is never executed.
            if (messageSent.getType().equals(MessageGroupSentBean.MessageSentType.IMAGE.name())
                    || messageSent.getType().equals(MessageGroupSentBean.MessageSentType.VOICE.name())) {
                client.AddParam("filePath", messageSent.getFilePath());
            }
            client.Execute(RestClient.RequestMethod.POSTFILE);
            String response = client.getResponse();
            Log.d("==sendMessageToUsers==", "response:" + response);
            result = gson.fromJson(response, MessageChatGroupModel.class);
        } catch (JSONException e) {
            Log.d("==sendMessageToUsers==", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("==sendMessageToUsers==", "Exception:", e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除群组
     */
    public void deleteGroup(String groupId) {
        // Returns nothing: the reply is only logged, so callers cannot tell whether the group was
        // deleted.
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/delete/group");
            client.AddParam("groupId", groupId);
            client.Execute(RestClient.RequestMethod.POST);
            String response = client.getResponse();
            Log.d("deleteGroup", "response:" + response);
        } catch (JSONException e) {
            Log.d("deleteGroup", "JSONException:", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("deleteGroup", "Exception:", e);
            e.printStackTrace();
        }
    }

    /**---------------------以下是获取某个用户的所有联系人和群组-----------------**/
    public AllContactsModel getUserAllContacts() {
        // Starts from a new AllContactsModel so a failure before parsing returns an empty model
        // rather than null; a null reply still makes Gson return null and replaces it.
        AllContactsModel dataObject = new AllContactsModel();
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/allFriends");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getUserAllContacts==", "result:" + result);
            gson = new Gson();
            dataObject = gson.fromJson(result, AllContactsModel.class);
        } catch (JSONException e) {
            Log.e("==getUserAllContacts==", "e;", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("==getUserAllContacts==", "e;", e);
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Lists the user's groups from a literal endpoint, parsing with the shared Gson field.
     */
    public AllGroupModel getUserAllGroup() {
        // Same default-object approach as getUserAllContacts: a request that throws before parsing
        // returns this empty model, but a null reply parsed by Gson yields null.
        AllGroupModel dataObject = new AllGroupModel();
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/pushTalk/find/message/groupList");
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            Log.d("==getUserAllGroup==", "result:" + result);
            dataObject = gson.fromJson(result, AllGroupModel.class);
        } catch (JSONException e) {
            Log.e("==getUserAllGroup==", "e;", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("==getUserAllGroup==", "e;", e);
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Posts the registration ID and, when the reply status is anything but success, hands the same
     * ID to a service in the app's own package through an explicit intent.
     */
    public void postJPushRegistrationId(String registrationId) {
        try {
            RestClient client = new RestClient("http://www.notice-server.example/ytg/ann/front/register/login/add/registrationId");
            client.AddParam("registrationId", registrationId);
            client.Execute(RestClient.RequestMethod.POST);
            String result = client.getResponse();
            BaseDataObject object = gson.fromJson(result, BaseDataObject.class);
            // Comparing from the constant side means a null status counts as not success and
            // triggers the service; a null object from a null reply instead throws here and the
            // catch skips the service.
            if (!"success".equals(object.getStatus())) {//异常处理
                Intent postIntent = new Intent();
                postIntent.putExtra("registrationId", registrationId);
                postIntent.setAction("com.belnevo.appnotice.chat.service.postRegistrationId");
                // Setting the package keeps the intent inside this app, since the action string
                // alone would not pick a target.
                postIntent.setPackage(context.getApplicationInfo().packageName);
                // If the platform refuses to start the service, the exception lands in the generic
                // catch and is only logged.
                context.startService(postIntent);
            }
            Log.d("==postJPushRegistrationId==", "result:" + result);
        } catch (JSONException e) {
            Log.e("==postJPushRegistrationId==", "e;", e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("==postJPushRegistrationId==", "e;", e);
            e.printStackTrace();
        }
    }
}

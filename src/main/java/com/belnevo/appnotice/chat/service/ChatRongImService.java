/*
 * Runs chat and push tasks on an IntentService worker thread, choosing one branch by the intent's
 * action string; an unmatched action does nothing. The login branch sets the push alias to the
 * account, registers two provider callbacks with RongIM, connects and seeds the cache for the
 * current user. The other branches hand an intent extra to an HttpInterfaces call, and the
 * identification branch replaces the login model held on CustomApplication.app. Both providers
 * check the local DbQueryHelper tables first and call HttpInterfaces only when the id is absent
 * there.
 */
package com.belnevo.appnotice.chat.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.chat.db.DbQueryHelper;
import com.belnevo.appnotice.chat.db.MemberInfoBean;
import com.belnevo.appnotice.chat.db.MessageGroupBean;
import com.belnevo.appnotice.chat.event.RefreshMsgEvent;
import com.belnevo.appnotice.chat.jpush.JPushContext;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MessageChatGroupModel;
import com.util.thread.ThreadWithDialogTask;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

public class ChatRongImService extends IntentService {

    /**
     * Callers put one of these action strings on the intent that starts the service to pick a
     * branch in onHandleIntent.
     */
    public static final String RONGIM_ACTION = "com.belnevo.appnotice.chat.service.setUserInfo";
    public static final String DELETE_GROUP_ACTION = "com.belnevo.appnotice.chat.service.deleteGroup";
    public static final String POST_REGISTRATION_ID = "com.belnevo.appnotice.chat.service.postRegistrationId";
    public static final String ACTION_UPDATEMSG = "com.belnevo.appnotice.chat.service.updateMsg";
    public static final String ACTION_IDENTIFICATION = "com.belnevo.appnotice.chat.service.identification";
    private static final String TAG = "rongService";
    private DbQueryHelper db;
    private HttpInterfaces interfaces;
    private ThreadWithDialogTask task;

    /**
     * The DbQueryHelper singleton and the HttpInterfaces instance are created once here and serve
     * every intent this service instance handles.
     */
    public ChatRongImService(String name) {
        super(name);
        this.db = DbQueryHelper.getInstance();
        this.interfaces = new HttpInterfaces(this);
        this.task = new ThreadWithDialogTask();
    }

    /**
     * Android instantiates a service through a public no-argument constructor; the empty string
     * becomes the worker thread name.
     */
    public ChatRongImService() {
        this("");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding yields no binder, so work arrives only as started intents, which IntentService
        // queues and handles one at a time.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent:" + intent.getAction());
        String action = intent.getAction();
        if (RONGIM_ACTION.equals(action)) {
            //设置jpush别名
            LoginBaseModel loginBaseModel = CustomApplication.app.loginBaseModel;
            // Without a login model there is no account to connect with, so this branch only logs.
            if (loginBaseModel == null) {
                Log.d("==login==", "loginBaseModel == null");
            } else {
                String account = loginBaseModel.getAccount();

                JPushContext.getInstance().setJPushAlias(account);
                // The true argument lets RongIM cache what each provider returns instead of asking
                // again for the same id.
                RongIM.setUserInfoProvider(this::findUserInfoById, true);
                RongIM.setGroupInfoProvider(this::findGroupById, true);
                // The account string itself is what connect receives.
                RongIM.getInstance().getRongIMClient().connect(account);
                // The current user is built by the static overload from the login model, not by
                // the contacts or server lookup used for other users.
                RongIM.getInstance().refreshUserInfoCache(findUserInfoById(account, loginBaseModel));

            }
        } else if (DELETE_GROUP_ACTION.equals(action)) {  //解散或退出群
            String groupId = intent.getStringExtra("groupId");
            interfaces.deleteGroup(groupId);
        } else if (POST_REGISTRATION_ID.equals(action)) {
            String registrationId = intent.getStringExtra("registrationId");
            interfaces.postJPushRegistrationId(registrationId);
        } else if (ACTION_UPDATEMSG.equals(action)) { //设置通知消息已读
            String id = intent.getStringExtra("groupId");
            // The value under the groupId extra is passed on as the notification id to mark as
            // read.
            interfaces.updateSysNotificationState(id);

            //通知刷新未读消息数量
            EventBus.getDefault().post(new RefreshMsgEvent());
        } else if (ACTION_IDENTIFICATION.equals(action)) {  //完成个人认证后，更新本地数据
            //检查是否认证
            if (CustomApplication.app.loginBaseModel == null) {
                Log.d(TAG, "CustomApplication.app.loginBaseModel == null");
            } else {
                // A login model lacking member info yields a null id and is skipped.
                MemberInfoModel annMember = CustomApplication.app.loginBaseModel.getAnnMember();
                String memberId = annMember != null ? annMember.getId() : null;
                if (memberId != null) {
                    Log.d(TAG, "memberId:" + memberId);
                    // On a non-null result its data replaces the whole login model, so later reads
                    // of loginBaseModel see the refreshed member info; a null result keeps the old
                    // model.
                    LoginModel model = interfaces.getIdentificationInfo(memberId);
                    if (model != null) {
                        CustomApplication.app.loginBaseModel = model.getData();
                        Log.d(TAG, "认证已处理");
                    } else {
                        Log.e(TAG, "model==null");
                    }
                }
            }

        }
    }

    /**
     * 根据登录信息提供当前用户的信息（名称和头像）
     */
    public static UserInfo findUserInfoById(String userId, LoginBaseModel loginBaseModel) {
        // When the member info or its head image path is missing, userPhoto keeps this initial
        // value while the name still comes from the login model.
        String userPhoto = "";
        String userName = loginBaseModel.getName();
        MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
        if (memberInfo != null) {
            String userPhotoUrl = memberInfo.getHeadimgurl();
            if (userPhotoUrl != null) {
                // The stored path is appended directly to a fixed base prefix with no separator
                // added.
                userPhoto = "http://www.notice-app.example/files" + userPhotoUrl;
            }
        }
        return new UserInfo(userId, userName, Uri.parse(userPhoto));
    }

    /**
     * 根据用户ID提供用户信息,userId 对方用户的account
     */
    private UserInfo findUserInfoById(String userId) {
        String userName;
        String userPhoto;
        //先查询存入本地的联系人信息是否有这个用户
        List<MemberInfoBean> memberInfoBeans = db.queryAllContacts();
        // Every contact account is put into a map only to test membership; a hit then queries the
        // matching row again, e.g. contacts a and b with userId b lead to
        // queryContactsByAccount("b").
        HashMap<String, String> memHashMap = new HashMap<>();
        for (MemberInfoBean memberInfoBean : memberInfoBeans) {
            memHashMap.put(memberInfoBean.getToUser(), "");
        }
        if (memHashMap.containsKey(userId)) {
            MemberInfoBean memberInfoBean = db.queryContactsByAccount(userId);
            // A local contact is shown under its remark name rather than another name field.
            userName = memberInfoBean.getRemarkName();
            userPhoto = "http://www.notice-app.example/files" + memberInfoBean.getHeadUrl();
            Log.d(TAG, "findUserInfoById database, userName=" + userName + ",userPhoto=" + userPhoto);
        } else { //如果没有找到，则从服务器获取此用户信息
            // The server result is read positionally: index 0 is the name, index 1 the photo path.
            String arr[] = interfaces.getUserRemarkName(userId);
            userName = arr[0];
            userPhoto = arr[1];
            Log.d(TAG, "findUserInfoById http, userName=" + userName + ",userPhoto=" + userPhoto);
        }


        // With both values present the user gets name and photo; an empty name falls back to the
        // account id as the name with no portrait; otherwise the name is kept without a portrait,
        // e.g. name "Li" and empty photo give UserInfo(userId, "Li", null).
        if (!TextUtils.isEmpty(userPhoto) && !TextUtils.isEmpty(userName)) {
            return new UserInfo(userId, userName, Uri.parse(userPhoto));
        }
        if (TextUtils.isEmpty(userName)) {
            return new UserInfo(userId, userId, null);//防止userName为空
        }

        return new UserInfo(userId, userName, null);
    }

    /**
     * 获取群组信息
     *
     * @param groupId 群组的唯一标识符
     */
    private Group findGroupById(String groupId) {
        String groupName;
        //先从本地消息数据库查找群组信息
        List<MessageGroupBean> messageGroupBeans = db.queryAllGroup();
        HashMap<String, String> groupMap = new HashMap<>();
        for (MessageGroupBean messageGroupBean : messageGroupBeans) {
            groupMap.put(messageGroupBean.getGroupId(), "");
        }
        // Same membership check as for users: the local group row wins, and a miss falls through
        // to queryGroupInfo.
        if (groupMap.containsKey(groupId)) {
            MessageGroupBean messageGroupBean = db.queryGroupById(groupId);
            groupName = messageGroupBean.getName();
            Log.d(TAG, "findGroupById database, groupName=" + groupName);
        } else { //如果没有找到，则从服务器获取此群组信息
            MessageChatGroupModel result = interfaces.queryGroupInfo(groupId);
            groupName = result.getData().getName();
            Log.d(TAG, "findGroupById http, groupName=" + groupName);
        }
        // The group carries no portrait and is pushed into RongIM's group cache as well as
        // returned to the provider.
        Group group = new Group(groupId, groupName, null);
        RongIM.getInstance().refreshGroupInfoCache(group);//刷新群组缓存
        return group;
    }

}

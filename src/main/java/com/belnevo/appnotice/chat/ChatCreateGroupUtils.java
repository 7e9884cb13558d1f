/*
 * Creates or reuses a chat group for an announcement's accounts and opens it in RongIM.
 * createGroup stores the activity, announcement id and accounts in static fields, then runs
 * CreateGroupTask behind a progress dialog. Its background step asks the server for the group and
 * records its id, name and whether it is new. When that step is done, an existing group is opened
 * at once. A new group first gets its accounts added by a second dialog task, and then the handler
 * joins and opens it. All state is static, so calls must not overlap.
 */
package com.belnevo.appnotice.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageChatGroupModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ChatCreateGroupUtils {

    private static ThreadWithDialogTask task;
    private static HttpInterfaces interfaces;
    private static MessageChatGroupModel dataObject;
    private static final int HANDLE_ADD_DONE = 1;
    /**
     * Built with the no-argument Handler constructor when the class is first initialized, so it
     * binds to that thread's Looper; first use must come from a thread that has one, such as the
     * UI thread.
     */
    private static GroupHandler mHandler = new GroupHandler();

    private static String mUserAccounts = "";
    private static String mAnnId;
    static String mGroupId;
    static String mGroupName = "";
    static Activity mContext;

    private static boolean isNew;

    public static void createGroup(Activity context,String annid,String accounts){
        mContext = context;

        mAnnId = annid;
        mUserAccounts = accounts;

        task = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(mContext);

        task.RunWithMsg(mContext, new CreateGroupTask(), "请稍后...");

    }


    private static class CreateGroupTask implements ThreadWithDialogListener {
        @Override
        public boolean TaskMain() {
            MessageChatGroupModel object = interfaces.createGroup(mAnnId, mUserAccounts);
            mGroupId = object.getData().getId();
            mGroupName = object.getData().getName();
            // A server flag of "0" marks a newly created group; any other value means the group
            // already existed.
            isNew = object.getData().getIsNew().equals("0") ? true : false;
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {

            // When the server returned no group id, neither branch runs and the dialog simply
            // closes.
            if(mGroupId != null && isNew){
                task.RunWithMsg(mContext, new AddContactsToGroup(), "加入群组中...");
            }else if(mGroupId != null && !isNew){

                RongIM.getInstance().startGroupChat(mContext, mGroupId, mGroupName);
            }
            return true;
        }
    }

    private static class AddContactsToGroup implements ThreadWithDialogListener{
        @Override
        public boolean TaskMain() {
            dataObject = interfaces.addContactsToGroup(mGroupId, mUserAccounts);
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {

            // Only a status of exactly "success" moves on to the handler; any other response ends
            // the flow silently.
            if(dataObject != null && dataObject.getStatus().equals("success"))
                mHandler.sendEmptyMessage(HANDLE_ADD_DONE);

            return true;
        }
    }

    static class GroupHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case HANDLE_ADD_DONE:
                    Toast.makeText(mContext,"添加成功",Toast.LENGTH_SHORT).show();

                    // The chat is opened only after joinGroup succeeds; on failure only the error
                    // text is shown.
                    RongIM.getInstance().getRongIMClient().joinGroup(mGroupId, mGroupName, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            RongIM.getInstance().startGroupChat(mContext, mGroupId, mGroupName);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(mContext, "ErrorCode:" + errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;

            }
        }
    }


}

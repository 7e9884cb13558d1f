/*
 * Looks up a chat partner's user type and remark name/avatar URL from the server on a background
 * thread. It reports them through the callback only when the type is "0" or "1"; any other value
 * produces no call. The callback runs on this worker thread, not the UI thread.
 */
package com.belnevo.appnotice.chat;

import android.content.Context;

import com.belnevo.appnotice.interfaces.HttpInterfaces;

public class CheckUserTypeThread  extends Thread {
    private UserTypeCallBack mCallBack;
    private Context mContext;
    private String mTargetId;
    public CheckUserTypeThread(Context mContext, String mTargetId, UserTypeCallBack callBack) {
        mCallBack = callBack;
        this.mContext = mContext;
        this.mTargetId = mTargetId;
    }

    @Override
    public void run() {
        HttpInterfaces interfaces = new HttpInterfaces(mContext);
        String type = interfaces.getUserType(mTargetId);
        // Index 0 holds the remark name and index 1 the image URL.
        String[] userRemarkArray = interfaces.getUserRemarkName(mTargetId);
        String userRemarkName = userRemarkArray[0];
        String userImgUrl = userRemarkArray[1];
        if("0".equals(type) || "1".equals(type)){
            int userType = Integer.valueOf(type).intValue();
            mCallBack.getUserType(userType,mTargetId,userRemarkName,userImgUrl);
        }
    }

    /**
     * userType : 0 或 1
     */
    public interface UserTypeCallBack{
        public void getUserType(int userType,String targetId,String userRemarkName,String userImgUrl);
    }
}

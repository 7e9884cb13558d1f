/*
 * Base fragment that defers loading: onLazyLoad runs once per instance, as soon as the activity
 * has been created and the fragment is marked visible, whichever happens last. It also offers
 * copy, which puts text on the clipboard and shows a toast.
 */
package com.belnevo.appnotice.chat.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 消息页面的基类：视图创建后且对用户可见时调用一次onLazyLoad
 */
public abstract class ChatBaseFragment extends Fragment {
    private boolean isViewCreated = false;
    /**
     * Never reset, so the same instance does not load again even if its view is recreated.
     */
    private boolean isLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; in that case lazyLoad waits until
        // onActivityCreated calls it again.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    protected abstract void onLazyLoad();

    /**
     * 保存到剪贴板
     */
    protected void copy(String text) {
        // Needs an attached fragment, because getActivity is used without a null check.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(getActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Serves as the base for each channel adapter and lazily creates one instance of each of seven
 * function adapters. Each getXAdapter reads the Class from the matching getXAdapterClass hook,
 * calls its no-argument constructor on first use and caches the instance in a private field.
 * Subclasses override the hooks to supply channel-specific subclasses; the defaults return the
 * base types. If creation fails, the exception is printed and null is returned, and because the
 * field stays null the next call tries again. ChannelAdapterFactory uses getChannelCode to key
 * each adapter.
 */
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.CommunityAdapterBase;
import com.drateno.sdk.adapter.function.ExtraAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.PushAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

/**
 * ClassName:ChannelAdapterBase
 * Function: 渠道SDK父类适配器基类
 */

public abstract class ChannelAdapterBase implements IAdapterFactory {

    /**
     * Each field stays null until its getter first creates an instance, and later calls return the
     * same cached object.
     */
    private AccountAdapterBase accountAdapter;
    private PayAdapterBase payAdapter;
    private CommunityAdapterBase communityAdapter;
    private ExtraAdapterBase extraAdapter;
    private BasicAdapterBase basicAdapter;
    private PushAdapterBase pushAdapter;
    private UIAdapterBase uiAdapter;

    /**
     * 返回渠道对应的编码类型
     *
     * @return
     */
    public abstract String getChannelCode();

    @Override
    public ExtraAdapterBase getExtraAdapter() {
        try {
            if (extraAdapter == null) {
                // A hook that returns a class outside ExtraAdapterBase makes this cast throw; the
                // exception is caught and the getter returns null.
                extraAdapter = (ExtraAdapterBase) getExtraAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraAdapter;
    }

    /**
     * An override must return ExtraAdapterBase or a subclass with an accessible no-argument
     * constructor.
     */
    public Class<?> getExtraAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Extra");
        return ExtraAdapterBase.class;
    }

    @Override
    public AccountAdapterBase getAccountAdapter() {
        try {
            if (accountAdapter == null) {
                // Same lazy create-and-cache pattern as the extra adapter.
                accountAdapter = (AccountAdapterBase) getAccountAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountAdapter;
    }

    /**
     * Overrides must return AccountAdapterBase or a subclass, for example the Google Play account
     * adapter.
     */
    public Class<?> getAccountAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Account");
        return AccountAdapterBase.class;
    }

    @Override
    public CommunityAdapterBase getCommunityAdapter() {
        try {
            if (communityAdapter == null) {
                // Created once, as with the other adapters; a failure leaves null and the next
                // call retries.
                communityAdapter = (CommunityAdapterBase) getCommunityAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return communityAdapter;
    }

    public Class<?> getCommunityAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Community");
        return CommunityAdapterBase.class;
    }

    @Override
    public PayAdapterBase getPayAdapter() {
        try {
            if (payAdapter == null) {
                // The pay adapter follows the same pattern; the cast requires a PayAdapterBase
                // subtype.
                payAdapter = (PayAdapterBase) getPayAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payAdapter;
    }

    public Class<?> getPayAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Pay");
        return PayAdapterBase.class;
    }

    @Override
    public BasicAdapterBase getBasicAdapter() {
        try {
            if (basicAdapter == null) {
                // Same pattern; the default creates a plain BasicAdapterBase.
                basicAdapter = (BasicAdapterBase) getBasicAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return basicAdapter;
    }

    public Class<?> getBasicAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Basic");
        return BasicAdapterBase.class;
    }

    @Override
    public PushAdapterBase getPushAdapter() {
        try {
            if (pushAdapter == null) {
                // Same pattern for the push adapter.
                pushAdapter = (PushAdapterBase) getPushAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushAdapter;
    }

    public Class<?> getPushAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> Push");
        return PushAdapterBase.class;
    }

    @Override
    public UIAdapterBase getUIAdapter() {
        try {
            if (uiAdapter == null) {
                // Same pattern; the cached UI adapter is created on the first call.
                uiAdapter = (UIAdapterBase) getUIAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiAdapter;
    }

    public Class<?> getUIAdapterClass() {
        YLog.d("ChannelAdapterBase, get super Adapter -> UI");
        // Override to supply a channel-specific UI adapter class.
        return UIAdapterBase.class;
    }
}

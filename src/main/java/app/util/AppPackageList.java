/*
 * Supplies a fixed set of package names, or an empty list when FeatureCheck.isDisabled() reports
 * true. The list is built again on every call, so callers get a fresh object each time. The two
 * branches return different list types. The empty ArrayList can be changed freely. The
 * Arrays.asList result has a fixed size: set works on it, but add or remove throws
 * UnsupportedOperationException.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device2.FeatureCheck;

public abstract class AppPackageList {
    /**
     * The list is raw-typed, but every element is a String literal. The check comes first, so when
     * the feature is disabled no package names are exposed at all.
     */
    public static List getPackageNames() {
        if (FeatureCheck.isDisabled()) {
            return new ArrayList();
        }

        // The order is kept exactly as written, so any caller that indexes into the list or stops
        // at the first match depends on that order. Editing the list changes which packages
        // callers treat as included, and nothing else in this method needs to change with it.
        return Arrays.asList("com.netflix.mediaclient", "com.hulu.plus", "com.amazon.avod.thirdpartyclient", "com.tubitv", "com.hbo.hbonow", "com.gotv.crackle.handset", "tv.twitch.android.app", "com.disney.disneyplus", "com.imdb.mobile", "com.cbs.app", "com.microsoft.xboxone.smartglass", "com.cw.fullepisodes.android", "com.TWCableTV", "com.fox.now", "com.nbcuni.nbc", "com.disney.datg.videoplatforms.android.abc", "com.disney.datg.videoplatforms.android.watchdc", "com.peacocktv.peacockandroid", "com.hulu.livingroomplus", "com.cbs.ott", "com.google.android.youtube", "com.mxtech.videoplayer.ad", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.snapchat.android", "com.whatsapp", "com.skype.raider", "com.twitter.android", "com.zhiliaoapp.musically", "kik.android", "com.jb.gosms", "com.tumblr", "com.viber.voip", "jp.naver.line.android", "com.android.chrome", "com.myyearbook.m", "com.reddit.frontpage", "com.facebook.mlite", "com.textmeinc.textme", "org.telegram.messenger", "com.tencent.mm", "com.ss.android.ugc.aweme", "com.android.browser", "com.tencent.mobileqq", "com.miui.video", "com.smile.gifmaker", "com.ss.android.ugc.aweme.lite", "com.kuaishou.nebula", "com.tencent.mtt", "tv.danmaku.bili", "com.sina.weibo", "com.UCMobile", "com.tencent.qqlive", "com.kugou.android", "com.netease.cloudmusic", "com.tencent.qqmusic", "com.qiyi.video", "com.miui.player", "com.zhihu.android", "com.ss.android.article.video", "com.xingin.xhs", "com.ximalaya.ting.android", "com.ss.android.ugc.live", "com.youku.phone", "com.quark.browser", "com.tencent.weishi", "com.baidu.tieba", "com.duowan.kiwi", "com.baidu.haokan", "air.tv.douyu.android", "com.baidu.searchbox.lite", "com.xiaomi.vipaccount", "com.tencent.gamehelper.smoba", "cn.soulapp.android", "cn.kuwo.player", "com.hunantv.imgo.activity", "com.immomo.momo", "com.tencent.qt.qtl", "cn.xiaochuankeji.tieba", "com.sup.android.superb", "com.le123.ysdq", "com.p1.mobile.putong", "com.babycloud.hanju", "com.mihoyo.hyperion", "com.cctv.yangshipin.app.androidp", "com.douban.frodo", "com.yuncheapp.android.pearl", "com.zhongduomei.rrmj.society", "cmccwm.mobilemusic", "com.cmcc.cmvideo", "cn.cntv", "tv.pps.mobile", "com.ume.browser.hs", "mark.via", "com.kuaiyin.player", "com.duowan.mobile", "com.ss.android.ugc.livelite", "fm.qingting.qtradio", "com.qiyi.video.lite", "com.qihoo.browser", "com.sogou.activity.src", "org.mozilla.firefox", "com.all.video", "com.ucmobile.lite", "sogou.mobile.explorer", "com.microsoft.emmx", "com.xfplay.play", "com.tencent.qgame", "tv.acfundanmaku.video", "com.wondertek.miguaikan", "com.qihoo.contents", "com.baidu.video", "com.jovetech.CloudSee.temp", "cn.vcinema.cinema", "com.wali.live", "com.tencent.nbagametime", "com.sohu.sohuvideo", "com.baidu.browser.apps", "tv.yixia.bobo", "com.huajiao", "com.tencent.tv.qie", "com.kugou.fanxing", "com.baidu.searchcraft", "com.kwai.thanos", "com.tencent.videolite.android", "com.tencent.now", "com.iyuba.ted");
    }
}

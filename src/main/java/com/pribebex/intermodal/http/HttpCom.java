/*
 * Holds the server base address and every endpoint URL the app uses, as static strings built by
 * concatenation when the class is initialized. Two families share domainUrl. The /mobile/...
 * addresses are web pages, and several of them end in a slash so the caller can append an id. The
 * rest are API paths under ServerUrl, domainUrl + "/app/". Request code, such as the helpers that
 * post verification codes and logins, passes these fields straight to OkGo.post.
 */
package com.pribebex.intermodal.http;

public class HttpCom {

    //加密私钥
    public static String MD5Key = "YOUR_MD5_KEY";

    public static boolean isDebug = true;
    //服务器地址，可用系统属性 app.server 指向本机的服务器
    public static String domainUrl = System.getProperty("app.server", "http://www.appserver.example");

    /**
     * Static initializers run in textual order, and Java rejects a forward reference by simple
     * name. This line and every derived one must stay below domainUrl.
     */
    public static String POINT_URL = domainUrl + "/mobile/point/index";//  积分页面
    public static String MALL_TASK_URL = domainUrl + "/mobile/point/mall_task";//  积分商城个人任务列表
    public static String TRADE = domainUrl + "/mobile/trade/index";//  交易大厅
    public static String COUPON_URL = domainUrl + "/mobile/coupon/index";//  优惠券
    public static String INVITE_URL = domainUrl + "/mobile/user/invite_friends";//  邀请好友
    public static String TPLAY_URL = domainUrl + "/mobile/tplay/index";//  折扣专区
    public static String TRUMPET_URL = domainUrl + "/mobile/user/user_trumpet";//  传音筒
    public static String REBATE_URL = domainUrl + "/mobile/user/user_rebate";//  返利
    public static String RECHARGE_URL = domainUrl + "/mobile/pay/pay.html";//  充值
    public static String MCCARD_URL = domainUrl + "/mobile/mcard/index.html";//  月卡
    public static String GAME_DET_URL = domainUrl + "/mobile/game/detail/game_id/";//  游戏详情
    /**
     * Trailing slash, so a caller appends a further segment directly.
     */
    public static String MY_SERVICE = domainUrl + "/mobile/user/service/";//  专服申请
    public static String FEEDBACK = domainUrl + "/mobile/user/feedback.html";//  问题反馈
    /**
     * Same pattern as GAME_DET_URL: the game id is appended after the final slash.
     */
    public static String OPEN_H5_GAME = domainUrl + "/mobile/game/open_game/game_id/";//  H5游戏入口接口


    public static String ServerUrl = domainUrl+"/app/";
    //激励视频拿钱
    public static String REWARD_POINT = ServerUrl+"User/watch_video";
    public static String ABOUT_US = ServerUrl + "user/about_us";//关于我们
    //登录注册
    public static String CODE_PHOTO_URL = ServerUrl + "user/imageVerify";//获取图形验证码链接
    public static String CODE_BASE64_URL = ServerUrl + "user/getImageVerify";//图形验证码获取
    public static String AGREEMENT = ServerUrl+"user/protocol";//获取协议
    public static String HOME_DATA = ServerUrl + "game/index";//游戏首页信息
    public static String API_BANNER = ServerUrl + "index/getAdv";//广告图接口
    public static String GET_MY_DATA = ServerUrl + "center/user";//获取我的数据

    /**
     * Used by HttpHelper.sendPhoneCode together with phone, account, img_verify_code and reg.
     */
    public static String GET_MESSAGE_CODE = ServerUrl + "user/send_sms";//发送短信
    public static String PASSWORD_GET_MESSAGE_CODE = ServerUrl + "user/sendCode";//忘记密码获取验证码
    /**
     * Used by HttpHelper.checkCode with phone and code.
     */
    public static String CHECK_PHONE_CODE = ServerUrl + "user/checkphonecode";//验证验证码
    /**
     * Used by HttpHelper.checkDrawCode, which sends the target under either a phone or an email
     * key.
     */
    public static String DRAW_CHECK_CODE = ServerUrl + "cash_out/verify_phone_email";//验证提现验证码

    public static String PHONE_REGISTER = ServerUrl + "user/register";//手机号注册
    public static String CHECK_ACCOUNT = ServerUrl + "user/forget_account";//验证手机号账号
    public static String RETRIEVE_PASSWORD = ServerUrl + "user/forget_password";//找回密码
    public static String GET_USER_INFO = ServerUrl + "user/userinfo";//获取个人信息
    public static String PHONE_LOGIN = ServerUrl + "user/phone_login";//手机号登录
    public static String ACCOUNT_LOGIN = ServerUrl + "user/login";//账号登录
    public static String ACCOUNT_QUICK_LOGIN = ServerUrl + "user/one_click_login";//一键登录
    /**
     * Evaluates to ServerUrl itself, with no path appended; PAY_WXPAY below is the same.
     */
    public static String PAY_ALIPAY = "" + ServerUrl;//支付宝支付
    public static String PAY_WXPAY = "" + ServerUrl;//微信支付
    /**
     * Used by every HttpHelper login overload, including the guest login with login type "yk".
     */
    public static String USER_THIRDLOGIN = ServerUrl + "user/oauth_login";//第三方登录
    public static String CHANGE_USERINFO = ServerUrl + "user/user_update_data";//完善信息
    public static String BALANCE_BIND_LIST = ServerUrl + "user/bind_list";//后台充值账号
    public static String USER_GIFT_LIST = ServerUrl + "user/gift";//我的兑换码
    public static String DELETE_GIFT = ServerUrl + "gift/deleteGift";//删除兑换码
    public static String GAME_ORDER = ServerUrl + "user/myorder";//我的交易
    public static String HOME_INFORMATION = ServerUrl + "article/articlelists";//获取游戏新闻、礼包数据
    public static String INFORMATION_DETAIL = ServerUrl + "article/articledetail";//文章详情
    public static String GAME_DETAIL = ServerUrl + "game/getdetail";//获取游戏详情
    public static String GAME_NEWS_DETAIL = ServerUrl + "game/getdetailarticle";//游戏新闻详情
    public static String GAME_SERVER_DETAIL = ServerUrl + "game/getdetailserver";//游戏开服详情
    public static String GAME_GIFT_DETAIL = ServerUrl + "game/getdetailgift";//游戏礼包详情
    public static String GIFT_RECEIVE = ServerUrl + "gift/getgift";//领取礼包
    public static String GAME_SEARCH = ServerUrl + "game/search";//搜索游戏
    public static String SEARCH_HOT = ServerUrl + "game/gethotlists";//热门搜索
    public static String GIFT_LIST = ServerUrl + "gift/gift";//礼包列表
    public static String GIFT_DET = ServerUrl + "gift/giftdetail";//礼包详情
    public static String GAME_welfare = ServerUrl + "game/get_game_welfare";//游戏福利
    public static String GAME_daijinquan = ServerUrl + "game/get_coupon";//获取游戏代金券接口
    public static String receive_daijinquan = ServerUrl + "game/getcoupon";//领取游戏代金券接口

    public static String MY_FL = ServerUrl + "user/user_rebate";//我的返利

    //个人中心消息列表
    public static String MY_MSG = ServerUrl + "user/get_tip_lists";

    public static String USER_uploadHeadIcon = ServerUrl + "user/head_imag";//上传头像

    /**
     * Used by HttpHelper.sendMailCode with email, img_verify_code and reg.
     */
    public static String GET_MAIL_CODE = ServerUrl + "user/send_email";//邮箱验证码
    /**
     * API path for splash ad data, separate from the SDK splash placement in AdvertManager.
     */
    public static String GET_AD_PAGER = ServerUrl + "game/open_adv";//开屏广告
    public static String USER_IS_BAN = ServerUrl + "user/is_ban";//用户是否可以交易
    public static String GET_AUTH_CODE = ServerUrl + "user/get_auth_code";//实名认证短信验证码
    public static String GAME_COLLECT = ServerUrl + "game/collect_option";//游戏收藏操作
    public static String RECEIVE_ADDRESS = ServerUrl + "user/receive_address_edit";//填写收件人地址
    public static String MY_COLLECT = ServerUrl + "user/my_collect_game";//我的游戏收藏
    public static String DEL_MY_COLLECT = ServerUrl + "user/delete_collect_game";//删除我的游戏收藏
    public static String MY_DOWN_GAME = ServerUrl + "user/my_down_game";//我的下载游戏
    public static String DEL_MY_DOWN= ServerUrl + "user/delete_down_game";//删除我的下载
    public static String THIRD_LOGIN_TYPE = ServerUrl + "user/thirdparty";//第三方登录方式
    public static String DOWN_GAME_MARK = ServerUrl + "downfile/down_record";//下载游戏的标记
    public static String GET_GUIDE = ServerUrl + "game/guide";//新人接口

    //筛选游戏使用
    public static String GAME_TYPE = ServerUrl + "game/getModel";//筛选游戏类型
    public static String GAME_DISCOUNT = ServerUrl + "game/discount_game";//获取大家都在玩列表
    public static String GAME_SERVER = ServerUrl + "game/server_list";//游戏开服表
    public static String GAME_RANKING = ServerUrl + "game/rank_list";//游戏排行列表

    /**
     * Like the other API fields, this must keep its declaration after ServerUrl to compile,
     * because it is concatenated from it.
     */
    public static String GET_DOWN_URL = ServerUrl + "downfile/down";//获取游戏下载地址

    public static String GET_TYPE = ServerUrl + "game/category_list";//游戏分类列表
    public static String GET_TYPE_GAMES = ServerUrl + "game/category_game_list";//获取分类游戏列表

    public static String REAL_AUTH = ServerUrl + "user/realauth";//实名认证
    public static String BIND_MAIL = ServerUrl + "user/email";//绑定邮箱
    public static String BIND_PHONE = ServerUrl + "user/phone";//绑定手机号

    //视频列表
    public static String VIDEO_LIST_TJ = ServerUrl + "game/video_list";//视频列表
    public static String VIDEO_DZ = ServerUrl + "game/game_follow";//视频点赞
    public static String VIDEO_LIST_DZ = ServerUrl + "game/follow_list";//视频的点赞列表
    //视频 评论
    public static String COMMENT_ALL = ServerUrl + "game/get_all_comment";//游戏评论列表
    public static String COMMENT_DZ = ServerUrl + "game/comment_follow";//游戏评论点赞
    public static String PUSH_COMMENT = ServerUrl + "game/comment";//发布游戏评论
    //服务推送
    public static String SERVER_NOTICE = ServerUrl + "game/set_notice";//服务推送
    public static String NOTICE_GAME = ServerUrl + "game/get_version_game_id";//获取已推送服务的游戏

    //币兑换
    public static String PTB_WITHDRAW = ServerUrl + "cash_out/apply_cash_out";//申请币兑换
    public static String PTB_WITHDRAW_RECORD = ServerUrl + "cash_out/cash_out_record";//币兑换记录
    public static String WITHDRAW_CONFIG = ServerUrl + "cash_out/get_cash_out_set";//币兑换配置

    //注销
    public static String LOGOUT_VERIFY = ServerUrl + "user/verifyUnsub";//注销操作验证
    public static String LOGOUT_SEND_SMS = ServerUrl + "user/verifyCode";//短信验证码
    public static String LOGOUT_CANCEL = ServerUrl + "user/unsubscribe";//申请注销
    public static String LOGOUT_Agree = ServerUrl + "user/get_protocol";//注销协议

    //极限验证
    public static String GEETEST_URL = ServerUrl + "Gt/init";//geetest极限验证

    public static String EDIT_YK_LOGIN_INFO = ServerUrl + "user/edit_account_pwd";//修改游戏登录账号密码
    public static String YUN_GAME_LIST = ServerUrl + "user/my_cloud_game";//云游戏列表
}

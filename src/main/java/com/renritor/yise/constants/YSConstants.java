/*
 * Builds every server endpoint by adding path pieces to a host that is read once at class load.
 * NEWSERVICE adds the mobile entry path to the host, and the ys, cc, user and MobileMessage
 * prefixes extend NEWSERVICE; share URLs extend the host directly. For example, GETSHOPLIST is
 * host + "index.php/Mobile/" + "ys/" + "getShopList".
 */
package com.renritor.yise.constants;

public class YSConstants {

	public static final boolean switchEnvironment = true;

	public static int REQUEST_OK = 0;
	/**
	 * Must stay above every constant built from it, because static fields initialize in textual
	 * order.
	 */
	private static String NEWHOST = getHost();

	public static final String NEWSERVICE = NEWHOST + "index.php/Mobile/";


	public static final String YS = NEWSERVICE + "ys/";

	public static final String GETARTICALLIST =  YS + "getAListByTb";

	public static final String GETTABINFOLIST =  YS + "getTopBar";

	public static final String GETBBSREPLYLIST = YS + "getArticleList";

	public static final String GETSHOPTAG = YS + "getShopTag";

	public static final String GETMINITAG2 = YS + "getMiniTag2";

	public static final String GETSHOPLIST = YS + "getShopList";

	public static final String GETSHOPINFO = YS + "getShopInfo";

	public static final String GETSAMESHOP = YS + "getSameShop";

	public static final String GETARTICLEINFO = YS + "getArticleInfo";

	public static final String GET_TAG2_INFO = YS + "getTag2Info";

	public static final String CC = NEWSERVICE +"cc/";

	public static final String COLLECTARTICLE = CC + "collectArticle";
	public static final String CANCELCOLLECTA = CC + "cancelCollectA";
	public static final String CANCELCOLLECTS = CC + "cancelCollectS";
	public static final String COLLECTSHOP = CC + "collectShop";
	public static final String GETARTICLECOMMENT = CC + "getArticleComment";
	public static final String GETSHOPCOMMENT = CC + "getShopComment";
	public static final String COMMENTSHOP = CC + "commentShop";
	public static final String COMMENTARTICLE = CC + "commentArticle";
	
	public static final String PUTARTICLEDC = CC + "putArticleDc";

	/**
	 * 分享app的网址
	 */
	public static final String SHARE_APP_URL = "http://www.videoapp.example/";

	/**
	 * 服务器接口-分享文章网址
	 */
	public static final String SHARE_ARTICLE = NEWHOST + "index.php/Share/Detail/articleDetail/";

	/**
	 * 服务器接口-分享商品
	 */
	public static final String SHARE_GOODS = NEWHOST + "index.php/Share/Detail/goodsDetail/";

	/**
	 * 服务器接口-分享视频
	 */
	public static final String SHARE_VIDEO = NEWHOST + "index.php/Share/Detail/video";
	
	/**
	 * 官方账号uid
	 */
	public static final String SYSTEM_NOTICE_QGZS_CODE = "1";
	
	/**
	 * 官方账号uid
	 */
	public static final String SYSTEM_NOTICE_ANDROID_CODE = "1";
	
	/**
	 * 用户登陆注册相关
	 */
	public static final String USER = NEWSERVICE + "user/";
	
	public static final String THIRD_PARTY_LOGIN = USER + "ThirdPartyLogin";
	
	public static final String MOBILE_LOGIN = USER + "mobileLogin";
	
	public static final String MOBILE_REGISTER = USER + "mobileRegister";
	
	public static final String CHECK_MOBILE_CODE = USER + "checkMobileCode";
	
	public static final String FORGET_PASSWORD = USER + "forgetPassword";
	
	public static final String GET_USER_INFO = USER+"getUserInfo";
	
	public static final String UPDATE_USER_INFO = USER + "updateUserInfo";
	
	/**
	 * 上传头像
	 */
	public static final String UPLOAD = USER + "uploadAvatar";

	/**
	 * 发送验证码
	 */
	public static final String MOBILEMESSAGE = NEWSERVICE + "MobileMessage";

	/**
	 * Unlike its neighbors this is not final, so it can be reassigned at run time.
	 */
	public static String SEND_MOBILE_MESSAGE = MOBILEMESSAGE + "/sendMobileMessage";

	/**
	 * 获取收藏的文章列表
	 */
	public static final String COLLECTION = NEWSERVICE + "cc/";
	public static final String GET_USER_COLLECTION_ARTICLE = COLLECTION + "getUserCollectA";
	/**
	 * 获取商品收藏列表
	 */
	public static final String GET_USER_COLLECTION_GOODS = COLLECTION + "getUserCollectS";


	/**
	 * Reads the yise.host system property, falling back to the built-in host, and also stores the
	 * result in NEWHOST. Calling it after class load changes NEWHOST only; the final URL constants
	 * keep the host read at load.
	 */
	public static String getHost() {
		NEWHOST = System.getProperty("yise.host", "http://www.videoapp.example/");
		return NEWHOST;
	}

}

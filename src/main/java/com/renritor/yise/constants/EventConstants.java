/*
 * Integer codes in one shared space: each name from 1000 through 1029 gets a distinct value for
 * articles, shops, comments, collections and user info, and a separate 5000 block covers video.
 */
package com.renritor.yise.constants;

public class EventConstants {

	public final static int refreshYouxList = 1000,
	loadYouxList = 1001,
	refreshBaikList = 1002,
	gettag2content = 1003,
	getShopListCode = 1004,
	getShopInfo =1005,
	getSameShopCode = 1006,
	getArticleInfo = 1007,
	refreshShopListCode = 1008,
	refreshSameShopCode = 1009,
	getTag2Info = 1010,
	rfartcomments = 1011,
	loadartcomments = 1012,
	collectArticle = 1013,
	cancelCollectA = 1014,
	collectShop = 1015,
	cancelCollectS = 1016,
	rfgoodscomments = 1017,
	loadgoodscomments = 1018,
	commentArticle = 1019,
	commentShop = 1020,
	GET_COLLECT_ARTICLE_LIST = 1021, 
	GET_COLLECT_GOODS_LIST = 1022, 
	UPDATE_USER_INFO = 1023, 
	UPDATE_USER_INFO_1 = 1024,
	FRESHCOLLECTGOODS =1025,
	FRESHCOLLECTArt  =1026,
	REMOVEART = 1027,
	REMOVGOOD = 1028,
	DC =1029;
	
	/**
	 * Video
	 */
	public final static int cancelCollectVideo = 5000,
	collectVideo = 5001;

}

/*
 * Action strings for local broadcasts. Account sends USER_LOGIN, USER_DATA_UPDATE,
 * UPDATE_USER_MONEY_INFO and DISSS_MISS_DIALOG, and puts a boolean login extra on some of them.
 */
package com.renritor.yise.constants;

public class BroadcastConstants {

	public final static String DISSS_MISS_DIALOG = "diss_miss_dialog";

	public final static String USER_LOGIN = "user_login";
	/**
	 *关闭登陆界面
	 */
	public static final String FINISH_INPUT_ACTIVITY = "finish_input_activity";
	
	public static final String SET_LOADING_IMAGE_ON_2G = "set_loading_image_on_2g";
	/**
	 * 其他界面监听。主要用户登陆之后头像，昵称等用户信息的刷新
	 */
	public static final String USER_DATA_UPDATE = "user_data_update";
	
	public static final String UPDATE_USER_MONEY_INFO = "update_user_money_info";
	
	public static final String USER_REGISTER_SUCCEED= "user_register_succeed";
	
	public static final String USER_MOBILE_BIND= "user_mobile_bind";

}

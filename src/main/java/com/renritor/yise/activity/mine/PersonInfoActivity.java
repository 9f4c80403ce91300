/*
 * Shows and edits the signed-in user's profile: name, sex and avatar, first read from Account.
 * Name and sex are edited in ChangeInfoActivity, whose reply comes back through onActivityResult.
 * The avatar comes from the gallery or camera, is cropped to a square into a temporary file on
 * external storage, is shown, and is then uploaded by MultipartRequest. A successful upload stores
 * the returned image id in img_id and posts to mHandler, which sends it with
 * UserEngine.updateuserInfo. The complete button sends the name plus any stored id the same way.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.UserEngine;
import com.renritor.yise.network.BaseRequest;
import com.renritor.yise.network.Networking;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity{
	/**
	 * Name of the crop output file. getTempFile places it in the external storage root, and it is
	 * read back after the crop returns.
	 */
	private static final String TEMP_PHOTO_FILE = "temporary_holder.jpg";
	private static final int REQ_CODE_PICK_IMAGE_SIZE = 113;// 剪切
	private static final int REQ_CODE_PICK_IMAGE = 112;// 选择图片
	
	@Bind(R.id.im_bank) ImageView imBank;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.im_title) ImageView imTitle;
	@Bind(R.id.im_share) ImageView imShare;
	@Bind(R.id.user_avator) CircleImageView userAvator;
	@Bind(R.id.rl_user_avator) AutoRelativeLayout rlUserAvator;
	@Bind(R.id.tv_name) TextView tvName;
	@Bind(R.id.rl_user_name) AutoRelativeLayout rlUserName;
	@Bind(R.id.tv_sex) TextView tvSex;
	@Bind(R.id.rl_user_sex) AutoRelativeLayout rlUserSex;
	@Bind(R.id.tv_complete) TextView tvComplete;
	@Bind(R.id.ll_bank) LinearLayout llBank;
	
	private LinearLayout ll_pop;
	private TextView tv_camera_photo;
	private TextView tv_take_photo;
	private TextView tv_cancel;
	private PopupWindow pw;
	private RelativeLayout rl_popup;
	
	private File tempFile = null;
	/**
	 * Id the server returned for the last uploaded avatar, or -1 when none. Both update paths add
	 * the imgid parameter only when it differs from -1.
	 */
	private int img_id = -1;
	/**
	 * Set by the first changeTheHeader call made without a temp file. A second such call then
	 * broadcasts and closes the screen.
	 */
	private boolean canFinish = false;

	private Uri uri;
	/**
	 * Edge length in pixels of the square crop output that setPhotoZoom requests.
	 */
	private static final int PHOTO_SIZE = 200;
	/**
	 * Request code handed to Utils.doTakePhoto and matched in onActivityResult for the camera
	 * result.
	 */
	private int CAMERA_WITH_DATA1 = 10086;
	
	
	/**
	 * Opens this screen with a slide-in transition. cxt must be an Activity, because it is cast to
	 * one to override the transition.
	 */
	public static void startActivity(Context cxt){
		Intent intent = new Intent(cxt, PersonInfoActivity.class);
		cxt.startActivity(intent);
		((Activity) cxt).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and binding come first so the later steps can use the bound views; initpop builds
		// the avatar chooser popup up front.
		loadViewLayout();
		processLogic();
		setListener();
		initpop();
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personnal);
		// ButterKnife.bind fills the @Bind fields, so it has to run after setContentView for the
		// ids to resolve in the inflated layout.
		ButterKnife.bind(this);
		tvTitle.setText(R.string.person_info);
		imTitle.setVisibility(View.GONE);
		// Name, sex and avatar are read from Account once. Later edits change only these views
		// until an update is sent.
		tvName.setText(Account.get().getUser_name());
		tvSex.setText(Account.get().getSexString());
		UniversalImageLoader.loadImage(userAvator, Account.get().getAvatar(), R.mipmap.defalut_loading_image_300);
	}

	@Override
	protected void setListener() {
		llBank.setOnClickListener(this);
		rlUserAvator.setOnClickListener(this);
		rlUserName.setOnClickListener(this);
		rlUserSex.setOnClickListener(this);
		tvComplete.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_user_avator:
			// pw is already built in onCreate; this check rebuilds it only if it is missing, then
			// shows it at the bottom.
			if (pw == null) {
				initpop();
			}
			pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_user_name:
			// Both editors reuse ChangeInfoActivity, told apart by the flag extra ("0" for name,
			// "1" for sex). Each is started under request code 0, which onActivityResult reads.
			Intent intent = new Intent(PersonInfoActivity.this,ChangeInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "昵称");
			bundle.putString("content", tvName.getText().toString());
			bundle.putString("flag", "0");
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_user_sex:
			Intent intentsex = new Intent(PersonInfoActivity.this,ChangeInfoActivity.class);
			Bundle bundlesex = new Bundle();
			bundlesex.putString("title", "性别");
			bundlesex.putString("content", tvSex.getText().toString());
			bundlesex.putString("flag", "1");
			intentsex.putExtras(bundlesex);
			startActivityForResult(intentsex, 0);
			break;
		case R.id.ll_bank:
			finish();
			break;
		case R.id.tv_complete:
			// Sends the trimmed name now on screen, plus imgid once an upload has succeeded. For
			// example, with img_id 57 the params are user_name and imgid "57".
			Map<String, String> params = new HashMap<>();
			params.put("user_name", tvName.getText().toString().trim());
			if (img_id != -1) {
				params.put("imgid", img_id+"");
			}
			UserEngine.updateuserInfo(PersonInfoActivity.this, EventConstants.UPDATE_USER_INFO_1, params);
			break;
		default:
			break;
		}
	}
	/**
	 * 初始化选择打开照相的popup
	 */
	private void initpop() {
		pw = new PopupWindow();
		View view = View.inflate(this, R.layout.select_photo, null);
		rl_popup = (RelativeLayout) view.findViewById(R.id.rl_popup);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
		tv_camera_photo = (TextView) view.findViewById(R.id.tv_camera_photo);
		tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		pw.setWidth(LayoutParams.MATCH_PARENT);
		pw.setHeight(LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setContentView(view);
		ll_pop.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.pop_translate_in_form_bottom));
		tv_camera_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QLog.LOGD("onclick   打开相册");
				// The crop writes to the temp file in external storage, so the pick needs it mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					photoPickerIntent.setType("image/*");
					photoPickerIntent.putExtra("return-data", true);

					startActivityForResult(photoPickerIntent, REQ_CODE_PICK_IMAGE);
				}
				pw.dismiss();
			}
		});
		// Camera path: needs external storage mounted, starts the capture under CAMERA_WITH_DATA1
		// and closes the popup either way. The image Uri is later taken from the reply or from
		// Utils.photoUri.
		tv_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 照相操作
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 照相
					Utils.doTakePhoto(PersonInfoActivity.this, CAMERA_WITH_DATA1);
				}
				pw.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		rl_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply from the name or sex editor arrives under request code 0 with result code 0. Type
		// 1 sets the name, type 2 the sex, and other types change nothing.
		if (requestCode==0 && resultCode==0) {
			if (data!=null) {
				Bundle bundle = data.getExtras();
				int type = bundle.getInt("type");
				String content = bundle.getString("send");
				if (type==1) {
					tvName.setText(content);
				}else if (type==2) {
					tvSex.setText(content);
				}
			}

		}else if (REQ_CODE_PICK_IMAGE == requestCode) {
			// The picked image's content Uri goes straight to the cropper; a cancelled pick or a
			// null reply does nothing.
			if ((Activity.RESULT_OK == resultCode) && (null != data)) {
				Uri uri = data.getData();
				// 开始裁剪此照片
				setPhotoZoom(uri);
			}
		} else if (requestCode == REQ_CODE_PICK_IMAGE_SIZE) {
			// The crop writes its JPEG to the temp file, not into the reply, so the bitmap is
			// decoded from that file. tempFile is set here because changeTheHeader uploads
			// whatever it points to.
			if ((Activity.RESULT_OK == resultCode) && (data != null)) {
				tempFile = getTempFile();
				Bitmap selectedImage = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
				userAvator.setImageBitmap(selectedImage);
				//上传修改头像请求
				changeTheHeader();
				// Clearing uri keeps the Uri of an earlier shot out of the next camera result,
				// which checks it for null.
				uri = null;
			}
		} else if (requestCode == CAMERA_WITH_DATA1) {
			if (resultCode == Activity.RESULT_OK) {
				// The reply's data Uri is used when present. If uri is still null afterwards, the
				// branch falls back to Utils.photoUri.
				if (data != null && data.getData() != null) {
					uri = data.getData();
					QLog.LOGD("uri ---- 1--" + uri);
					setPhotoZoom(uri);
				}
				if (uri == null) {
					if (Utils.photoUri != null) {
						uri = Utils.photoUri;
						QLog.LOGD("uri ---- 2--" + uri);
					}
					setPhotoZoom(uri);
				}
			}
		}
	}
	
	/**
	 * Launches the system crop action on uri, asking for a 1:1 crop scaled to PHOTO_SIZE by
	 * PHOTO_SIZE (200x200). The JPEG is written to the temp file through the output extra, and the
	 * result returns under REQ_CODE_PICK_IMAGE_SIZE.
	 */
	private void setPhotoZoom(Uri uri) {
		QLog.LOGD("uri ---- 3--" + uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", PHOTO_SIZE);
		intent.putExtra("outputY", PHOTO_SIZE);
		intent.putExtra("output", Uri.fromFile(getTempFile()));
		intent.putExtra("outputFormat", "JPEG");
		startActivityForResult(intent, REQ_CODE_PICK_IMAGE_SIZE);

	}
	
	/**
	 * Returns the temp file in the external storage root, creating it empty if absent, or null
	 * when storage is not mounted. A failed createNewFile is ignored and the File is still
	 * returned.
	 */
	private File getTempFile() {
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE);
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		return file;
	}
	/**
	 * 上传错误提示
	 */
	private void doUploadAvatorError() {
		WidgetUtils.showTextToast(R.string.upload_avatar_error);
	}
	/**
	 * 修改头像
	 */
	private void changeTheHeader() {
		// With no temp file nothing is uploaded. The first such call only sets canFinish; the
		// second broadcasts user_data_update locally and closes the screen.
		if (tempFile != null) {
			MultipartRequest req = new MultipartRequest(YSConstants.UPLOAD,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = new JSONObject(response);
								QLog.LOGD("修改头像返回数据：" + response);
								// A missing errno counts as -1, so only an explicit 0 stores the
								// id. optInt makes img_id 0 if that field is absent. The profile
								// update is posted to mHandler rather than sent from here.
								int errno = json.optInt("errno", -1);
								if (errno == 0) {
									img_id = json.optInt("img_id");
									mHandler.sendEmptyMessage(0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						// Only Volley errors show the toast; a non-zero errno is ignored and bad
						// JSON is only printed.
						@Override
						public void onErrorResponse(VolleyError error) {
							QLog.LOGD("333");
							doUploadAvatorError();
						}
					}, tempFile, "");

			Networking.get().makeRequst(req);
		}else{
			if (canFinish) {
				LocalBroadcastManager.getInstance(PersonInfoActivity.this).sendBroadcast(new Intent("user_data_update"));
				finish();
			}else{
				canFinish = true;
			}
		}
	}
	
	/**
	 * Volley request that POSTs the file as a multipart part named avatar (image/jpeg) plus
	 * mStringPart as a text part, and hands the response body as a String to the listener.
	 */
	public class MultipartRequest extends
			BaseRequest<String> {
		private static final String FILE_PART_NAME = "avatar";
		private static final String STRING_PART_NAME = "text";
		private MultipartEntity entity = new MultipartEntity();
		private final Response.Listener<String> mListener;

		private final File mFilePart;
		private final String mStringPart;

		public MultipartRequest(String url, Response.Listener<String> listener,
				Response.ErrorListener errorListener, File file,
				String stringPart) {
			super(Method.POST, url, listener, errorListener);
			mListener = listener;
			mFilePart = file;
			mStringPart = stringPart;
			// The entity is built once in the constructor, so getBodyContentType and getBody
			// describe the same parts and boundary.
			buildMultipartEntity();
		}

		private void buildMultipartEntity() {
			entity.addPart(FILE_PART_NAME, new FileBody(mFilePart, "image/jpeg"));
			try {
				// If the StringBody cannot be made, the error is logged and the request goes out
				// with only the file part.
				entity.addPart(STRING_PART_NAME, new StringBody(mStringPart));
			} catch (UnsupportedEncodingException e) {
				VolleyLog.e("UnsupportedEncodingException");
			}
		}

		@Override
		public String getBodyContentType() {
			// This content type carries the entity's multipart boundary, which has to match the
			// boundaries written in getBody; both come from the same entity.
			return entity.getContentType().getValue();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			// Serializes the whole entity into memory, file bytes included. An IOException is
			// logged and whatever was written so far is sent.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				entity.writeTo(bos);
			} catch (IOException e) {
				VolleyLog.e("IOException writing to ByteArrayOutputStream");
			}
			return bos.toByteArray();
		}

		@Override
		protected Response<String> parseNetworkResponse(
				NetworkResponse response) {
			String parsed;
			try {
				// Decodes with the charset named in the response headers, falling back to the
				// platform default if that charset is unsupported; cache headers are passed on to
				// Volley.
				parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		}
		@Override
		protected void deliverResponse(String response) {
			mListener.onResponse(response);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued messages keeps a pending message 0 from calling updateuserInfo after the
		// screen is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity. Message
	 * 0, posted after a successful upload, sends only imgid, without user_name, unlike the
	 * complete button.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Map<String, String> params = new HashMap<>();
				if (img_id!=-1) {
					params.put("imgid", img_id+"");
				}
				UserEngine.updateuserInfo(PersonInfoActivity.this, EventConstants.UPDATE_USER_INFO_1, params);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onEventMainThread(EventMessage msg) {
		// Results of UPDATE_USER_INFO_1 from either update path arrive here; the case is matched
		// but takes no action.
		switch (msg.getRequestCode()) {
		case EventConstants.UPDATE_USER_INFO_1:
			break;
		}
	}
}

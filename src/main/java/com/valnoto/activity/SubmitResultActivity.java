/*
 * Reports the outcome of a tour: the player marks win or lose, attaches a result picture, and
 * submits. Tapping the picture opens a bottom dialog. Its camera or gallery choice starts another
 * activity with request code 1010124 or 1010125, and onActivityResult turns the reply into a
 * Bitmap for uploadBitmap. When the upload finishes, onUploaded stores the server path in picUrl
 * and shows a preview. Submit is refused until picUrl is set, then sends a "submitresult" order
 * with tag 12456324. A reply whose result is not "false" returns RESULT_OK to the caller.
 */
package com.valnoto.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoto.net.PicUploadTask;
import com.valnoto.net.ResponseListener;
import com.valnoto.util.AppUtils;
import com.valnoto.util.BitmapUtils;
import com.valnoto.view.dialog.BottomDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SubmitResultActivity extends BaseActivity implements
		View.OnClickListener, PicUploadTask.UploadListener, ResponseListener {

	private ImageView backView;
	private TextView submitView;
	private ImageView photoView;
	private TextView winView;
	private TextView loseView;

	private BottomDialog photoDialog;
	private Button photoButton;
	private Button albumButton;
	private Button cancelButton;
	private View dialogView;
	private ViewGroup dialogContainer;

	/**
	 * An empty picUrl means no picture has uploaded yet, and submit checks for this. isWinner
	 * starts true, so a submit with neither option touched reports a win.
	 */
	private String tourId = "";
	private String picUrl = "";
	private boolean isWinner = true;

	@Override
	protected void initData() {
		Intent data = getIntent();
		tourId = data.getStringExtra("TourId");
		isWinner = true;

		// The dialog layout is inflated once here. Its three buttons share this activity's
		// onClick, so their ids sit in the same switch as the screen's own views.
		photoDialog = new BottomDialog(this);
		dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_pic,
				null);
		dialogContainer = (ViewGroup) dialogView.findViewById(R.id.container);
		photoDialog.setContentView(dialogView);
		photoButton = (Button) dialogContainer.findViewById(R.id.photo);
		albumButton = (Button) dialogContainer.findViewById(R.id.img);
		cancelButton = (Button) dialogContainer.findViewById(R.id.cancel_btn);
		albumButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		backView = (ImageView) findViewById(R.id.back);
		submitView = (TextView) findViewById(R.id.submit);
		photoView = (ImageView) findViewById(R.id.load_img);
		winView = (TextView) findViewById(R.id.win);
		loseView = (TextView) findViewById(R.id.lose);

		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		winView.setOnClickListener(this);
		loseView.setOnClickListener(this);
	}

	/**
	 * The bitmap goes through BitmapUtils.prepareForUpload and is encoded as PNG, where the
	 * quality value 100 has no effect. The bytes are then Base64-encoded with DEFAULT flags, which
	 * adds line breaks, and passed with the upload address to PicUploadTask.
	 */
	private void uploadBitmap(Bitmap bitmap) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Bitmap bmp = BitmapUtils.prepareForUpload(bitmap);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] bytes = bos.toByteArray();
			String str = Base64.encodeToString(bytes, 0, bytes.length,
					Base64.DEFAULT);
			PicUploadTask task = new PicUploadTask();
			task.setListener(this);
			task.execute("http://www.tournament.example/ShowPage/uploadFile.aspx", str);

			// The dialog stays up until onUploaded removes it. Closing the stream afterwards does
			// not affect the task, because toByteArray already returned its own copy.
			showProgressDialog("请稍候...");

			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled camera or picker results are ignored, so any picture uploaded earlier stays in
		// picUrl.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// camera capture
			case 1010124:
				// A capture intent with no output location returns only a small thumbnail Bitmap
				// in the "data" extra.
				Bitmap photo = data.getParcelableExtra("data");
				uploadBitmap(photo);
				break;
			// picked from gallery
			case 1010125:
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				// The picked content URI is resolved to a file path through the MediaStore DATA
				// column, and that file is decoded. getColumnIndexOrThrow throws if the provider
				// lacks that column.
				Cursor cursor = cr.query(uri, null, null, null, null);
				cursor.moveToFirst();
				String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
				Bitmap image = BitmapFactory.decodeFile(filePath);
				uploadBitmap(image);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected int setContentViewResId() {
		return R.layout.result_activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			if (AppUtils.isEmpty(picUrl)) {
				AppUtils.showToast("请上传比赛结果图片");
				return;
			}

			JSONStringer js = new JSONStringer();
			try {
				js.object();
				js.key("order");
				js.value("submitresult");
				js.key("Result");
				// The result is sent as the string "true" or "false", not a JSON boolean. Unlike
				// the appeal request, every field sits at the top level.
				if (isWinner) {
					js.value("true");
				} else {
					js.value("false");
				}
				js.key("TourId");
				js.value(tourId);
				js.key("UserId");
				js.value(userPreferences.getUserId());
				js.key("TourPic");
				js.value(picUrl);

				js.endObject();

				String request = js.toString();

				socketHelper.requestAsync(request, 12456324);
				socketHelper.setCallback(this);

				showProgressDialog("请稍候..");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.photo:
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 1010124);
			photoDialog.dismiss();
			break;
		case R.id.img:
			Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
			intent2.addCategory(Intent.CATEGORY_OPENABLE);
			intent2.setType("image/*");
			// The picker is also asked to return data, but onActivityResult reads only the
			// returned URI.
			intent2.putExtra("return-data", true);
			startActivityForResult(intent2, 1010125);
			photoDialog.dismiss();
			break;
		case R.id.cancel_btn:
			photoDialog.dismiss();
			break;
		case R.id.win:
			// The chosen option gets the sele_win icon and the other gets sele_lose. For example,
			// tapping lose while isWinner is true sets it false, puts sele_win on loseView and
			// sele_lose on winView. Tapping the already chosen option does nothing.
			if (!isWinner) {
				isWinner = true;
				setCompoundIcon(R.drawable.sele_win, winView);
				setCompoundIcon(R.drawable.sele_lose, loseView);
			}
			break;
		case R.id.lose:
			if (isWinner) {
				isWinner = false;
				setCompoundIcon(R.drawable.sele_win, loseView);
				setCompoundIcon(R.drawable.sele_lose, winView);
			}
			break;
		case R.id.load_img:
			photoDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(String json, int tag) {
		removeProgressDialog();
		try {
			JSONObject obj = new JSONObject(json);
			// Only the literal "false" counts as failure, and any other value is taken as success.
			// A reply without "result" throws and is caught. That case is only logged: no toast,
			// and the screen stays open.
			if (obj.getString("result").equals("false")) {
				AppUtils.showToast("提交失败");
			} else {
				AppUtils.showToast("提交成功");
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError() {
		removeProgressDialog();
		AppUtils.showToast("网络异常");
	}

	@Override
	public void onUploaded(String result) {
		removeProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// A successful upload must report status "ok", with the stored path in "data". Only
			// that relative path is kept for submit, and the site host is prepended just for the
			// preview.
			if (json.getString("status").equals("ok")) {
				picUrl = json.getString("data");
				AppUtils.showToast("上传成功");
				AppUtils.getImageLoader().displayImage(
						"http://www.tournament.example" + picUrl,
						photoView,
						AppUtils.getDisplayOptions(R.drawable.team_def,
								10));
			} else {
				AppUtils.showToast("上传失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast("数据异常");
		}
	}

	/**
	 * The drawable is sized to its minimum dimensions before use, since setCompoundDrawables draws
	 * with the bounds already set. It is placed on the left side of the text.
	 */
	void setCompoundIcon(int img, TextView tv) {
		Drawable drawableTop = getResources().getDrawable(img);
		drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(),
				drawableTop.getMinimumHeight());
		tv.setCompoundDrawables(drawableTop, null, null, null);
	}
}

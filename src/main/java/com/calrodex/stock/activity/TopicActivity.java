/*
 * Compose screen for posting a topic to the bar whose id comes from the "barid" extra: a title,
 * content and up to nine photos from the camera or the album. Chosen photos are kept as UpAction
 * paths in upActions, which PhotoGridAdapter shows. compressImage turns one path into a
 * downsampled, EXIF-rotated Base64 JPEG; uploadAttachment sends that to /Weiba/attach;
 * publishTopic sends the title, content and comma-joined attachment ids to /Weiba/publish. Each
 * helper listener, task and callback class receives this activity in its constructor. The camera
 * output path survives activity recreation through the saved state.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.PhotoGridAdapter;
import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.bean.UploadImg;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicActivity extends Activity {

    TextView topbarTitle;
    GridView photoGrid;

    ImageButton backButton;
    android.view.LayoutInflater inflater;
    PhotoGridAdapter photoAdapter;
    ImageView addImageView;
    TextView uploadHint;
    TextView titleInput;
    TextView contentInput;
    Dialog photoDialog;
    File imageFile;
    TextView rightButton;
    ApiClient apiClient;
    Context context;
    String topicTitle,topicContent;

    /**
     * Request codes matched in onActivityResult: 300 for the camera, 500 for the album.
     */
    int takePhotoRequestCode = 300,albumRequestCode=500;
    ArrayList<UpAction> upActions = new ArrayList<>();
    /**
     * Replaced in onCreate by the "barid" extra, or -1 when that extra is absent.
     */
    int weibaId = 1;

    Handler handler = new TopicHandler(this);

    List<String> attachIds = new ArrayList<>();
    //上传的序列号
    int uploadIndex = 0;
    AsyncTask<Integer,Void,String> uploadTask = new TopicPhotoUploadQuietTask(this);
    android.view.View.OnClickListener clickListener = new TopicPhotoChooserListener(this);
    /**
     * Cleared by showUploadError.
     */
    boolean uploading;

    InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a camera result that
        // arrives after recreation still has imageFile.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            imageFile = new File(savedInstanceState.getString("camera_file"));
        }
        setContentView(R.layout.topic_activity);
        // On KitKat and later, the status bar is made translucent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        weibaId = getIntent().getIntExtra("barid",-1);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        context = this;
        apiClient = StockApp.getInstance().getApiClient();
        ScreenUtils.init(this);
        inflater = android.view.LayoutInflater.from(this);

        backButton = (ImageButton) findViewById(R.id.back);
        topbarTitle = (TextView)findViewById(R.id.topbar_title_tv);
        rightButton = (TextView)findViewById(R.id.topbar_right_btn);
        addImageView = (ImageView) findViewById(R.id.addimg);


        addImageView.setOnClickListener(new TopicReloadListener(this));
        backButton.setOnClickListener(new TopicActivityBackListener(this));
        rightButton.setOnClickListener(new TopicPublishClickListener(this));

        // Cast to EditText but stored in a TextView field; only getText is used later.
        titleInput = (EditText)findViewById(R.id.title);
        contentInput = (TextView)findViewById(R.id.content);
        uploadHint = (TextView)findViewById(R.id.uploadhint);

        photoGrid = (GridView) findViewById(R.id.gridview);
        // The adapter gets the upActions list itself, so adding to upActions and calling
        // notifyDataSetChanged shows new photos.
        photoAdapter = new PhotoGridAdapter(this, upActions, PhotoWallActivity.FROM_FOLDER);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new TopicItemClickListener(this));
        showKeyboardDelayed();
    }

    private void showKeyboardDelayed(){
        // Posts SoftInputShowRunnable 100 ms later rather than running it within onCreate.
        handler.postDelayed(new SoftInputShowRunnable(this), 100);
    }

    /**
     * Compares paths with equals, so the album branch skips a path already in the grid.
     */
    private boolean isPathAdded(String path){
        for(UpAction action : upActions){
            if(action.getPath().equals(path))
                return true;
        }
        return false;
    }
    void startUpload(int index){
        // Creates a new task per call, because an AsyncTask instance can be executed only once.
        new TopicPhotoUploadTask(this).execute(index);
    }

    /**
     * Stores the trimmed texts in topicTitle and topicContent as a side effect. The title is
     * checked first, so at most one toast appears; e.g. both empty shows only "请填写标题".
     */
    final boolean checkInput(){
        topicTitle = titleInput.getText().toString().trim();
        topicContent = contentInput.getText().toString().trim();
        boolean success = true;
        if(TextUtils.isEmpty(topicTitle)) {
            showToast("请填写标题");
            success = false;
        }
        else if(TextUtils.isEmpty(topicContent)){
            showToast("话题内容不能为空");
            success = false;
        }
        return success;
    }
    final void showToast(String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns the Base64 text of a JPEG, or null when anything fails, such as an undecodable file
     * that leaves bitmap null.
     */
    final String compressImage(String path) {
        ByteArrayOutputStream out = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the dimensions and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            float width = opts.outWidth;
            float height = opts.outHeight;

            int inSampleSize = 1;
            // The longer side is capped near 320 for landscape or square images and near 480 for
            // portrait ones. For example, 1280x960 gives 1280/320 = 4, and a 300x200 image keeps
            // 1.
            if (width >= height && width > 320) {
                inSampleSize = (int) (width / 320);
            } else if (width < height && height > 480) {
                inSampleSize = (int) (height / 480);
            }

            inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
            opts.inInputShareable = true;

            out = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            // Targets about 100 KB of raw pixels. For example, a decoded 320x240 ARGB_8888 bitmap
            // is 307200 bytes, so 102400/307200*100 gives 33; bitmaps of 102400 bytes or less are
            // clamped to 100.
            int quality = (int) (102400.0f / bitmap.getByteCount() * 100.0f);
            quality = Math.min(quality, 100);
            Log.d("dev", bitmap.getByteCount() + "quality" + quality);
            Matrix matrix = new Matrix();
            //首先把矩阵还原
            matrix.reset();
            //获取旋转的角度，保持图片方向不变
            int exifRotation = ImageFileUtils.getExifRotation(path);
            matrix.setRotate(exifRotation);
            // Builds a rotated copy with the EXIF angle applied, so the uploaded JPEG is upright.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality , out);
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (final Exception ignored) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }




    /**
     * Sends the Base64 image as the "attach" parameter; TopicUploadCallback handles the reply and
     * parses it as UploadImg.
     */
    void uploadAttachment(String imageData){
        Map<String,Object> params = new HashMap<>();
        params.put("attach",imageData);
        apiClient.get("/Weiba/attach",params,new TopicUploadCallback(this, context,UploadImg.class));
    }



    /**
     * Joins the ids with commas and drops the trailing one, e.g. ["12","34"] gives "12,34,", then
     * "12,34". With a null or empty list the "attach" parameter is left out.
     */
    final void publishTopic(String title, String content, List<String> attachs) {
        String joinedIds = "";
        if (attachs != null && attachs.size() > 0) {
            for (String str : attachs) {
                joinedIds += str + ",";
            }
            joinedIds = joinedIds.substring(0, joinedIds.length() - 1);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("weiba_id", weibaId);
        params.put("title", title);
        params.put("content", content);
        if (!TextUtils.isEmpty(joinedIds)) params.put("attach", joinedIds);
        TopicPublishCallback cb = new TopicPublishCallback(this, context);
        apiClient.get("/Weiba/publish", params, cb);
    }
    /**
     * Clears the uploading flag first. Code 30001 adds a TopicActivityCloseListener to the dialog;
     * any other code shows a plain dialog.
     */
    final void showUploadError(int error_code, String error) {
        uploading = false;
        if (error_code == 30001) {
            DialogUtils.showDialog(this, error, new TopicActivityCloseListener(this));
        } else {
            DialogUtils.showDialog(this, error);
        }
    }

    final void showPhotoDialog(){
        // The dialog is built once and reused, anchored to the bottom at full width and content
        // height.
        if(photoDialog == null){
            photoDialog = new Dialog(context,R.style.myDialogTheme);
            photoDialog.setContentView(createPhotoDialogView());
            Window win = photoDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM; // 底部
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        photoDialog.show();
    }

    /**
     * All three options share clickListener, which has to tell them apart by the clicked view.
     */
    public View createPhotoDialogView() {
        android.view.View view = android.view.LayoutInflater.from(context).inflate(R.layout.dialog_takephoto, null);
        android.view.View album = view.findViewById(R.id.album);
        android.view.View takePhoto = view.findViewById(R.id.takephoto);
        android.view.View cancel = view.findViewById(R.id.cancel);

        album.setOnClickListener(clickListener);
        takePhoto.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Keeps the camera file path, because imageFile would otherwise be lost if the activity is
     * destroyed while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("camera_file", imageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean changed = false;
        Log.d("dev","onActivityResult");
        // Uses imageFile as the captured photo's path, so imageFile must be set before the camera
        // returns.
        if (resultCode == RESULT_OK && requestCode == takePhotoRequestCode) {
            // At exactly nine photos a message is shown and nothing is added.
            if(upActions.size() == 9){
                AppUtil.showMessage(this, "最多可添加9张图片。");
            }
            if(upActions.size()<9) {
                UpAction item = new UpAction();
                item.setPath(imageFile.getPath());
                upActions.add(item);
                photoGrid.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();
            }
        }
        // Each album path not already present is added until nine are held. Each new path met
        // after that repeats the limit message.
        if(resultCode == RESULT_OK && requestCode == albumRequestCode){
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            if(paths != null){
                for (String path:paths){
                    if(!isPathAdded(path)){
                        if(upActions.size() == 9){
                            AppUtil.showMessage(this, "最多可添加9张图片。");
                        }
                        if(upActions.size()<9){
                            UpAction item = new UpAction();
                            item.setPath(path);
                            upActions.add(item);
                            changed = true;
                        }
                    }
                }
            }
            // The grid and upload hint are shown and refreshed only when at least one path was
            // added.
            if(changed) {
                photoGrid.setVisibility(View.VISIBLE);
                uploadHint.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}

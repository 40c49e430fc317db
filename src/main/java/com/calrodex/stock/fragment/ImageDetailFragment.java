/*
 * Shows one image full screen with pinch zoom and lets the user save it. newInstance puts the URL
 * into the arguments and onCreate reads it back. onCreateView attaches a PhotoViewAttacher: a tap
 * finishes the activity and a long press opens a bottom dialog. onActivityCreated loads the image
 * with Universal Image Loader. Choosing save in the dialog starts a new thread that runs
 * SaveImageTask, which downloads the URL again, writes it with saveBitmap and reports to
 * saveHandler, whose toasts run on the thread that created the fragment.
 */
package com.calrodex.stock.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.ImageFileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from the arguments in onCreate and used both for display and for the save download; it
     * is null when there are no arguments.
     */
    String imageUrl;

    private ImageView imageView;
    /**
     * progressBar and photoAttacher are package-visible so the listener classes in this package
     * can update them.
     */
    ProgressBar progressBar;
    uk.co.senab.photoview.PhotoViewAttacher photoAttacher;

    private Dialog dialog;
    /**
     * Created at construction with the no-argument Handler constructor, so it runs on that
     * thread's Looper. It receives what 1 with a "filePath" entry on success and 16 on failure.
     */
    Handler saveHandler = new SaveResultHandler(ImageDetailFragment.this);
    private Runnable saveRunnable = new SaveImageTask(ImageDetailFragment.this);
    final com.squareup.picasso.Callback loadListener = new ImageLoadCallback(this);

    /**
     * The dialog is built on the first call and kept, so later long presses reuse it. Its window
     * sits at the bottom, full width and as tall as its content.
     */
    final void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.myDialogTheme);
            dialog.setContentView(createDialogView());
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = Gravity.BOTTOM;
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
        dialog.show();
    }

    /**
     * Both buttons route to this fragment's onClick, which tells them apart by view id.
     */
    private View createDialogView() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image_detail, null);
        dialogView.findViewById(R.id.store).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);
        return dialogView;
    }

    /**
     * The URL travels in the bundle so it survives the framework recreating the fragment through
     * the empty constructor.
     */
    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);

        return f;
    }

    // Empty constructor, required as per Fragment docs
    public ImageDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // A tap on the photo and a click on the root view both finish the activity, and a long
        // press opens the save dialog.
        photoAttacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        photoAttacher.setOnPhotoTapListener(new TapFinishListener(this));
        photoAttacher.setOnLongClickListener(new ImageLongClickListener(this));
        v.setOnClickListener(new FinishClickListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }
    /**
     * Writes a JPEG at quality 100 into the picture directory from ImageFileUtils. The stream is
     * closed in finally even if compress throws. The success message is sent only after the write
     * completes; an IOException propagates to SaveImageTask, which reports failure.
     */
    public void saveBitmap(Bitmap bm, String picName) throws IOException {
        File file = ImageFileUtils.getPictureDir(StockApp.getInstance().getApplicationContext());
        file = new File(file, picName);
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        Bundle data = new Bundle();
        data.putString("filePath", file.getPath());
        Message message = new Message();
        message.setData(data);
        message.what = 1;
        saveHandler.sendMessage(message);
    }
    /**
     * Blocking HTTP fetch, so it runs on SaveImageTask's thread. It returns null on a malformed
     * URL, on an I/O failure or when the data cannot be decoded, so callers must check for null.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            URL imgUrl = new URL(url);
            conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Errors on close are ignored so they cannot replace a bitmap that was already
            // decoded.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress bar is shown before the request starts; ImageLoadingListener hides it on
        // completion or failure.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.store:
                // The save starts on a new thread and the dialog is then dismissed, so the dialog
                // closes at once while the download runs.
                new Thread(saveRunnable).start();
                if (dialog != null) {
                    dialog.dismiss();
                }
            default:
                break;
        }
    }
}

/*
 * Composes and sends one of five kinds of message: a new post when the "type" extra is absent or
 * empty, or one of the four modes that setupMode and sendPost recognize (a forward, a comment, a
 * reply to a comment, or a forward of a comment). The editor shows @name and $name(code)$ tags as
 * links. Each tag is registered as a ReplaceEntry whose key is the plain tag text and whose
 * replacement is an HTML anchor, and applyReplacements swaps these in when the text is re-rendered
 * and again just before sending. Pickers for stocks (request 1), users (2), album photos (500) and
 * the camera (300) report back through onActivityResult, and photos are capped at nine. The send
 * button runs submit, which starts ImageUploadTask when photos are attached and otherwise calls
 * sendPost, and sendPost picks the endpoint and parameters from type.
 */
package com.calrodex.stock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.PhotoGridAdapter;
import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.bean.UploadImg;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.db.PersonDBHelper;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.PersonSyncTask;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockLinkTagHandler;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.util.TopicLinkTagHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTopicActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Fetched lazily on first use by toggleImagePanel; toggleKeyboard and hideKeyboard look the
     * service up again on each call instead.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Caret offset in contentEdit, captured by onClick just before a user or stock picker opens.
     * insertMention and insertStockTag splice the returned tag in at this offset and then move the
     * offset past the tag.
     */
    private int cursorPosition;
    /**
     * Read from the "shang" extra. When it is 1, the admire button is shown for new posts and
     * sendPost adds a "shang" parameter of "1" or "0" taken from admireCheckBox.
     */
    private int shangFlag = 0;
    private View albumButton, cameraButton;
    private View contentView, transmitLayout, checkboxLayout;
    private View stockButton, userButton, photoButton, admireButton;
    private TextView checkboxLabel;
    private TextView uploadHint;
    private CheckBox admireCheckBox;
    private ImageView admireIcon;
    private TextView transmitName;
    private TextView transmitContent;
    private ImageView transmitImage;
    /**
     * Send button, which starts gray and disabled. Forward modes enable it at once, photo results
     * enable it when photos or non-blank text exist, and submit disables it again when a send
     * starts.
     */
    TextView rightButton;
    /**
     * Mode taken from the "type" extra. Null or empty means a new post, and "transmit", "comment",
     * "comment_comment" and "transmit_comment" select the other modes in initViews, setupMode and
     * sendPost.
     */
    String type;
    int uploadIndex = 0;
    /**
     * Size of the bitmap most recently prepared by compressToBase64. uploadImage sends each value
     * only when it is above zero, so neither is sent before any compression has run.
     */
    private int imageWidth = 0, imageHeight = 0;
    /**
     * Output file handed to the camera app for request 300. Its path is saved in
     * onSaveInstanceState and restored in onCreate, so the capture result can still find the file
     * if the activity is recreated in between.
     */
    private File cameraFile;
    /**
     * Tag-to-anchor rules, kept in registration order. Because ReplaceEntry equality goes by key,
     * there is at most one rule per key. The list is also handed to TopicLinkTagHandler.
     */
    private final List<ReplaceEntry> replacements = new ArrayList<ReplaceEntry>();
    ImageView checkboxIcon;
    CheckBox checkBox;
    private GridView photoGrid;
    View imgPanel;
    TextView countNum;
    EditText contentEdit;
    private ProgressDialog progressDialog;
    private WeiboItem weiboItem;
    private WeiboCommentItem commentItem;
    /**
     * Server attachment ids that sendPost joins into the "attach" parameter of a new post.
     */
    List<String> attachIds = new ArrayList<String>();
    /**
     * Chosen photos, at most nine. The same list backs photoAdapter, so any change here needs
     * notifyDataSetChanged before it shows.
     */
    ArrayList<UpAction> images = new ArrayList<UpAction>();
    PhotoGridAdapter photoAdapter;
    Dialog dialog;
    /**
     * Text accepted by submit, held for the send that follows the image upload.
     */
    String content;
    /**
     * Cleared by submit as soon as a send starts.
     */
    boolean canSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        interceptClickBack = true;
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved by onSaveInstanceState, so a capture that finishes
        // after the activity was recreated is still added in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        setContentView(R.layout.activity_add_topic);
        // Runs PersonSyncTask on a plain background thread; nothing in this class waits for it to
        // finish.
        new Thread(new PersonSyncTask(this, 0)).start();

        setSwipeBackEnable(false);
        // type and shangFlag must be read before initViews and setupMode, because both branch on
        // them.
        type = this.getIntent().getStringExtra("type");
        shangFlag = this.getIntent().getIntExtra("shang", 0);
        ScreenUtils.adjustForScreen(AddTopicActivity.this);
        initViews();
        setupMode();
        // Runs after setupMode, so a non-empty "extra_content" replaces any quoted chain that the
        // forward previews put into the edit box.
        applyIntentExtras();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    /**
     * Maps one tag's plain text (key) to the anchor HTML that replaces it. type and value carry
     * the label and the id or code passed to addReplacement.
     */
    public class ReplaceEntry {
        public String type;
        public String key;
        public String replacement;
        public String value;

        /**
         * Two entries are equal when their keys are equal, which is how addReplacement rejects a
         * second rule for the same tag text.
         */
        @Override
        public boolean equals(Object obj) {
            return key.equals(((ReplaceEntry) obj).key);
        }

        /**
         * A constant hash stays consistent with key-based equals, since equal entries always share
         * it. Hashed collections would put every entry into one bucket.
         */
        @Override
        public int hashCode() {
            return 1;
        }
    }

    class MentionResolver implements Runnable {
        private String text;

        public MentionResolver(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            // Lazily matches from just after "@" up to the next whitespace character, neither
            // included. "hi @Tom ok" yields "Tom", but a mention at the very end of the text, with
            // nothing after it, is not matched.
            String reg = "(?<=@)(.*?)(?=\\s)";
            Pattern p = Pattern.compile(reg);

            Matcher m = p.matcher(text);

            List<String> dict = new ArrayList<String>();
            // Blank captures are dropped, and each name is kept only once.
            while (m.find()) {
                String g = m.toMatchResult().group();
                if (!g.trim().equals("")) {
                    if (!dict.contains(g))
                        dict.add(g);
                }
            }
            // Builds a quoted list such as 'Tom','O''Neil', for the query. The final comma is cut
            // off at the call below, and an empty list skips the database entirely.
            String params = "";
            Iterator<String> iterator = dict.iterator();
            while (iterator.hasNext()) {
                // 单引号转义，避免拼接查询出错
                params += "'" + iterator.next().replace("'", "''") + "',";
            }
            List<PersonEntity> list = new ArrayList<PersonEntity>();
            if (!params.equals("")) {
                PersonDBHelper helper = new PersonDBHelper(AddTopicActivity.this);
                list = helper.queryMutipartPerson(params.substring(0,
                        params.length() - 1));
            }
            // Only names found in the table get a rule. The key "@name " ends in a space, so it
            // applies only where a plain space follows the mention.
            for (PersonEntity entity : list) {
                addReplacement("@" + entity.getName() + " ", "<a href='tuhaostock://uid:" + entity.getId() + "'>" + "@"
                        + entity.getName() + " </a>", "user", "" + entity.getId());
            }
        }
    }

    /**
     * Finds hand-typed $name(code)$ stock tags in the given text and registers a link rule for
     * each code found in the local stock table.
     */
    class StockResolver implements Runnable {
        private String text;

        public StockResolver(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            // Lazily matches from a "(" up to the first ")$" that follows it.
            String reg = "\\(.*?\\)\\$";
            Pattern p = Pattern.compile(reg);

            Matcher m = p.matcher(text);

            List<String> dict = new ArrayList<String>();
            while (m.find()) {
                String g = m.toMatchResult().group();
                // Strips the leading "(" and the trailing ")$", so "(123456)$" becomes "123456",
                // which is what the stock query receives.
                g = g.substring(1, g.length() - 2);
                if (!dict.contains(g))
                    dict.add(g);
            }
            String params = "";
            Iterator<String> iterator = dict.iterator();
            while (iterator.hasNext()) {
                // 单引号转义，避免拼接查询出错
                params += "'" + iterator.next().replace("'", "''") + "',";
            }
            List<StockEntity> list = new ArrayList<StockEntity>();
            if (!params.equals("")) {
                StockDBHelper helper = new StockDBHelper(AddTopicActivity.this);
                list = helper.queryMutipartStock(params.substring(0,
                        params.length() - 1));
            }
            // The key is rebuilt from the stored name and code, so a rule only applies where the
            // typed name matches the one in the table.
            for (StockEntity entity : list) {
                addReplacement(
                        "$" + entity.getName() + "(" + entity.getCode() + ")$",
                        "<a href='tuhaostock://stock:" + entity.getCode() + "'>" + "$"
                                + entity.getName() + "(" + entity.getCode()
                                + ")$</a>", "user", "" + entity.getCode());
            }
        }
    }

    private void insertMention(String name, int uid) {
        String s = contentEdit.getText().toString();
        if (!name.trim().equals("")) {
            name = "@" + name + " ";
            String pre = s.substring(0, cursorPosition);
            String suf = s.substring(cursorPosition);
            s = pre + name + suf;
            // The caret moves just past the inserted tag. For example, text "ab", cursor 1 and
            // name "Tom" give "a@Tom b" with the cursor at 6.
            cursorPosition = (pre + name).length();
            addReplacement(name, "<a href='tuhaostock://uid:" + uid + "'>" + name + "</a>", "user", "" + uid);
        }
        // The plain text is HTML-escaped, with newlines turned into <br/>, before
        // applyReplacements runs. That way the anchors added by the rules are the only markup the
        // parser sees. "&" is escaped first so that the entities produced next are not escaped a
        // second time.
        String text = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
        contentEdit.setText(HtmlSpanner.toSpannedWithHandlers(applyReplacements(text), null, new
                StockLinkTagHandler(this)));
        // setText moves the caret, so it is put back at cursorPosition here.
        restoreSelection();
    }

    /**
     * Works like insertMention but for a $name(code)$ tag. Both code and name must be non-blank
     * for anything to be inserted, and the text is re-rendered either way.
     */
    private void insertStockTag(String code, String name) {
        String s = contentEdit.getText().toString();
        if (!code.trim().equals("") && !name.trim().equals("")) {
            name = "$" + name + "(" + code + ")$";
            String pre = s.substring(0, cursorPosition);
            String suf = s.substring(cursorPosition);
            s = pre + name + suf;
            cursorPosition = (pre + name).length();
            addReplacement(name, "<a href='tuhaostock://stock:" + code + "'>" + name + "</a>", "stock", code);
        }
        String text = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
        contentEdit.setText(HtmlSpanner.toSpannedWithHandlers(applyReplacements(text), null, new
                StockLinkTagHandler(this)));
        restoreSelection();
    }

    /**
     * Blank keys are ignored. When a rule with the same key already exists, the earlier one is
     * kept and the new replacement is dropped.
     */
    private void addReplacement(String key, String replacement, String type, String value) {
        if (!key.trim().equals("")) {
            ReplaceEntry entry = new ReplaceEntry();
            entry.type = type;
            entry.key = key;
            entry.replacement = replacement;
            entry.value = value;
            if (!replacements.contains(entry))
                replacements.add(entry);
        }
    }

    /**
     * Linear scan by exact path, used so the same photo is never added twice.
     */
    private boolean containsPhoto(String path) {
        for (UpAction action : images) {
            if (action.getPath().equals(path))
                return true;
        }
        return false;
    }

    /**
     * Adds the photo paths returned by the album picker, skipping any already present and any
     * beyond nine, then refreshes the send button.
     */
    private void addPhotosFromIntent(Intent data) {
        boolean added = false;
        ArrayList<String> paths = data.getStringArrayListExtra("paths");
        if (paths != null) {
            for (String path : paths) {
                if (!containsPhoto(path)) {
                    // The toast fires once for each new path that arrives after the list is full.
                    // With eight photos and three new paths, the first is added and each of the
                    // other two shows it.
                    if (images.size() == 9) {
                        AppUtil.showToast(this, "最多可添加9张图片。");
                    }
                    if (images.size() < 9) {
                        UpAction img = new UpAction();
                        img.setPath(path);
                        images.add(img);
                        added = true;
                    }
                }
            }
        }

        // The send button is enabled when any photo is attached or the text is non-blank;
        // otherwise it is grayed and disabled. The camera result repeats the same rule.
        if (images.size() > 0) {
            rightButton.setTextColor(Color.WHITE);
            rightButton.setEnabled(true);
        } else {
            if (contentEdit.getText() != null && !contentEdit.getText().toString().trim().equals("")) {
                rightButton.setTextColor(Color.WHITE);
                rightButton.setEnabled(true);
            } else {
                rightButton.setTextColor(Color.GRAY);
                rightButton.setEnabled(false);
            }
        }
        // The grid and upload hint are only revealed when this call added something, so a result
        // made up only of duplicates leaves them unchanged.
        if (added) {
            photoGrid.setVisibility(View.VISIBLE);
            uploadHint.setVisibility(View.VISIBLE);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a picker whose result comes back to onActivityResult under the given request code.
     */
    private void startPickerActivity(Class<?> cls, int request) {
        Intent intent = new Intent(AddTopicActivity.this, cls);
        startActivityForResult(intent, request);
    }

    /**
     * Applies the optional "extra_content" (HTML) and "extra_hint" extras from the launching
     * intent.
     */
    private void applyIntentExtras() {
        String content = getIntent().getStringExtra("extra_content");
        if (content != null && !content.equals("")) {
            // The result of this first parse is discarded. It runs only so that
            // TopicLinkTagHandler handles the markup with the replacements list in hand; the
            // second parse below produces what is displayed.
            HtmlSpanner.toSpannedWithHandlers(content, null, new TopicLinkTagHandler(AddTopicActivity.this, replacements));
            contentEdit.setText(HtmlSpanner.toSpannedWithHandlers(content, null, new
                    StockLinkTagHandler(this)));
            // The caret goes to the end of the prefilled text.
            contentEdit.setSelection(contentEdit.getText().length());
        }

        String hint = getIntent().getStringExtra("extra_hint");
        if (hint != null && !hint.equals("")) {
            contentEdit.setHint(hint);
        }
    }


    /**
     * Checks the text, locks the send button, and starts either the image upload or the direct
     * send.
     */
    private void submit(String textString) {
        // 转发时允许内容为空
        if (type == null || !type.equals("transmit") && !type.equals("transmit_comment")) {
            if (textString.trim().length() <= 0) {
                // Photos with blank text get a fixed placeholder text instead of being rejected.
                if (images.size() > 0)
                    textString = "分享图片";
                else {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
            }
        }
        // The 5000 limit counts UTF-16 chars of the typed text, before the link rules lengthen it.
        // Text that is too long is refused, and the button is left as it was.
        if (textString.length() > 5000) {
            ToastUtil.showToast("发表内容不得超过5000字");
        } else {
            content = textString;
            rightButton.setTextColor(Color.GRAY);
            rightButton.setEnabled(false);
            // Button and canSubmit are locked before any request starts, so the disabled button
            // cannot start a second submit in the meantime.
            canSubmit = false;
            if (images.size() > 0) {
                startUpload();
            } else {
                sendPost(content);
            }
        }
    }

    /**
     * Shapes the screen for the mode in type. Any non-empty type hides the photo and admire
     * buttons and shows the extra checkbox, whose label and meaning depend on the mode.
     */
    private void setupMode() {
        if (type != null && !type.equals("")) {
            admireButton.setVisibility(View.GONE);
            photoButton.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.VISIBLE);
            checkboxLayout.setOnClickListener(new CheckboxToggleListener(this));

            // Forwards fill the preview and enable send at once, because submit lets them go out
            // empty. Here the checkbox means "also comment".
            if (type.equals("transmit")) {
                contentEdit.setHint("分享炒股心得");
                checkboxLabel.setText("同时评论");
                weiboItem = (WeiboItem) getIntent().getSerializableExtra("item");
                fillTransmitPreview();
                rightButton.setTextColor(Color.WHITE);
                rightButton.setEnabled(true);
            } else if (type.equals("comment")) {
                contentEdit.setHint("写评论...");
                checkboxLabel.setText("同时转发");
                weiboItem = (WeiboItem) getIntent().getSerializableExtra("item");
                // When the item forwards an original whose status is not 1, the also-forward
                // option is disabled, unchecked and drawn gray, and its click handler is replaced.
                if (weiboItem.retweeted_status != null && weiboItem.retweeted_status.id != null) {
                    if (weiboItem.retweeted_status.status != 1) {
                        checkBox.setEnabled(false);
                        checkBox.setChecked(false);
                        checkboxLabel.setTextColor(Color.parseColor("#bbbbbb"));
                        checkboxIcon
                                .setImageDrawable(getResources().getDrawable(
                                        R.drawable.checkbox_uncheck));
                        checkboxLayout.setOnClickListener(new OriginalDeletedClickListener(this));
                    }
                }
            } else if (type.equals("transmit_comment")) {
                contentEdit.setHint("分享炒股心得");
                checkboxLabel.setText("同时评论");
                weiboItem = (WeiboItem) getIntent().getSerializableExtra("item");
                commentItem = (WeiboCommentItem) getIntent().getSerializableExtra(
                        "comment_item");
                fillCommentPreview();
                rightButton.setTextColor(Color.WHITE);
                rightButton.setEnabled(true);
            } else if (type.equals("comment_comment")) {
                contentEdit.setHint("写评论...");
                checkboxLabel.setText("同时转发");
                weiboItem = (WeiboItem) getIntent().getSerializableExtra("item");
                commentItem = (WeiboCommentItem) getIntent().getSerializableExtra(
                        "comment_item");
                if (weiboItem.retweeted_status != null && weiboItem.retweeted_status.id != null) {
                    if (weiboItem.retweeted_status.status != 1) {
                        checkBox.setEnabled(false);
                        checkBox.setChecked(false);
                        checkboxLabel.setTextColor(Color.parseColor("#bbbbbb"));
                        checkboxIcon
                                .setImageDrawable(getResources().getDrawable(
                                        R.drawable.checkbox_uncheck));
                        checkboxLayout.setOnClickListener(new OriginalDeletedTipListener(this));
                    }
                }
            }
            // Every branch ends by toggling the soft keyboard, which also hides the image panel.
            toggleKeyboard();
        } else {
            if (shangFlag == 1) {
                admireButton.setVisibility(View.VISIBLE);
                toggleKeyboard();
            } else {
                admireButton.setVisibility(View.GONE);
                toggleKeyboard();
            }
        }
    }

    final View.OnClickListener clickListener = new PopupDismissClickListener(this);

    /**
     * Called by photoAdapter when its list becomes empty; it hides the grid and the upload hint
     * again.
     */
    final PhotoGridAdapter.OnEmptyListener adapterListener = new PhotoGridAdapter.OnEmptyListener() {
        @Override
        public void onEmpty() {
            photoGrid.setVisibility(View.GONE);
            uploadHint.setVisibility(View.GONE);
        }
    };

    /**
     * Posts one image to "/weibo/attach", adding the width and height of the last compressed
     * bitmap when known. UploadImageCallback receives the reply parsed as UploadImg.
     */
    final void uploadImage(String path) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("attach", path);
        if (imageWidth > 0) {
            params.put("width", imageWidth);
        }
        if (imageHeight > 0) {
            params.put("height", imageHeight);
        }
        client.post("/weibo/attach", params, new UploadImageCallback(this, this, UploadImg.class));
    }

    /**
     * Fills the forward preview box for weiboItem. When the item is itself a forward, it also
     * prefills the edit box with the forwarding chain.
     */
    private void fillTransmitPreview() {
        if (weiboItem != null) {
            transmitLayout.setVisibility(View.VISIBLE);
            String name = "";
            // If the item forwards another post, the preview shows that original, and the edit box
            // starts with "//@author: text" linking to the item's author, so the new forward keeps
            // the chain.
            if (weiboItem.retweeted_status != null && weiboItem.retweeted_status.user != null) {
                String content = "//<a href='tuhaostock://uid:" + weiboItem.user.id + "'>"
                        + "@" + weiboItem.user.name + " </a>" + ": " + weiboItem.text;
                // The result is discarded; the parse runs only so that TopicLinkTagHandler handles
                // the prefilled markup with the replacements list.
                HtmlSpanner.toSpannedWithHandlers(content, null,
                        new TopicLinkTagHandler(AddTopicActivity.this, replacements));
                contentEdit.setText(HtmlSpanner.toSpannedWithHandlers(content, null,
                        new StockLinkTagHandler(this)));
                // "viewpoint" and "announcement" posts are labeled with their stock as
                // $name(code)$ and fall back to the stock's avatar. Other posts use @user and the
                // user's avatar. In every case the first attached image wins when there is one.
                if (weiboItem.retweeted_status.weibo_type != null) {
                    if (weiboItem.retweeted_status.weibo_type.equals("viewpoint")
                            || weiboItem.retweeted_status.weibo_type.equals("announcement")) {
                        name = "$" + weiboItem.retweeted_status.stock_info.name
                                + "(" + weiboItem.retweeted_status.stock_info.code
                                + ")$";
                        if (weiboItem.retweeted_status.imgs_detail != null && weiboItem.retweeted_status.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.stock_info.avatar).into(transmitImage);
                        }

                    } else {
                        name = "@" + weiboItem.retweeted_status.user.name;
                        if (weiboItem.retweeted_status.imgs_detail != null && weiboItem.retweeted_status.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.user.avatar).into(transmitImage);
                        }
                    }
                } else {
                    name = "@" + weiboItem.retweeted_status.user.name;
                    if (weiboItem.retweeted_status.imgs_detail != null && weiboItem.retweeted_status.imgs_detail.size() >= 1) {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.imgs_detail.get(0).url).into(transmitImage);
                    } else {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.user.avatar).into(transmitImage);
                    }
                }
                transmitName.setText(name);
                Spanned transmitSpan = HtmlSpanner.toSpannedWithHandlers(
                        weiboItem.retweeted_status.text, null,
                        new StockLinkTagHandler(this));
                // toString drops the spans, so the preview shows the original's text without
                // links.
                transmitContent.setText(transmitSpan.toString());
            } else {
                if (weiboItem.weibo_type != null) {
                    if (weiboItem.weibo_type.equals("viewpoint") || weiboItem.weibo_type.equals("announcement")) {
                        name = "$" + weiboItem.stock_info.name + "("
                                + weiboItem.stock_info.code + ")$";
                        if (weiboItem.imgs_detail != null && weiboItem.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.stock_info.avatar).into(transmitImage);
                        }
                    } else {
                        name = "@" + weiboItem.user.name;
                        if (weiboItem.imgs_detail != null && weiboItem.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.user.avatar).into(transmitImage);
                        }
                    }
                } else {
                    name = "@" + weiboItem.user.name;
                    if (weiboItem.imgs_detail != null && weiboItem.imgs_detail.size() >= 1) {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.imgs_detail.get(0).url).into(transmitImage);
                    } else {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.user.avatar).into(transmitImage);
                    }
                }
                transmitName.setText(name);
                Spanned transmitSpan = HtmlSpanner.toSpannedWithHandlers(
                        weiboItem.text, null,
                        new StockLinkTagHandler(this));
                transmitContent.setText(transmitSpan.toString());
            }
        }
    }

    /**
     * Shows a short, centered toast: an icon over white 14sp text, padded 50dp by 15dp, on a black
     * background with alpha b2 (178 of 255, about 70 percent opaque).
     */
    final void showToast(String info) {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        LinearLayout toastLayout = new LinearLayout(this);
        toastLayout.setPadding(DisplayUtils.dpToPx(this,50),DisplayUtils.dpToPx(this,15),DisplayUtils.dpToPx(this,50),DisplayUtils.dpToPx(this,15));
        toastLayout.setOrientation(LinearLayout.VERTICAL);
        toastLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView successImage = new ImageView(this);
        successImage.setImageResource(R.drawable.toast_add_topic);
        toastLayout.addView(successImage);
        TextView messageText = new TextView(this);
        messageText.setText(info);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        messageText.setTextColor(Color.WHITE);
        toastLayout.addView(messageText);
        toastLayout.setBackgroundColor(Color.parseColor("#b2000000"));
        toast.setView(toastLayout);
        toast.show();
    }

    /**
     * Works like fillTransmitPreview, but the prefilled chain starts with the author and text of
     * commentItem, which must be set.
     */
    private void fillCommentPreview() {
        if (weiboItem != null) {
            transmitLayout.setVisibility(View.VISIBLE);
            String name = "";
            if (weiboItem.retweeted_status != null && weiboItem.retweeted_status.user != null) {
                // For a forwarded item the chain is "//@commenter: comment//@author: text", so
                // both links are kept in the new forward.
                String content = "//<a href='tuhaostock://uid:" + commentItem.user.id + "'>"
                        + "@" + commentItem.user.name + " </a>" + ": "
                        + commentItem.text
                        + "//<a href='tuhaostock://uid:" + weiboItem.user.id + "'>"
                        + "@" + weiboItem.user.name + " </a>" + ": "
                        + weiboItem.text;
                HtmlSpanner.toSpannedWithHandlers(
                        content, null, new TopicLinkTagHandler(
                                AddTopicActivity.this,
                                replacements));
                contentEdit.setText(HtmlSpanner.toSpannedWithHandlers(
                        content, null, new StockLinkTagHandler(
                                this)));
                if (weiboItem.retweeted_status.weibo_type != null) {
                    if (weiboItem.retweeted_status.weibo_type.equals("viewpoint")
                            || weiboItem.retweeted_status.weibo_type.equals("announcement")) {
                        name = "$" + weiboItem.retweeted_status.stock_info.name
                                + "(" + weiboItem.retweeted_status.stock_info.code
                                + ")$";
                        if (weiboItem.retweeted_status.imgs_detail != null && weiboItem.retweeted_status.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.stock_info.avatar).into(transmitImage);
                        }

                    } else {
                        name = "@" + weiboItem.retweeted_status.user.name;
                        if (weiboItem.retweeted_status.imgs_detail != null && weiboItem.retweeted_status.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.user.avatar).into(transmitImage);
                        }
                    }
                } else {
                    name = "@" + weiboItem.retweeted_status.user.name;
                    if (weiboItem.retweeted_status.imgs_detail != null && weiboItem.retweeted_status.imgs_detail.size() >= 1) {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.imgs_detail.get(0).url).into(transmitImage);
                    } else {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.retweeted_status.user.avatar).into(transmitImage);
                    }
                }
                transmitName.setText(name);
                Spanned transmitSpan = HtmlSpanner.toSpannedWithHandlers(
                        weiboItem.retweeted_status.text, null,
                        new StockLinkTagHandler(this));
                transmitContent.setText(transmitSpan.toString());
            } else {
                // Otherwise only the comment part is prefilled, while the preview still shows the
                // item itself.
                String content = "//<a href='tuhaostock://uid:" + commentItem.user.id + "'>"
                        + "@" + commentItem.user.name + " </a>" + ": "
                        + commentItem.text;
                HtmlSpanner.toSpannedWithHandlers(
                        content, null, new TopicLinkTagHandler(
                                AddTopicActivity.this,
                                replacements));
                contentEdit.setText(HtmlSpanner.toSpannedWithHandlers(
                        content, null, new StockLinkTagHandler(
                                this)));
                if (weiboItem.weibo_type != null) {
                    if (weiboItem.weibo_type.equals("viewpoint")
                            || weiboItem.weibo_type.equals("announcement")) {
                        name = "$" + weiboItem.stock_info.name + "("
                                + weiboItem.stock_info.code + ")$";
                        if (weiboItem.imgs_detail != null && weiboItem.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.stock_info.avatar).into(transmitImage);
                        }
                    } else {
                        name = "@" + weiboItem.user.name;
                        if (weiboItem.imgs_detail != null && weiboItem.imgs_detail.size() >= 1) {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.imgs_detail.get(0).url).into(transmitImage);
                        } else {
                            com.squareup.picasso.Picasso.with(this).load(weiboItem.user.avatar).into(transmitImage);
                        }
                    }
                } else {
                    name = "@" + weiboItem.user.name;
                    if (weiboItem.imgs_detail != null && weiboItem.imgs_detail.size() >= 1) {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.imgs_detail.get(0).url).into(transmitImage);
                    } else {
                        com.squareup.picasso.Picasso.with(this).load(weiboItem.user.avatar).into(transmitImage);
                    }
                }
                transmitName.setText(name);
                Spanned transmitSpan = HtmlSpanner.toSpannedWithHandlers(weiboItem.text, null, new StockLinkTagHandler(this));
                transmitContent.setText(transmitSpan.toString());
            }
        }
    }

    /**
     * Shows the progress dialog, turns the text's tags into anchors, and posts the result to the
     * endpoint that matches type.
     */
    final void sendPost(String content) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        SubmitTopicCallback callback = new SubmitTopicCallback(this, this);
        String attach = "";
        // Ids are joined with commas and the trailing one is dropped, so ["11","12"] gives
        // "11,12". With no ids, attach stays empty and is left out of the request.
        if (attachIds != null && attachIds.size() > 0) {
            String imgs = "";
            for (String str : attachIds) {
                imgs = imgs + str + ",";
            }
            attach = imgs.substring(0, imgs.length() - 1);
        }
        // Replacements are applied to the final text here, so the server receives anchor HTML for
        // each registered tag.
        String text = applyReplacements(content);
        if (type != null && !type.equals("")) {
            // Forward modes send the checkbox as "comment" to /weibo/retransmission, and comment
            // modes send it as "rt" to /weibo/comment. The "weibo" types address weiboItem.id, and
            // the "comment" types address commentItem.id.
            if (type.equals("transmit")) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", "weibo");
                params.put("id", weiboItem.id);
                params.put("text", text);
                params.put("comment", checkBox.isChecked() ? 1 : 0);
                client.post("/weibo/retransmission", params, callback);
            } else if (type.equals("comment")) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", "weibo");
                params.put("id", weiboItem.id);
                params.put("text", text);
                params.put("rt", checkBox.isChecked() ? 1 : 0);
                client.post("/weibo/comment", params, callback);
            } else if (type.equals("comment_comment")) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", "comment");
                params.put("id", commentItem.id);
                params.put("text", text);
                params.put("rt", checkBox.isChecked() ? 1 : 0);
                client.post("/weibo/comment", params, callback);
            } else if (type.equals("transmit_comment")) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", "comment");
                params.put("id", commentItem.id);
                params.put("text", text);
                params.put("comment", checkBox.isChecked() ? 1 : 0);
                client.post("/weibo/retransmission", params, callback);
            }
        } else {
            // A new post goes to /weibo/publish. Only this branch carries attachments and the
            // optional "shang" flag.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("text", text);
            if (shangFlag == 1) {
                params.put("shang", admireCheckBox.isChecked() ? "1" : "0");
            }
            if (!TextUtils.isEmpty(attach)) {
                params.put("attach", attach);
            }
            client.post("/weibo/publish", params, callback);
        }
    }

    /**
     * Starts a new ImageUploadTask for this activity; submit calls this instead of sendPost when
     * photos are attached.
     */
    final void startUpload() {
        ImageUploadTask task = new ImageUploadTask(this);
        task.execute();
    }

    /**
     * Hides the progress dialog, and does nothing when it is not showing.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Decodes the image at path scaled down to about 800x1280, rotates it by its EXIF tag,
     * compresses it to JPEG, and returns the bytes as Base64. It returns null if any step throws.
     */
    final String compressToBase64(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, so the bitmap it returns is null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        float xMax = options.outWidth / 800.0f;
        float yMax = options.outHeight / 1280.0f;
        // The sample size is the larger of width/800 and height/1280, at least 1 and rounded. A
        // 3000x4000 photo gives 3.75 and 3.125, so 4 is used and the decode is about 750x1000.
        float max = Math.round(Math.max(Math.max(xMax, yMax), 1.0f));
        String string = null;
        try {
            options.inSampleSize = (int) max;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Rotation happens after sampling, so the matrix works on the smaller bitmap. Width
            // and height are read afterwards, so they describe the upright image.
            int degree = ImageFileUtils.getExifRotation(path);
            if (degree != 0) {
                Matrix m = new Matrix();
                m.setRotate(degree); // 旋转angle度
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, false);// 从新生成图片
            }
            // Recorded for uploadImage, which sends them with the next upload.
            if (bitmap != null) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
            }
            int size = getBitmapSize(bitmap);
            // Quality aims at roughly 1 MiB of raw pixels: 1048576 divided by the bitmap's byte
            // size, times 100, clamped to 60 through 100. The 750x1000 example at 4 bytes per
            // pixel is 3000000 bytes, which gives 35, so 60 is used.
            int quality = Math.max(Math.min(Math.round(1024 * 1024 / (float) size * 100), 100), 60);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            // The bitmap is recycled as soon as the JPEG bytes exist.
            bitmap.recycle();
            bitmap = null;
            byte[] byteArray = stream.toByteArray();
            // The DEFAULT flag wraps the Base64 output with line breaks.
            string = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Sets the title from type, binds every view and listener, and creates the progress dialog.
     * setupMode and applyIntentExtras depend on these views already being bound.
     */
    private void initViews() {
        initBackButton();
        // A non-empty type that is not listed still gets the new-post title.
        if (type != null && !type.equals("")) {
            if (type.equals("transmit")) {
                setTitle("转发话题");
            } else if (type.equals("comment")) {
                setTitle("评论");
            } else if (type.equals("comment_comment")) {
                setTitle("回复");
            } else if (type.equals("transmit_comment")) {
                setTitle("转发话题");
            } else {
                setTitle("发表话题");
            }
        } else {
            setTitle("发表话题");
        }

        contentView = findViewById(R.id.content);
        contentView.setOnTouchListener(new HidePanelTouchListener(this));

        rightButton = (TextView) findViewById(R.id.tv_right);
        rightButton.setText("发表");
        rightButton.setVisibility(View.VISIBLE);
        // 还没输入之前，默认“发表”按钮为灰色
        rightButton.setTextColor(Color.GRAY);
        rightButton.setEnabled(false);

        transmitLayout = findViewById(R.id.ll_transmit);
        transmitImage = (ImageView) findViewById(R.id.iv_transmit);
        transmitName = (TextView) findViewById(R.id.tv_transmit_name);
        transmitContent = (TextView) findViewById(R.id.tv_transmit_content);

        imgPanel = findViewById(R.id.img);
        cameraButton = findViewById(R.id.camera);
        albumButton = findViewById(R.id.album);
        stockButton = findViewById(R.id.bt_stock);
        userButton = findViewById(R.id.bt_user);
        photoButton = findViewById(R.id.bt_photo);
        admireButton = findViewById(R.id.bt_admire);
        admireIcon = (ImageView) findViewById(R.id.iv_admire);
        admireCheckBox = (CheckBox) findViewById(R.id.cb_admire);
        checkboxLayout = findViewById(R.id.ll_checkbox);
        checkBox = (CheckBox) findViewById(R.id.cb_checkbox);
        checkboxIcon = (ImageView) findViewById(R.id.iv_checkbox);
        checkboxLabel = (TextView) findViewById(R.id.tv_checkbox);
        countNum = (TextView) findViewById(R.id.tv_count_num);
        contentEdit = (EditText) findViewById(R.id.et_content);

        rightButton.setOnClickListener(this);
        stockButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        admireButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        photoGrid = (GridView) findViewById(R.id.gridview);
        uploadHint = (TextView) findViewById(R.id.uploadhint);
        // The adapter shares the images list itself, which is why the other methods only call
        // notifyDataSetChanged.
        photoAdapter = new PhotoGridAdapter(this, images, PhotoWallActivity.FROM_LATEST, adapterListener);
        photoGrid.setAdapter(photoAdapter);
        // 图片的点击处理
        photoGrid.setOnItemClickListener(new PhotoPickItemClickListener(this));

        contentEdit.setOnTouchListener(new HideKeyboardTouchListener(this));
        contentEdit.addTextChangedListener(new CountTextWatcher(this));

        // 进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("发送中...");
    }

    private String applyReplacements(String text) {
        if (replacements == null || replacements.size() == 0) {
            return text;
        }
        for (ReplaceEntry entry : this.replacements) {
            if (text.contains(entry.key))
                text = text.replace(entry.key, entry.replacement);
        }
        return text;
    }

    /**
     * Probes the camera by opening and releasing it. It returns false, after a toast, only when
     * the exception message is one of the two texts below; every other case returns true,
     * including other failures.
     */
    private boolean checkCamera() {
        @SuppressWarnings("deprecation")
        Camera c = null;
        boolean canUseCamera = false;
        try {
            c = Camera.open(); // 尝试开启相机
            canUseCamera = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            canUseCamera = false;
            if (e.getMessage().trim()
                    .equals("Camera permission has been disabled for current app")
                    || e.getMessage().trim()
                    .equals("Fail to connect to camera service")) {
                ToastUtil
                        .showToast("你未开启允许示例应用访问相机选项，请允许示例应用访问你的相机选项");
                return false;
            }
        }
        // The probe camera is released so that the camera app started next can open it.
        if (canUseCamera && c != null) {
            c.release();
        }
        return true;
    }

    /**
     * Shows the image panel, hiding the soft keyboard first, or hides the panel if it is already
     * showing.
     */
    private void toggleImagePanel() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imgPanel.getVisibility() == View.GONE) {
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            imgPanel.setVisibility(View.VISIBLE);
        } else {
            imgPanel.setVisibility(View.GONE);
        }
    }

    /**
     * If cursorPosition is past the end of the new text, setSelection throws, and the caret goes
     * to the end instead.
     */
    private void restoreSelection() {
        try {
            contentEdit.setSelection(cursorPosition);
        } catch (Exception e) {
            contentEdit.setSelection(contentEdit.length());
        }
    }

    /**
     * Toggles the soft keyboard with HIDE_IMPLICIT_ONLY and always hides the image panel.
     */
    final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imgPanel.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard and the image panel before a picker opens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        imgPanel.setVisibility(View.GONE);
    }

    /**
     * Bytes used by the bitmap: the allocation size from API 19, the byte count from API 12, and
     * otherwise row bytes times height. compressToBase64 bases the JPEG quality on this value.
     */
    @SuppressLint("NewApi")
    public int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) { // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) { // API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
    }

    /**
     * The back arrow asks for confirmation before leaving, through ExitConfirmClickListener.
     */
    public void initBackButton() {
        ImageButton back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new ExitConfirmClickListener(this));
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Picker results (1 stock, 2 user, 500 album) are acted on whenever data came back,
        // whatever the resultCode.
        if (data != null) {
            switch (reqCode) {
                case 1:
                    insertStockTag(data.getStringExtra("code"), data.getStringExtra("name"));
                    break;
                case 2:
                    // The user id arrives as a string and is parsed here; an id that is not
                    // numeric would throw NumberFormatException.
                    insertMention(data.getStringExtra("user"), Integer.valueOf(data.getStringExtra("id")));
                    break;
                case 500:
                    imgPanel.setVisibility(View.GONE);
                    addPhotosFromIntent(data);
                    break;
                default:
                    break;
            }
        }
        // The camera (300) is handled by resultCode alone, since its photo is read from cameraFile
        // rather than from data.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case 300:
                    imgPanel.setVisibility(View.GONE);
                    // Applies the same nine-photo cap and send-button rule as addPhotosFromIntent
                    // to the single captured file. Unlike that method, this path does not reveal
                    // the upload hint.
                    if (images.size() == 9) {
                        AppUtil.showToast(this, "最多可添加9张图片。");
                    }
                    if (images.size() < 9) {
                        UpAction img = new UpAction();
                        img.setPath(cameraFile.getAbsolutePath());
                        images.add(img);
                        photoGrid.setVisibility(View.VISIBLE);
                        photoAdapter.notifyDataSetChanged();
                    }
                    if (images.size() > 0) {
                        rightButton.setTextColor(Color.WHITE);
                        rightButton.setEnabled(true);
                    } else {
                        if (contentEdit.getText() != null && !contentEdit.getText().toString().trim().equals("")) {
                            rightButton.setTextColor(Color.WHITE);
                            rightButton.setEnabled(true);
                        } else {
                            rightButton.setTextColor(Color.GRAY);
                            rightButton.setEnabled(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Leaves at once when the text is blank and otherwise asks for confirmation; attached photos
     * alone do not trigger the question.
     */
    @Override
    public void onBackPressed() {
        if (contentEdit.getText().toString().trim().equals("")) {
            finish();
        } else {
            DialogUtils.showDialog(this, "确认退出编辑吗？", new BackClickListener(this), "退出");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_photo:
                // Only opens the image panel while the photo button is visible, which is never the
                // case in reply or forward modes.
                if (photoButton.getVisibility() == View.VISIBLE) {
                    toggleImagePanel();
                }
                break;
            case R.id.bt_user:
                hideKeyboard();
                // The caret is saved before the picker opens, so the returned tag is inserted
                // where the user was typing.
                cursorPosition = contentEdit.getSelectionEnd();
                startPickerActivity(SelectUserActivity.class, 2);
                break;
            case R.id.bt_stock:
                hideKeyboard();
                cursorPosition = contentEdit.getSelectionEnd();
                startPickerActivity(SelectStockActivity.class, 1);
                break;
            case R.id.bt_admire:
                // Toggles the admire flag and swaps its icon; sendPost reads the checkbox only
                // when shangFlag is 1.
                if (admireCheckBox.isChecked()) {
                    admireCheckBox.setChecked(false);
                    admireIcon.setImageDrawable(getResources().getDrawable(
                            R.drawable.item_uncheck_admire));
                } else {
                    admireCheckBox.setChecked(true);
                    admireIcon.setImageDrawable(getResources().getDrawable(
                            R.drawable.item_check_admire));
                }
                break;
            case R.id.camera:
                // If the probe fails with a permission message, the camera app is not launched.
                if (checkCamera()) {
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // 根据文件地址创建文件
                    cameraFile = AppUtil.getCameraFile(this);
                    // 把文件地址转换成Uri格式
                    Uri uri = Uri.fromFile(cameraFile);
                    // 设置系统相机拍摄照片完成后图片文件的存放地址
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, 300);
                }
                break;
            case R.id.album: {
                Intent intent = new Intent(AddTopicActivity.this, PhotoWallActivity.class);
                intent.putExtra("from", PhotoWallActivity.FROM_LATEST);
                // Passes the current photo count as "selectNum".
                intent.putExtra("selectNum", images.size());
                startActivityForResult(intent, 500);
            }
            break;
            case R.id.tv_right:
                // Sends the raw text; replacements are applied later, in sendPost.
                submit(contentEdit.getText().toString());
                break;
            default:
                break;
        }
    }
}

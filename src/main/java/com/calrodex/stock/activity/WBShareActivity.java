/*
 * Shares the ShareParams passed as the "info" extra to Weibo and returns the outcome as the
 * activity result. onCreate sets up the share API and auth info, then sends the message at once or
 * finishes when there is nothing to share. When the Weibo app supports the API the message carries
 * a webpage card with an asset thumbnail, an optional local image and short text; otherwise it is
 * plain text with the link. The reply arrives through onNewIntent, and onResume finishes the
 * screen if the user comes back without one.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.wechat.AuthPrefs;
import com.calrodex.stock.wechat.ShareParams;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class WBShareActivity extends Activity implements IWeiboHandler.Response{
    private IWeiboShareAPI weiboShareApi = null;
    private ShareParams shareInfo;
    /**
     * False until the first onResume; a second onResume with it still set means the user came back
     * from Weibo without a response.
     */
    private boolean waitingResponse=false;
    private AuthInfo authInfo;
    private Oauth2AccessToken accessToken;
    /**
     * Builds the link card: a fresh GUID identifies it, and the thumbnail is decoded from an app
     * asset named by getThumbnailUrl, so that value must be an asset path; a failed open leaves
     * the card without a thumbnail.
     */
    private WebpageObject buildWebpage(ShareParams shareInfo){
        WebpageObject object=new WebpageObject();
        object.identify=Utility.generateGUID();
        object.title = shareInfo.getTitle();
        object.description = shareInfo.getSummary();
        object.defaultText= shareInfo.getTitle()+"  "+shareInfo.getSummary()+"(分享自@示例应用 客户端)";
        InputStream in = null;
        try {
            in = getAssets().open(shareInfo.getThumbnailUrl());
            object.setThumbImage(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        object.actionUrl=shareInfo.getTargetUrl();
        return object;
    }

    /**
     * Fallback body for clients without API support; the link goes into the text since no card is
     * attached.
     */
    private TextObject buildText(ShareParams shareInfo){
        TextObject object=new TextObject();
        object.text= shareInfo.getTitle()+"  "+shareInfo.getSummary()+" \n"+shareInfo.getTargetUrl()+" (分享自@示例应用 客户端)";
        return object;
    }
    public void share()  {
        WeiboMultiMessage message=new WeiboMultiMessage();
        if(weiboShareApi.isWeiboAppSupportAPI()){
            message.mediaObject=buildWebpage(shareInfo);
            if(shareInfo.getLocalImagePath()!=null) {
                ImageObject object = new ImageObject();
                object.imagePath = shareInfo.getLocalImagePath();
                message.imageObject = object;
            }
            // In the card path the text part carries only the summary, as title and link already
            // sit in the card.
            TextObject object=new TextObject();
            object.text=shareInfo.getSummary()+"(分享自@示例应用 客户端)";
            message.textObject=object;

        }else{
            message.textObject=buildText(shareInfo);
        }
        SendMultiMessageToWeiboRequest request=new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id.
        request.transaction=String.valueOf(System.currentTimeMillis());
        request.multiMessage=message;
        // Without a saved token an empty string is sent.
        String token=accessToken!=null?accessToken.getToken():"";
        weiboShareApi.sendRequest(this, request, authInfo, token, new WeiboShareAuthListener(this));
    }
    @Override
    public void onResponse(BaseResponse baseResponse) {
        waitingResponse=false;
        // Code 0 returns RESULT_OK and 1 RESULT_CANCELED; any other code sets no result, which
        // Android reports as RESULT_CANCELED, and the screen finishes in every case.
        switch (baseResponse.errCode) {
            case 0:
                setResult(RESULT_OK);
                break;
            case 1:
                setResult(RESULT_CANCELED);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        weiboShareApi= WeiboShareSDK.createWeiboAPI(WBShareActivity.this,"YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        // A non-null bundle means the activity is being recreated, so the response carried in its
        // intent is handed to the handler; the share below still runs when parameters exist.
        if(bundle!=null)
            weiboShareApi.handleWeiboResponse(getIntent(),this);
        accessToken=AuthPrefs.getWeiboToken(this);
        authInfo=new AuthInfo(this,"YOUR_WEIBO_APP_KEY","http://www.stockapp.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Without share parameters there is nothing to send, so the screen closes.
        shareInfo=(ShareParams)getIntent().getSerializableExtra("info");
        if(shareInfo!=null)
            share();
        else
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no share in progress the screen is closed, though the reply is still handed to the
        // handler.
        if(shareInfo==null)
            finish();
        weiboShareApi.handleWeiboResponse(intent,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume, right after onCreate sent the request, only sets the flag; a later
        // resume with no response in between finishes the screen.
        if(!waitingResponse)
            waitingResponse=true;
        else
            finish();
    }
}

/*
 * Text input for posting a message in a live room, either as a chat reply or, for type 3 items, to
 * the chat room. The LiveReplayItem from the replay_item extra decides both the hint and the
 * request. Type 3 goes to /zb/chatSroom with br_id and p_id, and other types go to /zb/chat with
 * p_type and r_id. The send button starts disabled and SpeakTextWatcher receives the activity. One
 * SpeakCallback instance handles every send.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.LiveReplayItem;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class LiveSpeakActivity extends UmengFragmentActivity implements View.OnClickListener{
    private LiveReplayItem replayItem;
    private EditText speakInput;
    private ImageView sendIcon;
    private ApiClient httpClient;
    LinearLayout sendButton;
    /**
     * Created with the instance and shared by both send paths.
     */
    private ApiCallback sendCallback = new SpeakCallback(this,this);

    private void initViews(){
        httpClient = StockApp.getInstance().getApiClient();
        speakInput = (EditText) findViewById(R.id.live_speak);
        sendIcon = (ImageView) findViewById(R.id.msg_send_icon);
        sendButton = (LinearLayout) findViewById(R.id.msg_send);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);
        speakInput.addTextChangedListener(new SpeakTextWatcher(this));
        findViewById(R.id.live_speak_finish).setOnClickListener(this);
        replayItem = (LiveReplayItem) getIntent().getSerializableExtra("replay_item");
        // A missing item closes the screen at once. Otherwise, for type 3 a nonzero br_id picks a
        // reply hint and 0 picks a question hint, and for other types an r_id of -1 picks the
        // free-question hint and anything else picks a reply hint.
        if(replayItem == null){
            finish();
        }else{
            if(replayItem.type == 3){
                if(replayItem.br_id != 0){
                    speakInput.setHint("回复"+replayItem.name+":");
                }else{
                    speakInput.setHint("向"+replayItem.name+"提问");
                }
            }else{
                switch (replayItem.r_id){
                    case -1:
                        speakInput.setHint("免费问播主");
                        break;
                    default:
                        speakInput.setHint("回复"+replayItem.name+":");
                        break;
                }
            }
        }
    }

    /**
     * The progress dialog opens first, then any type other than 3 goes to the chat endpoint.
     */
    private void sendMessage(){
        showProgressDialog("发送中");
        if(replayItem.type != 3){
            sendChat();
        }else{
            sendChatroom();
        }
    }

    private void sendChat(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("h_id",replayItem.h_id);
        params.put("p_type",replayItem.type);
        // An r_id of -1 marks a message not tied to an earlier one, so p_id is left out.
        if(replayItem.r_id != -1){
            params.put("p_id",replayItem.r_id);
        }
        params.put("content",speakInput.getText().toString());
        params.put("a_id",replayItem.a_id);
        httpClient.get("/zb/chat", params, sendCallback);
    }

    private void sendChatroom(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("h_id",replayItem.h_id);
        // A br_id of 0 means no reply target, so the parameter is left out, while p_id is always
        // sent.
        if(replayItem.br_id != 0){
            params.put("br_id",replayItem.br_id);
        }
        params.put("p_id",replayItem.p_id);
        params.put("content",speakInput.getText().toString());
        httpClient.get("/zb/chatSroom", params, sendCallback);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a slide-out.
        overridePendingTransition(0,R.anim.out_from_down);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.live_speak_finish:
                finish();
                break;
            case R.id.msg_send:
                sendMessage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_speak);
        initViews();
    }
}

/*
 * Wires two buttons to a voice sender and a voice receiver. The send button hands the sender a
 * fixed sentence with the current uptime appended. The other button toggles the receiver between
 * listening and stopped and relabels itself "Stop" or "Recv". The listening flag and that label
 * are reset both on a tap and in the receiver's result callback, so a recognised result ends
 * listening the same way a second tap would.
 */
package com.nordatra.voicecodec;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nordatra.lib.voicecodec.VoiceReceiver;
import com.nordatra.lib.voicecodec.VoiceSender;

public class MainActivity extends Activity
{
	static private String logTag = "VocieCodec";

	static String getLogTag()
	{
		return logTag;
	}

	VoiceSender voiceSender;
    VoiceReceiver voiceReceiver;
	/**
	 * True between a startListen call and the next stopListen; the toggle button reads it to
	 * decide which of the two to call.
	 */
	boolean listening = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		final Button button = (Button) findViewById(R.id.btn_stop);
	     
	    button.setText("Recv");
		
		// 音频接收机——语音转文字
	    voiceReceiver = new VoiceReceiver(MainActivity.this, new VoiceReceiver.ResultCallback()
        {
            @Override
            public void onResult(String result)
            {
                Log.v(getLogTag(), "recv result=" + result);                
                // Listening ends after each result, so the flag and label are reset here too;
                // without this the next tap would call stopListen instead of starting again.
                voiceReceiver.stopListen();                
                button.setText("Recv");
        		listening = false;
            	
            }
        });
		
		//请设置支持 wav 格式的合法文件路径。	    
	    voiceSender = new VoiceSender(MainActivity.this, "/sdcard/test.wav", new VoiceSender.SenderCallback()
        {
            @Override
            public void onSucceed()
            {
            	Log.v(getLogTag(), "send OK");
            }

            @Override
            public void onError(int errCode)
            {                
                Log.v(getLogTag(), "send fail errCode=" + errCode);
            }
        });
	    
	    // 发送一段话。
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener()
		{						
			@Override
			public void onClick(View v)
			{
				// Appending elapsedRealtime makes each sent sentence differ, e.g. "... a lazy dog
				// 84213" when uptime is 84213 ms.
				String text = String.format("the quick brown fox jumps over a lazy dog " + new Long(SystemClock.elapsedRealtime()).toString());
				voiceSender.sendText(text);
			}
		});
		
		// 启动接收或停止接收
		findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{				
				if (listening)
				{					
					voiceReceiver.stopListen();					
				 	button.setText("Recv");
					listening = false;
				}
				else
				{
					voiceReceiver.startListen();
				 	button.setText("Stop");
					listening = true;
				}		
				
			}
		});
	}
}

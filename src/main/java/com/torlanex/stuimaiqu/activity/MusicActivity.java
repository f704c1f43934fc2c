/*
 * Plays one audio entry streamed from URLConstants.URL joined with the entry's path, with a
 * play/pause button and a seek bar. Callers must use launch, which stores the entry in the static
 * mAudio that initLayout reads, before the activity starts. The first playback and each resume run
 * on new threads, and onDestroy stops the player and drops it.
 */
package com.torlanex.stuimaiqu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.AudioEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.Player;

public class MusicActivity extends BaseActivity
{
	private Player player;								//mp3播放器
	private TextView txt_mname = null;					//歌曲名称
	private Button btn_playorpause = null;				//播放暂停
	private SeekBar music_progress = null;				//进度条
	private TextView txt_end = null;					//结束时间
	private TextView txt_start = null;					//开始时间
	/**
	 * Static so launch can pass the entry without putting it in the Intent; it holds the last
	 * launched entry until the next launch replaces it.
	 */
	private static AudioEntity mAudio = null;			//点击的MP3数据实体
	
	public static void launch(Context activity,AudioEntity audio)
	{
		Intent intent = new Intent(activity,MusicActivity.class);
		// NEW_TASK lets launch start the activity from a Context that is not an Activity, and
		// EXCLUDE_FROM_RECENTS keeps the screen out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		mAudio = audio;
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The new screen slides in from the right while the screen behind it holds still.
		overridePendingTransition(R.anim.push_right_in, R.anim.hold);
		setContentView(R.layout.detail_layout);
		initLayout();
	}
	
	
	@SuppressWarnings("static-access")
	private void initLayout()
	{
		//显示页面信息
		txt_mname = (TextView) findViewById(R.id.txt_mname);
		btn_playorpause = (Button) findViewById(R.id.btn_playorpause);
		music_progress = (SeekBar) findViewById(R.id.music_progress);
		txt_end = (TextView) findViewById(R.id.txt_end);
		txt_start = (TextView) findViewById(R.id.txt_start);
		txt_mname.setText(mAudio.getAudioName());					//音乐名
		System.out.println("path =="+URLConstants.URL+mAudio.getAudioPath());
		MyLog.e("音乐播放", URLConstants.URL+mAudio.getAudioPath());
		
		//播放暂停音乐
		btn_playorpause.setBackgroundResource(R.drawable.pause_bg);
		btn_playorpause.setOnClickListener(new View.OnClickListener()
		{
			// player is assigned further down in initLayout, but clicks are only delivered after
			// initLayout returns, so it is set by then.
			@Override
			public void onClick(View v)
			{
				//正在播放就暂停
				if(player.mediaPlayer.isPlaying())
				{
					//进入这里面，说明正在播放音乐，将按钮设置为播放
					btn_playorpause.setBackgroundResource(R.drawable.play_bg);
					player.pause();								//暂停音乐
				}else
				{
					//进入这里面，说明音乐没有播放，将按钮设置为暂停
					btn_playorpause.setBackgroundResource(R.drawable.pause_bg);
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							//继续播放
							player.mediaPlayer.start();
						}
					}).start();
				}
			}
		});
		
		//初始化音乐播放器
		player = new Player(music_progress,txt_start,txt_end,btn_playorpause);
		// Seeking goes through the listener below, which converts bar positions into media time.
		music_progress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		
		new Thread(new Runnable() 
		{
			@Override
			public void run()
			{
				player.playUrl(URLConstants.URL+mAudio.getAudioPath());
				
			}
		}).start();
		
	}
	
	
	/**
	 * seek bar 的Change事件
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener
	{
		int progress;
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
		{
			// Converts bar units to milliseconds of media: with max 100, progress 25 and a 240000
			// ms track, this stores 60000.
			this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		/**
		 * Seeks once, when the finger lifts, using the last converted value rather than seeking on
		 * every change.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			//seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()的数字
			player.mediaPlayer.seekTo(progress);
		}
		
	}
	

	@Override
	public void onPause()
	{
		super.onPause();
		// Plays the exit animation, sliding this screen out to the right.
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// player is set only in initLayout, and nulling it after stop keeps the stop call from
		// running twice.
		if (player != null) 
		{
			player.stop();
			player = null;
		}
	}
	
	/**
	 * 返回点击事件
	 */
	public void clickbick(View v){
		// Bound by name, so the method must stay public and take a single View.
		finish();
	}
}

/*
 * Records a video through MovieRecorderView, plays it back and returns its path to the starting
 * screen. The layout switches between a record mode and a play mode. onRecordFinish stores the
 * file in mfile and, when it is non-null, calls showPlayFragment to hand it to the view; rerecord
 * clears it and returns to record mode. Three checkboxes drive recording, the flash and playback,
 * and the listener callbacks uncheck them when recording or playback ends. Most callbacks post
 * their view changes through runOnUiThread, but onPlayStart, onPlayPause and the first step of
 * onPlayFinish change play_but on the calling thread.
 */
package com.brivalio.ydjbusiness.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.MovieRecorderView;

import java.io.File;

import org.kymjs.kjframe.ui.BindView;

public class RecordVideoActivity extends LXActivity implements
		MovieRecorderView.OnRecordListener, MovieRecorderView.OnPlayListener {
	// 视频录制
	@BindView(id = R.id.moive_recorder_view)
	private MovieRecorderView moive_recorder_view;
	@BindView(id = R.id.play_top_layout)
	private View play_top_layout;
	@BindView(id = R.id.play_bottom_layout)
	private View play_bottom_layout;
	@BindView(id = R.id.record_top_layout)
	private View record_top_layout;
	@BindView(id = R.id.record_bottom_layout)
	private View record_bottom_layout;

	@BindView(id = R.id.time_txt)
	private TextView time_txt;
	@BindView(id = R.id.length)
	private TextView length_play_txt;
	@BindView(id = R.id.time)
	private TextView time_play_txt;
	@BindView(id = R.id.timeline)
	private SeekBar timeline_play_sb;
	@BindView(id = R.id.flag_ima)
	private View flag_ima;

	@BindView(id = R.id.record_but)
	private CheckBox record_but;
	@BindView(id = R.id.ligth_but)
	private CheckBox ligth_but;
	@BindView(id = R.id.play_but)
	private CheckBox play_but;

	@BindView(click = true, id = R.id.camera_cut_but)
	private ImageButton camera_cut_but;

	@BindView(click = true, id = R.id.cancel_but)
	private Button cancel_but;
	@BindView(click = true, id = R.id.send_but)
	private Button send_but;
	@BindView(click = true, id = R.id.rerecord_but)
	private Button rerecord_but;

	/**
	 * Holds the last recorded file. It is null before the first recording and after rerecord; the
	 * play listener checks it before play(), and send reads its path.
	 */
	public File mfile;
	/**
	 * True only while the user drags the timeline. It lets onProgressChanged tell drags apart from
	 * progress set by onPlaying, so only drags seek the player.
	 */
	protected boolean isSeekTouch;

	@Override
	public void setRootView() {
		setContentView(R.layout.single_fragment);
	}

	/**
	 * 显示播放布局
	 */
	public void showPlayFragment() {
		// The file is set before reSetPlay so the reset works with the current recording rather
		// than a previous one.
		moive_recorder_view.setMfile(mfile);
		moive_recorder_view.reSetPlay();

		// isShown is false when the view or any ancestor is not visible, so these guards test
		// on-screen state, not only the view's own visibility flag.
		if (record_top_layout.isShown()) {
			record_top_layout.setVisibility(View.GONE);
		}
		if (record_bottom_layout.isShown()) {
			record_bottom_layout.setVisibility(View.GONE);
		}
		if (!play_top_layout.isShown()) {
			play_top_layout.setVisibility(View.VISIBLE);
		}
		if (!play_bottom_layout.isShown()) {
			play_bottom_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示录像布局
	 */
	public void showRecordFragment() {

		if (play_top_layout.isShown()) {
			play_top_layout.setVisibility(View.GONE);
		}
		if (play_bottom_layout.isShown()) {
			play_bottom_layout.setVisibility(View.GONE);
		}
		// Brings back the flash and camera-switch buttons that onRecordStart made invisible, and
		// the flag image that onRecording toggles each tick.
		if (!ligth_but.isShown()) {
			ligth_but.setVisibility(View.VISIBLE);
		}
		if (!camera_cut_but.isShown()) {
			camera_cut_but.setVisibility(View.VISIBLE);
		}
		if (!flag_ima.isShown()) {
			flag_ima.setVisibility(View.VISIBLE);
		}
		// Resets the elapsed-time label so a new recording after rerecord starts from 00:00.
		time_txt.setText("00:00");
		if (!record_top_layout.isShown()) {
			record_top_layout.setVisibility(View.VISIBLE);
		}
		if (!record_bottom_layout.isShown()) {
			record_bottom_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initWidget() {
		// The screen opens in record mode; the play layout appears only after onRecordFinish
		// delivers a file.
		showRecordFragment();
	}

	@Override
	public void initEvent() {

		timeline_play_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isSeekTouch = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeekTouch = true;
			} 

			@SuppressLint("NewApi")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
				if (isSeekTouch) {
					// Progress uses the seconds unit set by setMax in onPlayPrepare and is scaled
					// by 1000 before seeking, e.g. progress 7 becomes 7000.
					moive_recorder_view.moveProgress(seekBar.getProgress()* 1000);
				}
				System.out.println("onPlaying:" + progress);
				// Formats the progress in seconds as mm:ss with zero padding. For example, 75
				// gives minute 1 and second 15, shown as "01:15", and 605 gives "10:05".
				int schedule = progress % 60;
				int minute = progress / 60;
				if (minute < 10) {// 分
					if (schedule < 10) {// 秒
						length_play_txt.setText("0" + minute + ":0" + schedule);
					} else {
						length_play_txt.setText("0" + minute + ":" + schedule);
					}
				} else {
					if (schedule < 10) {// 秒
						length_play_txt.setText(minute + ":0" + schedule);
					} else {
						length_play_txt.setText(minute + ":" + schedule);
					}
				}
			}
		});

		moive_recorder_view.setOnPlayListener(this);
		moive_recorder_view.setOnRecordListener(this);

		// 点击拍摄
		record_but
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking calls release. onRecordFinish, onErrer and onOutTime uncheck
						// this box in code, which fires this listener again and so also reaches
						// release.
						if (isChecked) {
							moive_recorder_view.record();
						} else {
							moive_recorder_view.release();
						}
					}
				});

		// 闪光灯按钮
		ligth_but
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							moive_recorder_view.openLight();
						} else {
							moive_recorder_view.closeLight();
						}
					}
				});
		// 点击播放或暂停
		play_but
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Playback starts only when a file exists, while pausing is always
						// forwarded. onPlayStart and onPlayPause also set this box, which
						// re-enters this listener.
						if (isChecked) {
							if (mfile != null) {
								moive_recorder_view.play();
							}
						} else {
							moive_recorder_view.pausePlay();
						}
					}
				});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		case R.id.cancel_but:
			finish();
			break;
		// Puts the path on the Intent that started this screen and returns it with RESULT_OK, so
		// the caller reads it from the "path" extra.
		case R.id.send_but:// 返回录制文件路径
			Intent intent = getIntent();
			intent.putExtra("path", mfile.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.camera_cut_but:// 摄像头切换
			moive_recorder_view.cutCamera();
			break;
		case R.id.rerecord_but:// 重新拍摄
			// The file is cleared both here and in the view before the reset, so play stays
			// disabled until the next onRecordFinish supplies a file.
			mfile = null;
			moive_recorder_view.setMfile(null);
			moive_recorder_view.reSetRecord();
			showRecordFragment();
			break;
		default:
			break;
		}
	}

	// 拍摄开始
	@Override
	public void onRecordStart() {
		runOnUiThread(new Runnable() {
			public void run() {
				camera_cut_but.setVisibility(View.INVISIBLE);
				ligth_but.setVisibility(View.INVISIBLE);
			}
		});
	}

	// 录制时间
	@Override
	public void onRecording(final int mTimeCount) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Flips the flag image on each tick, so it blinks while recording runs.
				if (flag_ima.isShown()) {
					flag_ima.setVisibility(View.INVISIBLE);
				} else {
					flag_ima.setVisibility(View.VISIBLE);
				}
				// Only the seconds modulo 60 are shown, behind a fixed "00:" minute part, e.g. 7
				// shows "00:07" and 45 shows "00:45".
				int schedule = mTimeCount % 60;
				if (schedule < 10) {// 秒
					time_txt.setText("00:0" + schedule);
				} else {
					time_txt.setText("00:" + schedule);
				}
			}
		});
	}

	// 拍摄结束，得到文件路径
	@Override
	public void onRecordFinish(File fileParh) {
		// Assigned before posting so the Runnable sees the new file. A null file keeps the record
		// layout and only unchecks the record box.
		mfile = fileParh;
		runOnUiThread(new Runnable() {
			public void run() {
				if (mfile != null) {
					showPlayFragment();
				}
				if (record_but.isChecked()) {
					record_but.setChecked(false);
				}
			}
		});
	}

	@Override
	public void onErrer(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Unchecking triggers the record listener's release before reSetRecord runs, so
				// the view is released and then reset for another attempt.
				if (record_but.isChecked()) {
					record_but.setChecked(false);
				}
				moive_recorder_view.reSetRecord();
			}
		});
	}

	@Override
	public void onPlayStart() {
		// Runs without runOnUiThread. Checking play_but here re-enters its listener, which calls
		// play() again when mfile is set.
		if (!play_but.isChecked()) {
			play_but.setChecked(true);
		}
	}

	@Override
	public void onPlaying(final int mTimeCount) {
		runOnUiThread(new Runnable() {
			public void run() {
				timeline_play_sb.setProgress(mTimeCount);
			}
		});
	}

	@Override
	public void onPlayPause() {
		if (play_but.isChecked()) {
			play_but.setChecked(false);
		}
	}

	@Override
	public void onPlayFinish() {
		if (play_but.isChecked()) {
			play_but.setChecked(false);
		}

		runOnUiThread(new Runnable() {
			public void run() {
				// Jumps the timeline to its maximum, so the bar shows full when playback ends.
				timeline_play_sb.setProgress(timeline_play_sb.getMax());
			}
		});
	}

	@Override
	public void onPlayErrer(String message) {
	}

	// 播放准备，得到视频时长（秒）
	@Override
	public void onPlayPrepare(final int time) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The duration in seconds becomes both the seekbar maximum and the label. For
				// example, 130 gives minute 2 and second 10, shown as "02:10", and onPlaying
				// progress uses the same seconds unit.
				int schedule = time % 60;
				int minute = time / 60;
				System.out.println("onPlayPrepare:" + time);
				timeline_play_sb.setMax(time);
				if (minute < 10) {// 分
					if (schedule < 10) {// 秒
						time_play_txt.setText("0" + minute + ":0" + schedule);
					} else {
						time_play_txt.setText("0" + minute + ":" + schedule);
					}
				} else {
					if (schedule < 10) {// 秒
						time_play_txt.setText(minute + ":0" + schedule + "");
					} else {
						time_play_txt.setText(minute + ":" + schedule + "");
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onOutTime() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The toast appears only when the box was still checked, that is, when the time
				// limit ended a recording that was in progress.
				if (record_but.isChecked()) {
					record_but.setChecked(false);
					showShortToast("拍摄结束");
				}
			}
		});
	}

}

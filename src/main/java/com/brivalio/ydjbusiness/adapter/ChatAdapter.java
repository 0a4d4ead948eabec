/*
 * Binds a chat conversation's message list to a ListView. Each row gets a layout chosen by the
 * sender side and the message type, and its taps and long presses are wired to actions.
 * getItemViewType maps each message to an integer code, and getView branches on that code before
 * filling the parts every row shares: date label, send state, name and avatar. Long-press menus go
 * through showDialog, which writes the row position and menu labels into shared fields that the
 * single dialogClick listener reads later. Playing voice clips, unread voice badges and upload
 * progress views are each tracked in maps keyed by message id, and notifyDataSetChanged empties
 * the two view maps before rows are rebound.
 */
package com.brivalio.ydjbusiness.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.recorder.SpeexPlayer;
import com.gauss.recorder.SpeexPlayerListener;
import com.brivalio.brivalio2c.chat.AudioMessage;
import com.brivalio.brivalio2c.chat.MapMessage;
import com.brivalio.brivalio2c.chat.MedicinalMessage;
import com.brivalio.brivalio2c.chat.MessageBase;
import com.brivalio.brivalio2c.chat.MessageState;
import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.chat.PictureMessage;
import com.brivalio.brivalio2c.chat.RevokeMessage;
import com.brivalio.brivalio2c.chat.VideoMessage;
import com.brivalio.brivalio2c.dao.CharTableDao;
import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.FileUtils;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.ImagePagerActivity;
import com.brivalio.ydjbusiness.activity.MyInfoActivity;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.activity.WebViewActivity;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.StaffDao;
import com.brivalio.ydjbusiness.fragment.StaffFragment;
import com.brivalio.ydjbusiness.map.ShowAddressActivity;
import com.brivalio.ydjbusiness.service.WebSocketService;
import com.keyboard.utils.EmoticonsRexgexUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.DownloadController;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Works only with a ChatActivity context, because the constructor casts it and getView reads its
 * userBean and chatEntity fields.
 */
public class ChatAdapter extends BaseAdapter {
	/**
	 * Clipboard used by the copy menu action for text and map messages.
	 */
	private ClipboardManager cmb;
	// 长按菜单项点击事件监听
	private DialogInterface.OnClickListener dialogClick;
	/**
	 * Position of the row whose long-press menu is open. showDialog sets it, and dialogClick uses
	 * it to look up the message in mDatas.
	 */
	protected int index;
	/**
	 * Labels of the menu currently shown. dialogClick matches the label text at the tapped index,
	 * so the label decides the action, not its position.
	 */
	protected String[] mdialogItem;
	private List<String> mStaticFacesList;
	private List<String> mStaticFacesListima;
	
	/**
	 * Players currently playing, keyed by message id. playStart adds an entry, while playFinish,
	 * row taps and clearVoicePlayer empty it. Since every stop path empties the whole map, at most
	 * one clip is expected to play at a time.
	 */
	private Map<String, SpeexPlayer> speexPlayerList = new HashMap<String, SpeexPlayer>();

	/**
	 * Unread-badge views of incoming voice rows, keyed by message id, so that the first tap on a
	 * clip can hide its badge.
	 */
	private Map<String, View> voiceTxtMap = new HashMap<String, View>();

	/**
	 * Reused on every picture tap to build the ImagePagerActivity extras. The later casts to
	 * ArrayList work because both fields are created as ArrayList.
	 */
	private List<String> cachePhotoPaths = new ArrayList<String>();
	private List<String> urlPhotoPaths = new ArrayList<String>();
	/**
	 * Values are progress TextViews, registered only for picture and video rows in SENDING or
	 * FILED state. The map is exposed through getImaTxtMap and emptied by notifyDataSetChanged.
	 */
	Map<String, View> imaTxtMap = new HashMap<String, View>();// 发送图片、视频View文字
	/**
	 * Caches group members' avatar URLs by sender id, so StaffDao is queried at most once per
	 * sender that has a result. Entries are only ever added.
	 */
	private Map<String,String> picmap = new HashMap<String,String>();
	protected LayoutInflater mInflater;
	protected ChatActivity mContext;
	protected List<MessageBase> mDatas;
	CharTableDao mChatTable;
	ChatObjDao mToUserTable;
	/**
	 * A single builder is shared by all long presses. showDialog replaces its items each time
	 * before showing it.
	 */
	AlertDialog.Builder dialog;
	private ListView listview;
	/**
	 * photopx is 80dp in pixels and is used as the target size for picture and video thumbnails.
	 * jiaopx is 10dp in pixels and is passed as the last argument to setImageByUrl for map
	 * previews.
	 */
	private int photopx;
	private int jiaopx;

	/**
	 * Start of today and start of yesterday in milliseconds, passed to DateUtils.chatContentFormat
	 * for the row time labels. Both are computed once in the constructor and not refreshed
	 * afterwards.
	 */
	private long morningData, yesterdayMorningData;
	/**
	 * A single client for all incoming video downloads, so getDownloadController can find an
	 * in-progress download by its target path and URL.
	 */
	private KJHttp kJHttp;
	private StaffDao staffDao;
	public ChatAdapter(Context con, List<MessageBase> datas, CharTableDao chatTable, ChatObjDao toUserTable,
			ListView listview) {
		mInflater = LayoutInflater.from(con);
		mContext = (ChatActivity) con;
		mDatas = datas;
		mChatTable = chatTable;
		mToUserTable = toUserTable;
		dialog = new AlertDialog.Builder(mContext);
		this.listview = listview;
		photopx = DisplayUitl.dip2px(mContext, 80);
		jiaopx = DisplayUitl.dip2px(mContext, 10);

		// getMorning with day offsets 0 and -1 gives the midnight boundaries for today and
		// yesterday.
		morningData = DateUtils.getMorning(System.currentTimeMillis(), 0).getTimeInMillis();
		yesterdayMorningData = DateUtils.getMorning(System.currentTimeMillis(), -1).getTimeInMillis();

		cmb = (ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
		kJHttp = new KJHttp();

		// Resolves the target message through the shared index, so the index must still point at
		// the pressed row when the menu item is tapped.
		dialogClick = new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				MessageBase mb = mDatas.get(index);
				// Copying takes the content of a text message or the address of a map message. For
				// other types nothing is copied, but the success toast is still shown.
				if (mdialogItem[which].equals("复制")) {
					if (mb.getMessageType() == MessageType.TEXT) {
						cmb.setText(mb.getContent()); // 复制文字内容到粘贴板
					} else if (mb.getMessageType() == MessageType.MAP) {
						cmb.setText(mb.toMapMessage().getAddress()); // 复制文字内容到粘贴板
					}
					Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
				} else if (mdialogItem[which].equals("删除")) {
					// Removes the message from the database, then from the list, then refreshes,
					// so the row does not come back on a reload.
					mChatTable.deleteByMid(mb.getMid());
					mDatas.remove(mb);
					notifyDataSetChanged();
				} else if (mdialogItem[which].equals("撤销")) {
					// Revoking sends a RevokeMessage whose rmid is the original message id to
					// WebSocketService in the "mb" extra. The list itself is not changed here.
					RevokeMessage rm = mb.toRevokeMessage();
					rm.setRmid(mb.getMid());
					rm.buildContent();
					Intent intent = new Intent(mContext, WebSocketService.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("mb", rm);
					mContext.startService(intent);
				}
			}
		};
		
		// One animation instance per side is shared by every voice row. Starting or stopping it
		// affects whichever button currently shows it.
		right_ad = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.voice2_anim);
		left_ad = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.voice1_anim);
		staffDao = new StaffDao(con);
	}

	/**
	 * Own messages map to codes 1 to 6 and incoming messages to 95 to 100. Revoke notices map to
	 * 50 and group notices to 51 on both sides, and any other type maps to 0, which no branch of
	 * getView handles.
	 */
	public int getItemViewType(int position) {
		MessageBase md = mDatas.get(position);
		int maxMessageCount = mDatas.size();
		if (md.isMy) {
			if (md.getMessageType() == MessageType.TEXT) {
				return 1;
			} else if (md.getMessageType() == MessageType.AUDIO) {
				return 2;
			} else if (md.getMessageType() == MessageType.PICTURE) {
				return 3;
			} else if (md.getMessageType() == MessageType.MEDICINAL) {
				return 4;
			} else if (md.getMessageType() == MessageType.MAP) {
				return 5;
			} else if (md.getMessageType() == MessageType.VIDEO) {
				return 6;
			} else if (md.getMessageType() == MessageType.REVOKE) {
				return 50;
			} else if (md.getMessageType() == MessageType.GROUPINFORM) {
				return 51;
			}
		} else {
			if (md.getMessageType() == MessageType.REVOKE) {
				return 50;
			} else if (md.getMessageType() == MessageType.TEXT) {
				return 100;
			} else if (md.getMessageType() == MessageType.AUDIO) {
				return 99;
			} else if (md.getMessageType() == MessageType.PICTURE) {
				return 98;
			} else if (md.getMessageType() == MessageType.MEDICINAL) {
				return 97;
			} else if (md.getMessageType() == MessageType.MAP) {
				return 96;
			}else if (md.getMessageType() == MessageType.VIDEO) {
				return 95;
			}else if (md.getMessageType() == MessageType.GROUPINFORM) {
				return 51;
			}
		}

		return 0;
	}

	/**
	 * Must be greater than the largest code from getItemViewType, because ListView needs each type
	 * to be below this count. An incoming text returns 100, which is valid only because the count
	 * is 101.
	 */
	@Override
	public int getViewTypeCount() {
		return 101;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageBase mb = mDatas.get(position);
		final int itemnum = getItemViewType(position);
		ViewHolder viewHolder = null;
		if (itemnum == 1) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chats_item_text, convertView,
					position);
			TextView txt = viewHolder.getView(R.id.chats_text_text);
			setContent(txt, mb.getContent());
			index = position;
			// Own text messages get copy, delete and revoke. Incoming texts get copy and delete
			// only.
			String[] dialogItem = new String[] { "复制", "删除", "撤销" };
			showDialog(txt, position, dialogItem);
		} else if (itemnum == 2) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chats_item_voice,
					convertView, position);
			// Keeps the current row's play button on the message, so the player callbacks swap the
			// icon of whichever view the message is bound to after recycling.
			mb.setTag1(viewHolder.getView(R.id.chats_voice_but));
			final AudioMessage am = mb.toAudioMessage();
			viewHolder.setText(R.id.chats_voice_txt, am.getRecordTime() + " s");

			mb.setTag1(viewHolder.getView(R.id.chats_voice_but));
			// A player is created once per message, and only if a cached file path exists. Without
			// one the tag stays null and taps do nothing.
			if (mb.getTag() == null && TextUtils.notEmpty(am.getFileCachePath())) {
				final SpeexPlayer play = new SpeexPlayer(am.getFileCachePath());
				mb.setTag(play);
				play.setPlayerListener(new SpeexPlayerListener() {

					@Override
					public void playStart() {
						// Registers this player so that a later tap or clearVoicePlayer can stop
						// it. The icon change goes through runOnUiThread so it runs on the UI
						// thread whichever thread calls the listener.
						speexPlayerList.put(mb.getMid(), (SpeexPlayer) mb.getTag());
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mb.getTag1() != null) {
									((ImageButton) mb.getTag1()).setImageDrawable(right_ad);
									right_ad.start();
								}
							}
						});
					}

					@Override
					public void playFinish() {
						// Empties the whole map, not just this clip's entry, in keeping with one
						// clip playing at a time.
						speexPlayerList.clear();
						if (right_ad != null) {
							right_ad.stop();
							mContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									((ImageButton) mb.getTag1()).setImageResource(R.mipmap.yuyin_lv);
								}
							});

						}
					}
				});
			}

			// A tap works as a toggle. If any clip is playing, every player is stopped and this
			// one does not start, so starting a different clip takes a second tap.
			viewHolder.getView(R.id.chats_voice_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mb.getTag() != null) {
						if (!speexPlayerList.isEmpty()) {
							for (String mid : speexPlayerList.keySet()) {
								speexPlayerList.get(mid).stopePlay();
							}
							speexPlayerList.clear();
						} else {
							((SpeexPlayer) mb.getTag()).startPlay();
						}
					}
				}
			});

			String[] dialogItem = new String[] { "删除", "撤销" };
			showDialog(viewHolder.getView(R.id.chats_voice_layout), position, dialogItem);
		} else if (itemnum == 3) {
			PictureMessage pm = mb.toPictureMessage();
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chats_item_ima,
					convertView, position);
			ImageView imav = viewHolder.getView(R.id.chats_ima_ima);
			// A width of 0 means no stored size, and the layout's own size is kept. Otherwise the
			// view is sized to the message's width and height.
			if (pm.getWidth() != 0) {
				ViewGroup.LayoutParams lp = imav.getLayoutParams();
				lp.width = pm.getWidth();
				lp.height = pm.getHeight();
				imav.setLayoutParams(lp);
			}
			// The placeholder is set first so a recycled view does not briefly show another
			// message's picture.
			imav.setImageResource(R.drawable.defaultp);

			// FILED is grouped with SENDING here as an unfinished send. The progress view is
			// tagged with its message and registered by id so the sending side can update the
			// percentage.
			if (mb.getState() == MessageState.SENDING || mb.getState() == MessageState.FILED) {
				TextView pragress_text = viewHolder.getView(R.id.chats_ima_pragress_text);
				pragress_text.setVisibility(View.VISIBLE);
				pragress_text.setText(mb.getPragress() + "%");
				pragress_text.setTag(mb);
				imaTxtMap.put(mb.getMid(), pragress_text);
			} else {
				viewHolder.setVisibility(R.id.chats_ima_pragress_text, false);
			}
				viewHolder.setImageByUrl(R.id.chats_ima_ima, pm.getFileCachePath(), R.drawable.defaultp, photopx,
						photopx, 0);
			viewHolder.getView(R.id.chats_ima_ima).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Collects every picture in the conversation, from both sides and in list
					// order. photoIndex is the tapped picture's position among pictures only. For
					// example, with [text, picture A, audio, picture B], tapping B gives
					// photoIndex 1.
					cachePhotoPaths.clear();
					urlPhotoPaths.clear();
					Intent intent = new Intent();
					intent.setClass(mContext, ImagePagerActivity.class);
					int i = 0;
					for (MessageBase mbb : mDatas) {
						if (mbb.getMessageType() == MessageType.PICTURE) {
							PictureMessage pb = mbb.toPictureMessage();
							cachePhotoPaths.add(pb.getFileCachePath());
							urlPhotoPaths.add(pb.getFileUrl());
							if (mbb.getMid() == mb.getMid()) {
								intent.putExtra("photoIndex", i);
							}
							i++;
						}
					}
					intent.putStringArrayListExtra("cachePhotoPaths", (ArrayList<String>) cachePhotoPaths);
					intent.putStringArrayListExtra("urlPhotoPaths", (ArrayList<String>) urlPhotoPaths);
					mContext.startActivity(intent);

				}
			});

			String[] dialogItem = new String[] { "删除", "撤销" };

			showDialog(imav, position, dialogItem);

		} else if (itemnum == 4) {
			final MedicinalMessage mmb = mb.toMedicinalMessage();

			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chats_item_drug,
					convertView, position);
			viewHolder.getView(R.id.chats_drug_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// For own medicinal messages, the URL is the message id with the user's token
					// appended.
					intent.putExtra("url",
							mmb.getId() + "&token=" + mContext.userBean.getToken());
					intent.setClass(mContext, WebViewActivity.class);
					mContext.startActivity(intent);
				}
			});
			viewHolder.setText(R.id.chats_drug_title, mmb.getName());
			viewHolder.setText(R.id.chats_drug_content, mmb.getFunctional());
			viewHolder.setImageByUrl(R.id.chats_drug_ima, mmb.getPicUrl(), R.drawable.defaultp);
			String[] dialogItem = new String[] { "删除", "撤销" };
			showDialog(viewHolder.getView(R.id.chats_drug_layout), position, dialogItem);
		} else if (itemnum == 5) {
			MapMessage mmb = mb.toMapMessage();
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chats_item_map,
					convertView, position);
			// The MapMessage is stored as the tag, and the click handler reads coordinates and
			// address from the tag at tap time.
			mb.setTag(mmb);
			viewHolder.getView(R.id.chats_map_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MapMessage mmb = (MapMessage) mb.getTag();
					Intent intent = new Intent(mContext, ShowAddressActivity.class);
					intent.putExtra("latitude", mmb.getLatitude());
					intent.putExtra("longitude", mmb.getLongitude());
					intent.putExtra("address", mmb.getAddress());
					mContext.startActivity(intent);
				}
			});
			viewHolder.setText(R.id.chats_map_txt, mmb.getAddress());
			viewHolder.setImageByUrl(R.id.chats_map_ima, mmb.getFileCachePath(),
					R.mipmap.ic_ydvip_def_map, 400, 400, jiaopx);
			String[] dialogItem = new String[] { "删除", "撤销" };
			showDialog(viewHolder.getView(R.id.chats_map_layout), position, dialogItem);
		} else if (itemnum == 6) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chats_item_video,
					convertView, position);
			final VideoMessage vmb = mb.toVideoMessage();
			ImageView imav = viewHolder.getView(R.id.chats_ima_ima);
			imav.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens only if the cached file exists and is not empty. The file is shared
					// through the FileProvider authority "<package>.fileprovider" with read
					// permission granted, so the viewing app can read the content URI.
					if (new File(vmb.getFileCachePath()).exists()
							&& new File(vmb.getFileCachePath()).length() > 0) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(vmb.getFileCachePath())), "video/mp4");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						mContext.startActivity(intent);
					}
				}
			});
			// The first frame is decoded once and stored on the message, so later binds reuse the
			// bitmap. Without a cache path, the placeholder is shown.
			if (vmb.getThumbnailphoto() != null) {
				imav.setImageBitmap(vmb.getThumbnailphoto());
			} else {
				if (vmb.getFileCachePath() != null) {
					vmb.setThumbnailphoto(PhotoUtils.getVideoFirstframe(vmb.getFileCachePath()));
					imav.setImageBitmap(vmb.getThumbnailphoto());
				} else {
					imav.setImageResource(R.drawable.defaultp);
				}
			}

			// While the video is unfinished, the play icon is hidden and the percentage is shown
			// in its place.
			if (mb.getState() == MessageState.SENDING || mb.getState() == MessageState.FILED) {
				TextView pragress_text = viewHolder.getView(R.id.chats_video_pragress_text);
				viewHolder.setVisibility(R.id.chats_video_play_ima, false);
				pragress_text.setVisibility(View.VISIBLE);
				pragress_text.setText(mb.getPragress() + "%");
				pragress_text.setTag(mb);
				imaTxtMap.put(mb.getMid(), pragress_text);
			} else {
				viewHolder.setVisibility(R.id.chats_video_pragress_text, false);
				viewHolder.setVisibility(R.id.chats_video_play_ima, true);
			}
			
			String[] dialogItem = new String[] { "删除", "撤销" };
			showDialog(imav, position, dialogItem);

		} else if (itemnum == 50) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chat_item_revoce,
					convertView, position);
			// Own revokes and incoming revokes use different wording. The incoming text quotes the
			// sender's name.
			if (mb.isMy) {
				viewHolder.setText(R.id.chat_revoce_txt, "我撤回了一条消息");
			} else {
				viewHolder.setText(R.id.chat_revoce_txt, "“" + mb.getFromUserName() + "”撤回了一条消息");
			}
		} else if (itemnum == 51) {
			// Group notices reuse the revoke layout and show the message content as is.
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chat_item_revoce,
					convertView, position);
			viewHolder.setText(R.id.chat_revoce_txt, mb.getContent());
		} else if (itemnum == 100) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chatr_item_text,
					convertView, position);
			TextView txt = viewHolder.getView(R.id.chatr_txt_txt);
			setContent(txt, mb.getContent());

			String[] dialogItem = new String[] { "复制", "删除" };
			showDialog(viewHolder.getView(R.id.chatr_txt_txt), position, dialogItem);
		} else if (itemnum == 99) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chatr_item_voice,
					convertView, position);
			mb.setTag1(viewHolder.getView(R.id.chatr_voice_but));
			final AudioMessage am = mb.toAudioMessage();
			System.out.println("-------语音路径--------" + mb.getContent());
			System.out.println("-------语音路径--------" + am.getFileCachePath());
			// The badge is shown while the clip is unread and registered by id so that the first
			// tap can hide it.
			View view = viewHolder.getView(R.id.chatr_voice_isread_txt);
			if (!am.isRead()) {
				voiceTxtMap.put(mb.getMid(), view);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			viewHolder.setText(R.id.chatr_voice_txt, am.getRecordTime() + " s");

			if (mb.getTag() == null && TextUtils.notEmpty(am.getFileCachePath())) {
				final SpeexPlayer play = new SpeexPlayer(am.getFileCachePath());
				mb.setTag(play);
				play.setPlayerListener(new SpeexPlayerListener() {

					@Override
					public void playStart() {
						speexPlayerList.put(mb.getMid(), (SpeexPlayer) mb.getTag());
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mb.getTag1() != null) {
									((ImageButton) mb.getTag1()).setImageDrawable(left_ad);
									left_ad.start();
								}
							}
						});
					}

					@Override
					public void playFinish() {
						speexPlayerList.clear();
						if (left_ad != null) {
							left_ad.stop();
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((ImageButton) mb.getTag1()).setImageResource(R.mipmap.yuyin_hui);
								}
							});
						}
					}
				});
			}

			viewHolder.getView(R.id.chatr_voice_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mb.getTag() != null) {
						try {
							System.out.println();
							// On a tap, the clip is marked read. If isRead is missing or null in
							// the content JSON, it is set to true, saved to the database and the
							// in-memory message, and the badge is hidden and unregistered.
							JSONObject jo = new JSONObject(mb.getContent());
							if (jo.isNull("isRead")) {
								jo.put("isRead", true);
								mChatTable.upDateContent(mb.getMid(), jo.toString());
								mb.setContent(jo.toString());
								voiceTxtMap.get(mb.getMid()).setVisibility(View.GONE);
								voiceTxtMap.remove(mb.getMid());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (!speexPlayerList.isEmpty()) {
							for (String mid : speexPlayerList.keySet()) {
								speexPlayerList.get(mid).stopePlay();
							}
							speexPlayerList.clear();
						} else {
							((SpeexPlayer) mb.getTag()).startPlay();
						}
					}
				}
			});
			String[] dialogItem = new String[] { "删除" };
			showDialog(viewHolder.getView(R.id.chatr_voice_layout), position, dialogItem);
		} else if (itemnum == 98) {
			PictureMessage pm = mb.toPictureMessage();
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chatr_item_ima,
					convertView, position);
			viewHolder.setImageResource(R.id.chatr_ima_ima, R.drawable.defaultp);
				viewHolder.setImageByUrl(R.id.chatr_ima_ima, pm.getFileCachePath(),
						R.drawable.defaultp, photopx, photopx, 0);
			viewHolder.getView(R.id.chatr_ima_ima).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cachePhotoPaths.clear();
					urlPhotoPaths.clear();
					Intent intent = new Intent();
					intent.setClass(mContext, ImagePagerActivity.class);
					int i = 0;
					for (MessageBase mbb : mDatas) {
						if (mbb.getMessageType() == MessageType.PICTURE) {
							PictureMessage pb = mbb.toPictureMessage();
							cachePhotoPaths.add(pb.getFileCachePath());
							urlPhotoPaths.add(pb.getFileUrl());
							if (mbb.getMid() == mb.getMid()) {
								intent.putExtra("photoIndex", i);
							}
							i++;
						}
					}
					intent.putStringArrayListExtra("cachePhotoPaths", (ArrayList<String>) cachePhotoPaths);
					intent.putStringArrayListExtra("urlPhotoPaths", (ArrayList<String>) urlPhotoPaths);
					mContext.startActivity(intent);
				}
			});
			String[] dialogItem = new String[] { "删除" };
			showDialog(viewHolder.getView(R.id.chatr_ima_ima), position, dialogItem);
		} else if (itemnum == 97) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chatr_item_drug,
					convertView, position);
			final MedicinalMessage mmb = mb.toMedicinalMessage();
			viewHolder.getView(R.id.chatr_drug_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does nothing when the id is empty.
					if (TextUtils.notEmpty(mmb.getId())) {
						Intent intent = new Intent();
						// The id is the sender's: only the shop's own pages get the token.
						intent.putExtra("url", mmb.getId().startsWith(UrlConfig.WXPath)
								? mmb.getId() + "&token=" + mContext.userBean.getToken() : mmb.getId());
						intent.setClass(mContext, WebViewActivity.class);
						mContext.startActivity(intent);
					}
				}
			});
			viewHolder.setText(R.id.chatr_drug_title, mmb.getName());
			viewHolder.setText(R.id.chatr_drug_content, mmb.getFunctional());
			viewHolder.setImageByUrl(R.id.chatr_drug_ima, mmb.getPicUrl(), R.drawable.defaultp);
			String[] dialogItem = new String[] { "删除" };
			showDialog(viewHolder.getView(R.id.chatr_drug_layout), position, dialogItem);
		} else if (itemnum == 96) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chatr_item_map,
					convertView, position);
			final MapMessage mmb = mb.toMapMessage();
			mb.setTag(mmb);
			viewHolder.getView(R.id.chatr_map_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MapMessage mmb = (MapMessage) mb.getTag();
					Intent intent = new Intent(mContext, ShowAddressActivity.class);
					intent.putExtra("latitude", mmb.getLatitude());
					intent.putExtra("longitude", mmb.getLongitude());
					intent.putExtra("address", mmb.getAddress());
					mContext.startActivity(intent);

				}
			});
			viewHolder.setText(R.id.chatr_map_txt, mmb.getAddress());
			viewHolder.setImageByUrl(R.id.chatr_map_ima, mmb.getFileCachePath(),
					R.mipmap.ic_ydvip_def_map, 400, 400, jiaopx);
			// Incoming map messages offer copy, which copies the address, and delete.
			String[] dialogItem = new String[] { "复制", "删除" };
			showDialog(viewHolder.getView(R.id.chatr_map_layout), position, dialogItem);
		} else if (itemnum == 95) {
			viewHolder = ViewHolder.getInstance(mContext, parent, R.layout.chatr_item_video,
					convertView, position);
			VideoMessage vmb = mb.toVideoMessage();
			ImageView imav = viewHolder.getView(R.id.chatr_ima_ima);
			ImageView play_ima = viewHolder.getView(R.id.chatr_video_play_ima);
			TextView ptxt = viewHolder.getView(R.id.chatr_video_pragress_text);
			// Uses the cached first-frame bitmap if there is one. Otherwise it loads the cache
			// path when that file exists, and falls back to the placeholder.
			if (vmb.getThumbnailphoto() != null) {
				imav.setImageBitmap(vmb.getThumbnailphoto());
			} else if (TextUtils.notEmpty(vmb.getFileCachePath())) {
				if(new File(vmb.getFileCachePath()).exists()){
					viewHolder.setImageByUrl(R.id.chatr_ima_ima, vmb.getFileCachePath(), R.drawable.defaultp, photopx, photopx,
							0);
				}else{
					imav.setImageResource(R.drawable.defaultp);
				}
			} else {
				imav.setImageResource(R.drawable.defaultp);
			}
			imav.setOnClickListener(new View.OnClickListener() {
				// Last percentage shown, kept per click listener. The text only updates once
				// progress rises more than 10 points past it. With count 1000: current 250 gives
				// 25, which is more than 0+10, so "25%" is shown. Then 300 gives 30, which is not
				// more than 25+10, so it is skipped.
				long presse = 0;
				@Override
				public void onClick(View v) {
					System.out.println(vmb.getFileUrl());
					// The playable file is the cache path with ".mp4" appended. If it exists it is
					// opened; otherwise it is downloaded from the file URL to that path.
					if (new File(vmb.getFileCachePath()+".mp4").exists()) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(vmb.getFileCachePath()+".mp4")), "video/mp4");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						mContext.startActivity(intent);
					} else {
						// A new download starts only when no controller exists for this path and
						// URL, or the existing one is not downloading. Repeated taps therefore do
						// not start duplicate downloads.
						DownloadController controller = kJHttp.getDownloadController(vmb.getFileCachePath()+".mp4", vmb.getFileUrl());
						if (controller == null || !controller.isDownloading()) {
							HttpCallBack hcb = new HttpCallBack() {
								public void onPreStart() {
									super.onPreStart();
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											play_ima.setVisibility(View.INVISIBLE);
											ptxt.setText("0%");
										}
									});
									
								}
								public void onSuccess(String t) {
									super.onSuccess(t);
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											play_ima.setVisibility(View.VISIBLE);
											ptxt.setText("");
										}
									});
								};
								public void onFailure(int errorNo, String strMsg) {
									super.onFailure(errorNo, strMsg);
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											play_ima.setVisibility(View.VISIBLE);
											ptxt.setText("");
											mContext.showShortToast("下载失败");
										}
									});
								};
								public void onLoading(long count, long current) {
									super.onLoading(count, current);
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Integer percentage, for example current 512 of count
											// 2048 gives 25.
											long currentp = (current*100)/count;
											if( currentp - presse > 10){
												presse = currentp ;
												ptxt.setText(currentp+"%");
											}
										}
									});
									
								};
								public void onFinish() {
									super.onFinish();
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											play_ima.setVisibility(View.VISIBLE);
											ptxt.setText("");
										}
									});
								};
							};
							kJHttp.download(vmb.getFileCachePath()+".mp4", vmb.getFileUrl(), hcb);
						}
					}

				}
			});
		}
		// Only messages flagged to show a date get a time label. Layouts without the time view
		// return null and are skipped.
		TextView timetxt = viewHolder.getView(R.id.message_time_text);
		if (timetxt != null) {
			if (mb.isDisplayDate()) {
				timetxt.setVisibility(View.VISIBLE);
				timetxt.setText(
						DateUtils.chatContentFormat(morningData, yesterdayMorningData, mb.getDisplayDate()));
			} else {
				timetxt.setVisibility(View.GONE);
			}
		}

		if (mb.isMy) {
			// Send state and the own avatar are handled only for layouts that contain the avatar
			// view.
			if (viewHolder.getView(R.id.myhead_ima) != null) {
				if (mb.getState() == MessageState.SENDING || mb.getState() == MessageState.FILED) {
					// A message still SENDING or FILED more than 300000 ms (5 minutes) after its
					// display date is marked FAIL, both in memory and in the database. For
					// example, a display date of 10:00:00 bound at 10:06:00 gives 360000, so the
					// retry button is shown.
					if (System.currentTimeMillis() - mb.getDisplayDate() > 300000) {
						viewHolder.setVisibility(R.id.chats_failbut, true);
						viewHolder.setVisibility(R.id.chats_pb, false);
						if (mb.getMessageType() == MessageType.PICTURE
								|| mb.getMessageType() == MessageType.VIDEO) {
							viewHolder.setVisibility(R.id.chats_ima_pragress_text, false);
						}
						mb.setState(MessageState.FAIL);
						mChatTable.upDateState(mb.getMid(), MessageState.FAIL);
					} else {
						viewHolder.setVisibility(R.id.chats_failbut, false);
						viewHolder.setVisibility(R.id.chats_pb, true);
					}
				} else if (mb.getState() == MessageState.SENDED) {
					viewHolder.setVisibility(R.id.chats_failbut, false);
					viewHolder.setVisibility(R.id.chats_pb, false);
				} else if (mb.getState() == MessageState.FAIL) {
					viewHolder.setVisibility(R.id.chats_failbut, true);
					viewHolder.setVisibility(R.id.chats_pb, false);
					if (mb.getMessageType() == MessageType.PICTURE) {
						viewHolder.setVisibility(R.id.chats_ima_pragress_text, false);
					}
					// Retrying resets the display date to now, so the 5-minute timeout starts
					// over. It rebuilds the typed message with its binary payload and sends it to
					// WebSocketService in the "mb" extra.
					viewHolder.getView(R.id.chats_failbut).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, WebSocketService.class);
							mb.setRetry(true);
							mb.setState(MessageState.SENDING);
							mb.setDisplayDate(System.currentTimeMillis());
							if (mb.getMessageType() == MessageType.AUDIO) {
								AudioMessage am = mb.toAudioMessage();
								am.setBinaryContent(FileUtils.getBytes(am.getFileCachePath()));
								intent.putExtra("mb", am);
							} else if (mb.getMessageType() == MessageType.PICTURE) {
								PictureMessage pm = (PictureMessage) mb.toPictureMessage();
								// A picture that already has a file URL is marked FILED rather
								// than SENDING.
								if (pm.getFileUrl() != null && !pm.getFileUrl().equals("")) {
									mb.setState(MessageState.FILED);
								}
								// The picture payload is a 200x200 bitmap built from the cached
								// file.
								pm.setBinaryContent(PhotoUtils.Bitmap2Bytes(PhotoUtils.createBitmap(
										pm.getFileCachePath(), 200, 200)));
								intent.putExtra("mb", pm);
							}  else if (mb.getMessageType() == MessageType.VIDEO) {
								VideoMessage vm = (VideoMessage) mb.toVideoMessage();
								if (TextUtils.notEmpty(vm.getFileUrl())) {
									vm.setState(MessageState.FILED);
								}
								vm.setBinaryContent(PhotoUtils.Bitmap2Bytes(
										PhotoUtils.getVideoFirstframe(vm.getFileCachePath())));
								intent.putExtra("mb", vm);
							}else if (mb.getMessageType() == MessageType.MEDICINAL) {
								MedicinalMessage mm = (MedicinalMessage) mb.toMedicinalMessage();
								intent.putExtra("mb", mm);
							}else if (mb.getMessageType() == MessageType.MAP) {
								MapMessage mm = (MapMessage) mb.toMapMessage();
								mm.setBinaryContent(FileUtils.getBytes(mm.getFileCachePath()));
								intent.putExtra("mb", mm);
							}else {
								intent.putExtra("mb", mb);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startService(intent);
							// Removing and re-adding moves the retried message to the end of the
							// list, and the list then scrolls to it.
							mDatas.remove(mb);
							mDatas.add(mb);
							listview.setSelection(mDatas.size() - 1);
							notifyDataSetChanged();
						}
					});
				}

				// Own avatar comes from the logged-in user, and tapping it opens MyInfoActivity.
				PhotoUtils.displayImage(mContext,mContext.userBean.getPhoto(),
						(ImageView) viewHolder.getView(R.id.myhead_ima),
						mContext.userBean.getDefaultPhoto());
				viewHolder.getView(R.id.myhead_ima).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,MyInfoActivity.class);
						mContext.startActivity(intent);
					}
				});
			}
		} else {
			// In group chats, incoming rows also show the sender's name.
			if(mContext.chatEntity.getTypeValue() == ChatObjType.GROUP.getValue()){
				viewHolder.setVisibility(R.id.chatr_name_txt, true);
				viewHolder.setText(R.id.chatr_name_txt,mb.getFromUserName());
			}
			if (viewHolder.getView(R.id.myhead_ima) != null) {
				// In a one-to-one chat, the avatar is the chat partner's. Tapping it opens
				// VipDetailActivity with the sender id as "vipId".
				if (mContext.chatEntity.getTypeValue() == ChatObjType.USER.getValue()) {
					PhotoUtils.displayImage(mContext,mContext.chatEntity.getPhoto(),
							(ImageView) viewHolder.getView(R.id.myhead_ima),
							mContext.chatEntity.getDefaultPhoto());
					viewHolder.getView(R.id.myhead_ima).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,VipDetailActivity.class);
							intent.putExtra("vipId", mb.getFromUserId());
							mContext.startActivity(intent);
						}
					});
				} else if (mContext.chatEntity.getTypeValue() == ChatObjType.GROUP.getValue()) {
					// In group chats, a cached URL is used first. On a miss, the first StaffDao
					// result's head picture is cached and shown. With no result nothing is
					// displayed, and the query runs again on the next bind.
					if (picmap.get(mb.getFromUserId()) != null) {
						PhotoUtils.displayImage(mContext,picmap.get(mb.getFromUserId()),
								(ImageView) viewHolder.getView(R.id.myhead_ima),R.mipmap.head);
					}else{
						List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> staffs = staffDao.findById(mb.getFromUserId());
						if (staffs != null && !staffs.isEmpty()) {
							picmap.put(mb.getFromUserId(), staffs.get(0).getHeadPictures());
							PhotoUtils.displayImage(mContext,staffs.get(0).getHeadPictures(),
									(ImageView) viewHolder.getView(R.id.myhead_ima),R.mipmap.head);
						}
					}
					
				}
			}

		}

		return viewHolder.getConvertView();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sets the plain text first, then rebuilds it as a SpannableStringBuilder with any spans
	 * cleared. EmoticonsRexgexUtils adds face spans to it before it is set back on the view.
	 */
	public void setContent(TextView tv_content, String content) {
		tv_content.setText(content);
		CharSequence text = tv_content.getText();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.clearSpans();// should clear old spans
		EmoticonsRexgexUtils.setTextFace(mContext, tv_content, content, style, -2, -2);
		tv_content.setText(style);
	}

	@Override
	public void notifyDataSetChanged() {
		voiceTxtMap.clear();
		imaTxtMap.clear();
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, View> getImaTxtMap() {
		return imaTxtMap;
	}

	/**
	 * Returns the live map of playing clips, not a copy.
	 */
	public Map<String, SpeexPlayer> getSpeexPlayerList() {
		return speexPlayerList;
	}

	private AnimationDrawable right_ad;
	private AnimationDrawable left_ad;
	/**
	 * A long press stores this row's position and labels in the shared fields and shows the reused
	 * dialog. Returning true consumes the long press, so a click is not also performed on release.
	 */
	public void showDialog(View view, final int position, final String[] dialogItem) {
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						index = position;
						mdialogItem = dialogItem;
						dialog.setItems(dialogItem, dialogClick);
						dialog.show();
					}
				});

				return true;
			}
		});
	}

	/**
	 * Stops every registered player and empties the map. This is the same stop-all step as the
	 * voice row taps, callable from outside the adapter.
	 */
	public void clearVoicePlayer() {
		if (!speexPlayerList.isEmpty()) {
			for (String mid : speexPlayerList.keySet()) {
				speexPlayerList.get(mid).stopePlay();
			}
			speexPlayerList.clear();
		}
	}

}

/*
 * Demo screen that runs group operations over the connection held by the CoreManager singleton,
 * using the current user from MainActivity. onCreate prefills the group ID and member fields,
 * points nine buttons at onClick and registers a notice handler with the EventDispatcher
 * singleton, which onDestroy removes. onClick reads the group ID and builds one packet per button
 * from the two text fields. It sends that packet through CoreManager and, for most buttons, first
 * adds a GroupStats key. The reply listener, or for quitting and renaming a matching notice,
 * deletes that key. Create and invite share createOrInviteMembers, which parses "number-userid"
 * pairs from the member field.
 */
package com.calmeto.im.demo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.calmeto.im.core.CoreManager;
import com.calmeto.im.core.R;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.IQ.Type;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

import unnamed.EventDispatcher;
import unnamed.GroupStats;
import unnamed.XmppEventAdapter;
import unnamed.XmppEventHandler;
import unnamed.PacketTimeoutListener;
import unnamed.NoticeEvent;
import unnamed.Logger;
import unnamed.OwnerFormIQ;
import unnamed.RoomDestroyIQ;
import unnamed.RoomLeavePresence;
import unnamed.RoomInfoIQ;
import unnamed.RoomListIQ;
import unnamed.RoomAffiliationIQ;
import unnamed.RoomKickIQ;
import unnamed.RoomSubjectMessage;
import unnamed.GroupJoinMessage;
import unnamed.QueryExtension;
import unnamed.CustomElement;
import unnamed.XmlElement;
import unnamed.ItemElement;
import unnamed.JidUtils;

/**
 * 通信服务 - 群组练习
 */
public class GroupActivity extends Activity implements OnClickListener {
	
	/**
	 * groupNameEdit holds the group ID every action needs; memberNameEdit is read differently per
	 * button: comma-separated "number-userid" pairs for create and invite, a whole user for kick,
	 * a join body, or a new group name.
	 */
	private EditText groupNameEdit,memberNameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_layout);
        
        groupNameEdit = (EditText) findViewById(R.id.group_name);
        memberNameEdit = (EditText) findViewById(R.id.member_name);
        
        // Default group ID; after a successful create the reply handler replaces it with the new
        // group's ID.
        groupNameEdit.setText("1000000");
        // For a few known current-user numbers, prefills the other numbers as "number-userid"
        // pairs; this first if stands apart from the else-if chain below, but the numbers are
        // distinct so at most one branch sets the text.
        if (MainActivity.getCurrentUser().long_no==3591841) {
			memberNameEdit.setText("3591842-961040,3591843-961041");
		}
        if (MainActivity.getCurrentUser().long_no==3591842) {
			memberNameEdit.setText("3591841-961039,3591843-961041");
		}else if (MainActivity.getCurrentUser().long_no==3591843) {
			memberNameEdit.setText("3591841-961039,3591842-961040");
		}else if (MainActivity.getCurrentUser().long_no==3167052) {
			memberNameEdit.setText("3167049-761001");
		}
        // All nine buttons share onClick, which picks the operation by view ID.
        findViewById(R.id.create_group).setOnClickListener(this);
        findViewById(R.id.invite_join_group).setOnClickListener(this);
        findViewById(R.id.request_join_group).setOnClickListener(this);
        findViewById(R.id.quit_group).setOnClickListener(this);
        findViewById(R.id.kick_out_group).setOnClickListener(this);
        findViewById(R.id.destory_group).setOnClickListener(this);
        findViewById(R.id.get_group_members).setOnClickListener(this);
        findViewById(R.id.modify_group_name).setOnClickListener(this);
        findViewById(R.id.get_group_info).setOnClickListener(this);
        
        // Registered on a process-wide singleton, so the handler keeps a reference to this
        // activity until onDestroy calls removeAllNoticeEvent.
        EventDispatcher.getInstance().addNoticeEvent(new XmppEventHandler() {
			@Override
			public void onEvent(IQ packet) {
				// Raw IQ, Message and Presence notices are only logged; the toast and GroupStats
				// logic is in the NoticeEvent overload.
				Logger.d("通知 - 收到IQ包：" + packet.toXML());
			}

			@Override
			public void onEvent(Message packet) {
				Logger.d("通知 - 收到Message包：" + packet.toXML());
			}

			@Override
			public void onEvent(Presence packet) {
				Logger.d("通知 - 收到Presence包：" + packet.toXML());
			}

			@Override
			public void onEvent(NoticeEvent data) {
				// The toast text is chosen by event type; any type not listed falls through to the
				// event's own toString.
				String toastText = null;
				if (data.getEventType() == NoticeEvent.EventType.group_joined) {
					Logger.d("有人加入群" + data.toString());
					toastText = "有人加入群" + data.toString();
					
				}else if (data.getEventType() == NoticeEvent.EventType.group_name_changed) {
					Logger.d("修改群名" + data.toString());
					toastText = "修改群名" + data.toString();
					// A rename notice also clears change_with_name, the key added by the
					// modify-name button before it sends its RoomSubjectMessage.
					GroupStats.delete("change_with_name");
				}else if (data.getEventType() == NoticeEvent.EventType.group_joined_request) {
					Logger.d("请求加入群" + data.toString());
					toastText = "请求加入群" + data.toString();
				}else if (data.getEventType() == NoticeEvent.EventType.group_damaged) {
					Logger.d("解散群" + data.toString());
					toastText = "解散群" + data.toString();
				}else if (data.getEventType() == NoticeEvent.EventType.group_exit) {
					Logger.d("退出群" + data.toString());
					toastText = "退出群" + data.toString();
					// The quit button sends its RoomLeavePresence with no reply listener, so this
					// notice is what clears exit_with, and only when the exiting JID's localpart
					// equals the current user's number; exits of other members leave the key set.
					if ((MainActivity.getCurrentUser().long_no+"").equals(JidUtils.getLocalpart(data.getProperty("jid")))) {
						GroupStats.delete("exit_with");
					}
				}else if (data.getEventType() == NoticeEvent.EventType.group_member_kicked) {
					Logger.d("踢出群" + data.toString());
					toastText = "踢出群" + data.toString();
				}else{
					toastText = data.toString();
				}
				
				
				
				// The anonymous Runnable can only capture a final local, so the chosen text is
				// copied here.
				final String toastTextFinal = toastText;
				
				// The Toast is created and shown on the UI thread because this callback can arrive
				// on the dispatcher's thread.
				GroupActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(GroupActivity.this, toastTextFinal, Toast.LENGTH_LONG).show();
					}
					
				});
				
				
				
				
			}
		});

    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Clears every notice handler on the dispatcher, not just the one added in onCreate.
    	EventDispatcher.getInstance().removeAllNoticeEvent();
    }
    

      
      
    @Override
    public void onClick(View v) {
    	// An empty or whitespace-only group ID blocks every button with a toast, including create,
    	// which does not itself use the ID.
    	String groupId = groupNameEdit.getText().toString().trim();
    	if (TextUtils.isEmpty(groupId)) {
    		Toast.makeText(this, "请输入群ID", Toast.LENGTH_SHORT).show();
		}else {
			if (v.getId() == R.id.create_group) {
				// The int selects the branch in createOrInviteMembers: 0 builds a creation
				// request, 1 an invitation.
				createOrInviteMembers(0);
			} else if (v.getId() == R.id.invite_join_group) {
				// 邀请入群
				createOrInviteMembers(1);
			} else if (v.getId() == R.id.request_join_group) {
				// 申请加入群
				String body = memberNameEdit.getText().toString().trim();
				// The member field's text goes out as the join request body; this branch adds no
				// GroupStats key and registers no reply listener.
				GroupJoinMessage packet = new GroupJoinMessage(MainActivity.getCurrentUser().long_no + "", MainActivity.getCurrentUser().user_id + "",
						groupId, body);
				CoreManager.getInstance().sendPacket(packet);

			} else if (v.getId() == R.id.quit_group) {
				// 退出群
				RoomLeavePresence packet = new RoomLeavePresence(MainActivity.getCurrentUser().long_no + "", groupId,MainActivity.getCurrentUser().long_no + "");
				// The key is added before sending; only the group_exit notice for the current user
				// deletes it.
				GroupStats.add("exit_with");
				CoreManager.getInstance().sendPacket(
						packet
					);

			} else if (v.getId() == R.id.kick_out_group) {
				// 踢出群
				String kickedUserName = memberNameEdit.getText().toString().trim();
				// The member field is used whole as the kicked user, without the comma or dash
				// splitting used by create and invite.
				RoomKickIQ packet = new RoomKickIQ(MainActivity.getCurrentUser().long_no + "", groupId, kickedUserName);
				GroupStats.add("kick_out_with");
				// The reply listener deletes the key before checking the type, so the key is
				// cleared on success and on error alike.
				CoreManager.getInstance().sendPacket(
						packet,
						new XmppEventAdapter() {
							@Override
							public void onEvent(Packet packet) {
								GroupStats.delete("kick_out_with");
								// The cast assumes the reply is an IQ; RESULT is logged as success
								// and any other type, such as ERROR, as failure.
								if (((IQ) packet).getType() == Type.RESULT) {
									Logger.i("踢人成功：" + packet.toXML());
								} else {
									Logger.i("踢人失败：" + packet.toXML());
								}
							}
						});

			} else if (v.getId() == R.id.destory_group) {
				// 解散群
				RoomDestroyIQ packet = new RoomDestroyIQ(MainActivity.getCurrentUser().long_no + "", groupId);
				// Same pattern as kick: add the key, send, and delete it in the reply listener
				// whatever the outcome.
				GroupStats.add("damage_with");
				CoreManager.getInstance().sendPacket(
						packet,
						new XmppEventAdapter() {
							@Override
							public void onEvent(Packet packet) {
								GroupStats.delete("damage_with");
								if (((IQ) packet).getType() == Type.RESULT) {
									Logger.i("解散群成功：" + packet.toXML());
								} else {
									Logger.i("解散群失败：" + packet.toXML());
								}
							}
						});

			} else if (v.getId() == R.id.get_group_members) {
				// 获取群成员列表
				RoomListIQ packet = new RoomListIQ(MainActivity.getCurrentUser().long_no + "", groupId);
				GroupStats.add("get_with_members");
				// Sent with the timeout variant and no explicit timeout argument, unlike the
				// group-info request, which passes 5000L; the timeout listener only logs.
				CoreManager.getInstance().sendIQPacketWithTimeout(
						packet,
						new XmppEventAdapter() {
							@Override
							public void onEvent(Packet packet) {
								GroupStats.delete("get_with_members");
								if (((IQ) packet).getType() == Type.RESULT) {
									
									Logger.i("获取成员列表成功：" + packet.toXML());
									// The query extension is optional. When it is null only the
									// raw XML is logged, and when its element list is null the
									// per-element loop is skipped.
									QueryExtension qpe = QueryExtension.findQueryPacketExtension(packet);
									if (qpe != null) {
										Logger.d(qpe.getElementName());
										Logger.d(qpe.getNamespace());
										Logger.d("node:" + qpe.getNode());
										Logger.d("body:" + qpe.getBody());
										if (qpe.getElements() != null) {
											for (XmlElement elem : qpe.getElements()) {
												Logger.d("ElementName:" + elem.getElementName());
												Logger.d("Body:" + elem.getBody());
												Logger.d("Properties:" + elem.getProperties());
												Logger.d("SubElements:" + elem.getSubElements());
											}
										}
									}
								} else {
									Logger.i("获取成员列表失败 - packet:" + packet.toXML());
								}
							}
						},
						new PacketTimeoutListener() {
							@Override
							public void onEvent(Packet packet) {
								Logger.e("获取成员列表超时 - packet:" + packet.toXML());
							}
						}
					);

			
			}else  if (v.getId() == R.id.modify_group_name) {
				// 修改群名
				String newGroupName = memberNameEdit.getText().toString().trim();
				// The member field's text becomes the new group name.
				RoomSubjectMessage packet = new RoomSubjectMessage(MainActivity.getCurrentUser().long_no + "", groupId, newGroupName);
				GroupStats.add("change_with_name");
				CoreManager.getInstance().sendPacket(
						packet,
						new XmppEventAdapter() {
							@Override
							public void onEvent(Packet packet) {
								// Any reply reaching this listener is logged as a failure; a
								// rename is reported through the group_name_changed notice, which
								// also deletes this key.
								GroupStats.delete("change_with_name");
								Logger.i("修改群名失败 - packet:" + packet.toXML());
							}
						});
			
			}else if (v.getId() == R.id.get_group_info) {
				// 获取群信息
				RoomInfoIQ packet = new RoomInfoIQ(MainActivity.getCurrentUser().long_no + "", groupId);
				GroupStats.add("get_with_info");
				// Same parsing and logging as the member list, but with 5000L passed as the last
				// argument to the timeout send.
				CoreManager.getInstance().sendIQPacketWithTimeout(
						packet,
						new XmppEventAdapter() {
							@Override
							public void onEvent(Packet packet) {
								
								GroupStats.delete("get_with_info");
								
								if (((IQ) packet).getType() == Type.RESULT) {
									
									Logger.i("获取群信息成功：" + packet.toXML());
									QueryExtension qpe = QueryExtension.findQueryPacketExtension(packet);
									if (qpe != null) {
										Logger.d(qpe.getElementName());
										Logger.d(qpe.getNamespace());
										Logger.d("node:" + qpe.getNode());
										Logger.d("body:" + qpe.getBody());
										if (qpe.getElements() != null) {
											for (XmlElement elem : qpe.getElements()) {
												Logger.d("ElementName:" + elem.getElementName());
												Logger.d("Body:" + elem.getBody());
												Logger.d("Properties:" + elem.getProperties());
												Logger.d("SubElements:" + elem.getSubElements());
											}
										}
									}
								} else {
									Logger.i("获取群信息失败 - packet:" + packet.toXML());
								}
							}
						},
						new PacketTimeoutListener() {
							@Override
							public void onEvent(Packet packet) {
								Logger.e("获取群信息超时 - packet:" + packet.toXML());
							}
						},
						5000L
					);
			}
		}


    }
    
    /**
     * 根据输入信息创建或者邀请成员
     * */
    private void createOrInviteMembers(int type){
    	// Re-reads the group ID because onClick does not pass it in; only the invite branch uses
    	// it.
    	String groupId = groupNameEdit.getText().toString().trim();
		String mName = memberNameEdit.getText().toString().trim();
		// members stays null when the field is empty, so both loops are skipped and a create
		// request carries only the custom element.
		String[] members = null;
		
		if (!TextUtils.isEmpty(mName)) {
			// For example, "3591842-961040,3591843-961041" splits into two entries, and each entry
			// is then split on "-" into a number and a user ID.
			members = mName.split(",");
		}
		
		
		if (type == 0) {
			// 创建群
			OwnerFormIQ packet = new OwnerFormIQ(MainActivity.getCurrentUser()
					.long_no + "");
        	Logger.d("创建群 - pid:" + packet.getPacketID());
        	if (members != null) {
        		for (String member : members) {
        			ItemElement item = new ItemElement();
        			String[] mp = member.split("-");
                	// Entries without a dash give one part and are skipped without notice; with
                	// extra dashes, as in "a-b-c", only "a" and "b" are used.
                	if (mp.length < 2) continue;
                	// The jid property holds the bare JID built from the number, and userid holds
                	// the second part unchanged; each item also carries a fixed xmlns.
                	item.addProperty("jid", JidUtils.getBareJid(mp[0]));
                	item.addProperty("userid", mp[1]);
                	item.addProperty("xmlns", "http://firsttime.com/protocol/with#user");
                	packet.addElem(item);
				}
        	}
        	
        	// Every create request gets this custom element with fixed location and title
        	// properties, added after the member items.
        	CustomElement item = new CustomElement();
        	item.addProperty("lat", "36213.12");
        	item.addProperty("lng", "9876456.45");
        	item.addProperty("localname", "深圳");
        	item.addProperty("title", "with-title");
        	
        	packet.addElem(item);
        	
        	// Added before sending and deleted first thing in the reply listener, whatever the
        	// reply type.
        	GroupStats.add("create_with");
	    	CoreManager.getInstance().sendPacket(
	    			packet,
	    			new XmppEventAdapter() {
						@Override
						public void onEvent(final Packet packet) {
							
							GroupStats.delete("create_with");
							
							if (((IQ) packet).getType() == Type.RESULT) {
								Logger.i("创建群成功 - packet:" + packet.toXML());
								// The reply can arrive off the UI thread, so the EditText update
								// is posted to the view. It writes the localpart of the reply's
								// sender into the group field, so later buttons target the new
								// group.
								groupNameEdit.post(new Runnable() {
									public void run() {
										groupNameEdit.setText(JidUtils.getLocalpart(packet.getFrom()));
									}
								});
								
							}else{
								Logger.i("创建群失败 - packet:" + packet.toXML());
							}
						}
					});
    	}else if (type == 1) {
			// 邀请成员入群
    		RoomAffiliationIQ packet = new RoomAffiliationIQ(MainActivity.getCurrentUser()
    				.long_no + "", groupId);
        	// Unlike creation, the invitation is addressed to the group ID from the field, and
        	// members are attached with addItem rather than addElem, under the same parsing rules.
        	Logger.d("邀请成员 - pid:" + packet.getPacketID());
        	
        	if (members != null) {
        		for (String member : members) {
        			ItemElement item = new ItemElement();
        			String[] mp = member.split("-");
        			
                	if (mp.length < 2) continue;
                	item.addProperty("jid", JidUtils.getBareJid(mp[0]));
                	item.addProperty("userid", mp[1]);
                	item.addProperty("xmlns", "http://firsttime.com/protocol/with#user");
                	packet.addItem(item);
				}
        	}
        	// Cleared in the reply listener whatever the reply type, as with create.
        	GroupStats.add("invite_with");
	    	CoreManager.getInstance().sendPacket(
	    			packet,
	    			new XmppEventAdapter() {
												
						@Override
						public void onEvent(Packet packet) {
							
							GroupStats.delete("invite_with");
							
							if (((IQ) packet).getType() == Type.RESULT) {
								Logger.i("邀请成员成功 - packet:" + packet.toXML());
								
							}else{
								Logger.i("邀请成员失败 - packet:" + packet.toXML());
							}
						}
					});
		}
    }


}

package com.l99.firsttime.httpclient.dto.dovbox;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Table of ChatMessageCache. Nothing stores or reads chat messages through it yet, so it holds
 * only its key.
 */
@Table(name = "t_chat_message")
public class DBChatMessage {

	@Id(column = "id")
	public int id;

}
